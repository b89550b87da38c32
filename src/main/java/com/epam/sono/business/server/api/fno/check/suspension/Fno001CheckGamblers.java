/*
 * A member-free ChainService specialization; any implementation must supply an income type
 * extending ChainIncomeMarker and an outcome type extending ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckGamblers<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
