package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows each list row with its whole text as a tooltip, for rows cut off by the list width.
 */
class ToolTipedCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		label.setToolTipText(label.getText());
		return label;
	}
}
