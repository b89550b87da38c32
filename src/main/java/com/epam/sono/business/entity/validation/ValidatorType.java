package com.epam.sono.business.entity.validation;

/**
 * Enumeration of types of validators
 *
 */
public enum ValidatorType {
    /**
     * Persisted by name in CHECKTYPE, which holds at most 32 characters. Renaming a constant
     * leaves stored rows and XML unreadable by getValidatorType.
     */
    MAXLENGTH,
    MINLENGTH,
    PATTERN,
    MANDATORY,
    MAXVALUE,
    MINVALUE,
    FIXLENGTH
}
