/*
 * Exposes ServerCertexAdapterFacade as a local EJB view, adding no methods.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.facade.api.ServerCertexAdapterFacade;

import javax.ejb.Local;

@Local
public interface ServerCertexAdapterFacadeLocal extends ServerCertexAdapterFacade {
}
