/*
 * Business exception built only from plain text, optionally with a cause; no resource key is ever
 * set.
 */
package com.epam.sono.business.util.exception;

/**
 * No Initial ID Found Exception
 */
public class NoInitialIDFoundException extends BusinessException {
    private static final long serialVersionUID = -6739487996841387690L;

    public NoInitialIDFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoInitialIDFoundException(String message) {
        super(message);
    }

}
