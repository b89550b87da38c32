/*
 * Shows the descriptions of an enum map in a combo box and maps the chosen description back to its
 * constant, so the control value stays an enum constant while the user sees text.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;

import javax.swing.JComboBox;

/**
 * Enum control shown as a combo box of the descriptions.
 */
public class ComboBoxControl<V extends Enum<V>> extends EnumControl<V> {

    private final JComboBox<String> comboBox;

    public ComboBoxControl(EnumMap<V, String> enumDescription, V value) {
        super(enumDescription, value);
        // Items follow the EnumMap iteration order, which is the declaration order of the
        // constants.
        comboBox = new JComboBox<String>(enumDescription.values().toArray(new String[0]));
        comboBox.setSelectedItem(enumDescription.get(value));
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If two constants share a description, findValueByName returns the first one in
                // map order.
                setValue(findValueByName((String) comboBox.getSelectedItem()));
            }
        });
        setComponent(comboBox);
    }

    @Override
    protected void updateComponent() {
        comboBox.setSelectedItem(getValue() == null ? null : getEnumDescription().get(getValue()));
    }
}
