/*
 * Sends or processes untyped EIS message objects; only sending returns a string and can throw
 * EISInteractionException.
 */
package com.epam.sono.facade.api.integration.eis;

import com.epam.sono.business.util.exception.EISInteractionException;

public interface EISInteractionFacade {
    String SERVICE_NAME = "EISInteractionFacade";

    String sendMessage(Object message) throws EISInteractionException;

    void processMessage(Object message);
}
