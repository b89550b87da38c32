/*
 * Renders a table whose column 0 is a deletion marker: a true value there shows a cross icon with
 * no text, while the other columns show their value as text. Rows listed in three sets use the
 * group-title font in red, black or blue. The sets are checked in that order, so a row in several
 * sets takes the first match. The setters replace the sets by reference, and clearBoldSets empties
 * whichever sets are installed.
 */
package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZSpecialFactory;

import java.awt.Color;
import java.awt.Component;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class GuideRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -5160662540870253810L;

	/**
	 * Raw TreeSets of row indices; contains(row) autoboxes the row to an Integer, so the sets must
	 * hold Integers or the lookup throws ClassCastException.
	 */
	private Set redBoldSet = new TreeSet();
	private Set blackBoldSet = new TreeSet();
	private Set blueBoldSet = new TreeSet();

	public GuideRenderer() {
	}

	/**
	 * Clears in place, so sets handed in through the setters are emptied for their callers too.
	 */
	public void clearBoldSets() {
		redBoldSet.clear();
		blackBoldSet.clear();
		blueBoldSet.clear();
	}

	public void setRedBoldSet(Set redBoldSet) {
		this.redBoldSet = redBoldSet;
	}

	public void setBlackBoldSet(Set blackBoldSet) {
		this.blackBoldSet = blackBoldSet;
	}

	public void setBlueBoldSet(Set blueBoldSet) {
		this.blueBoldSet = blueBoldSet;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Color bgrd = table.getSelectionBackground();
		if (column == 0) {
			// Matches Boolean.TRUE or, ignoring case, the strings "true" and "Удален"; any other
			// value leaves the marker column blank.
			if ((obj instanceof Boolean && ((Boolean) obj).equals(Boolean.TRUE))
					|| (obj instanceof String && ((String) obj).equalsIgnoreCase("true"))
					|| (obj instanceof String && ((String) obj).equalsIgnoreCase("Удален"))) {
				Icon icon = ZSpecialFactory.icon("/cross.png");
				setIcon(icon);
			} else {
				setIcon(null);
			}
			// Dropping the value means the marker column shows only the icon and never the
			// underlying text.
			obj = null;
		} else {
			setIcon(null);
		}

		// Selected rows use the table's selection colour; unselected rows are always white,
		// whatever the table background is.
		if (isSelected) {
			setBackground(bgrd);
		} else {
			setBackground(Color.WHITE);
		}

		if (obj != null) {
			setText(obj.toString());
		} else {
			setText("");
		}

		if (redBoldSet.contains(row)) {
			setFont(GuiDecoration.FONT_GROUP_TITLE);
			setForeground(Color.RED);
		} else if (blackBoldSet.contains(row)) {
			setFont(GuiDecoration.FONT_GROUP_TITLE);
			setForeground(Color.BLACK);
		} else if (blueBoldSet.contains(row)) {
			setFont(GuiDecoration.FONT_GROUP_TITLE);
			setForeground(Color.BLUE);
		} else {
			setFont(GuiDecoration.FONT_COMPONENT);
			setForeground(Color.BLACK);
		}

		revalidate();
		return this;
	}

	@Override
	protected void setValue(Object value) {
		setText((value == null) ? "" : value.toString());
	}
}
