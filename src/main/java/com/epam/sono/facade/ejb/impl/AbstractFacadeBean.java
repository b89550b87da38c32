/*
 * Base for stateless facade beans, keeping per-call server context behind service lookups and
 * account access. getService and getCurrentAccount each first build a new ServerContext, holding
 * the container-injected entity manager and the caller principal's name, then hand it to the
 * parent manager. No context is kept between calls. getContext throws for any caller, so
 * subclasses cannot read a stored context and must go through those two methods.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.context.AbstractServerContextManager;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Base class for all stateless beans. <br>
 * <p/>
 * Provides access to current account. Also,
 * <br/> provides method to get service object that calling methods on the given facade. <br>
 *
 */
public abstract class AbstractFacadeBean extends AbstractServerContextManager {

    private static final Logger LOG = Logger.getLogger(AbstractFacadeBean.class);

    @PersistenceContext(unitName = "sonoPersistenceUnit")
    private EntityManager entityManager;

    @Resource
    private SessionContext sessionContext;

    @Deprecated
    protected EntityManager getEntityManager() {
        return entityManager;
    }

    protected String getLogin() {
        // The login is the principal the container attached to the current invocation, and it is
        // read again each time a context is built.
        return sessionContext.getCallerPrincipal().getName();
    }

    /**
     * Final, so no facade subclass can skip building a fresh context before a service lookup.
     */
    @Override
    protected final <T extends Service> T getService(Class<T> serviceInterface) {
        createContext();
        return super.getService(serviceInterface);
    }

    @Override
    protected final AccountLite getCurrentAccount() {
        createContext();
        return super.getCurrentAccount();
    }

    private void createContext() {
        LOG.debug("creating new server call context for user : {}", getLogin());
        ServerContext context = new ServerContext();
        context.setEntityManager(entityManager);
        context.setLogin(getLogin());
        super.setContext(context);
    }

    @Override
    protected ServerContext getContext() {
        throw new UnsupportedOperationException();
    }

    protected SessionContext getSessionContext() {
        return sessionContext;
    }
}
