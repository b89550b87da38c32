/*
 * Checks that a numeric value does not exceed the NumericField's maximum. Null or unparseable
 * values pass, and a field that is not a NumericField is logged and passes.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.util.logging.Logger;

/**
 * Валидация значения.
 */
class MaxValueValidator implements Validator {

    private static final Logger LOGGER = Logger.getLogger(MaxValueValidator.class);

    @Override
    public boolean validate(Field field, String value) {
        if (value != null) {
            try {
                double doubleValue = Double.valueOf(value);
                // Double.compare(max, v) >= 0 means v <= max: with max 100, "100.0" gives 0 and
                // passes, while "100.5" gives -1 and fails.
                return 0 <= Double.compare(((NumericField) field).getMax(), doubleValue);
            } catch (NumberFormatException nfe) {
                //value has incorrect numeric format
                return true;
            } catch (ClassCastException cce){
                LOGGER.error("", cce);//should never happen
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean isIntermediate() {
        return false;
    }

}
