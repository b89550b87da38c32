/*
 * Exposes, as the stateless EJB named FnoTransferFacade, the export and import of a form's whole
 * content as one FnoContent object. Unloading goes to FnoUnloadService and may throw
 * BusinessException. Loading returns the new id from FnoLoadService, which also owns the database
 * shutdown.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.server.api.fno.FnoLoadService;
import com.epam.sono.business.server.api.fno.FnoUnloadService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.FnoTransferFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoTransferFacadeRemote;

import javax.ejb.Stateless;

/**
 * Facade for fno transfer <br>
 * Contains operation with come and go fno to another system
 *
 */
@Stateless(name = "FnoTransferFacade")
public class FnoTransferFacadeBean
    extends AbstractFacadeBean 
    implements FnoTransferFacadeRemote, FnoTransferFacadeLocal {
	
    @Override
    public FnoContent unloadFnoContent(Long fnoId) throws BusinessException {
    	return getService(FnoUnloadService.class).unloadFno(fnoId);
    }
        
    @Override
	public Long loadFnoContent(FnoContent fnoContent) {
    	return getService(FnoLoadService.class).loadFno(fnoContent);
    }
    
    @Override
	public void shutdownDB() {
    	// Shutdown goes through the load service, not the unload service.
    	getService(FnoLoadService.class).shutdownDB();
    }            
}
