/*
 * Declares no members; it only binds ChainService to income and outcome types limited by the chain
 * marker interfaces.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface FnoCheckRelated510Docs <T extends ChainIncomeMarker, R extends ChainOutcomeMarker>
			extends ChainService<T, R>{

}
