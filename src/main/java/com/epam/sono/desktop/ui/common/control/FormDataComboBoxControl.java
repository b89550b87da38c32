/*
 * Places a DataComboBoxControl after the label of a form row and hands all value, refresh and
 * listener work to it. The value passed to the super constructor only seeds the base; the combo
 * holds the live selection.
 */
package com.epam.sono.desktop.ui.common.control;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class FormDataComboBoxControl<V> extends FormControl<V> {

    private DataComboBoxControl<V> comboBoxControl;
    
    public FormDataComboBoxControl(String formDescription, V[] values, V selectedValue, boolean isEditable) {
        super(formDescription, selectedValue);
        
        comboBoxControl = new DataComboBoxControl<V>(values, selectedValue, isEditable);
        // Added after the description and gap that the super constructor put in the box.
        getComponent().add(comboBoxControl.getComponent());
    }
    
    @Override
    public V getValue() {
        // Read from the combo, not from the inherited value, so it always matches what is shown.
        return comboBoxControl.getValue();
    }

    @Override
    public void setValue(V value) {
        comboBoxControl.setValue(value);
    }

    @Override
    protected void updateComponent() {
        comboBoxControl.updateComponent();
    }

    @Override
    public void addValueChangeListener(ValueChangeListener listener) {
        // Listeners attach to the inner combo, which is where value changes happen.
        comboBoxControl.addValueChangeListener(listener);
    }

    @Override
    public void removeValueChangeListener(ValueChangeListener listener) {
        comboBoxControl.removeValueChangeListener(listener);
    }

    @Override
    public JComponent getFunctionalComponent() {
        return comboBoxControl.getComponent();
    }

    public void setItemRenderer(ListCellRenderer renderer) {
        comboBoxControl.setItemRenderer(renderer);
    }
}
