/*
 * A compound search input that pairs a fixed-width combo box of match conditions with a free-text
 * field inside one container box. Callers read the chosen condition as a StringSearchConstraint
 * through getConstraint and the typed text through getValue. Tooltips, sizing and Swing embedding
 * all act on the shared container, not on the two children. Validation is handed to a per-instance
 * ComponentValidator and covers only the text field.
 */
package com.epam.sono.desktop2.modules.ts2.ui;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.StringSearchConstraint;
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

import java.awt.Dimension;

import javax.swing.JComponent;

public class ZStringSearchField extends ZwAbstractComponent implements ZwJComponentHolder, ValidatedComponent {
    /**
     * Initialized before the constructor body runs, so it already exists when the constructor adds
     * the children to it.
     */
    private ZwBox contentBox = ContainerFactory.box(true, false);

    private ZwComboBox comboBox;
    private ZwTextField textField;
    private ComponentValidator componentValidator;

    public ZStringSearchField(){
        comboBox = new ZwComboBox(FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
        textField = new ZwTextField();
        // Each field gets its own validator instance, so validators added to one search field do
        // not affect another.
        componentValidator = ComponentValidator.getNewInstance();
        comboBox.setFixWidth(100);
        // EQUALS is the value that switchToDefaultValue restores on the combo box.
        comboBox.setDefaultValue(FnoSearchDialogConst.EQUALS);
        // The combo box is added first, so the condition appears before the text in the box.
        contentBox.add(comboBox);
        contentBox.add(textField);
    }

    @Override
    public void switchToDefaultValue(){
        comboBox.switchToDefaultValue();
        textField.switchToDefaultValue();
    }
    @Override
    public void setToolTipText(String message){
        // The tooltip is set on the container rather than on either child.
        contentBox.setToolTipText(message);
    }

    public StringSearchConstraint getConstraint(){
        String strConstraint = String.valueOf(comboBox.getSelectedItem());

        if(strConstraint == null){
            return null;
        }
        // CONTAIN maps to CONTAINS and EQUALS maps to EQUALS; any other selected text falls
        // through to STARTS, so a new entry in the condition list without its own branch here is
        // read as STARTS.
        if(FnoSearchDialogConst.CONTAIN.equals(strConstraint)){
            return StringSearchConstraint.CONTAINS;
        }else if(FnoSearchDialogConst.EQUALS.equals(strConstraint)){
            return StringSearchConstraint.EQUALS;
        }else{
            return StringSearchConstraint.STARTS;
        }
    }

    public String getValue(){
        // Returns the text even when the field is disabled, unlike getFieldText.
        return textField.getText();
    }

    protected String getFieldText(ZwTextField field){
        // Yields null for a disabled field, so a caller can tell an unused field apart from one
        // holding empty text.
        return field.isEnabled() ? field.getText() : null;
    }

    @Override
    public JComponent getJComponent() {
        return contentBox.getJComponent();
    }


    public void setFixWidth(int width){
        // Only the width is configurable; the height is always 23. Setting both the fixed and the
        // preferred size keeps layouts from resizing the box.
        Dimension newSize = new Dimension(width, 23);
        contentBox.setFixSize(newSize);
        contentBox.setPreferredSize(newSize);
    }

    @Override
    public void addValidators(Validator... validators) {
        // Validators are bound to the text field's component with this field as owner, so the
        // combo box selection is never validated.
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
        // The result reflects only the text field's validators.
        return componentValidator.validate(textField.getJComponent());
    }
    @Override
    public boolean validate(Validator... validators) {
        return componentValidator.validate(textField.getJComponent(), validators);
    }
}
