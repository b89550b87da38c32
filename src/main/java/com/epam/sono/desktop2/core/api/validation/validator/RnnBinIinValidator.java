package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;
import com.epam.sono.desktop2.core.api.validation.Validator;

/**
 * Validation value in RNN BIN IIN format.
 * 
 */
public class RnnBinIinValidator extends AbstractValidator {

    /** RNN validator instance. */
    private Validator rnnValidator = new RnnValidator();

    /** BIN IIN validator instance. */
    private Validator binValidator = new BinValidator();

    /**
     * Constructor which initializes restrict resource key which is never change.
     */
    public RnnBinIinValidator() {
        // The message key is set once here and is the same for every value.
        setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_RNN_BIN_IIN);
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // A value is accepted if it passes either check. Evaluation short-circuits, so the BIN
        // check runs only when the RNN check fails. Empty values already pass the RNN check.
        return rnnValidator.validate(val) || binValidator.validate(val);
    }

}
