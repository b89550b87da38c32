package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * This Exception is for cases when a concluded e-employer agreement is not found.
 */
public class ConcludedEEAgreementNotFoundException extends BusinessException {
    /**
     * Fixed so serialized instances stay readable; changing it breaks deserializing previously
     * written streams.
     */
    private static final long serialVersionUID = 624769532006468995L;

    public ConcludedEEAgreementNotFoundException(final String message) {
        super(message);
    }
}
