/*
 * Labeled text field for digit-only codes, given a fixed width of 200 after the parent constructor
 * in each of its three constructors. addDefaultValidators attaches three validators: a digits-only
 * pattern, a length cap, and a digit-count pattern. The count pattern is for either an exact count
 * or a min–max range, and the counts are also passed as arguments to the error message key.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

public class ZDigitTextField extends ZLabeledTextField {

    private static final int WIDTH = 200;

    public ZDigitTextField(String labelText) {
        super(labelText);
        setFixWidth(WIDTH);
    }

    public ZDigitTextField(String title, boolean isGlue, boolean horizontalLayout, Integer maxTextLength) {
        super(title, isGlue, horizontalLayout, maxTextLength);
        setFixWidth(WIDTH);
    }

    public ZDigitTextField(ResourceKeyHolder resourceKey) {
        super(resourceKey);
        setFixWidth(WIDTH);
    }

    public void addDefaultValidators(int digitAmount, ResourceKeyHolder patternMessage) {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // For digitAmount 12 the pattern string is "\d{12}?", the length cap is 12 and the message
        // receives 12 as its argument.
        Validator patternValidator = vFactory.getPatternValidator("\\d{" + digitAmount + "}?", true);
        patternValidator.setResourceKey(patternMessage, digitAmount);
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(digitAmount, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        textField().addValidators(digitValidator, maxLengthValidator, patternValidator);
    }

    public void addDefaultValidators(int minDigitAmount, int maxDigitAmount, ResourceKeyHolder patternMessage) {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // With 8 and 12 this builds "\d{8,12}?", the message receives both bounds, and the length
        // cap uses the maximum, 12.
        Validator patternValidator = vFactory.getPatternValidator("\\d{" + minDigitAmount + "," + maxDigitAmount + "}?",
                true);
        patternValidator.setResourceKey(patternMessage, minDigitAmount, maxDigitAmount);
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(maxDigitAmount, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        textField().addValidators(digitValidator, maxLengthValidator, patternValidator);
    }

}
