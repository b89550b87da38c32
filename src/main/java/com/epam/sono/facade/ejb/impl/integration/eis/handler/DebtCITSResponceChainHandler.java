/*
 * Chain link for DebtForCertificateResponce messages that passes the response's request id and its
 * own id to F024ProcessFacadeHandler.processCITSResponce. It extends EISMessageChainHandler
 * directly, so unlike the dereg handlers it runs without the system login.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.fno.handler.F024ProcessFacadeHandler;
import com.epam.sono.business.util.exception.BusinessException;

public class DebtCITSResponceChainHandler extends EISMessageChainHandler {
    public DebtCITSResponceChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object o) {
        return o instanceof DebtForCertificateResponce;
    }

    @Override
    protected void handleImpl(Object message) throws BusinessException {
        DebtForCertificateResponce resp = (DebtForCertificateResponce) message;
        // Only the two ids are handed over, and exceptions from the call propagate to the caller
        // of handle.
        createService(F024ProcessFacadeHandler.class).processCITSResponce(resp.getRequestId(), resp.getId());
    }
}
