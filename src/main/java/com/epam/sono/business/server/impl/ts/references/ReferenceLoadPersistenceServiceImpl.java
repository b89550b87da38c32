/*
 * Persists temporary reference rows and runs the load's stored functions, all through the entity
 * manager returned by getEntityManager. Clearing the temporary table and merging new references go
 * to a stored-function executor, which is handed that entity manager before each call. The load
 * statistics protocol comes from a delegate built per request for the reference type. Both
 * collaborators are created in field initializers, so each service instance has its own.
 */
package com.epam.sono.business.server.impl.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadPersistenceService;
import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegate;
import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegateFactory;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.ts.references.persistence.JpaSotoReferenceStoredFunctionExecutor;
import com.epam.sono.business.server.impl.ts.references.persistence.SotoReferenceStoredFunctionExecutor;
import com.epam.sono.business.server.impl.ts.references.protocol.ReferenceLoadProtocolDelegateFactoryImpl;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.Collection;

import javax.persistence.EntityManager;

public class ReferenceLoadPersistenceServiceImpl extends AbstractPersistingService implements ReferenceLoadPersistenceService {
    /**
     * Holds no entity manager itself; one is passed in each time a delegate is created.
     */
    private ReferenceLoadProtocolDelegateFactory protocolDelegateFactory = new ReferenceLoadProtocolDelegateFactoryImpl();

    /**
     * Shared by both stored-function calls; it learns which entity manager to use only through
     * prepareForExecute.
     */
    private SotoReferenceStoredFunctionExecutor<EntityManager> storedFunctionExecutor = new JpaSotoReferenceStoredFunctionExecutor();

    @Override
    public void persist(Collection<SotoTempGuide> entities) {
        // Each guide goes to the entity manager on its own, in the collection's iteration order;
        // an empty collection persists nothing, and a null one throws NullPointerException here.
        for (SotoTempGuide guide : entities) {
            getEntityManager().persist(guide);
        }
    }

    @Override
    public boolean clearTempReferenceTable(SotoReferenceType referenceType) {
        // The executor is rebound on every call rather than once, so it always runs with the
        // entity manager getEntityManager returns at that moment.
        storedFunctionExecutor.prepareForExecute(getEntityManager());

        return storedFunctionExecutor.clearTempReferenceTable(referenceType);
    }

    @Override
    public boolean mergeNewReferences(SotoReferenceType referenceType, String login) {
        // Same rebinding as when clearing the table; the login is passed to the executor
        // unchanged.
        storedFunctionExecutor.prepareForExecute(getEntityManager());

        return storedFunctionExecutor.mergeNewReferences(referenceType, login);
    }

    @Override
    public ReferenceLoadStatisticsProtocol createStatisticsProtocol(SotoReferenceType referenceType) {
        // A new delegate is built for every request, bound to this reference type and the current
        // entity manager, and is dropped once it has produced the protocol.
        ReferenceLoadProtocolDelegate protocolDelegate =
                protocolDelegateFactory.createProtocolDelegate(referenceType, getEntityManager());

        return protocolDelegate.getStatisticsProtocol();
    }
}
