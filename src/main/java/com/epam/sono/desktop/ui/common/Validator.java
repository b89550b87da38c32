package com.epam.sono.desktop.ui.common;

/**
 * Checks a value entered in a control.
 */
public interface Validator<T> {

    /**
     * @return true if value is valid
     */
    boolean validate(T value);
}
