package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Thrown if a patent's activity length is invalid.
 * 
 */
public class PatentWrongActivityLengthException extends BusinessException {

    private static final long serialVersionUID = -3558410965552744223L;

    /**
     * @param message message
     * @param cause exception cause
     */
    public PatentWrongActivityLengthException(String message, Throwable cause) {
        // Both constructors take plain String messages. No resource key or modifiers can be given.
        super(message, cause);
    }

    /**
     * 
     * @param message message
     */
    public PatentWrongActivityLengthException(String message) {
        super(message);
    }

}
