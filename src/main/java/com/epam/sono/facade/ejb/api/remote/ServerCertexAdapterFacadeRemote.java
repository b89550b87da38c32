/*
 * Exposes ServerCertexAdapterFacade to remote EJB clients, adding no methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.ServerCertexAdapterFacade;

import javax.ejb.Remote;

@Remote
public interface ServerCertexAdapterFacadeRemote extends ServerCertexAdapterFacade {
}
