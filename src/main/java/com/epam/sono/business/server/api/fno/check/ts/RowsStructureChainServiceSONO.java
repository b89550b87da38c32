/*
 * Holds no members itself; its contract is ChainService's, with the input restricted to
 * ChainIncomeMarker subtypes and the output to ChainOutcomeMarker subtypes.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface RowsStructureChainServiceSONO<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
