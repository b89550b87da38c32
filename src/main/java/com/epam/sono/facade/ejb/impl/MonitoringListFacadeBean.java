/*
 * Stateless session bean named MonitoringListFacade that hands each call straight to
 * MonitoringListService. It gives remote and local clients find, save, update, approve, revision
 * and delete operations on MonitoringList objects. Nothing is caught here, so NoObjectException
 * and CreateAuditObjectException from the service reach the caller as declared. The bean keeps no
 * fields and looks the service up on each call.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.server.api.MonitoringListService;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.MonitoringListFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.MonitoringListFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "MonitoringListFacade")
public class MonitoringListFacadeBean
        extends AbstractFacadeBean
        implements MonitoringListFacadeRemote, MonitoringListFacadeLocal {

    private MonitoringListService getMonitoringListService() {
        return getService(MonitoringListService.class);
    }

    @Override
    public MonitoringList findMonitoringListById(Long id) throws NoObjectException {
        return getMonitoringListService().findMonitoringListById(id);
    }

    @Override
    public List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties listProperties) throws NoObjectException {
        // Returns MonitoringTaxPayerDTO rows rather than MonitoringList objects, selected by the
        // same ListProperties type that findMonitoringList uses.
        return getMonitoringListService().findMonitoringTaxPayers(listProperties);
    }

    @Override
    public List<MonitoringList> findMonitoringList(ListProperties listProperties) throws NoObjectException {
        return getMonitoringListService().findMonitoringList(listProperties);
    }

    @Override
    public List<MonitoringList> findAllMonitoringList() throws NoObjectException {
        // findAllMonitoringList, findDraftMonitoringList and findCurrentMonitoringList take no
        // arguments. Which lists count as draft or current is decided by the service.
        return getMonitoringListService().findAllMonitoringList();
    }

    @Override
    public List<MonitoringList> findDraftMonitoringList() throws NoObjectException {
        return getMonitoringListService().findDraftMonitoringList();
    }

    @Override
    public List<MonitoringList> findCurrentMonitoringList() throws NoObjectException {
        return getMonitoringListService().findCurrentMonitoringList();
    }

    @Override
    public void saveMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        getMonitoringListService().saveMonitoringList(monitoringList);
    }

    @Override
    public Long updateMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        // Unlike saveMonitoringList, which returns nothing, the update returns the Long that the
        // service gives back.
        return getMonitoringListService().updateMonitoringList(monitoringList);
    }

    @Override
    public void approveMonitoringList(MonitoringList monitoringList, boolean exclude) throws NoObjectException {
        // The exclude flag is passed with the list untouched, and its effect is defined by the
        // service.
        getMonitoringListService().approveMonitoringList(monitoringList, exclude);
    }

    @Override
    public void createMonitoringListRevision(Long statusId, Long id)
            throws CreateAuditObjectException {
        // Takes a statusId and an id rather than a MonitoringList. It is the only method here
        // whose declared exception is CreateAuditObjectException instead of NoObjectException.
        getMonitoringListService().createMonitoringListRevision(statusId, id);
    }

    @Override
    public List<RevisionInfoEntity> findMonitoringListRevisions(Long monitoringListId) throws NoObjectException {
        return getMonitoringListService().findMonitoringListRevisions(monitoringListId);
    }

    @Override
    public void deleteMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        getMonitoringListService().deleteMonitoringList(monitoringList);
    }

}
