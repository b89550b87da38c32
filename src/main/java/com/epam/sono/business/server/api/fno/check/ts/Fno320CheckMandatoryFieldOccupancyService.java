/*
 * An empty ChainService extension; implementations pick an income type extending ChainIncomeMarker
 * and an outcome type extending ChainOutcomeMarker.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;

public interface Fno320CheckMandatoryFieldOccupancyService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends ChainService<T, R> {

}
