/*
 * Business exception for Excel validation failures; its message goes straight to
 * BusinessException.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class ExcelValidationException extends BusinessException {

    private static final long serialVersionUID = -1233251104137026988L;

    public ExcelValidationException(String message) {
        super(message);
    }

}
