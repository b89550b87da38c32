/*
 * Service contract that turns FNO data into a RecallHelper and handles a recall check result, with
 * server context set through the inherited setContext.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.util.recall.RecallHelper;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.DocumentNotFoundException;

public interface RecallApplicationService extends Service {

    RecallHelper fillRecallHelper(FnoData fnoData);

    /**
     * Declares the checked DocumentNotFoundException, so every caller must catch or rethrow it.
     */
    void checkRecallResult (DocumentCheckFnoRecallResult documentCheckFnoRecallResult) throws DocumentNotFoundException;

}
