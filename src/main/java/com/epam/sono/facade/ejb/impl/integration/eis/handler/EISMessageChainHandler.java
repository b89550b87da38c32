/*
 * Chain-of-responsibility base: each handler tests a message with canHandle and either processes
 * it in handleImpl or forwards it to its successor. It also implements ServiceFactory and
 * LocalBeanFactory by delegating to the factories given in the constructor, so subclasses obtain
 * beans and services through their own createLocalBean and createService calls.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.util.exception.BusinessException;

public abstract class EISMessageChainHandler implements ServiceFactory, LocalBeanFactory {
    private LocalBeanFactory localBeanFactory;
    private ServiceFactory serviceFactory;
    /**
     * Null marks the end of the chain.
     */
    protected EISMessageChainHandler successor;

    public EISMessageChainHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        this.localBeanFactory = localBeanFactory;
        this.serviceFactory = serviceFactory;
    }

    /**
     * Returns this handler, not the successor, so nested calls link the chain from the head down.
     */
    public EISMessageChainHandler setSuccessor(EISMessageChainHandler successor) {
        this.successor = successor;
        return this;
    }

    public void handle(Object message) throws BusinessException {
        // Only the first accepting handler runs; a message no handler accepts falls off the end of
        // the chain with no exception and no effect.
        if (canHandle(message)) {
            handleImpl(message);
        } else if (successor != null) {
            successor.handle(message);
        }
    }

    protected abstract boolean canHandle(Object message);

    protected abstract void handleImpl(Object message) throws BusinessException;

    @Override
    public <T> T createLocalBean(Class<T> aClass) {
        return localBeanFactory.createLocalBean(aClass);
    }

    @Override
    public <T extends Service> T createService(Class<T> serviceInterface) {
        return serviceFactory.createService(serviceInterface);
    }
}
