package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.server.api.Service;

/**
 * Business processing of a large FNO, given by its stored document.
 */
public interface FnoLargeBusinessHandler extends Service {

    void processFno(DocumentLight document);
}
