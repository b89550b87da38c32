/*
 * Reads the first sheet of an .xls workbook once, at construction, and finds values by their
 * label. A label is the first string cell whose trimmed text equals a field name. The value is
 * either the cell to the right of the label or a cell a given number of rows below it. Numeric
 * cells come back as formatted dates or as truncated whole numbers, depending on waitDate.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.util.DateFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ConversionExcelParser {
    private String filePath;

    /**
     * Zero-based index of the last row, used to bound vertical shifts.
     */
    private int lastRow;

    /**
     * Holds one entry per row index, with null for empty rows, so rows.get(n) is row n.
     */
    private ArrayList<HSSFRow> rows = new ArrayList<HSSFRow>();

    public ConversionExcelParser(String filePath) throws IOException {
        this.filePath = filePath;
        init();
    }

    /**
     * Opens the file and parses the workbook once; an IOException from either step propagates out
     * of the constructor.
     */
    private void init() throws IOException {
        InputStream is = new FileInputStream(filePath);
        HSSFWorkbook wb = new HSSFWorkbook(is);
        HSSFSheet sheet = wb.getSheetAt(0);
        rows = new ArrayList<HSSFRow>();
        lastRow = sheet.getLastRowNum();
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            rows.add(sheet.getRow(i));
        }
    }

    /**
     * Reads the cell right of the label; for a label at row 3, column 0 it reads row 3, column 1.
     */
    public String getValue(String fieldName, boolean waitDate) {
        int[] coordinate = getCellCoordinate(fieldName);
        if (coordinate != null) {
            return getValue(rows.get(coordinate[0]).getCell(coordinate[1] + 1), waitDate);
        } else {
            return null;
        }
    }

    public String getValue(String fieldName, int verticalShift, boolean waitDate) {
        return getValue(getCellCoordinate(fieldName), verticalShift, waitDate);
    }

    /**
     * A label at row 5, column 2 with shift 1 reads row 6, column 2. A shift of 0 reads the label
     * itself. Shifts past lastRow and empty target rows give null.
     */
    public String getValue(int[] coordinate, int verticalShift, boolean waitDate) {
        if (coordinate != null && verticalShift + coordinate[0] <= lastRow
                && rows.get(coordinate[0] + verticalShift) != null) {
            return getValue(rows.get(coordinate[0] + verticalShift).getCell(coordinate[1]), waitDate);
        } else {
            return null;
        }
    }

    /**
     * Only string and numeric cells produce text; blank, boolean, formula and other types give
     * null.
     */
    private String getValue(HSSFCell cell, boolean waitDate) {
        if (cell == null) {
            return null;
        } else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
            return cell.getRichStringCellValue().getString();
        } else if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
            if (waitDate) {
                return DateFormat.simpleFormat(cell.getDateCellValue());
            } else {
                // The cast truncates, e.g. 12.9 gives "12".
                return String.valueOf((long) cell.getNumericCellValue());
            }
        } else {
            return null;
        }
    }

    /**
     * Scans rows top to bottom and cells left to right and returns the first match as {row,
     * column}, or null if no cell matches.
     */
    public int[] getCellCoordinate(String fieldName) {
        for (HSSFRow row : rows) {
            if (row != null) {
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    HSSFCell cell = row.getCell(i);
                    if (cell != null && cell.getCellType() == HSSFCell.CELL_TYPE_STRING
                            && cell.getRichStringCellValue().getString().trim().equals(fieldName)) {
                        return new int[] {row.getRowNum(), i};
                    }
                }
            }
        }
        return null;
    }
}
