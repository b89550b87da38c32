/*
 * Writes each given AWT color's RGB into consecutive HSSF palette slots and remembers which
 * palette color now stands for it. Lookups find only colors registered this way, and a missing
 * palette slot aborts registration with IllegalStateException.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.style.color;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.util.HSSFColor;

public class ExcelColorAssociation {
	private Map<Color, HSSFColor> colorMap = new HashMap<>();
	private HSSFPalette palette;

	public ExcelColorAssociation(final HSSFPalette palette) {
		this.palette = palette;
	}

	public HSSFColor getExcelColor(final Color color) {
		return colorMap.get(color);
	}

	private void setNewColorAssociation(final short index, final Color color) {
		final HSSFColor excelColor = palette.getColor(index);

		if (excelColor != null) {
			palette.setColorAtIndex(excelColor.getIndex(), (byte) color.getRed(), (byte) color.getGreen(),
					(byte) color.getBlue());

			// A color passed twice maps to its later slot.
			colorMap.put(color, excelColor);
		} else {
			throw new IllegalStateException("excelColor not found");
		}
	}

	public void setNewColorAssociations(Color[] colors) {
		// Slots are assigned in order from 10, so three colors land at 10, 11 and 12.
		short colorIndex = 10; // don't touch first 10 color palette indexes
		for (Color color : colors) {
			setNewColorAssociation(colorIndex, color);
			colorIndex++;
		}
	}
}
