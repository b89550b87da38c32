/*
 * Dereg chain link for TaxPayerInactivityResponse messages, run under the system login. The
 * facade's processMessage returns a document id, which is stored on the same response object
 * before that object is handed to VatRegistrationService.updateTaxPayerInactivityResponse, so the
 * update must follow processing.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;

public class TaxPayerInactivityChainHandler extends DeregMessageChainHandler {

    public TaxPayerInactivityChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object message) {
        return (message instanceof TaxPayerInactivityResponse);
    }

    @Override
    protected void doHandleImpl(Object message) throws BusinessException {
        UnregDecisionDataFacadeLocal unregDecisionDataFacade = createLocalBean(UnregDecisionDataFacadeLocal.class);
        TaxPayerInactivityResponse taxPayerInactivityResponse = (TaxPayerInactivityResponse) message;
        // If processMessage throws, the method stops before setDocId and no update is sent.
        Long docId = unregDecisionDataFacade.processMessage(taxPayerInactivityResponse);
        taxPayerInactivityResponse.setDocId(docId);
        // The incoming message object itself is changed and passed on; no new response is built
        // here.
        createService(VatRegistrationService.class).updateTaxPayerInactivityResponse(taxPayerInactivityResponse);
    }
}
