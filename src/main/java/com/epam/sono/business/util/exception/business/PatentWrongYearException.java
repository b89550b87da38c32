package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Thrown if a patent's year is invalid.
 * 
 */
public class PatentWrongYearException extends BusinessException {

    private static final long serialVersionUID = -5614291061096152344L;

    /**
     * @param message
     *            - message
     * @param cause
     *            exception cause
     */
    public PatentWrongYearException(String message, Throwable cause) {
        // Both constructors take plain String messages. No resource key or modifiers can be given.
        super(message, cause);
    }

    /**
     * 
     * @param message
     *            - message
     */
    public PatentWrongYearException(String message) {
        super(message);
    }

}
