package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks the make-up of a password: it must hold a digit and letters of both cases.
 */
public class StructureFieldValidator extends AbstractValidator {

    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    @Override
    public <T> boolean validate(T val) {
        // Null and empty values pass; emptiness is left to the not-empty validator.
        if (!notEmptyValidator.validate(val)) {
            return true;
        }
        String value = val.toString();
        boolean digit = false;
        boolean upper = false;
        boolean lower = false;
        for (char c : value.toCharArray()) {
            digit |= Character.isDigit(c);
            upper |= Character.isUpperCase(c);
            lower |= Character.isLowerCase(c);
        }
        Map<ResourceKeyHolder, Object[]> map = new LinkedHashMap<>();
        if (!digit) {
            map.put(CommonKeyHolder.VALIDATOR_REQUIRED_DIGITS, null);
        }
        if (!upper || !lower) {
            map.put(CommonKeyHolder.VALIDATOR_REQUIRED_LETTERS_IN_DIFFERENT_REGISTRIES, null);
        }
        if (map.size() > 0) {
            setResourceMap(map);
            return false;
        }
        return true;
    }
}
