/*
 * Offers every SotoRegistryFacade method unchanged to remote EJB clients.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoRegistryFacade;

import javax.ejb.Remote;

@Remote
public interface SotoRegistryFacadeRemote extends SotoRegistryFacade {

}
