package com.epam.sono.business.server.api.ts.references.protocol;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import javax.persistence.EntityManager;

/**
 * Creates instances of {@link ReferenceLoadProtocolDelegate}.
 */
public interface ReferenceLoadProtocolDelegateFactory {
    /**
     * Method for creating protocol delegate instance according to reference type. For each type
     * of protocol its type of statistics protocol that will be updated in DB while loading references.
     *
     * @param referenceType - reference type that will be loaded
     * @param em - entity manager that used to persist statistics
     * @return - protocol delegate instance.
     */
    ReferenceLoadProtocolDelegate createProtocolDelegate(SotoReferenceType referenceType, EntityManager em);
}
