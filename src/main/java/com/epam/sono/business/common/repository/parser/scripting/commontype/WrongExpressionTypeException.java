package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Exception that signals that an expression value is not of the type the operation needs.
 */
public class WrongExpressionTypeException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public WrongExpressionTypeException(String message) {
        super(message);
    }
}
