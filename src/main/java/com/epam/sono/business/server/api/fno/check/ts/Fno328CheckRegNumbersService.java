/*
 * Extends ChainService with an empty body, so its parameters stay bounded, the income by
 * ChainIncomeMarker and the outcome by ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno328CheckRegNumbersService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
