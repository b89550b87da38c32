/*
 * Makes LargeFnoClientManagementFacade callable from remote EJB clients; it declares nothing
 * beyond that interface.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LargeFnoClientManagementFacade;

import javax.ejb.Remote;

@Remote
public interface LargeFnoClientManagementFacadeRemote extends LargeFnoClientManagementFacade {
    // no additional methods
}
