/*
 * Adds no members to FnoLargeBusinessHandler and only names this handler type.
 */
package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.server.api.fno.FnoLargeBusinessHandler;

public interface VatConfirmationnoBusinessHandler extends FnoLargeBusinessHandler {
}
