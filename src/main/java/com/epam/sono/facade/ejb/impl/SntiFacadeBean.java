/*
 * Exposes tobacco waybill operations to local and remote EJB clients. Each call is passed to the
 * SntiService returned by the inherited getService lookup. Every public method wraps the call in
 * the same try/catch: a failure is logged at error level and rethrown as a RuntimeException that
 * carries the original cause, and nothing is logged on success. Merges run in a new transaction of
 * their own, counts and searches run with the caller's transaction suspended, and the rest declare
 * no transaction attribute here.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBillJournalEntity;
import com.epam.sono.business.server.api.SntiService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.SntiFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SntiFacadeRemote;

import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "SntiFacade")
public class SntiFacadeBean extends AbstractFacadeBean implements SntiFacadeRemote, SntiFacadeLocal {

    /**
     * Used only on the failure path; successful calls are never logged.
     */
    private static final Logger LOGGER = Logger.getLogger(SntiFacadeBean.class);

    /**
     * Runs the service lookup again on every call; the bean keeps no reference to the service.
     */
    private SntiService getService() {
        return getService(SntiService.class);
    }

    @Override
    public TobaccoWayBill getWayBillById(final Long id, final boolean initializeLazy) {
        try {
            // initializeLazy is passed on unchanged, and the service's waybill is returned as it
            // comes back.
            return getService().getWayBillById(id, initializeLazy);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * REQUIRES_NEW suspends the caller's transaction and commits the merge on its own when this
     * method returns, so the merge is unaffected by a later rollback in the caller.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public TobaccoWayBill mergeWayBill(final TobaccoWayBill wayBill, CabinetLoggingDataDto loggingData) {
        try {
            return getService().mergeWayBill(wayBill, loggingData);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public TobaccoWayBill mergeWayBill(final TobaccoWayBill wayBill) {
        try {
            // Calls the service with loggingData set to null, which matches the two-argument form
            // called with null.
            return getService().mergeWayBill(wayBill, null);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * NOT_SUPPORTED runs the count with any caller transaction suspended, so the query does not
     * join it.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Integer countWayBills(final WayBillFilterParams params) {
        try {
            return getService().countWayBills(params);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Integer countWayBillsWithPinCodes(final WayBillFilterParams params) {
        try {
            return getService().countWayBillsWithPinCodes(params);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TobaccoWayBillJournalEntity> getWayBillByParams(final WayBillFilterParams params,
                                                                final int firstResult,
                                                                final int endResult,
                                                                final boolean asc,
                                                                final WayBillSortableColumn sortableColumn) {
        try {
            // Paging and sort arguments pass through untouched; this method applies no range
            // checks.
            return getService().getWayBillsByParams(params, firstResult, endResult, asc, sortableColumn);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeWayBill(final Long id) {
        try {
            getService().removeWayBill(id);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateProtocolNumber(final Long wayBillId, final String protocolNumber) {
        try {
            // Unlike the oil facade's updateProtocolNumber, this version logs and wraps failures
            // from the service.
            getService().updateProtocolNumber(wayBillId, protocolNumber);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<AbstractSnOperation<TobaccoWayBill>> getWayBillOperationsByID(final Long id) {
        try {
            return getService().getWayBillOperationsByID(id);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void saveSnEvent(final Long wayBillId, final SnaEvent event) {
        try {
            getService().saveSnEvent(wayBillId, event);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void markWayBillAsProcessed(final Long wayBillId) {
        try {
            getService().markWayBillAsProcessed(wayBillId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * BusinessException is declared, but the catch below wraps it, so callers receive it as the
     * cause of a RuntimeException. localeWrapper is passed on unchanged.
     */
    @Override
    public Map<String, String> getSntiRefTypes(final Integer codeOperation,
                                               final Integer transportType,
                                               final Integer supplierType, final LocaleWrapper localeWrapper)
            throws BusinessException {
        try {
            return getService().getSntiRefTypes(codeOperation, transportType, supplierType, localeWrapper);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs with the caller's transaction suspended, in the same way as the counts and the paged
     * query.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TobaccoWayBill> findWayBills(final WayBillFilterParams params) {
        try {
            return getService().findWayBills(params);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This method also declares BusinessException while wrapping every failure in a
     * RuntimeException.
     */
    @Override
    public Map<String, String> getTobaccoNamesByPins(final List<String> pinCodes) throws BusinessException {
        try {
            return getService().getTobaccoNamesByPins(pinCodes);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
