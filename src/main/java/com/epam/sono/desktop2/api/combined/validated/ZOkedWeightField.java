/*
 * Labeled field for a weight value with width 100, limited to five characters and checked by a
 * typing pattern and a final pattern.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

public class ZOkedWeightField extends ZLabeledTextField {

    private static final int MAX_DIGIT_AMOUNT = 5;
    private static final int WIDTH = 100;

    public ZOkedWeightField() {
        this(CommonKeyHolder.UNIT_WEIGHT);
    }

    public ZOkedWeightField(ResourceKeyHolder resourceKey) {
        super(resourceKey);
        init();
    }

    private void init() {
        setFixWidth(WIDTH);
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(MAX_DIGIT_AMOUNT, false);
        // Read as whole-string patterns, this one also admits unfinished forms such as "0", "0."
        // or "12.", which the final pattern lacks.
        Validator inputValidator =
                vFactory.getPatternValidator("([0])|([0]\\.[1-9]?)|([1-9]\\d?)|([1-9]\\d?\\.\\d?)|([1][0]{2})|([1][0]{2}\\.[0]?)",
                        false);
        // Read as whole-string patterns, this covers 0.1 to 100.0 with at most one decimal, e.g.
        // "0.5", "12", "99.9", "100.0"; "0" fails. "100.0" is exactly five characters.
        Validator finalValidator =
                vFactory.getPatternValidator("([0]\\.[1-9])|([1-9]\\d?)|([1-9]\\d?\\.\\d)|([1][0]{2})|([1][0]{2}\\.[0])",
                        true);
        textField().addValidators(maxLengthValidator, inputValidator, finalValidator);
    }
}
