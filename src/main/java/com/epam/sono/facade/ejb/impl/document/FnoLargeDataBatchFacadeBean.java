/*
 * Gives a client one batch transaction at a time over FnoLargeDataBatchService for storing and
 * reading RowDataLarge rows. The caller begins a transaction with a LargeLocalDB, saves rows or
 * reads them by ID range or by page, then commits or rolls back. Data calls made without an open
 * transaction throw IllegalStateException, and because transactions are bean-managed, the
 * container starts none around these calls.
 */
package com.epam.sono.facade.ejb.impl.document;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.server.api.FnoLargeDataBatchService;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.facade.ejb.api.local.document.FnoLargeDataBatchFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.List;

import javax.annotation.PreDestroy;
import javax.ejb.Stateful;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateful(name = "FnoLargeDataBatchFacadeLocal")
@TransactionManagement(TransactionManagementType.BEAN)
public class FnoLargeDataBatchFacadeBean extends AbstractFacadeBean implements FnoLargeDataBatchFacadeLocal {

    /**
     * ID of the open batch transaction returned by FnoLargeDataBatchService, or null when none is
     * open. Since the bean is stateful, it keeps this value between calls from the same client.
     */
    private String transationId;

    public FnoLargeDataBatchFacadeBean() {
    }

    @Override
    public void beginTransaction(final LargeLocalDB ldb) throws FnoLargeDataException {
        // A second begin while a transaction is open keeps the existing one instead of starting
        // another.
        if (transationId == null) {
            transationId = getService(FnoLargeDataBatchService.class).beginTransaction(ldb);
        }
    }

    @Override
    public void commitTransaction() throws FnoLargeDataException {
        // Clearing the ID after a commit or rollback lets the next beginTransaction open a fresh
        // one; both calls do nothing when no transaction is open.
        if (transationId != null) {
            getService(FnoLargeDataBatchService.class).commitTransaction(transationId);
            transationId = null;
        }
    }

    @Override
    public void rollbackTransaction() throws FnoLargeDataException {
        if (transationId != null) {
            getService(FnoLargeDataBatchService.class).rollbackTransaction(transationId);
            transationId = null;
        }
    }

    @Override
    public void saveLargeData(final List<RowDataLarge> setOfRowData) throws FnoLargeDataException {
        checkTransactionActive();
        getService(FnoLargeDataBatchService.class).saveLargeData(setOfRowData, transationId);
    }

    @Override
    public Long getNumberOfLargeRows() throws FnoLargeDataException {
        checkTransactionActive();
        return getService(FnoLargeDataBatchService.class).getNumberOfLargeRows(transationId);
    }

    @Override
    public List<RowDataLarge> getRangeOfRowDataByIds(final long fromId, final long toId) throws FnoLargeDataException {
        checkTransactionActive();
        return getService(FnoLargeDataBatchService.class).getRangeOfRowDataByIds(fromId, toId, transationId);
    }

    @Override
    public List<RowDataLarge> getRangeOfRowData(int firstResult, int maxResults) throws FnoLargeDataException {
        checkTransactionActive();
        return getService(FnoLargeDataBatchService.class).getRangeOfRowData(firstResult, maxResults, transationId);
    }

    /**
     * Guards every data call so none reaches the service with a null ID.
     */
    private void checkTransactionActive() {
        if (transationId == null) {
            throw new IllegalStateException("There is no active transaction, it must be started first");
        }
    }

    @PreDestroy
    public void releaseResources() throws FnoLargeDataException {
        getService(FnoLargeDataBatchService.class).releaseResources(transationId);
        transationId = null;
    }
}
