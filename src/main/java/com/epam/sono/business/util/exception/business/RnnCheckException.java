/*
 * Business exception for failures while checking an RNN's correctness. It can be built empty, from
 * a cause, from a plain message, or from a key with a cause.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * This exception indicates problem during RNN correctness verification. 
 * 
 */
public class RnnCheckException extends BusinessException {

    private static final long serialVersionUID = -1327130691447006950L;

    /**
     * Relies on the implicit super() call, leaving message and cause unset.
     */
    public RnnCheckException() {
    }

    public RnnCheckException(Throwable cause) {
        super(cause);
    }

    public RnnCheckException(String message) {
        super(message);
    }

    public RnnCheckException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

}
