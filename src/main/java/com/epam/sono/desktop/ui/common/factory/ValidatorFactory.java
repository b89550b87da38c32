/*
 * Declares Validator builders for digit-count strings, Rnn strings and Boolean values.
 */
package com.epam.sono.desktop.ui.common.factory;

import com.epam.sono.desktop.ui.common.Validator;

public interface ValidatorFactory {

    Validator<String> createNumberValidator(int digitNumber);

    Validator<String> createRnnValidator();

    Validator<Boolean> createEchoValidator();
}
