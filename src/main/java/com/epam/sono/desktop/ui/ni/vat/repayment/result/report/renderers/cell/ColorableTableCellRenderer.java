/*
 * Renders a table cell in two stages: first a plain component whose colors reflect the row's mark
 * flag in column 0 and an optional Violations value from a configured column, then a panel that
 * wraps it and paints horizontal stripes behind it. The component is a checkbox for Boolean
 * values, an icon label for Icon values, and the inherited label for anything else. Both stages
 * share the usualColors and selectedColors lists: the first stage refills them and the wrapper's
 * paintComponent reads them when it paints. Subclasses replace the inner component but keep both
 * calls.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that paints its background in horizontal colored stripes
 * to demonstrate the violations in the <i>VAT</i> return TOC table.
 *
 */
public class ColorableTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -7983389313910843494L;

	/**
	 * Special color for 'check D'
	 */
	private static final Color LIGHT_BLUE = new Color(0, 127, 255);  // 127 == 0x7f
	
	private ArrayList<Color> usualColors = new ArrayList<Color>();   // colors for unselected cell
	private ArrayList<Color> selectedColors = new ArrayList<Color>(); // colors for selected cell
	/**
	 * The default of -1 skips the violation lookup, so rows get no violation stripes and always a
	 * black foreground.
	 */
	private int violationColumn = -1;								  // violation column index
	
	public ColorableTableCellRenderer()  {
	}

	public ColorableTableCellRenderer(int violationColumn) {
		this.violationColumn = violationColumn;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, 
						boolean isSelected, boolean hasFocus, int row, int column) {
		// The inner component must be built first, because that call refills the stripe lists that
		// the wrapper paints from.
		JComponent renderedComponent = getTableCellRendererComponentWithoutWrapper(table, value, isSelected, hasFocus, row, column);
		return wrapStuffing(renderedComponent, isSelected);
	}
	
	/**
	 * If checkBox at the first column is marked - make background green (cyan when selected). <br>
	 * The violation column data (if set) defines the stripe colors used by the wrapper.
	 * @param value - cell value
	 * @return the rendered component without the striped wrapper
	 */
	protected JComponent getTableCellRendererComponentWithoutWrapper(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Column 0 is read as the row mark whichever column is being rendered; a null or
		// non-Boolean value there counts as unmarked.
		Object flag = table.getValueAt(row, 0);
		boolean isMarked = false;
		if (flag instanceof Boolean) {
			isMarked = (Boolean) flag;
		}
		Color bgColor;
		if (isMarked) {
			if (isSelected) {
				bgColor = Color.CYAN;
			} else {
				bgColor = Color.GREEN;
			}
		} else {
			if (isSelected) {
				bgColor = table.getSelectionBackground();
			} else {
				bgColor = table.getBackground();
			}
		}
		
		Violations violations = null;
		if (violationColumn >= 0) {
			// The configured column must hold Violations or null; any other type throws
			// ClassCastException at this cast.
			violations = (Violations) table.getValueAt(row, violationColumn);
		}
		
		// Overwrites the shared stripe lists with this row's colors, so the wrapper returned for
		// this cell paints them.
		initializeColors(table, isMarked, violations);
		if (value instanceof Date) {
			// Dates become text here so they take the inherited label path below.
			value = DateFormat.simpleFormat((Date) value);
		}
		JComponent renderedComponent;
		if (value instanceof Boolean) {
			JCheckBox checkMark = new JCheckBox();
			checkMark.setSelected(((Boolean) value).booleanValue());
			checkMark.setHorizontalAlignment(SwingConstants.CENTER);
			checkMark.setBorder(null);
			renderedComponent = checkMark;
		} else if (value instanceof Icon) {
			JLabel label = new JLabel((Icon)value);
			renderedComponent = label;
		} else {
			// The inherited renderer returns itself, configured as a label with the value's text.
			renderedComponent = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		if ((violations != null) && violations.isNotPresentedInInvoices()) {
			renderedComponent.setForeground(Color.blue);
		} else {
			renderedComponent.setForeground(Color.black);
		}

		// This background is not visible in the end, since wrapStuffing makes the component
		// non-opaque and the stripes show through.
		renderedComponent.setBackground(bgColor);
		if (hasFocus) {
			// The focus border set here is later moved onto the wrapping panel.
			renderedComponent.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		}
		return renderedComponent;
	}
	
	protected JComponent wrapStuffing(JComponent stuffing, final boolean isSelected) {
		JPanel panel = new JPanel(new GridLayout()) {

			private static final long serialVersionUID = 5296698626759944602L;

			@Override
			protected void paintComponent(Graphics g) {
				ArrayList<Color> colors = isSelected ? selectedColors : usualColors;
				int w = getWidth();
				int h = getHeight();
				// Each color gets an equal band; with height 18 and three colors the bands start
				// at 0, 6 and 12. Each rectangle's height argument reaches past its band, but the
				// next color paints over the overlap. The lists are never empty, so this never
				// divides by zero.
				double d = (double)h / (double)colors.size();
				double s = 0;
				for (Color color : colors) {
					g.setColor(color);
					g.fillRect(0, (int)Math.round(s), w, (int)Math.round(s + d));
					s += d;
				}
			}
		};
		// A GridLayout with no arguments has a single cell, so the inner component fills the whole
		// panel.
		panel.add(stuffing);
		panel.setBorder(stuffing.getBorder());
		stuffing.setBorder(null);
		// Transparency is what lets the stripes painted by the panel show behind the text or
		// checkbox.
		stuffing.setOpaque(false);
		return panel;
	}
	
	/**
	 * Stripes run from top to bottom in the order mark, R, D, V; a marked row with R and V gets
	 * green, pink and yellow, or green, red and orange when selected.
	 */
	protected void initializeColors(JTable table, boolean isMarked, Violations violations) {
		usualColors.clear();
		selectedColors.clear();
		if (isMarked) {
			usualColors.add(Color.GREEN);
			selectedColors.add(Color.GREEN);
		}
		if (violations != null) {
			if (violations.isExistTypeR()) {
				usualColors.add(Color.PINK);
				selectedColors.add(Color.RED);
			}
			if (violations.isExistTypeD()) {
				usualColors.add(Color.CYAN);
				selectedColors.add(LIGHT_BLUE);
			}
			if (violations.isExistTypeV()) {
				usualColors.add(Color.YELLOW);
				selectedColors.add(Color.ORANGE);
			}
		}
		// The table's own background is the fallback, so a plain row paints one band and the paint
		// code always has at least one color.
		if (usualColors.size() == 0) {
			usualColors.add(table.getBackground());
			selectedColors.add(table.getSelectionBackground());
		}
	}
}
