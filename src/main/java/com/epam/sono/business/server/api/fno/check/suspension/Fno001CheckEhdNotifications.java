/*
 * Serves as a separate ChainService type with no extra methods, keeping the ChainIncomeMarker
 * bound on its input and ChainOutcomeMarker on its output.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckEhdNotifications<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
