/*
 * Stateless local facade that hands a CITS saldo response unchanged to F328ProcessFacadeHandler,
 * which it looks up on each call through the inherited getService. F328CitsSaldoMessageBean calls
 * it through F328SaldoServiceFacadeLocal.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.server.api.fno.handler.f328.F328ProcessFacadeHandler;
import com.epam.sono.facade.ejb.api.local.integration.eis.F328SaldoServiceFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;

@Stateless(name = "F328SaldoServiceFacade")
public class F328SaldoServiceFacadeBean extends AbstractFacadeBean implements F328SaldoServiceFacadeLocal {

    @Override
    public void processSaldo(CitsSaldoResponce message) {
        getService(F328ProcessFacadeHandler.class).recieveSaldoResponce(message);
    }
}
