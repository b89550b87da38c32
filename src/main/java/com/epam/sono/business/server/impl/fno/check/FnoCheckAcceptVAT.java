/*
 * Marker interface that types a chain service for the VAT acceptance check by its income and
 * outcome parameters, adding no methods.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface FnoCheckAcceptVAT<T extends ChainIncomeMarker, R extends ChainOutcomeMarker>
    extends ChainService<T, R> {

}
