/*
 * Business exception that accepts a plain message, a cause, or a ResourceKeyHolder key with an
 * optional cause and String modifiers. Each form forwards to the same-shaped BusinessException
 * constructor.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Exception class needed for communication between layers.
 */
public class InternalDataException extends BusinessException {

    private static final long serialVersionUID = 8940629554828022763L;

    /**
     * Relies on the implicit super() call, leaving message and cause unset.
     */
    public InternalDataException() {
    }

    public InternalDataException(Throwable cause) {
        super(cause);
    }

    public InternalDataException(String message) {
        super(message);
    }

    public InternalDataException(ResourceKeyHolder message) {
        super(message);
    }

    public InternalDataException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    public InternalDataException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }
}
