package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.server.api.fno.FnoLargeBusinessHandler;

/**
 * Adds processing over a period of days and a DocumentLight update to FnoLargeBusinessHandler.
 */
public interface VatDereg300FnoBusinessHandler extends FnoLargeBusinessHandler {

    void processDeregWODecision(int startPeriod, int endPeriod);

    void updateDocument300(DocumentLight document);

}
