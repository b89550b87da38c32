package com.epam.sono.facade.ejb.api.local.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.facade.ejb.api.local.ts.CollectionPersistence;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Bean which contains method for persisting reference elements into database
 *
 */
@Local
public interface ReferenceLoadDataHandlerLocal extends CollectionPersistence<SotoTempGuide>{


    /**
     * JNDI name for this bean
     */
    public static final String SERVICE_NAME = "ReferenceLoadDataHandler";


    /**
     * Truncate guideType table
     *
     * @param refType
     * reference type
     * @return true if operation finished successfully
     */
    public boolean clearTempReferenceTable(SotoReferenceType refType);

    /**
     * This method generate final info about loaded reference
     *
     * @param referenceType
     */
    public ReferenceLoadStatisticsProtocol createStatisticsProtocol(SotoReferenceType referenceType);

    /**
     * This method merge main guide table with
     * temp guide table according the lock
     *
     * @param referenceType
     * @param login
     */
    public boolean mergeNewReferences(SotoReferenceType referenceType, String login);

    /**
     * Method return duplicate info
     *
     * @param duplicateInfoMap
     *  @return duplicate info
     */
    public <E extends SotoTempGuide> List<ReferenceLoadMarkedRecord> getDuplicateInfo(Map<E, Integer> duplicateInfoMap);
}
