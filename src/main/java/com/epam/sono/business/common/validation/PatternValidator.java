/*
 * Checks that a value matches the field's regular expression. A null or empty value and a field
 * with no pattern pass.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.regex.Pattern;

/**
 * Валидация значения.
 */
class PatternValidator implements Validator {

    @Override
    public boolean validate(Field field, String value) {
        if (value == null || value.length() <= 0
                || field.getPattern() == null){
            return true;
        }
        // matches() requires the whole value to fit the pattern, and the pattern is compiled again
        // on every call.
        return Pattern.compile(field.getPattern())
                .matcher(value).matches();
    }

    @Override
    public boolean isIntermediate() {
        return false;
    }

}
