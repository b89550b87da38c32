/*
 * Filter for free text in one ZwTextField, created with the parameter. Each getControl call sets a
 * 240 by 23 preferred size and applies validators again to that same field. The text can be set
 * directly, read raw or trimmed, or parsed as an integer, and every read returns null while the
 * filter is hidden.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwTextField;

import java.awt.Dimension;

public class TextFieldFilterParameter extends AbstractFilterParameter<TextFieldFilterParameter> {
    private ZwTextField textField = new ZwTextField();

    public TextFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder) {
        this(name, labelKeyHolder, true);
    }

    public TextFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible) {
        this(name, labelKeyHolder, visible, true);
    }

    public TextFieldFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                    boolean visible, boolean changeable) {
        super(name, labelKeyHolder, visible, changeable);
    }

    @Override
    public ZwAbstractComponent getControl() {
        textField.setPreferredSize(new Dimension(240, 23));
        applyValidators(textField);

        return textField;
    }

    @Override
    public void switchToDefaultValue() {
        textField.switchToDefaultValue();
    }

    public void setValue(String value) {
        // Writes the text whatever the visibility, unlike the getters.
        textField.setText(value);
    }

    public String getValue() {
        return getValue(false);
    }

    public String getValue(boolean trim) {
        if (!isVisible()) {
            return null;
        }
        if (trim) {
            return textField.getText().trim();
        }

        return textField.getText();
    }

    /**
     * Parses the trimmed text: " 42 " gives 42, while "4a" or an empty field raises
     * NumberFormatException, which is caught and turned into null.
     */
    public Integer getIntegerValue() {
        if (!isVisible()) {
            return null;
        }
        try {
            return Integer.valueOf(getValue(true));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
