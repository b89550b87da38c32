/*
 * Writes a Swing table model to one sheet of an Excel workbook, in either the 97-2003 binary
 * format or the 2007 format, both through a single shared writer. Rows go top to bottom: the
 * optional criteria pairs, one blank separator row, a bold header row taken from the column names,
 * then the data rows, with every cell as text. The whole workbook is written to the file only at
 * the end, and opening the output stream replaces any existing contents.
 */
package com.epam.sono.desktop2.modules.stats.np;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes the FNO statistics table to an Excel file: the search criteria (name, value) first, an
 * empty row, the bold column headers, then one row per table row. Cell values are text.
 */
public class ExcelStatExporter {

    /** Excel 97-2003 (.xls) file at path. */
    public void export(String path, TableModel model, Map<String, Object> criteria) throws IOException {
        write(new HSSFWorkbook(), model, new File(path), criteria);
    }

    /** Excel 2007 (.xlsx) file. */
    public void export2007format(TableModel model, File file, Map<String, Object> criteria) throws IOException {
        write(new XSSFWorkbook(), model, file, criteria);
    }

    private void write(Workbook workbook, TableModel model, File file, Map<String, Object> criteria) throws IOException {
        Sheet sheet = workbook.createSheet();
        // rowNum is the next free sheet row, and every createRow call uses it and then advances
        // it.
        int rowNum = 0;
        if (criteria != null) {
            for (Map.Entry<String, Object> entry : criteria.entrySet()) {
                Row row = sheet.createRow(rowNum++);
                row.createCell(0).setCellValue(entry.getKey());
                row.createCell(1).setCellValue(text(entry.getValue()));
            }
            // Skipping one row leaves the blank separator; with null criteria the header lands on
            // row 0. For example, two criteria fill rows 0 and 1, row 2 stays empty, the header is
            // row 3 and the data starts at row 4.
            rowNum++;
        }
        Font bold = workbook.createFont();
        bold.setBoldweight(Font.BOLDWEIGHT_BOLD);
        // One style object is shared by all header cells instead of one per cell.
        CellStyle headerStyle = workbook.createCellStyle();
        headerStyle.setFont(bold);
        Row header = sheet.createRow(rowNum++);
        for (int col = 0; col < model.getColumnCount(); col++) {
            header.createCell(col).setCellValue(model.getColumnName(col));
            header.getCell(col).setCellStyle(headerStyle);
        }
        for (int r = 0; r < model.getRowCount(); r++) {
            Row row = sheet.createRow(rowNum++);
            for (int col = 0; col < model.getColumnCount(); col++) {
                row.createCell(col).setCellValue(text(model.getValueAt(r, col)));
            }
        }
        // The stream is closed in finally, so a write that throws still releases the file.
        OutputStream out = new FileOutputStream(file);
        try {
            workbook.write(out);
        } finally {
            out.close();
        }
    }

    private static String text(Object value) {
        // Null cells become empty text rather than the string "null".
        return value == null ? "" : value.toString();
    }
}
