package com.epam.sono.facade.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

/**
 * MonitoringListFacade
 */
public interface MonitoringListFacade {
    /**
     * Kept equal to the interface's simple name. Most methods here declare NoObjectException, but
     * createMonitoringListRevision declares CreateAuditObjectException instead.
     */
    String SERVICE_NAME = "MonitoringListFacade";

    /**
     * Retrieve an entity by its id
     *
     * @param monitoringListId entity id
     * @return the retrived entity
     */
    MonitoringList findMonitoringListById(final Long monitoringListId) throws NoObjectException;

    /**
     * Find list of tax payers that meet the criteria
     *
     * @param listProperties search criteria
     * @return list of tax payers or empty list if found nothing
     */
    List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(final ListProperties listProperties) throws NoObjectException;

    /**
     * Find list of monitoring lists that meet the criteria
     *
     * @param listProperties search criteria
     * @return list of monitoring list or empty list if found nothing
     */
    List<MonitoringList> findMonitoringList(final ListProperties listProperties) throws NoObjectException;

    /**
     * Finds all monitoring lists in database
     *
     * @return list of all monitoring lists or empty list if found nothing
     */
    List<MonitoringList> findAllMonitoringList() throws NoObjectException;

    /**
     * Get list of monitoring lists in DRAFT status
     *
     * @return list of monitoring lists in DRAFT status or empty list if found nothing
     */
    List<MonitoringList> findDraftMonitoringList() throws NoObjectException;

    /**
     * Get a current active monitoring list (with approved flag = true)
     *
     * @return list with zero or one elem
     */
    List<MonitoringList> findCurrentMonitoringList() throws NoObjectException;

    /**
     * Insert into database a new monitoring list
     */
    void saveMonitoringList(final MonitoringList monitoringList) throws NoObjectException;

    /**
     * Save modifications
     *
     * @return id of a saved monitoring list
     */
    Long updateMonitoringList(final MonitoringList monitoringList) throws NoObjectException;

    /**
     * Set the approval flag and approve modifications
     */
    void approveMonitoringList(final MonitoringList monitoringList, final boolean exclude) throws NoObjectException;

    /**
     * Create a revision from monitoring list in DRAFT status
     */
    void createMonitoringListRevision(final Long monitoringListId, Long revisionId)
            throws CreateAuditObjectException;

    /**
     * Find revisions for entity
     */
    List<RevisionInfoEntity> findMonitoringListRevisions(final Long monitoringListId) throws NoObjectException;

    /**
     * Delete a monitoring list
     */
    void deleteMonitoringList(final MonitoringList monitoringList) throws NoObjectException;
}
