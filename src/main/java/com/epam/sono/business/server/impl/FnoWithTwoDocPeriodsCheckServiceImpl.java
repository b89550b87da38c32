/*
 * Declares no members, so its whole behaviour is inherited from DefaultFnoCheckServiceImpl.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.FnoWithTwoDocPeriodsCheckService;

public class FnoWithTwoDocPeriodsCheckServiceImpl extends DefaultFnoCheckServiceImpl implements FnoWithTwoDocPeriodsCheckService {

}
