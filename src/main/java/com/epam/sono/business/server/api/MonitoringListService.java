/*
 * Declares the monitoring list service. It covers reading lists by id, by ListProperties or by
 * state, saving, updating, approving and deleting them, recording audit revisions and checking
 * taxpayer membership. Most methods declare NoObjectException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface MonitoringListService extends Service {

    MonitoringList findMonitoringListById(Long id) throws NoObjectException;

    List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties listProperties) throws NoObjectException;

    List<MonitoringList> findMonitoringList(ListProperties listProperties) throws NoObjectException;

    List<MonitoringList> findAllMonitoringList() throws NoObjectException;

    List<MonitoringList> findDraftMonitoringList() throws NoObjectException;

    List<MonitoringList> findCurrentMonitoringList() throws NoObjectException;

    /**
     * Saving returns nothing, while updating returns a Long.
     */
    void saveMonitoringList(MonitoringList monitoringList) throws NoObjectException;

    Long updateMonitoringList(MonitoringList monitoringList) throws NoObjectException;

    /**
     * The isDeleted flag is passed explicitly on each approval rather than read from the list.
     */
    void approveMonitoringList(MonitoringList monitoringList, boolean isDeleted) throws NoObjectException;

    /**
     * The revision is built from a list id and an action id, and can fail with
     * CreateAuditObjectException rather than NoObjectException. Revisions are read back through
     * findMonitoringListRevisions.
     */
    void createMonitoringListRevision(Long id, Long actionId) throws CreateAuditObjectException;

    List<RevisionInfoEntity> findMonitoringListRevisions(Long id) throws NoObjectException;

    void deleteMonitoringList(MonitoringList monitoringList) throws NoObjectException;

    /**
     * The only method here that declares no checked exception; it answers by rnn alone.
     */
    boolean isTaxPayerInMonitoringList(String rnn);

}
