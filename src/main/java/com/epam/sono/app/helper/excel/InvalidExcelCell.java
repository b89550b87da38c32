package com.epam.sono.app.helper.excel;

/**
 * Represents excel cell that cannot be loaded in the excel spreadsheet.
 */
public class InvalidExcelCell {

    private static final char EQUAL = '=';
    private static final char QUOTE = '"';

    private int rangeRowNumber;
    private int cellNumber;
    private String erroneousValue;

    /**
     * Initializes the invalid cell with the given details.
     * 
     * @param rangeRowNumber number of the row this invalid cell is located at.
     * @param cellNumber number of the cell.
     * @param erroneousValue erroneous value of the cell.
     */
    public InvalidExcelCell(int rangeRowNumber, int cellNumber, String erroneousValue) {
	this.rangeRowNumber = rangeRowNumber;
	this.cellNumber = cellNumber;
	this.erroneousValue = erroneousValue;
    }

    /**
     * @return the number of the row this invalid cell is located at.
     */
    public int getRangeRowNumber() {
	return rangeRowNumber;
    }

    @Override
    public String toString() {
	String cell = String.valueOf(cellNumber);
	// Capacity is the digits plus the value plus 3 for '=' and two quotes. erroneousValue must not
	// be null.
	StringBuilder sb = new StringBuilder(cell.length() + erroneousValue.length() + 3);
	// For example, cell 3 with value abc gives 3="abc".
	return sb.append(cell).append(EQUAL).append(QUOTE).append(erroneousValue).append(QUOTE).toString();
    }
}
