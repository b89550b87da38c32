/*
 * Declares no members of its own; it only fixes ChainService to an input bounded by
 * ChainIncomeMarker and an output bounded by ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.relation.fno001;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckFlk<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
