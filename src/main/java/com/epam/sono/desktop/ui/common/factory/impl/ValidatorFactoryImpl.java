/*
 * Creates Validator instances for text and Boolean values; each call returns a new stateless
 * anonymous class. The text validators treat an empty value as valid, and otherwise require the
 * value to parse as a long and to have an exact trimmed length; the RNN variant also runs the
 * domain check. The echo validator simply reports the Boolean it is given.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.ui.common.Validator;
import com.epam.sono.desktop.ui.common.factory.ValidatorFactory;

public class ValidatorFactoryImpl implements ValidatorFactory {

    private static final ValidatorFactory INSTANCE = new ValidatorFactoryImpl();

    public static ValidatorFactory getInstance() {
        return INSTANCE;
    }

    private ValidatorFactoryImpl() {
    }

    @Override
    public Validator<String> createNumberValidator(final int digitNumber) {
        return new Validator<String>() {
            private boolean isNumber(String text) {
                try {
                    // Long.parseLong accepts a leading sign and rejects spaces, so a value padded
                    // with spaces fails here even though the length check trims; values beyond the
                    // long range also fail.
                    Long.parseLong(text);
                    return true;
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }

            @Override
            public boolean validate(String value) {
                return StringUtil.isEmptyString(value) || (isNumber(value) && (value.trim().length() == digitNumber));
            }
        };
    }

    @Override
    public Validator<String> createRnnValidator() {
        return new Validator<String>() {
            private boolean isNumber(String text) {
                try {
                    Long.parseLong(text);
                    return true;
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }

            private boolean isRnn(String rnn) {
                try {
                    // A new delegate is created on every validation, and any FnoCheckException
                    // from the check is turned into false.
                    new FnoDataDelegateImpl().checkRnn(rnn);
                    return true;
                } catch (FnoCheckException e) {
                    return false;
                }
            }

            @Override
            public boolean validate(String value) {
                // The RNN check only runs for a 12-character value that already parses as a long.
                return StringUtil.isEmptyString(value) || (isNumber(value) && (value.trim().length() == 12) && isRnn(value));
            }
        };
    }

    @Override
    public Validator<Boolean> createEchoValidator() {
        return new Validator<Boolean>() {
            @Override
            public boolean validate(Boolean value) {
                // Null counts as invalid, so an unset result fails.
                return (value != null) && value;
            }
        };
    }
}
