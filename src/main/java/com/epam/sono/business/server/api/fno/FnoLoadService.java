/*
 * Declares loading FnoContent so that it yields a Long ID, together with a separate shutdownDB
 * call.
 */
package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.server.api.Service;

public interface FnoLoadService extends Service {

    Long loadFno(FnoContent fnoContent);

    void shutdownDB();
}

