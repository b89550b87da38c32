/*
 * Declares fetching FnoContent by a Long ID, the same pair of types that FnoLoadService uses, and
 * signals failure with BusinessException.
 */
package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

public interface FnoUnloadService extends Service {

    FnoContent unloadFno(Long fnoId) throws BusinessException;
}

