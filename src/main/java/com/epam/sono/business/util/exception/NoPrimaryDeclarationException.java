/*
 * Business exception built empty, from a cause, or from a resource key with optional cause and
 * string modifiers.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class NoPrimaryDeclarationException extends BusinessException {
    private static final long serialVersionUID = 2498205870430135976L;

    public NoPrimaryDeclarationException() {
    }

    /**
     * A BusinessException passed here is treated as a plain Throwable: its key and modifiers are
     * not copied, and the message is the cause's toString.
     */
    public NoPrimaryDeclarationException(Throwable cause) {
        super(cause);
    }

    public NoPrimaryDeclarationException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    public NoPrimaryDeclarationException(ResourceKeyHolder message) {
        super(message);
    }

    public NoPrimaryDeclarationException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    public NoPrimaryDeclarationException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }
}
