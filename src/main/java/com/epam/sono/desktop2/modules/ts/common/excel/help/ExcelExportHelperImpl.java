/*
 * Exposes cell helpers of the desktop.ui.ni.vat ExcelExporter class through the ExcelExportHelper
 * interface. It adds index-based lookups that create rows and cells on demand. The first four
 * overrides only delegate to the superclass, and the inherited whole-table export is disabled. The
 * writers and getCellStyle all go from sheet to row to cell through the two goTo methods, then set
 * the value and, when one is given, the style.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.help;

import com.epam.sono.desktop.ui.ni.vat.export.excel.ExcelExporter;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Extends the table-export class from the desktop.ui.ni.vat package, not this module's
 * ExcelExporter interface, to reuse its cell methods.
 */
public class ExcelExportHelperImpl extends ExcelExporter implements ExcelExportHelper {

	@Override
	public HSSFWorkbook openWorkbook(String xlsFile) throws IOException {
		return super.openWorkbook(xlsFile);
	}

	@Override
	public void setCellValue(HSSFCell cell, Object value) {
		super.setCellValue(cell, value);
	}

	@Override
	public HSSFCell createNewCell(HSSFRow targetRow, short targetColumn,
								  HSSFRow patternRow, int patternColumn) {
		return super.createNewCell(targetRow, targetColumn, patternRow,
				patternColumn);
	}

	@Override
	public void fillHeaderCellValue(HSSFSheet sheet, Object value, int row,
									short column) {
		super.fillHeaderCellValue(sheet, value, row, column);
	}

	/**
	 * This helper does not offer whole-table export; any call fails with
	 * UnsupportedOperationException.
	 */
	@Override
	public void export(TableModel model, OutputStream os) {
		throw new UnsupportedOperationException();
	}

    @Override
    public HSSFRow goToRowBySheetAndRowIndex(HSSFSheet hssfSheet, int rowIndex) {
        // getRow returns null for a row that was never created, so the row is created on first
        // access; indexes are zero-based.
        HSSFRow hssfRow = hssfSheet.getRow(rowIndex);
        if (hssfRow == null) {
            hssfRow = hssfSheet.createRow(rowIndex);
        }
        return hssfRow;
    }

    @Override
    public HSSFCell goToCellByRowAndColumnIndex(HSSFRow hssfRow, int columnIndex) {
        HSSFCell hssfCell = hssfRow.getCell(columnIndex);
        if (hssfCell == null) {
            // The index is cast to short for this createCell overload; a column above 32767 would
            // wrap to a negative value.
            hssfCell = hssfRow.createCell((short) columnIndex);
        }
        return hssfCell;
    }

    @Override
    public void setCellValueByRowIndexAndColumnIndex(HSSFSheet hssfSheet, int row, int column, Object value, HSSFCellStyle hssfCellStyle) {
        HSSFRow hssfRow = goToRowBySheetAndRowIndex(hssfSheet, row);
        HSSFCell hssfCell = goToCellByRowAndColumnIndex(hssfRow, column);
        setCellValue(hssfCell, value);
        // A null style keeps whatever style the cell already has.
        if (hssfCellStyle != null) {
            hssfCell.setCellStyle(hssfCellStyle);
        }
    }

    @Override
    public void setCellValueOnRowAndColumnIndex(HSSFRow hssfRow, int columnIndex, Object value, HSSFCellStyle hssfCellStyle) {
        HSSFCell currentCell = goToCellByRowAndColumnIndex(hssfRow, columnIndex);
        setCellValue(currentCell, value);
        if (hssfCellStyle != null) {
            currentCell.setCellStyle(hssfCellStyle);
        }
    }

    @Override
    public void setCellStyle(HSSFCell cell, HSSFCellStyle cellStyle) {
        cell.setCellStyle(cellStyle);
    }

    @Override
    public HSSFCellStyle getCellStyle(HSSFSheet sheet, int cellRow, int cellColumn) {
        // Because it uses the goTo helpers, reading a style from an empty position creates that
        // row and cell in the sheet.
        HSSFRow row = goToRowBySheetAndRowIndex(sheet, cellRow);
        HSSFCell cell = goToCellByRowAndColumnIndex(row, cellColumn);
        return cell.getCellStyle();
    }

}
