/*
 * Digit field for OKPO codes of eight to twelve digits that keeps ZDigitTextField's width of 200;
 * the pattern message defaults to the incorrect-OKPO key unless a caller passes another.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;

public class ZOkpoField extends ZDigitTextField {

    public static final ResourceKeyHolder DEFAULT_PATTERN_MESSAGE = CommonKeyHolder.VALIDATOR_INCORRECT_OKPO;

    private static final int MIN_DIGIT_AMOUNT = 8;
    private static final int MAX_DIGIT_AMOUNT = 12;

    public ZOkpoField() {
        this(CommonKeyHolder.OKPO);
    }

    public ZOkpoField(ResourceKeyHolder resourceKey) {
        this(resourceKey, DEFAULT_PATTERN_MESSAGE);
    }

    public ZOkpoField(ResourceKeyHolder resourceKey, ResourceKeyHolder patternMessage) {
        super(resourceKey);
        addDefaultValidators(MIN_DIGIT_AMOUNT, MAX_DIGIT_AMOUNT, patternMessage);
    }
}
