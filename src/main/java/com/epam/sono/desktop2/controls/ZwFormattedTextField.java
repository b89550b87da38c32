/*
 * Text field that checks its input against a pattern validator added in each constructor, on top
 * of what ZwTextField provides. Reading the text back normalises spaces: if the text begins or
 * ends with a space, every space in it is removed, otherwise it is returned unchanged. clean
 * empties the field through the superclass setter.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

public class ZwFormattedTextField extends ZwTextField {

    public ZwFormattedTextField(final String pattern) {
        addValidators(getPatternValidator(pattern));
    }

    public ZwFormattedTextField(final Integer maxTextLength, final String pattern) {
        super(maxTextLength);
        addValidators(getPatternValidator(pattern));
    }

    public void clean() {
        super.setText("");
    }

    private Validator getPatternValidator(final String pattern) {
        return ValidatorFactory.getInstance().getPatternValidator(pattern, true);
    }

    @Override
    public String getText() {
        String result = "";
        // A leading or trailing space causes all spaces to be stripped
        final String text = super.getText();
        // Any leading or trailing space picks the stripping branch. For example, " 12 34" and
        // "1234 " both become "1234", while "12 34" is returned as is.
        if (
                (text.startsWith(" ") && text.endsWith(" ")) ||
                text.startsWith(" ") ||
                text.endsWith(" ")
           ) {
            result = text.replace(" ", "");
        } else {
            result = text;
        }
        return result;
    }
}
