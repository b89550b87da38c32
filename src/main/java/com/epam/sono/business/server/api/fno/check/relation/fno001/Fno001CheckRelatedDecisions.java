/*
 * An empty subtype of ChainService whose type parameters must extend ChainIncomeMarker and
 * ChainOutcomeMarker, giving implementations a distinct interface to declare.
 */
package com.epam.sono.business.server.api.fno.check.relation.fno001;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckRelatedDecisions<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
