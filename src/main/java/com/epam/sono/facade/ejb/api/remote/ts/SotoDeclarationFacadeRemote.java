/*
 * Offers every SotoDeclarationFacade method unchanged to remote EJB clients.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoDeclarationFacade;

import javax.ejb.Remote;

@Remote
public interface SotoDeclarationFacadeRemote extends SotoDeclarationFacade {

}
