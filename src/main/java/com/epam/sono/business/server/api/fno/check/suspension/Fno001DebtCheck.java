/*
 * Empty extension of ChainService; its two type parameters carry the same ChainIncomeMarker and
 * ChainOutcomeMarker bounds the parent interface uses.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001DebtCheck<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
