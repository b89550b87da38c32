/*
 * Handles AbortRegistration messages by passing them to
 * UnregDecisionDataFacadeLocal.processMessage and saving an AbortRegistrationResponse that
 * references the original request. Success sets result code 0; a BusinessException is caught and
 * turned into code 1 with its localized message truncated to 4000 characters, so it is not
 * rethrown. The work runs under the system login set up by DeregMessageChainHandler.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;

public class AbortRegistrationChainHandler extends DeregMessageChainHandler {

    public AbortRegistrationChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object message) {
        return (message instanceof AbortRegistration);
    }

    @Override
    protected void doHandleImpl(Object message) throws BusinessException {
        UnregDecisionDataFacadeLocal unregDecisionDataFacade = createLocalBean(UnregDecisionDataFacadeLocal.class);
        AbortRegistration abortRegistration = (AbortRegistration) message;
        AbortRegistrationResponse response = new AbortRegistrationResponse();
        response.setAbortRegistrationRequest(abortRegistration);
        try {
            unregDecisionDataFacade.processMessage(abortRegistration);
            response.setResultCode(0);
        } catch (BusinessException ex) {
            response.setResultMessage(StringUtil.getSingleAsTruncatedString(ex.getLocalizedMessage(), 4000));
            response.setResultCode(1);
        }
        // The save sits after the try block, so both the success and the BusinessException outcome
        // reach InisInteractionService.
        createService(InisInteractionService.class).saveAbortRegistrationResponse(response);
    }
}
