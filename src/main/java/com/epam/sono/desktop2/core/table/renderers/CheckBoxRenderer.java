/*
 * Draws Boolean table cells with one reused checkbox that is set up again for every cell it
 * paints.
 */
package com.epam.sono.desktop2.core.table.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a centred checkbox; anything but TRUE is unticked.
 */
public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CheckBoxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Boolean.TRUE.equals handles null, so a null or non-Boolean value shows as unticked.
        setSelected(Boolean.TRUE.equals(value));
        // The colours are set on every call because the same component paints every cell, selected
        // or not.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
