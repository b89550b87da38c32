package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.charge.ChargeGenError;
import com.epam.sono.business.server.api.ErrorHandlingService;

/**
 * Stores the errors met while generating charges, in the caller's persistence context.
 */
public class ErrorHandlingServiceImpl extends AbstractPersistingService implements ErrorHandlingService {

    @Override
    public void saveChargeGenError(ChargeGenError error) {
        persistEntity(error);
    }
}
