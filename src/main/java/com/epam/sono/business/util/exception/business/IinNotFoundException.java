/*
 * Business exception with no-argument, cause, plain-message, and keyed-message-with-cause
 * constructors. There is no keyed form without a cause.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class IinNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1072280293223855047L;

    public IinNotFoundException() {
        super();
    }

    public IinNotFoundException(Throwable cause) {
        super(cause);
    }

    public IinNotFoundException(String message) {
        super(message);
    }

    public IinNotFoundException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

}
