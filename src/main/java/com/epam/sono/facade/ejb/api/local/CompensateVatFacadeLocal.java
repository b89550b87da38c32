/*
 * Exposes CompensateVatFacade as a local EJB view, adding no methods.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.facade.api.CompensateVatFacade;

import javax.ejb.Local;

@Local
public interface CompensateVatFacadeLocal extends CompensateVatFacade {
}
