/*
 * Checks required fields. A non-mandatory field always passes. A mandatory field needs a non-blank
 * value, and a mandatory checkbox also fails on the exact string "false".
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.util.StringUtil;

/**
 * Валидация значения.
 */
class MandatoryValidator implements Validator {

    @Override
    public boolean validate(Field field, String value) {

        if (field.getType().equals(FieldType.CHECKBOX)) {
            // The comparison is case-sensitive, so "FALSE" counts as checked.
            return !field.isMandatory() || !StringUtil.isEmptyTrimedString(value) && !value.equals("false");
        } else {
            return field.isMandatory() ? !StringUtil.isEmptyTrimedString(value) : true;
        }
    }

    @Override
    public boolean isIntermediate() {
        return false;
    }

}
