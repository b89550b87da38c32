/*
 * A table cell editor that reuses one JTextField for every cell it edits and returns that field's
 * text as the edited value. Validators are attached to the field through a ComponentValidator
 * created for each editor instance, so validate() checks whatever text the field currently holds.
 */
package com.epam.sono.desktop2.core.table.editors;

import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.Component;
import java.awt.event.KeyAdapter;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class ValidatedTextFieldEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 903369101397540722L;

    private ComponentValidator componentValidator;

    private JTextField field;

    public ValidatedTextFieldEditor() {
        componentValidator = ComponentValidator.getNewInstance();
        this.field = new JTextField();
    }

    @Override
    public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected, int row, int column) {
        // A null cell is shown as empty text.
        this.field.setText(value == null ? "" : String.valueOf(value));
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        // Always returns a String, whatever type the cell value had; a null cell comes back as "".
        return this.field.getText();
    }

    public void addKeyListener(KeyAdapter keyAdapter) {
        this.field.addKeyListener(keyAdapter);
    }

    /**
     * Sets the field text directly; the next call to getTableCellEditorComponent overwrites it
     * with that cell's value.
     */
    public void setCellEditorValue(String value) {
        this.field.setText(value);
    }

    public void addValidators(Validator... validators) {
        componentValidator.addValidators(field, validators);
    }

    public boolean validate() {
        return componentValidator.validate(field);
    }

    /**
     * Checks the field's current text with the validators given in this call.
     */
    public boolean validate(Validator... validators) {
        return componentValidator.validate(field, validators);
    }
}
