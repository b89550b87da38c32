/*
 * Checks that a non-blank value has exactly the field's fixed length after trimming, and only for
 * InputField fields marked isLengthFixed. A null field or value, a blank value or a length that is
 * not fixed passes. For example, with length 12 the value " 123456789012 " trims to 12 characters
 * and passes.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

/**
 * Валидация значения.
 */
class FixedLengthValidator implements Validator {

    private static final Logger LOGGER = Logger.getLogger(FixedLengthValidator.class);

    @Override
    public boolean validate(Field field, String value) {
        if (null == value || null == field)
            return true;
        try {
            return ((InputField) field).isLengthFixed() && !StringUtil.isEmptyStringTrim(value)
                    ? value.trim().length() == ((InputField) field).getLength()
                    : true;
        } catch (ClassCastException cce) {
            // A field that is not an InputField is logged and treated as valid.
            LOGGER.error("", cce);//should never happen
            return true;
        }
    }

    @Override
    public boolean isIntermediate() {
        return false;
    }

}
