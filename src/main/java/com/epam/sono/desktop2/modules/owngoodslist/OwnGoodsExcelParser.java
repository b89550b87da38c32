/*
 * Reads the first sheet of an .xls workbook into memory with Apache POI HSSF and finds values by
 * their text labels. The constructor loads every row index from 0 to the last row at once, storing
 * null for rows the sheet lacks, so lookups never go back to the file. A caller locates a label
 * with getCellCoordinate and then reads either the cell to its right or a cell a given number of
 * rows below it in the same column.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.util.DateFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

public class OwnGoodsExcelParser {

    private ArrayList<HSSFRow> rows = new ArrayList<HSSFRow>();
    private String filePath;
    /**
     * Zero-based index of the last row, so rows holds lastRow + 1 entries and each list index
     * equals its sheet row number.
     */
    private int lastRow;

    public OwnGoodsExcelParser(String filePath) throws IOException {
        this.filePath = filePath;
        init();
    }

    private void init() throws IOException {
        InputStream is = new FileInputStream(filePath);
        HSSFWorkbook wb = new HSSFWorkbook(is);
        HSSFSheet sheet = wb.getSheetAt(0);
        rows = new ArrayList<HSSFRow>();
        lastRow = sheet.getLastRowNum();
        for (int i = 0; i <= lastRow; i++) {
            rows.add(sheet.getRow(i));
        }
    }

    public String getValue(String fieldName, boolean waitDate) {
        int[] coordinate = getCellCoordinate(fieldName);
        if (coordinate != null) {
            // Reads the cell one column right of the label, so a label at row 2, column 0 yields
            // the value from row 2, column 1.
            return getValue(rows.get(coordinate[0]).getCell(coordinate[1] + 1), waitDate);
        } else {
            return null;
        }
    }

    public String getValue(String fieldName, int verticalShift, boolean waitDate) {
        return getValue(getCellCoordinate(fieldName), verticalShift, waitDate);
    }

    /**
     * Reads the label's own column, verticalShift rows down: a label at row 4, column 3 with shift
     * 2 reads row 6, column 3. Null past the last row or on a missing row lets callers loop until
     * null.
     */
    public String getValue(int[] coordinate, int verticalShift, boolean waitDate) {
        if ((coordinate == null) || ((verticalShift + coordinate[0]) > lastRow)
                || (rows.get(coordinate[0] + verticalShift) == null)) {
            return null;
        } else {
            return getValue(rows.get(coordinate[0] + verticalShift).getCell(coordinate[1]), waitDate);
        }
    }

    /**
     * Only string and numeric cells are read. Any other type gives null. A non-date number is cut
     * to a long, so 12.7 becomes "12".
     */
    private String getValue(HSSFCell cell, boolean waitDate) {
        if (cell == null) {
            return null;
        }
        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
            return cell.getRichStringCellValue().getString();
        } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            // With waitDate a numeric cell is read as an Excel date and formatted by
            // DateFormat.simpleFormat instead of being printed as a number.
            if (waitDate) {
                return DateFormat.simpleFormat(cell.getDateCellValue());
            } else {
                return String.valueOf((long)cell.getNumericCellValue());
            }
        }
        return null;
    }

    /**
     * Scans rows top to bottom and cells left to right, and returns {row number, column} of the
     * first string cell whose trimmed text equals fieldName exactly, case included. Returns null
     * if no cell matches.
     */
    public int[] getCellCoordinate(String fieldName) {
        for (HSSFRow row : rows) {
            if (row != null) {
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    HSSFCell cell = row.getCell(i);
                    if (cell != null) {
                        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            if (cell.getRichStringCellValue().getString().trim().equals(fieldName)) {
                                return new int[] {row.getRowNum(), i};
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
