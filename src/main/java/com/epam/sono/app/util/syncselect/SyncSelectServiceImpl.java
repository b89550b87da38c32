/*
 * Stores sync selections and module settings through SyncGuideFacade, held as a lazily created
 * single instance typed as the interface. Every method passes true to getGuideService, which
 * inverts the flag for ServiceLocator.getInstance. A MismatchServerBuildException propagates
 * unchanged, and any other lookup failure becomes a SyncException.
 */
package com.epam.sono.app.util.syncselect;

import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.facade.api.SyncGuideFacade;

import java.util.List;

public final class SyncSelectServiceImpl implements SyncSelectService {

	private static SyncSelectService service;
	
	public static SyncSelectService getInstance() {
		if (service == null) {			
			service = new SyncSelectServiceImpl();
		}
		return service;
	}
	
	private SyncGuideFacade getGuideService(boolean isLocal){
		   try {
			return ServiceLocator.getInstance(!isLocal).getService("SyncGuideFacade", SyncGuideFacade.class);
		} catch (MismatchServerBuildException e) {
			throw e;
		}catch (Exception e) {
			throw new SyncException(e);
		}
	}

    /**
     * Returns whatever the facade returns; SyncSelectHelper treats null or empty as nothing
     * selected.
     */
    public List<SyncSelect> getSyncSelects() {
        return getGuideService(true).getSyncSelects();
    }

    public void saveSyncSelect(List<SyncSelect> list) {
        getGuideService(true).saveSyncSelect(list);
    }

    public SyncModule getSyncModule(long id) {
        return getGuideService(true).getSyncModule(id);
    }

    public void saveSyncModule(SyncModule item) {
        getGuideService(true).saveSyncModule(item);
    }


}
