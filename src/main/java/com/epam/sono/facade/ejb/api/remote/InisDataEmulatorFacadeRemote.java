/*
 * Exposes InisDataEmulatorFacade to remote EJB clients; declares no extra methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.InisDataEmulatorFacade;

import javax.ejb.Remote;

@Remote
public interface InisDataEmulatorFacadeRemote extends InisDataEmulatorFacade {
}
