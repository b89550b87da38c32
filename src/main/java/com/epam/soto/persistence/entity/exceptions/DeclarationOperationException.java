/*
 * Business exception for failed declaration operations: the DeclarationOperationError's enum name
 * becomes the superclass message, and the varargs params are kept for formatMessage.
 */
package com.epam.soto.persistence.entity.exceptions;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.persistence.entity.store.DeclarationOperationError;

/**
 * Exceptions that can be occurred during declaration operations
 *
 */
public class DeclarationOperationException extends BusinessException {
    private static final long serialVersionUID = 1L;

    private final DeclarationOperationError code;
    private final Object[] params;

    public DeclarationOperationException(DeclarationOperationError code, Object ... params) {
        super(code.name());
        this.code = code;
        this.params = params;
    }

    public DeclarationOperationError getCode() {
        return code;
    }

    /**
     * Fills the caller's format with the stored params via String.format; for example, format "%s
     * of %s" with params (3, 5) gives "3 of 5".
     */
    public String formatMessage(String format) {
        return String.format(format, params);
    }
}
