/*
 * NumDateValidatorServiceImpl set up for payer number and date pairs: the same pairwise rules
 * apply, with the number length limited to 1 to 33 characters inclusive.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.PayerNumValidatorService;

public class PayerNumValidatorServiceImpl
    extends NumDateValidatorServiceImpl
    implements PayerNumValidatorService {

    /**
     * Spec Number Min length
     */
    private static final int SPEC_MIN_LEN    = 1;

    /**
     * Spec Number Max length
     */
    private static final int SPEC_MAX_LEN    = 33;

    public PayerNumValidatorServiceImpl() {
        super(SPEC_MIN_LEN, SPEC_MAX_LEN);
    }

}
