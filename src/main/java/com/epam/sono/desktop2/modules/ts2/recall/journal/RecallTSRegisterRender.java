/*
 * Renders register cells on top of a fresh DefaultTableCellRenderer created for each call, which
 * does the base painting. Text equal to "(null)" in any letter case is shown blank, and Date
 * values are shown as year-month-day. Every other value keeps the default text.
 */
package com.epam.sono.desktop2.modules.ts2.recall.journal;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RecallTSRegisterRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -9121098545091343794L;

	private static final String nullString = "(null)";

	/**
	 * The model formats its create, arrival and buyer dates into strings beforehand, so this
	 * pattern applies only to cells whose value is still a Date.
	 */
	private DateFormat _dateShortFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		JLabel renderedComponent = (JLabel) renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		// For example, a value "(NULL)" or "(null)" becomes an empty cell, while a non-String
		// object whose text is "(null)" does not.
		if (value instanceof String && nullString.equalsIgnoreCase(String.valueOf(value))) {
			renderedComponent.setText("");
		}
		if (value instanceof Date) {
			renderedComponent.setText(_dateShortFormat.format((Date) value).toString());
		}
		return renderedComponent;
	}
}
