/*
 * A ChainService step with no members of its own, typed by chain income and outcome marker types.
 */
package com.epam.sono.business.server.api.fno.recall;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno531RecalculateMineralPrices<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
}
