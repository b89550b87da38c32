/*
 * Generic control whose value is the item selected in a combo box built from the given array; with
 * isEditable set, text typed by the user can also become the selected item.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Control choosing one of the given values in a combo box.
 */
public class DataComboBoxControl<V> extends AbstractControl<V> {

    private final JComboBox<V> comboBox;

    @SuppressWarnings("unchecked")
    public DataComboBoxControl(V[] values, V selectedValue, boolean isEditable) {
        super(selectedValue);
        comboBox = new JComboBox<V>(values);
        comboBox.setEditable(isEditable);
        comboBox.setSelectedItem(selectedValue);
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cast is unchecked because JComboBox returns Object; passing through setValue
                // means listeners fire only on a real change.
                setValue((V) comboBox.getSelectedItem());
            }
        });
        setComponent(comboBox);
    }

    @Override
    protected void updateComponent() {
        comboBox.setSelectedItem(getValue());
    }

    /**
     * Replaces only how items are drawn; the selection and the control value are left as they are.
     */
    public void setItemRenderer(ListCellRenderer renderer) {
        comboBox.setRenderer(renderer);
    }
}
