/*
 * Text field for a number of seven digits: each constructor chains down to the three-argument one,
 * which builds the field with a label key and registers the inherited default validators with the
 * digit amount and a pattern message.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;

public class ZVatNumberField extends ZDigitTextField {
    public static final ResourceKeyHolder DEFAULT_PATTERN_MESSAGE = CommonKeyHolder.VALIDATOR_INCORRECT_VAT_NUMBER;

    private static final int DIGIT_AMOUNT = 7;

    public ZVatNumberField() {
        // With no arguments the label key is NUMBER and the message is DEFAULT_PATTERN_MESSAGE.
        this(CommonKeyHolder.NUMBER);
    }

    public ZVatNumberField(ResourceKeyHolder resourceKey) {
        this(resourceKey, DEFAULT_PATTERN_MESSAGE);
    }

    public ZVatNumberField(ResourceKeyHolder resourceKey, ResourceKeyHolder patternMessage) {
        super(resourceKey);
        addDefaultValidators(DIGIT_AMOUNT, patternMessage);
    }
}
