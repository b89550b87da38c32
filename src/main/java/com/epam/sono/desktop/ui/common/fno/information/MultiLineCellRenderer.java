/*
 * Table cell renderer based on a word-wrapping text area. For each cell it takes the table colors
 * and font, sizes itself to the column width, and raises the row height when the wrapped text
 * needs more.
 */
package com.epam.sono.desktop.ui.common.fno.information;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a text cell wrapped over several lines; the row grows to fit it.
 */
class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    MultiLineCellRenderer() {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setFont(table.getFont());
        setText(value == null ? "" : value.toString());
        // Fixing the width to the column and leaving a large height lets getPreferredSize report
        // the height of the wrapped text.
        setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
        int height = getPreferredSize().height;
        // The row only grows here; a shorter text later does not shrink it.
        if (table.getRowHeight(row) < height) {
            table.setRowHeight(row, height);
        }
        return this;
    }
}
