/*
 * Chooses which post-transmission strategy service handles a document, based on its sender type
 * and register number, and returns the bean from getService. NI senders split by whether a
 * register number is present. NP senders share one strategy, and any other sender type is
 * rejected.
 */
package com.epam.sono.business.server.impl.largeforms.strategy;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNIDigitalStrategyService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNIPaperStrategyService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionNPStrategyService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategy;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategyFactoryService;
import com.epam.sono.business.server.impl.AbstractService;

/**
 * An implementation of factory service for LargeFNOPostTransmissionStrategy
 */
public class LargeFNOPostTransmissionStrategyFactoryServiceImpl extends AbstractService implements
        LargeFNOPostTransmissionStrategyFactoryService {

    @Override
    public LargeFNOPostTransmissionStrategy getLargeFNOPostTransmissionStrategy(final TabSenderType senderType,
            final String registerNumber) {
        // A null sender type fails fast here rather than as a NullPointerException at getId.
        if (senderType == null) {
            throw new IllegalArgumentException("The sender type cannot be null");
        }
        if (SenderTypeEnum.CLIENT_NI.getSenderId().equals(senderType.getId())) {
            // Only null counts as absent, so an empty string still selects the paper strategy.
            // Example: an NI sender with register number "" gets the paper service, and with null
            // gets the digital one.
            if (registerNumber != null) {
                return getService(LargeFNOPostTransmissionNIPaperStrategyService.class);
            } else {
                return getService(LargeFNOPostTransmissionNIDigitalStrategyService.class);
            }
        } else if (SenderTypeEnum.CLIENT_NP.getSenderId().equals(senderType.getId())) {
            return getService(LargeFNOPostTransmissionNPStrategyService.class);
        } else {
            // Any sender id other than NI or NP ends here, and the message includes the sender's
            // description.
            throw new UnsupportedOperationException(
                    "The sender type does not supported for operation: " + senderType.getSenderDesc());
        }
    }
}
