/*
 * Renders table cells as plain text on a white or selection-coloured background, with the first
 * four columns centred. One renderer instance serves every cell, so each call sets background and
 * text again before returning itself. The page type is only stored and read back through its
 * accessors.
 */
package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FnoGuideRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 5942750219586313136L;

	private ZwComboBox comboBox;
	private int pageType;

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	/**
	 * Builds a combo box from three fixed items through the component factory.
	 */
	public FnoGuideRenderer() {
		String[] items = { "Все", "Обычный", "Ликвидационный" };
		comboBox = ComponentFactory.comboBox(items);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Selected rows take the table's selection colour; all others are white, not the table
		// background.
		Color bgrd = table.getSelectionBackground();

		if (isSelected) {
			setBackground(bgrd);
		} else {
			setBackground(Color.WHITE);
		}

		// Only columns 0 to 3 get centred alignment here.
		if (column >= 0 && column <= 3) {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		// A null value becomes empty text, so a blank cell never shows the word null.
		if (value != null) {
			setText(value.toString());
		} else {
			setText("");
		}

		revalidate();
		return this;
	}
}
