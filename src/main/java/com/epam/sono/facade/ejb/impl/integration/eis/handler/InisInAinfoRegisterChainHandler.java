/*
 * Dereg chain link for InisInAinfoRegister messages, run under the system login from
 * DeregMessageChainHandler. It passes the message to UnregDecisionDataFacadeLocal.processMessage
 * and, unlike the abort and inactivity handlers, records no response and lets any
 * BusinessException propagate to the caller of handle.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;

public class InisInAinfoRegisterChainHandler extends DeregMessageChainHandler {

    public InisInAinfoRegisterChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object message) {
        return (message instanceof InisInAinfoRegister);
    }

    @Override
    protected void doHandleImpl(Object message) throws BusinessException {
        // A local bean is looked up for each message rather than held in a field.
        UnregDecisionDataFacadeLocal unregDecisionDataFacade = createLocalBean(UnregDecisionDataFacadeLocal.class);
        InisInAinfoRegister inisInAinfoRegister = (InisInAinfoRegister) message;
        unregDecisionDataFacade.processMessage(inisInAinfoRegister);
    }
}
