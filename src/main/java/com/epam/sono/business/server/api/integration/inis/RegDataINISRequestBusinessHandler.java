/*
 * Marker subtype of EISRequestBusinessHandler that adds no methods of its own.
 */
package com.epam.sono.business.server.api.integration.inis;

public interface RegDataINISRequestBusinessHandler extends EISRequestBusinessHandler {
}
