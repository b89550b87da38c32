/*
 * Base for chain handlers that must run under the "_SA_VAT_DEREG_SYSTEM" login. The final
 * handleImpl logs in, delegates to the subclass's doHandleImpl, and afterwards passes the Subject
 * returned by login to setSubject, so subclasses implement doHandleImpl and never handle the login
 * themselves.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.util.exception.BusinessException;

import java.security.GeneralSecurityException;

import javax.security.auth.Subject;

public abstract class DeregMessageChainHandler extends EISMessageChainHandler {

    public DeregMessageChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected final void handleImpl(Object message) throws BusinessException {
        LoginerService loginerService = createService(LoginerService.class);
        try {
            Subject subject = loginerService.login("_SA_VAT_DEREG_SYSTEM");
            try {
                doHandleImpl(message);
            } finally {
                // Placed in finally so setSubject is called even when doHandleImpl throws.
                loginerService.setSubject(subject);
            }
        } catch (GeneralSecurityException gse) {
            throw new RuntimeException (gse);
        }
    }

    protected abstract void doHandleImpl(Object message) throws BusinessException;
}
