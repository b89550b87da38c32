package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.context.AbstractServerContextManager;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Common functionality for all async stateless\message beans <br>
 *
 */
public abstract class AbstractAsyncBean extends AbstractServerContextManager {

    private static final Logger LOGGER = Logger.getLogger(AbstractAsyncBean.class);

    @PersistenceContext(unitName = "sonoPersistenceUnit")
    private EntityManager entityManager;

    /**
     * Get process identifier
     */
    protected abstract String getProcessIdentifier();

    /**
     * Every service lookup builds a fresh server context, so the service always sees this bean's
     * entity manager and the "_SA_" login, never a context left from an earlier call. Not final:
     * the container's message-driven proxy subclasses the bean and overrides the base's methods
     * (also getCurrentAccount and getEntityManager).
     */
    @Override
    protected <T extends Service> T getService(Class<T> serviceInterface) {
        createContext();
        return super.getService(serviceInterface);
    }

    @Override
    protected AccountLite getCurrentAccount() {
        createContext();
        return super.getCurrentAccount();
    }

    /**
     * Always throws. The injected entity manager reaches services only through the context built
     * in createContext.
     */
    @Deprecated
    protected EntityManager getEntityManager() {
        throw new UnsupportedOperationException("Don't use this method");
    }

    /**
     * For example, a process identifier "import" gives the login "_SA_import".
     */
    protected String getLogin() {
        return "_SA_" + getProcessIdentifier();
    }

    private void createContext() {
        LOGGER.debug("creating new server call context for user : {}", getLogin());
        ServerContext context = new ServerContext();
        context.setEntityManager(entityManager);
        context.setLogin(getLogin());
        super.setContext(context);
    }

    /**
     * Builds a context only when none is set yet. getService and getCurrentAccount replace it on
     * every call.
     */
    protected ServerContext getOrCreateContext() {
        ServerContext context = getContext();
        if (context == null) {
            createContext();
            context = getContext();
        }
        return context;
    }

}
