/*
 * Distinguishes one chain step by type alone: it extends ChainService unchanged, bounding its
 * input by ChainIncomeMarker and its output by ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.suspension;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckTaxAccounting<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {
    
}
