/*
 * Contract for reading, saving, updating, approving, deleting and revising monitoring lists, plus
 * reading MonitoringTaxPayerDTO rows. Every method declares NoObjectException except
 * createMonitoringListRevision, which declares CreateAuditObjectException instead.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface MonitoringListDelegate {

    MonitoringList findMonitoringListById(Long id) throws NoObjectException;

    /**
     * Returns DTO rows rather than MonitoringList objects, selected by listProperties.
     */
    List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties listProperties) throws NoObjectException;

    List<MonitoringList> findMonitoringList(ListProperties listProperties) throws NoObjectException;

    List<MonitoringList> findAllMonitoringList() throws NoObjectException;

    List<MonitoringList> findDraftMonitoringList() throws NoObjectException;

    List<MonitoringList> findCurrentMonitoringList() throws NoObjectException;

    /**
     * Save returns nothing, while updateMonitoringList below returns a Long.
     */
    void saveMonitoringList(MonitoringList monitoringList) throws NoObjectException;

    Long updateMonitoringList(MonitoringList monitoringList) throws NoObjectException;

    /**
     * The flag is passed on unchanged. The caller is responsible for setting it to match whether
     * the list is deleted.
     */
    void approveMonitoringList(MonitoringList monitoringList, boolean isDeleted) throws NoObjectException;

    /**
     * Takes listId and rtId. Revisions are read back by listId through
     * findMonitoringListRevisions.
     */
    void createMonitoringListRevision(Long listId, Long rtId) throws CreateAuditObjectException;

    List<RevisionInfoEntity> findMonitoringListRevisions(Long listId) throws NoObjectException;

    void deleteMonitoringList(MonitoringList monitoringList) throws NoObjectException;

}
