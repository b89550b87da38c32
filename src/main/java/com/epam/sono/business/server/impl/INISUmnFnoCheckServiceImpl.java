/*
 * Inherits the default FNO checks and answers the INIS list check with a linear scan of the
 * inherited FNO_LIST. It returns true on the first exact string match and false otherwise.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.INISUmnFnoCheckService;

public class INISUmnFnoCheckServiceImpl extends DefaultFnoCheckServiceImpl implements INISUmnFnoCheckService {

    @Override
    public Boolean isFNOInListForINISUmn(String fnoCode) {
        for (String fnoCodeFromList: FNO_LIST) {
            if (fnoCodeFromList.equals(fnoCode)) {
                return true;
            }
        }
        return false;
    }


}
