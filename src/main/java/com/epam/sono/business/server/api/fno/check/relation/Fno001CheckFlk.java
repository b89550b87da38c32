/*
 * Marker contract for a chain step typed by income and outcome markers; it adds nothing beyond
 * ChainService.
 */
package com.epam.sono.business.server.api.fno.check.relation;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno001CheckFlk<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {}
