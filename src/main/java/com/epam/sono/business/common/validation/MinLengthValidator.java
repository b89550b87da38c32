/*
 * Fails when the untrimmed value is shorter than getMinLength(); a null value passes, while ""
 * fails any minimum above 0.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;

/**
 * Валидация значения.
 */
class MinLengthValidator implements Validator {

    @Override
    public boolean validate(Field field, String value) {
        if (value == null) return true;
        return field.getMinLength() <= value.length();
    }

    @Override
    public boolean isIntermediate() {
        return false;
    }
}
