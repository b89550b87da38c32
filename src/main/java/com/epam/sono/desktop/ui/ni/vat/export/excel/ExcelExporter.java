package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.business.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Support functionality for exporting data table into excel file.
 */
public abstract class ExcelExporter {

//////////
// CONSTANTS
//////////
    /**
     * Line delimiter.
     */
    public static final String DELIMITER = "\n";

//////////
// PROTECTED
//////////
    protected HSSFWorkbook openWorkbook(String xlsFile) throws IOException {
        // Looks up the classpath resource as given first, then with a "./" prefix.
        InputStream res = getClass().getClassLoader().getResourceAsStream(xlsFile);
        if (res == null) {
            res = getClass().getClassLoader().getResourceAsStream("./" + xlsFile);
        }
        HSSFWorkbook workbook = null;
        try {
            workbook = new HSSFWorkbook(res);
        } finally {
            // The stream is closed even when parsing fails.
            FileUtil.safeClose(res, "res");
        }
        return workbook;
    }

    /**
     * Exports a table model and writes it to {@code out} parameter.
     *
     * @param tableModel data model to export.
     * @param out exports the file into.
     */
    public abstract void export(TableModel tableModel, OutputStream out);

    protected void setCellValue(HSSFCell cell, Object value) {
        if (value != null) {
            // A null value leaves the cell untouched. Anything else is stored as rich text via
            // toString().
            cell.setCellValue(new HSSFRichTextString(value.toString()));
        }
    }

    /**
     * Creates a new cell using the specified pattern.
     *
     * @param targetRow target row to create a cell onto.
     * @param targetColumn index of the created cell.
     * @param patternRow pattern row to be used as style source.
     * @param patternColumn style source column.
     * @return {@code HSSFCell} created cell.
     */
    protected HSSFCell createNewCell(HSSFRow targetRow, short targetColumn, HSSFRow patternRow, int patternColumn) {
        HSSFCell cell = targetRow.createCell(targetColumn);
        // The style object is shared, not copied. The pattern row must have a cell at
        // patternColumn and belong to the same workbook as targetRow.
        cell.setCellStyle(patternRow.getCell(patternColumn).getCellStyle());
        return cell;
    }

    /**
     * Fills cell field with provided value if not null.
     *
     * @param sheet for filling.
     * @param value - to be saved in cell
     * @param row - row number
     * @param column - column number
     */
    protected void fillHeaderCellValue(HSSFSheet sheet, Object value, int row, short column) {
        if (value != null) {
            // The row must already exist in sheet. A null value creates no cell.
            HSSFCell cell = sheet.getRow(row).createCell(column);
            setCellValue(cell, value);
        }
    }
}
