/*
 * Business exception built from text, a resource key with string modifiers, or a cause; message
 * lookup is inherited unchanged from BusinessException.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class IngoingMappingException extends BusinessException implements
        LocalizedMessage {

    private static final long serialVersionUID = 6171052177435205371L;

    public IngoingMappingException(final Throwable cause) {
        super(cause);
    }

    /**
     * A BusinessException cause picks this overload, so its key and modifiers carry over instead
     * of it only being wrapped.
     */
    public IngoingMappingException(final BusinessException cause) {
        super(cause);
    }

    public IngoingMappingException(final String message) {
        super(message);
    }

    public IngoingMappingException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

}
