package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.ContractNumValidatorService;

/**
 * Validation service implementation for contract num:
 * check min/max length of string
 */
public class ContractNumValidatorServiceImpl extends NumDateValidatorServiceImpl implements ContractNumValidatorService {

    private static final int MIN_LEN = 1;
    private static final int MAX_LEN = 50;

    public ContractNumValidatorServiceImpl() {
        // Bounds handed to the parent validator: a contract number of 1 to 50 characters.
        super(MIN_LEN, MAX_LEN);
    }
}
