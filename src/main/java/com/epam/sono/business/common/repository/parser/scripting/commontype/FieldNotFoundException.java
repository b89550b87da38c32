package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Exception that signals that a field named by a script can not be found.
 */
public class FieldNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    /**
     * The name of the missing field, when given, goes with the message as its modifier.
     */
    public FieldNotFoundException(String message, String... fieldName) {
        super(message, fieldName);
    }
}
