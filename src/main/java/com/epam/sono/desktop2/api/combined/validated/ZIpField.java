package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.core.api.validation.ValidatorConstants;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

/**
 * A text field for an IPv4 address: only digits and dots can be typed, at most 15 characters, four numbers 0-255.
 */
public class ZIpField extends ZwFormattedTextField {

    private static final int MAX_LENGTH = 15;

    public ZIpField() {
        super(MAX_LENGTH, ValidatorConstants.IP_ADDRESS_PATTERN);
        addValidators(ValidatorFactory.getInstance().getPatternValidator(ValidatorConstants.PARAM_DIGITS_DOT_ONLY, false));
    }
}
