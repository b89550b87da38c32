package com.epam.sono.desktop.ui.common.renderers;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Combo box renderer that shows, as tooltip of the item at index i, the i-th of the given
 * tooltips (useful for items too long for the box).
 */
public class ComboBoxToolTipRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private List<String> tooltips;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JComponent component = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        if (tooltips != null && index >= 0 && index < tooltips.size()) {
            list.setToolTipText(tooltips.get(index));
        }
        return component;
    }

    public void setTooltips(List<String> tooltips) {
        this.tooltips = tooltips;
    }
}
