/*
 * Business exception used in registration, built from a plain message or from a ResourceKeyHolder
 * key; neither form takes a cause.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * This exception used in fno registration process
 * 
 */
public class FnoRegistrationException extends BusinessException {

    private static final long serialVersionUID = 8806665655809916157L;

    public FnoRegistrationException(String message) {
        super(message);
    }
    
    public FnoRegistrationException(ResourceKeyHolder msg) {
        super(msg);
    }

}
