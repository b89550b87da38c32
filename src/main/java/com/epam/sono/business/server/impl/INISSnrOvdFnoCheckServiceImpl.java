/*
 * Inherits the default FNO checks and overrides the INIS list check so that every code, null
 * included, is reported as in the list.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.INISSnrOvdFnoCheckService;

public class INISSnrOvdFnoCheckServiceImpl extends DefaultFnoCheckServiceImpl implements INISSnrOvdFnoCheckService {

    @Override
    public Boolean isFNOInListForINISSnrOvd(final String fnoCode) {
        return Boolean.TRUE;
    }

}
