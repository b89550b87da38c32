/*
 * Extends EISRequestBusinessHandler with a processRequest overload that takes only a
 * liquidationRequestId.
 */
package com.epam.sono.business.server.api.integration.inis;

public interface AdditionalDataINISRequestBusinessHandler extends EISRequestBusinessHandler {
    void processRequest(Long liquidationRequestId);
}
