/*
 * Exposes TestFacade to remote EJB clients; declares no further methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TestFacade;

import javax.ejb.Remote;

@Remote
public interface TestFacadeRemote extends TestFacade {
}
