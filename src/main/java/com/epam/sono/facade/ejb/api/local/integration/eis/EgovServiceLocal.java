/*
 * Local EJB view that returns received XML for a given request number.
 */
package com.epam.sono.facade.ejb.api.local.integration.eis;

import javax.ejb.Local;

@Local
public interface EgovServiceLocal {
    String SERVICE_NAME = "EgovService";

    String getRecievedXMLByRequestNumber(String requestNumber);
}
