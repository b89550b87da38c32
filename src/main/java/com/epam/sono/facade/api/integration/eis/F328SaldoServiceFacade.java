/*
 * Accepts one CitsSaldoResponce message for processing and returns nothing to the caller.
 */
package com.epam.sono.facade.api.integration.eis;

import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;

public interface F328SaldoServiceFacade {

    String SERVICE_NAME = "F328SaldoServiceFacade";

    void processSaldo(CitsSaldoResponce message);

}
