/*
 * Declares one entry point that takes FnoData and reports failure by throwing the checked
 * BusinessException.
 */
package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Business processing of one received FNO.
 */
public interface FnoBusinessHandler extends Service {

    void processFno(FnoData fnoData) throws BusinessException;
}
