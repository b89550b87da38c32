/*
 * Exposes the inherited F328SaldoServiceFacade operations as an EJB local view without additions.
 */
package com.epam.sono.facade.ejb.api.local.integration.eis;

import com.epam.sono.facade.api.integration.eis.F328SaldoServiceFacade;

import javax.ejb.Local;

@Local
public interface F328SaldoServiceFacadeLocal extends F328SaldoServiceFacade {

}
