package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * Абстрактный класс для экспортеров в Excel 2007+.
 * 
 */
public abstract class Excel2007Exporter {

	// разделитель ячеек в одном поле в Excel-файле
	public static final String DELIMITER = "\n";

	/**
	 * Установка значения для ячейки.
	 * 
	 * @param cell
	 *            ячейка
	 * @param value
	 *            значение
	 */
	protected void setCellValue(Cell cell, Object value) {
		// A null value leaves the cell as it was.
		if (value != null) {
			cell.setCellValue(new XSSFRichTextString(value.toString()));
		}
	}

	/**
	 * Установка значения для ячейки.
	 * 
	 * @param row
	 *            строка
	 * @param poss
	 *            номер ячейки
	 * @param style
	 *            стиль
	 * @param value
	 *            значение
	 */
	protected void setCellValue(Row row, int poss, CellStyle style, Object value) {
		// createCell replaces any cell already at this index. The style is set even for a null
		// value, so empty cells keep borders.
		Cell cell = row.createCell(poss);
		cell.setCellStyle(style);
		if (value != null) {
			cell.setCellValue(new XSSFRichTextString(value.toString()));
		}
	}

	/**
	 * Create new cell in row
	 * 
	 * @param targetRow
	 *            row to create the cell in
	 * @param targetColumn
	 *            column index of the new cell
	 * @param style
	 *            style of the new cell
	 * @return created cell
	 */
	protected Cell createNewCell(Row targetRow, short targetColumn, CellStyle style) {
		Cell cell = targetRow.createCell(targetColumn);
		cell.setCellStyle(style);
		return cell;
	}

}
