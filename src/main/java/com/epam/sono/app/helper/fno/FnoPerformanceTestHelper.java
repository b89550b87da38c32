/*
 * Loads every local document through FnoDataFacade using an empty DocumentSearchCriteria and, when
 * any exist, asks the remote TabFacade for statuses with an empty id list, then returns the local
 * documents. Both facades come from ServiceLocator, where a MismatchServerBuildException is
 * rethrown unchanged and any other exception is wrapped in a SyncException.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.facade.api.TabFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FnoPerformanceTestHelper {

    public List<Document> testUpdateStatuses() {
        Calendar cal = Calendar.getInstance();

        int count = 0;
        boolean wasThrow = false;

        List<Document> locDocs = getFnoService(true).findDocumentsByCriteria(new DocumentSearchCriteria());

        boolean wasError = false;
        List<DocumentLiteForSyncId> remoteDocStatusesIds = null;
        if ( locDocs != null && locDocs.size() > 0) {
            remoteDocStatusesIds = getTabService(false).findDocStatusesByDocIds(new ArrayList<Long>());
        }

        return locDocs;
    }

    private TabFacade getTabService(boolean local) {
        try {
            // ServiceLocator.getInstance receives the negated flag, so local true asks it with
            // false and local false with true.
            return ServiceLocator.getInstance(!local).getService("TabFacade",
                    TabFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    private FnoDataFacade getFnoService(boolean local) {
        try {
            return ServiceLocator.getInstance(!local).getService("FnoDataFacade",
                    FnoDataFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

}
