/*
 * Marks a chain step by interface type only, extending ChainService without new methods and
 * keeping ChainIncomeMarker and ChainOutcomeMarker as parameter bounds.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno016CheckParentRelationService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
