/*
 * Text field for a series of five digits: each constructor chains down to the three-argument one,
 * which builds the field with a label key and registers the inherited default validators with the
 * digit amount and a pattern message.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;

public class ZVatSeriesField extends ZDigitTextField {
    public static final ResourceKeyHolder DEFAULT_PATTERN_MESSAGE = CommonKeyHolder.VALIDATOR_INCORRECT_VAT_SERIES;

    private static final int DIGIT_AMOUNT = 5;

    public ZVatSeriesField() {
        // With no arguments the label key is SERIES and the message is DEFAULT_PATTERN_MESSAGE.
        this(CommonKeyHolder.SERIES);
    }

    public ZVatSeriesField(ResourceKeyHolder resourceKey) {
        this(resourceKey, DEFAULT_PATTERN_MESSAGE);
    }

    public ZVatSeriesField(ResourceKeyHolder resourceKey, ResourceKeyHolder patternMessage) {
        super(resourceKey);
        addDefaultValidators(DIGIT_AMOUNT, patternMessage);
    }
}
