/*
 * Gives client code a MonitoringListDelegate backed by a MonitoringListFacade that it gets from
 * the ServiceLocator. Each public method first calls getMonitoringListFacade and then passes its
 * arguments and the facade's result or exception straight through. The cached facade field is the
 * only state the methods share. No call order is needed, since whichever method runs first does
 * the lookup.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.MonitoringListFacade;

import java.util.List;

/**
 * Forwards every call unchanged to MonitoringListFacade. Exceptions from the facade reach the
 * caller as declared.
 */
public class MonitoringListDelegateImpl implements MonitoringListDelegate {

    /**
     * Stays null until first use; see getMonitoringListFacade.
     */
    private MonitoringListFacade monitoringListFacade;

    /**
     * Looks up the facade lazily and keeps it once the lookup returns non-null. Unlike
     * LoggerDelegateImpl, this calls getInstance without an argument.
     */
    private MonitoringListFacade getMonitoringListFacade() {
        if (null == monitoringListFacade) {
            // The service name is a string literal, so renaming the facade interface does not
            // change this key.
            monitoringListFacade = ServiceLocator.getInstance().getService("MonitoringListFacade",
                    MonitoringListFacade.class);
        }
        // After the first non-null lookup, every method below talks to the same facade instance.
        return monitoringListFacade;
    }

    @Override
    public MonitoringList findMonitoringListById(Long id) throws NoObjectException {
        return getMonitoringListFacade().findMonitoringListById(id);
    }

    @Override
    public List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties listProperties) throws NoObjectException {
        // This is the only lookup here whose elements are MonitoringTaxPayerDTO rather than
        // MonitoringList.
        return getMonitoringListFacade().findMonitoringTaxPayers(listProperties);
    }

    @Override
    public List<MonitoringList> findMonitoringList(ListProperties listProperties) throws NoObjectException {
        // Takes listProperties, while findAllMonitoringList, findDraftMonitoringList and
        // findCurrentMonitoringList take no arguments.
        return getMonitoringListFacade().findMonitoringList(listProperties);
    }

    @Override
    public List<MonitoringList> findAllMonitoringList() throws NoObjectException {
        return getMonitoringListFacade().findAllMonitoringList();
    }

    @Override
    public List<MonitoringList> findDraftMonitoringList() throws NoObjectException {
        return getMonitoringListFacade().findDraftMonitoringList();
    }

    @Override
    public List<MonitoringList> findCurrentMonitoringList() throws NoObjectException {
        return getMonitoringListFacade().findCurrentMonitoringList();
    }

    @Override
    public void saveMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        // Returns nothing, so a caller that needs the facade's Long result must go through
        // updateMonitoringList instead.
        getMonitoringListFacade().saveMonitoringList(monitoringList);
    }

    @Override
    public Long updateMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        return getMonitoringListFacade().updateMonitoringList(monitoringList);
    }

    @Override
    public void approveMonitoringList(MonitoringList monitoringList, boolean isDeleted)
            throws NoObjectException {
        // The flag is forwarded as is.
        getMonitoringListFacade().approveMonitoringList(monitoringList, isDeleted);
    }

    @Override
    public void createMonitoringListRevision(Long listId, Long rtId) throws CreateAuditObjectException {
        // Both ids are forwarded in the same order, so listId and rtId must not be swapped by
        // callers.
        getMonitoringListFacade().createMonitoringListRevision(listId, rtId);
    }

    @Override
    public List<RevisionInfoEntity> findMonitoringListRevisions(Long listId) throws NoObjectException {
        // Revisions are looked up by the list id alone, not by a MonitoringList object.
        return getMonitoringListFacade().findMonitoringListRevisions(listId);
    }

    @Override
    public void deleteMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        // Takes the whole MonitoringList object, not its id.
        getMonitoringListFacade().deleteMonitoringList(monitoringList);
    }

}
