/*
 * Exposes TaxPayerProfileFacade to remote EJB clients without extra methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TaxPayerProfileFacade;

import javax.ejb.Remote;

@Remote
public interface TaxPayerProfileFacadeRemote extends TaxPayerProfileFacade {
}
