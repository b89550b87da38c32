/*
 * Runs the database steps of a reference load by forwarding each call to
 * ReferenceLoadPersistenceService or, for duplicate details, to ReferenceLoadPresentationService,
 * both looked up through the inherited getService on every call. ReferenceLoadFacadeBean reaches
 * this bean through the local interface, which lets the container apply these attributes. persist
 * starts a new transaction for each call from the collection persistence strategy, while the other
 * methods run with any caller transaction suspended. Merge and clear report failure as false
 * rather than throwing, and the facade turns that false into a ReferenceLoadException.
 */
package com.epam.sono.facade.ejb.impl.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadPersistenceService;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadPresentationService;
import com.epam.sono.facade.ejb.api.local.ts.references.ReferenceLoadDataHandlerLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * <p>
 * This bean should handle all database related logic for the reference load.
 * This class needs for separate transaction management.
 * </p>
 *
 */
@Stateless
public class ReferenceLoadDataHandlerBean extends AbstractFacadeBean implements ReferenceLoadDataHandlerLocal {

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void persist(Collection<SotoTempGuide> entities) {
        // The entities of one call commit together; a call that committed earlier stays committed
        // if a later one fails, so the facade clears the temporary table after a failed persist.
        getReferenceLoadPersistenceService().persist(entities);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean mergeNewReferences(SotoReferenceType referenceType, String login) {
        return getReferenceLoadPersistenceService().mergeNewReferences(referenceType, login);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean clearTempReferenceTable(SotoReferenceType referenceType) {
        return getReferenceLoadPersistenceService().clearTempReferenceTable(referenceType);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ReferenceLoadStatisticsProtocol createStatisticsProtocol(SotoReferenceType referenceType) {
        return getReferenceLoadPersistenceService().createStatisticsProtocol(referenceType);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public <E extends SotoTempGuide> List<ReferenceLoadMarkedRecord> getDuplicateInfo(Map<E, Integer> duplicateInfoMap) {
        return getReferenceLoadPresentationService().getDuplicateInfo(duplicateInfoMap);
    }

    /**
     * Gets the service.
     *
     * @return the service.
     */
    private ReferenceLoadPersistenceService getReferenceLoadPersistenceService() {
        return getService(ReferenceLoadPersistenceService.class);
    }

    /**
     * Gets the service.
     *
     * @return the service.
     */
    private ReferenceLoadPresentationService getReferenceLoadPresentationService() {
        return getService(ReferenceLoadPresentationService.class);
    }

}
