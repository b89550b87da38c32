/*
 * Binds a Boolean control value to a check box in both directions: clicks by the user update the
 * value and notify listeners, while updateComponent pushes the stored value back into the box.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Control of a yes/no value shown as a check box with its description.
 */
public class CheckBoxControl extends AbstractControl<Boolean> {

    private final JCheckBox checkBox;

    public CheckBoxControl(String description, boolean value) {
        super(value);
        checkBox = new JCheckBox(description, value);
        checkBox.setOpaque(false);
        checkBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Goes through setValue, so listeners fire only when the selection differs from
                // the stored value.
                setValue(checkBox.isSelected());
            }
        });
        setComponent(checkBox);
    }

    @Override
    protected void updateComponent() {
        // A null value shows as unchecked.
        checkBox.setSelected(Boolean.TRUE.equals(getValue()));
    }
}
