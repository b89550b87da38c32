/*
 * Builds one shared JLabel once in a static initializer and returns that same instance to every
 * caller. Because of this, text, icon or tooltip set by one user of getTemplate remain visible to
 * every other user.
 */
package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Класс для изменения оформления таблиц (заголовки таблиц и столбцов в таблицах).
 *
 */
public final class ColumnHeaderTemplate {
	private final static int ICON_TEXT_GAP = 3;
	private final static int BORDER_SIZE = 1;
	private final static JLabel HEADER_TEMPLATE = new JLabel("", JLabel.CENTER);

	static {
		HEADER_TEMPLATE.setVerticalAlignment(SwingConstants.TOP);
		HEADER_TEMPLATE.setForeground(Color.BLACK);
		HEADER_TEMPLATE.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
		// The line is drawn only on the bottom and right edges (top and left widths are 0), so
		// neighbouring headers are separated by a single line.
		MatteBorder outBorder = BorderFactory.createMatteBorder(0, 0, BORDER_SIZE, BORDER_SIZE, GuiDecoration.COLOR_BORDER);
		// The inner empty border adds 2 pixels above the text, which the TOP vertical alignment
		// would otherwise place against the upper edge.
		CompoundBorder border = BorderFactory.createCompoundBorder(outBorder, BorderFactory.createEmptyBorder(2, 0, 0, 0));
		HEADER_TEMPLATE.setBorder(border);
		// A JLabel is transparent by default, so without this the background colour set above
		// would not be painted.
		HEADER_TEMPLATE.setOpaque(true);
		HEADER_TEMPLATE.setFont(GuiDecoration.FONT_COMPONENT);
		HEADER_TEMPLATE.setIconTextGap(ICON_TEXT_GAP);
	}

	private ColumnHeaderTemplate() {
	}

	/** @return экземпляр со стилем заголовков таблиц */
	public static JLabel getTemplate() {
		return HEADER_TEMPLATE;
	}

}
