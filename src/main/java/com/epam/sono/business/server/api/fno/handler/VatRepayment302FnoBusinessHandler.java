/*
 * Adds no members to FnoBusinessHandler and only names this handler type.
 */
package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.server.api.fno.FnoBusinessHandler;

public interface VatRepayment302FnoBusinessHandler extends FnoBusinessHandler {
}
