package com.epam.sono.business.server.api.largeforms.strategy;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.api.Service;

public interface LargeFNOPostTransmissionStrategyFactoryService extends Service {

    /**
     * Picks a strategy by sender type together with a register number given as a String.
     */
    LargeFNOPostTransmissionStrategy getLargeFNOPostTransmissionStrategy(TabSenderType senderType, String registerNumber);
}
