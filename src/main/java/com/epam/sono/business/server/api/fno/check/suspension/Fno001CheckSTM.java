/*
 * Another empty ChainService subtype; T must extend ChainIncomeMarker and R must extend
 * ChainOutcomeMarker, exactly as in the parent.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckSTM<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
