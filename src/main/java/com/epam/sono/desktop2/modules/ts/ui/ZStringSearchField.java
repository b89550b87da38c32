/*
 * Pairs a search-condition combo with a text field in one box. It turns the chosen condition into
 * a StringSearchConstraint and uses the text as the search value. Validation goes through a
 * ComponentValidator bound only to the text field, so the combo's choice is never validated.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.soto.persistence.entity.search.StringSearchConstraint;

import java.awt.Dimension;

import javax.swing.JComponent;

public class ZStringSearchField extends ZwAbstractComponent implements ZwJComponentHolder, ValidatedComponent {

    private ZwBox contentBox = ContainerFactory.box(true, false);
    /**
     * Uses the same condition list as the name search fields; the constructor preselects EQUALS.
     */
    private ZwComboBox comboBox = new ZwComboBox(FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
    private ZwTextField textField = new ZwTextField();
    /**
     * Holds the validator state; every ValidatedComponent method in this class delegates to it.
     */
    private ComponentValidator componentValidator = ComponentValidator.getNewInstance();


    public ZStringSearchField() {
        comboBox.setFixWidth(100);
        comboBox.setDefaultValue(FnoSearchDialogConst.EQUALS);
        contentBox.add(comboBox);
        contentBox.add(textField);
    }

    @Override
    public void switchToDefaultValue() {
        comboBox.switchToDefaultValue();
        textField.switchToDefaultValue();
    }

    @Override
    public void setToolTipText(String message) {
        contentBox.setToolTipText(message);
    }

    /**
     * Maps the combo text: CONTAIN gives CONTAINS, EQUALS gives EQUALS, and any other text gives
     * STARTS.
     */
    public StringSearchConstraint getConstraint() {
        String strConstraint = String.valueOf(comboBox.getSelectedItem());
        if(strConstraint == null) {
            return null;
        }
        if(FnoSearchDialogConst.CONTAIN.equals(strConstraint)) {
            return StringSearchConstraint.CONTAINS;
        } else if(FnoSearchDialogConst.EQUALS.equals(strConstraint)) {
            return StringSearchConstraint.EQUALS;
        } else {
            return StringSearchConstraint.STARTS;
        }
    }

    public String getValue() {
        return textField.getText();
    }

    /**
     * Returns null for a disabled field, so a caller can tell a disabled input from an empty one.
     */
    protected String getFieldText(ZwTextField field) {
        return field.isEnabled() ? field.getText() : null;
    }
    @Override
    public JComponent getJComponent() {
        return contentBox.getJComponent();
    }

    public void setFixWidth(int width) {
        // The height is fixed at 23, so only the width can be set; both the fixed and the
        // preferred size of the box are updated.
        Dimension newSize = new Dimension(width, 23);
        contentBox.setFixSize(newSize);
        contentBox.setPreferredSize(newSize);
    }

    @Override
    public void addValidators(Validator... validators) {
        // Validators are registered for this component with the text field's component as the one
        // checked; the combo is not included.
        componentValidator.addValidators(this, textField.getJComponent(), validators);
    }

    @Override
    public void removeValidators() {
        componentValidator.removeValidators();
    }

    @Override
    public void disableValidators() {
        componentValidator.disableValidators();
    }

    @Override
    public void enableValidators() {
        componentValidator.enableValidators();
    }

    @Override
    public void disableValidators(Validator... validators) {
        componentValidator.disableValidators(validators);
    }

    @Override
    public void disableClassesValidators(Class<? extends Validator>... classValidators) {
        componentValidator.disableClassesValidators(classValidators);
    }

    @Override
    public boolean validate() {
        // Checks the text field's component against the validators added earlier.
        return componentValidator.validate(textField.getJComponent());
    }

    @Override
    public boolean validate(Validator... validators) {
        return componentValidator.validate(textField.getJComponent(), validators);
    }
}
