/*
 * Table cell renderer that formats Date values with a SimpleDateFormat pattern, then hands the
 * result to the default label rendering and applies a chosen vertical alignment. Values that are
 * not dates pass through unchanged, and null is shown as an empty string.
 */
package com.epam.sono.desktop2.core.table.renderers;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = -2445836461638874588L;

    /**
     * Default pattern: two-digit day, two-digit month and four-digit year, separated by dots.
     */
    private String dateFormat = "dd.MM.yyyy";

    /**
     * Passed to setVerticalAlignment on each render, so it takes SwingConstants.TOP, CENTER or
     * BOTTOM.
     */
    private int verticalTextPosition = SwingConstants.CENTER;

    public DateCellRenderer() {
    }

    public DateCellRenderer(int verticalTextPosition) {
        this.verticalTextPosition = verticalTextPosition;
    }

    /**
     * Создаёт DateCellRenderer с конкретным форматом даты
     *
     * @param dateFormat формат даты например
     *                   <ol>
     *                   <li> "dd.MM.yyyy"</li>
     *                   <li> "yyyy.MM.dd"</li>
     *                   </ol>
     */
    public DateCellRenderer(String dateFormat) {
        super();
        // The pattern is not checked here; an invalid one throws IllegalArgumentException only
        // when the first Date cell is rendered.
        this.dateFormat = dateFormat;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (value == null) {
            value = "";
        } else if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            value = format.format((Date) value);
        }
        // The cast holds because DefaultTableCellRenderer returns itself, and it is a JLabel.
        JLabel component = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        component.setVerticalAlignment(verticalTextPosition);
        return component;
    }

}
