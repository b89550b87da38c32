/*
 * Business exception marked as an EJB application exception with rollback = true. Throwing it out
 * of a container-managed transaction therefore rolls that transaction back, even though it is a
 * checked exception.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import javax.ejb.ApplicationException;

/**
 * Exception class needed for communication between layers.
 */
@ApplicationException(rollback = true)
public class SCFSecurityException extends BusinessException {

    private static final long serialVersionUID = -3760788765439012566L;

    /**
     * Calls no superclass constructor explicitly, so the implicit no-argument BusinessException
     * constructor runs.
     */
    public SCFSecurityException() {
    }

    public SCFSecurityException(Throwable cause) {
        super(cause);
    }

    public SCFSecurityException(ResourceKeyHolder key) {
        super(key);
    }
}
