/*
 * Offers every SotoRequestFacade method unchanged to remote EJB clients.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoRequestFacade;

import javax.ejb.Remote;

@Remote
public interface SotoRequestFacadeRemote extends SotoRequestFacade {

}
