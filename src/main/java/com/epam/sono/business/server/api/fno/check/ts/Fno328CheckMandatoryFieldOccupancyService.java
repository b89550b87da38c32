/*
 * Contributes only a type name: everything is inherited from ChainService, whose input must extend
 * ChainIncomeMarker and output ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno328CheckMandatoryFieldOccupancyService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
