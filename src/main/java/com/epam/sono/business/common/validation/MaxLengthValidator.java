/*
 * Fails when the untrimmed value is longer than getMaxLength(); a null value passes.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;

/**
 * Валидация значения.
 */
class MaxLengthValidator implements Validator {

    @Override
    public boolean validate(Field field, String value) {
        if (value == null) return true;
        return field.getMaxLength() >= value.length();
    }

    @Override
    public boolean isIntermediate() {
        // Being intermediate, this check runs only in FieldChecker.intermediateCheck.
        return true;
    }
}
