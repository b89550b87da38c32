/*
 * Distinct chain-step interface with no added members; input type extends ChainIncomeMarker,
 * output type extends ChainOutcomeMarker, as ChainService requires.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno328XsdCheckChainService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
