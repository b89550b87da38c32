package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.server.api.fno.FnoBusinessHandler;

/**
 * FNO EE request handler contract.
 * 
 */
public interface EERequestFnoBusinessHandler extends FnoBusinessHandler {

}
