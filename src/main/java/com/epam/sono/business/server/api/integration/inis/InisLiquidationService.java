package com.epam.sono.business.server.api.integration.inis;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.server.api.Service;

/**
 * Service, which manages to process liquidation requests.
 */
public interface InisLiquidationService extends Service {

    /**
     * Process liquidation or/and bankruptcy requests received form EIS
     *
     * @param liquidationRequest   LiquidationRequest object instance
     * @param eisInMessage         EisInRequest object instance
     */
    void processRequest(LiquidationRequest liquidationRequest,
                        EISInMessage eisInMessage);
}
