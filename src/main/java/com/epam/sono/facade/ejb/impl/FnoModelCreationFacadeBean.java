/*
 * Exposes, as the stateless EJB named FnoModelCreationFacade, one operation that attaches an
 * AttachmentForm to the main form given by id and returns the resulting MainForm. The call goes
 * straight to FnoModelCreationService, which the private helper looks up again on each call.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.server.api.FnoModelCreationService;
import com.epam.sono.facade.ejb.api.local.FnoModelCreationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoModelCreationFacadeRemote;

import javax.ejb.Stateless;

/**
 * Facade for open some operation with Fnodom
 *
 */
@Stateless(name = "FnoModelCreationFacade")
public class FnoModelCreationFacadeBean
    extends AbstractFacadeBean
    implements FnoModelCreationFacadeRemote, FnoModelCreationFacadeLocal {

	
  @Override
  public MainForm attachForm(Long mainFormId, AttachmentForm att) {
    return fnoModelCreationService().attachForm(mainFormId, att);
  }
        
    private FnoModelCreationService fnoModelCreationService() {
    	return getService(FnoModelCreationService.class);
    }

}
