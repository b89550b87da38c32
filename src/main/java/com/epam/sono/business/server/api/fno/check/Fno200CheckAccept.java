/*
 * Gives a ChainService its own type name, with the same income and outcome bounds and no added
 * members.
 */
package com.epam.sono.business.server.api.fno.check;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno200CheckAccept<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {}
