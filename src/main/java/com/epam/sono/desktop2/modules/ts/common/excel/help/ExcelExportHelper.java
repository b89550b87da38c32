/*
 * Cell-level helpers for filling HSSF workbooks: opening a workbook from a path, creating a cell
 * from a source row, writing values and styles, and locating rows and cells by index.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.help;

import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface ExcelExportHelper {
    HSSFCell createNewCell(HSSFRow targetRow,
                           short columnIndex,
                           HSSFRow sourceRow,
                           int sourceIndex);

    HSSFWorkbook openWorkbook(String xlsFile) throws IOException;

    void fillHeaderCellValue(HSSFSheet sheet, Object value, int row,
                             short column);

    void setCellValue(HSSFCell cell, Object value);

    HSSFRow goToRowBySheetAndRowIndex(HSSFSheet hssfSheet, int rowIndex);

    HSSFCell goToCellByRowAndColumnIndex(HSSFRow hssfRow, int columnIndex);

    /**
     * Combines lookup, value and style in one call; ExcelExportHelperImpl leaves the cell's
     * existing style when the style is null.
     */
    void setCellValueByRowIndexAndColumnIndex(HSSFSheet hssfSheet, int row, int column, Object value, HSSFCellStyle hssfCellStyle);

    void setCellValueOnRowAndColumnIndex(HSSFRow hssfRow, int columnIndex, Object value, HSSFCellStyle hssfCellStyle);

    void setCellStyle(HSSFCell cell, HSSFCellStyle cellStyle);

    /**
     * In ExcelExportHelperImpl this creates the row and cell when absent, so reading a style can
     * add empty cells.
     */
    HSSFCellStyle getCellStyle(HSSFSheet hssfSheet, int rowIndex, int columnIndex);
}
