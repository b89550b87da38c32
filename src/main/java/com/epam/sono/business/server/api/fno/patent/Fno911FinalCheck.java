/*
 * A ChainService step with no members of its own, typed by chain income and outcome marker types.
 */
package com.epam.sono.business.server.api.fno.patent;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno911FinalCheck <T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
}
