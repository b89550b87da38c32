/*
 * Adds nothing beyond ChainService; the generic bounds require the input type to extend
 * ChainIncomeMarker and the output type ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001AccountRegistrationCheck<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
