/*
 * Reads the first sheet of a binary Excel (HSSF) workbook once, at construction, into a list of
 * rows, then answers label-based lookups against it. getCellCoordinate finds the first string cell
 * whose trimmed text equals a label. The getValue overloads read the cell to the right of that
 * label, or a set number of rows below it, and render it as text. The file stream is closed after
 * loading, so later lookups work only on the cached rows.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.util.DateFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel file parser
 */
public class MonitoringExcelParser {

    private ArrayList<HSSFRow> rows = new ArrayList<HSSFRow>();

    /**
     * Zero-based index of the last sheet row; rows holds lastRow + 1 entries.
     */
    private int lastRow;
    private String filePath;

    public MonitoringExcelParser(String filePath) throws IOException {
        this.filePath = filePath;
        init();
    }

    private void init() throws IOException {

        try (InputStream is = new FileInputStream(filePath)) {

            HSSFWorkbook wb = new HSSFWorkbook(is);
            HSSFSheet sheet = wb.getSheetAt(0);
            rows = new ArrayList<HSSFRow>();
            lastRow = sheet.getLastRowNum();

            // Adds an entry for every index, null for rows absent from the sheet, so a list index
            // always equals the sheet row number that getCellCoordinate reports.
            for (int currentRow = 0; currentRow <= lastRow; currentRow++) {
                rows.add(sheet.getRow(currentRow));
            }
        }

    }

    /**
     * return value of the cell to the right of the cell containing fieldName
     */
    public String getValue(String fieldName, boolean waitDate) {
        int[] coordinate = getCellCoordinate(fieldName);
        if (coordinate != null) {
            // The label's row cannot be null because the label was found in it. A missing cell to
            // its right yields null.
            return getValue(rows.get(coordinate[0]).getCell(coordinate[1] + 1), waitDate);
        } else {
            return null;
        }
    }

    /**
     * return value of the cell verticalShift rows below the cell containing fieldName
     */
    public String getValue(String fieldName, int verticalShift, boolean waitDate) {
        int[] coordinate = getCellCoordinate(fieldName);
        return getValue(coordinate, verticalShift, waitDate);
    }

    /**
     * return cell value by cell coordinate
     */
    public String getValue(int[] coordinate, int verticalShift, boolean waitDate) {
        // Only the upper row bound and a missing row are checked. For example, a label in row 2
        // with a shift of 3 needs lastRow to be at least 5.
        if ((coordinate != null) && (coordinate[0] + verticalShift <= lastRow)
                && (rows.get(coordinate[0] + verticalShift) != null)) {
            return getValue(rows.get(coordinate[0] + verticalShift).getCell(coordinate[1]), waitDate);
        } else {
            return null;
        }
    }

    /**
     * String cells are returned as-is. Numeric cells become a formatted date when waitDate is set;
     * otherwise they are truncated to long, so 12.9 gives "12". Other cell types give null.
     */
    private String getValue(HSSFCell hssfCell, boolean waitDate) {
        if (hssfCell == null) {
            return null;
        }
        if (hssfCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
            return hssfCell.getRichStringCellValue().getString();
        } else if (hssfCell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
            if (waitDate) {
                // The numeric value is read as an Excel date and then formatted by
                // DateFormat.simpleFormat.
                return DateFormat.simpleFormat(hssfCell.getDateCellValue());
            } else {
                return String.valueOf((long) hssfCell.getNumericCellValue());
            }
        }
        return null;
    }

    /**
     * return coordinate of cell
     */
    public int[] getCellCoordinate(String cellValue) {
        // Scans top to bottom and left to right and returns the first hit, so a duplicated label
        // resolves to its uppermost, leftmost copy. Only the cell text is trimmed; the argument is
        // compared as given.
        for (HSSFRow row : rows) {
            if (row != null) {
                // getLastCellNum is one past the last cell index, and negative for an empty row,
                // in which case the loop does not run.
                for (int rowCurrentCell = 0; rowCurrentCell < row.getLastCellNum(); rowCurrentCell++) {
                    HSSFCell rowCell = row.getCell(rowCurrentCell);
                    if (rowCell != null) {
                        if ((rowCell.getCellType() == HSSFCell.CELL_TYPE_STRING)
                                && (rowCell.getRichStringCellValue().getString().trim().equals(cellValue))) {
                            return new int[] { row.getRowNum(), rowCurrentCell };
                        }
                    }
                }
            }
        }
        return null;
    }

}
