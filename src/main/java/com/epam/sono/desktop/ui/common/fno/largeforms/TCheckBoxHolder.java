package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
 * Check Box holder.
 *
 */
public class TCheckBoxHolder extends AbstractComponentHolder {

    /**
     * UI Component.
     */
    private JCheckBox component;

    /**
     * Constructor.
     *
     * @param component the check box.
     */
    public TCheckBoxHolder(JCheckBox component) {
        this.component = component;
    }

    /**
     * Return component.
     *
     * @return the check box.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Return value.
     *
     * @return selection state as a string.
     */
    public String getValue() {
        // Always "true" or "false".
        return Boolean.toString(component.isSelected());
    }

    /**
     * Set whether the component is editable.
     *
     * @param editable status.
     */
    public void setEditable(boolean editable) {
         // Editability is mapped to enabled, so a non-editable box is also shown disabled.
         component.setEnabled(editable);
    }

    /**
     * Set value.
     *
     * @param value selection state as a string.
     */
    public void setValue(String value) {
       // Only "true", ignoring case, selects the box; null or any other text clears it.
       component.setSelected(Boolean.parseBoolean(value));
    }

}
