/*
 * Business exception for when a given IIN does not correspond to a given RNN. It forwards a cause,
 * a plain message, or a key with a cause to BusinessException.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * This exception indicates that provided IIN is not converted from provided RNN. 
 * 
 */
public class RnnIinNonconformityException extends BusinessException {

    private static final long serialVersionUID = -3241043134480549105L;

    public RnnIinNonconformityException() {
    }

    public RnnIinNonconformityException(Throwable cause) {
        super(cause);
    }

    public RnnIinNonconformityException(String message) {
        super(message);
    }

    /**
     * The keyed form always takes a cause; there is no keyed constructor without one.
     */
    public RnnIinNonconformityException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

}
