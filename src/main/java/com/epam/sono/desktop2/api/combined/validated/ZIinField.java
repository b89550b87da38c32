/*
 * Labeled IIN/BIN entry field that takes digits only, caps length at 12 and applies the factory's
 * BIN validator; the no-argument constructor uses the IIN_BIN label key.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

public class ZIinField extends ZLabeledTextField {

    public ZIinField() {
        this(CommonKeyHolder.IIN_BIN);
    }

    public ZIinField(ResourceKeyHolder resourceKey) {
        super(resourceKey);
        init();
    }

    private void init() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator binValidator = vFactory.getBinValidator();
        // ZIinRnnField removes these validators when it embeds this field and attaches its own
        // shared instances instead.
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        textField().addValidators(digitValidator, maxLengthValidator, binValidator);
    }
}
