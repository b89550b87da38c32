/*
 * Inherits everything from ChainService and declares nothing more, so its contract is
 * ChainService's with inputs limited to ChainIncomeMarker and outputs to ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckInactiveTaxPayer<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
