/*
 * Digit field for OKED codes of one to five digits, narrowed to width 100. The width is set after
 * ZDigitTextField's constructor has applied 200, so 100 is what remains. The pattern message
 * defaults to the incorrect-OKED key.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;

public class ZOkedField extends ZDigitTextField {

    public static final ResourceKeyHolder DEFAULT_PATTERN_MESSAGE = CommonKeyHolder.VALIDATOR_INCORRECT_OKED;

    private static final int MIN_DIGIT_AMOUNT = 1;
    private static final int MAX_DIGIT_AMOUNT = 5;

    private static final int WIDTH = 100;

    public ZOkedField() {
        this(CommonKeyHolder.OKED);
    }

    public ZOkedField(ResourceKeyHolder resourceKey) {
        this(resourceKey, DEFAULT_PATTERN_MESSAGE);
    }

    public ZOkedField(ResourceKeyHolder resourceKey, ResourceKeyHolder patternMessage) {
        super(resourceKey);
        setFixWidth(WIDTH);
        addDefaultValidators(MIN_DIGIT_AMOUNT, MAX_DIGIT_AMOUNT, patternMessage);
    }
}
