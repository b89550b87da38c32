/*
 * Business exception built only from a plain message, optionally with a cause; it has no keyed or
 * cause-only form.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * This exception is thrown if document numbers are exhausted.
 * 
 */
public class NoMoreDocumentNumbersException extends BusinessException {
	private static final long serialVersionUID = 84635021749803519L;

    public NoMoreDocumentNumbersException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoMoreDocumentNumbersException(String message) {
        super(message);
    }

}
