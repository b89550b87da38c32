package com.epam.sono.business.server.impl.synchronization.handler;

import com.epam.sono.business.server.api.Service;

import javax.persistence.EntityManager;

/**
 * Context giving synchronization handlers access to the entity manager and services.
 */
public interface HandlerContext {
    /**
     * Entity manager of the owning service; handlers use it for named queries.
     */
    EntityManager entityManager();
    
    <T extends Service> T findService(Class<T> service);
}
