/*
 * Creates bordered, wrapped, vertically centred cell styles in the given workbook for headers and
 * content. The coloured variant starts from the plain style and adds a solid fill.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.style;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Bordered, wrapped, vertically centred cells; each call makes a new style in the workbook.
 */
public class DefaultExcelCellStyleFactory implements ExcelCellStyleFactory {
	/**
	 * Every style this factory makes is created in this workbook.
	 */
	private final HSSFWorkbook workbook;

	public DefaultExcelCellStyleFactory(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	@Override
	public HSSFCellStyle getSimpleHeaderAndContentCellStyle() {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setWrapText(true);
		return style;
	}

	@Override
	public HSSFCellStyle getSimpleHeaderAndContentCellStyleWithColor(HSSFColor color) {
		HSSFCellStyle style = getSimpleHeaderAndContentCellStyle();
		// The colour is set by its palette index, and the solid pattern makes that foreground
		// colour fill the whole cell.
		style.setFillForegroundColor(color.getIndex());
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		return style;
	}
}
