/*
 * Labeled RNN entry field that takes digits only, caps length at twelve and applies the factory's
 * RNN validator, with the RNN label key by default.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

public class ZRnnField extends ZLabeledTextField {

    private static final int DIGIT_AMOUNT = 12;

    public ZRnnField() {
        this(CommonKeyHolder.RNN);
    }

    public ZRnnField(ResourceKeyHolder resourceKey) {
        super(resourceKey);
        init();
    }

    private void init() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator rnnValidator = vFactory.getRnnValidator();
        // ZIinRnnField removes these validators when it embeds this field and attaches its own
        // shared instances.
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(DIGIT_AMOUNT, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        textField().addValidators(digitValidator, maxLengthValidator, rnnValidator);
    }
}
