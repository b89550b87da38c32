/*
 * Exposes TabFacade to remote EJB clients; declares no methods of its own.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TabFacade;

import javax.ejb.Remote;

@Remote
public interface TabFacadeRemote extends TabFacade {
}
