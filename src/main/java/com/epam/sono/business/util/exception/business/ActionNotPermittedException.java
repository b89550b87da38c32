/*
 * Business exception for an action that is not permitted. Apart from the no-argument and
 * cause-only forms, every constructor takes its message as a ResourceKeyHolder key rather than a
 * plain string, optionally with a cause and String modifiers.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The exeption is used in case of prohibited action
 *
 */
public class ActionNotPermittedException extends BusinessException {

    private static final long serialVersionUID = -7277444454176059217L;

    /**
     * Relies on the implicit super() call, so no message or cause is set.
     */
    public ActionNotPermittedException() {
    }

    public ActionNotPermittedException(Throwable cause) {
        super(cause);
    }

    public ActionNotPermittedException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    public ActionNotPermittedException(ResourceKeyHolder message) {
        super(message);
    }

    public ActionNotPermittedException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With a key, a cause and modifiers, the modifiers format the keyed message while the cause is
     * kept for getCause.
     */
    public ActionNotPermittedException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

}
