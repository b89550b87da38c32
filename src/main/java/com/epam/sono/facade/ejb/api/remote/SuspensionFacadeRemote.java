/*
 * Exposes SuspensionFacade to remote EJB clients without adding methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SuspensionFacade;

import javax.ejb.Remote;

@Remote
public interface SuspensionFacadeRemote extends SuspensionFacade {
}
