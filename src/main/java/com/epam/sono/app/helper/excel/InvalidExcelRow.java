/*
 * Collects the invalid cells found in one spreadsheet row, tied to its sheet and row number, and
 * renders them as one report line: the number, a colon, the cells' list in ArrayList's bracketed
 * form, then the platform line separator.
 */
package com.epam.sono.app.helper.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents object that encapsulate row's meta information during excel parsing
 */
public class InvalidExcelRow {
    private static final String PREFIX = ": ";
    private int number;
    private InvalidExcelSheet sheet;
    private List<InvalidExcelCell> cells = new ArrayList<>();

    public InvalidExcelRow(InvalidExcelSheet sheet, int rowNumber) {
        this.number = rowNumber;
        this.sheet = sheet;
    }

    public InvalidExcelSheet getSheet() {
        return sheet;
    }

    public int getNumber() {
        return number;
    }

    public void addInvalidCell(InvalidExcelCell cell) {
        cells.add(cell);
    }

    /**
     * Each cell prints through its own toString, and a row with no cells still prints, e.g. "5:
     * []" followed by the separator.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        return sb.append(number)
                .append(PREFIX)
                .append(cells)
                .append(System.getProperty("line.separator"))
            .toString();
    }
}
