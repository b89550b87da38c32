package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Exception that signals that data of a field can not be found.
 */
public class FieldDataNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; no field name or cause is kept.
     */
    public FieldDataNotFoundException(String message) {
        super(message);
    }

}
