/*
 * Pairs a match-type combo box with a text field so a caller can read both a search string and how
 * it is to be compared. The constructor flags choose which of the starts-with, contains and
 * ends-with modes the combo offers, while equal is always offered and selected by default. Both
 * controls go into one box set as the component's content, and callers read them back through
 * getType, getTypeDesc and getText.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.validator.MaxLengthValidator;

import java.util.HashMap;

public class ZwTextFieldType extends ZCombinedComponent {

    private ZwTextField textField;
    private ZwComboBox searchTypeCombo;

    @Override
    public void init() {
        init(true, true, true);
    }

    private void init(boolean supportStartWith, boolean supportContain, boolean supportEndWith) {
        // Equal is added unconditionally, so the combo still has an entry when all three flags are
        // false.
        HashMap<ParamType, DesktopKeyHolder> typeDesc = new HashMap<>();
        typeDesc.put(ParamType.equal, DesktopKeyHolder.EQUAL);
        if (supportStartWith) {
            typeDesc.put(ParamType.startWith, DesktopKeyHolder.START);
        }
        if (supportContain) {
            typeDesc.put(ParamType.contain, DesktopKeyHolder.CONTAIN);
        }
        if (supportEndWith) {
            typeDesc.put(ParamType.endWith, DesktopKeyHolder.ENDS);
        }
        searchTypeCombo = ComponentFactory.comboBox(typeDesc);
        searchTypeCombo.setSelectedIndexedItem(ParamType.equal);
        searchTypeCombo.setFixWidth(135);
        textField = new ZwTextField();
    }

    public ZwTextFieldType() {
        this(true, true, true);
    }

    public ZwTextFieldType(boolean supportStartWith, boolean supportContain, boolean supportEndWith) {
        // init components
        init(supportStartWith, supportContain, supportEndWith);
        // init container and content
        ZwBox box = ContainerFactory.box(true, false);
        box.add(searchTypeCombo);
        box.add(textField);
        setContent(box);
    }

    public ParamType getType() {
        return (ParamType) searchTypeCombo.getSelectedIndexedItem();
    }

    public String getTypeDesc() {
        return searchTypeCombo.getSelectedItem().toString();
    }

    /**
     * If the text starts or ends with a space, every space is removed, inner ones included: " a b"
     * becomes "ab", while "a b" is returned unchanged.
     */
    public String getText() {
        String result;
        if (textField.getText().startsWith(" ") && textField.getText().endsWith(" ")
                || textField.getText().startsWith(" ")
                || textField.getText().endsWith(" ")) {
            result = textField.getText().replace(" ", "");
        } else {
            result = textField.getText();
        }
        return result;
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void clean() {
        // Resets both controls to their initial state: empty text and the equal match type.
        textField.setText("");
        searchTypeCombo.setSelectedIndexedItem(ParamType.equal);
    }

    /**
     * Each call adds another validator rather than replacing an earlier one, so calling it twice
     * leaves both limits in force.
     */
    public void setMaxLength(int maxLength) {
        MaxLengthValidator lengthValidator = new MaxLengthValidator();
        lengthValidator.init(maxLength);
        textField.addValidators(lengthValidator);
    }

}
