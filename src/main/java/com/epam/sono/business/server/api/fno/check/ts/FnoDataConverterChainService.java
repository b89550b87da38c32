/*
 * Carries no methods of its own and simply specializes ChainService, keeping its input bound to
 * ChainIncomeMarker and its output bound to ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface FnoDataConverterChainService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
