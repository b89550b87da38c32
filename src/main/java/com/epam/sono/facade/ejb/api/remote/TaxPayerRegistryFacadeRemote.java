/*
 * Makes TaxPayerRegistryFacade's methods reachable by remote EJB clients through this interface.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TaxPayerRegistryFacade;

import javax.ejb.Remote;

@Remote
public interface TaxPayerRegistryFacadeRemote extends TaxPayerRegistryFacade {
//no extended methods
}
