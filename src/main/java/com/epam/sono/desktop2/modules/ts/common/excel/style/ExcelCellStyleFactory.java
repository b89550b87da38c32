/*
 * Declares how callers obtain HSSF cell styles for headers and content, with or without a given
 * color.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.style;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;

public interface ExcelCellStyleFactory {
	HSSFCellStyle getSimpleHeaderAndContentCellStyle();

	HSSFCellStyle getSimpleHeaderAndContentCellStyleWithColor(HSSFColor color);
}
