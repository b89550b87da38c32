/*
 * Business exception for duplicate objects. Callers can give a plain string message or a
 * ResourceKeyHolder key, optionally with a cause and String modifiers, and each form forwards to
 * the same-shaped BusinessException constructor.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class DuplicateObjectException extends BusinessException {

    private static final long serialVersionUID = -8832727625297846471L;

    public DuplicateObjectException() {
        super();
    }

    public DuplicateObjectException(Throwable cause) {
        super(cause);
    }

    /**
     * The modifiers supply the values used to format the message named by the key.
     */
    public DuplicateObjectException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    /**
     * With a key and no modifiers, this non-varargs overload is picked before the varargs one
     * above.
     */
    public DuplicateObjectException(ResourceKeyHolder message) {
        super(message);
    }

    public DuplicateObjectException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    public DuplicateObjectException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

    public DuplicateObjectException(String message) {
        super(message);
    }
}
