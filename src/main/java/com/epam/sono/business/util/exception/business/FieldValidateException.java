package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Thrown when a declaration field fails validation. The message comes from the key, and the name of
 * the failing field is kept apart so callers can point at it.
 */
public class FieldValidateException extends BusinessException {

    private static final long serialVersionUID = 2816427961153009725L;

    private final String fieldName;

    public FieldValidateException(ResourceKeyHolder message, String fieldName) {
        super(message);
        this.fieldName = fieldName;
    }

    public FieldValidateException(ResourceKeyHolder message, String fieldName, Throwable cause) {
        super(message, cause);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
