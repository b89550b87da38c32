/*
 * Test-only stateless bean that forwards charge generation calls to the injected local
 * ChargeGenerationFacade, so tests can reach them through this bean's remote or local interface.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.util.charge.ChargeGenerationParameters;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.api.local.TestFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TestFacadeRemote;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/*
 * FACADE ONLY FOR TEST PURPOSE
 */
@Stateless(name = "TestFacade")
public class TestFacadeBean extends AbstractFacadeBean implements TestFacadeRemote, TestFacadeLocal {

    @EJB
    private ChargeGenerationFacadeLocal chargeGenerationFacade;

    public void checkReplies(int iteration){
        // Always passes false as the second argument, so callers of this method cannot choose that
        // flag.
        chargeGenerationFacade.checkReplies(iteration,false);
    }

    public void startChargeGeneratingSession(ChargeGenerationParameters params){
        chargeGenerationFacade.startChargeGeneratingSession(params);
    }

    @Override
    public void genarateChargesForDocument(Long id, Byte serverMark) {
        chargeGenerationFacade.generateChargesForDocument(id, serverMark);
    }

    @Override
    public void setDocStatuses() {
        // setDocStatuses maps onto setDocumentStatuses on the charge facade.
        chargeGenerationFacade.setDocumentStatuses();
    }


}
