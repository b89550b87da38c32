/*
 * Form row that wraps a ComboBoxControl and passes value, listener and display calls on to it. The
 * inner control holds the real value, so the value stored by the superclass constructor is not
 * read by these overrides.
 */
package com.epam.sono.desktop.ui.common.control;

import java.util.EnumMap;

import javax.swing.JComponent;

/**
 * Labelled form row choosing an enum constant in a combo box.
 */
public class FormComboBoxControl<V extends Enum<V>> extends FormControl<V> {

    private final ComboBoxControl<V> comboBoxControl;

    public FormComboBoxControl(String description, EnumMap<V, String> enumDescription, V value) {
        super(description, value);
        comboBoxControl = new ComboBoxControl<V>(enumDescription, value);
        getComponent().add(comboBoxControl.getComponent());
    }

    @Override
    public V getValue() {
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

    /**
     * Listeners register on the inner control, so the events they receive have the ComboBoxControl
     * as source, not this row.
     */
    @Override
    public void addValueChangeListener(ValueChangeListener<V> listener) {
        comboBoxControl.addValueChangeListener(listener);
    }

    @Override
    public void removeValueChangeListener(ValueChangeListener<V> listener) {
        comboBoxControl.removeValueChangeListener(listener);
    }

    @Override
    public JComponent getFunctionalComponent() {
        return comboBoxControl.getComponent();
    }
}
