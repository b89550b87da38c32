/*
 * Dereg chain link for VatAbsentRequest messages, run under the system login; it only passes the
 * message to UnregDecisionDataFacadeLocal.processMessage and records nothing.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;

public class VatAbsentRequestChainHandler extends DeregMessageChainHandler {
    public VatAbsentRequestChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object message) {
        return (message instanceof VatAbsentRequest);
    }

    @Override
    protected void doHandleImpl(Object message) {
        UnregDecisionDataFacadeLocal unregDecisionDataFacade = createLocalBean(UnregDecisionDataFacadeLocal.class);
        VatAbsentRequest vatAbsentRequest = (VatAbsentRequest) message;
        unregDecisionDataFacade.processMessage(vatAbsentRequest);
    }
}
