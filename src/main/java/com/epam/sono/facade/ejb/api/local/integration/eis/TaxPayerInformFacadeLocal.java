/*
 * Exposes the inherited TaxPayerInformFacade operations as an EJB local view, adding no members.
 */
package com.epam.sono.facade.ejb.api.local.integration.eis;

import com.epam.sono.facade.api.integration.eis.TaxPayerInformFacade;

import javax.ejb.Local;

@Local
public interface TaxPayerInformFacadeLocal extends TaxPayerInformFacade {
}
