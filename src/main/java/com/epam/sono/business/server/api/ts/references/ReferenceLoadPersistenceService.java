package com.epam.sono.business.server.api.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.facade.ejb.api.local.ts.CollectionPersistence;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

/**
 * SOTO service for load references from files into database.
 */
public interface ReferenceLoadPersistenceService
        extends CollectionPersistence<SotoTempGuide>, Service {

    /**
     * Merge data from temporary table to tables of reference.
     *
     * @param referenceType type of reference
     * @param createUser user who start loading
     * @return true if everything is go well
     */
    boolean mergeNewReferences(SotoReferenceType referenceType, String createUser);

    /**
     * Clear temporary table, that uses to load references.
     *
     * @param referenceType reference guide type
     * @return true if everything is ok
     */
    boolean clearTempReferenceTable(SotoReferenceType referenceType);

    /**
     * Create statistic protocol, that will be shown user after uploading of references.
     *
     * @param referenceType reference guide type
     * @return statistic protocol.
     */
    ReferenceLoadStatisticsProtocol createStatisticsProtocol(SotoReferenceType referenceType);
}
