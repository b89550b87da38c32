/*
 * Exposes oil waybill operations to local and remote EJB clients. Each call is passed to the
 * SnnService returned by the inherited getService lookup. Most methods follow one pattern: log the
 * start and the arguments at debug level, call the service, log the result and return it. Any
 * exception is logged at error level and rethrown inside a RuntimeException. Merges run in a new
 * transaction of their own, counts and searches run with the caller's transaction suspended, and
 * the other methods declare no transaction attribute here. Apart from the static logger, the bean
 * keeps no state between calls.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBillJournalEntity;
import com.epam.sono.business.server.api.SnnService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.SnnFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SnnFacadeRemote;

import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "SnnFacade")
public class SnnFacadeBean extends AbstractFacadeBean implements SnnFacadeRemote, SnnFacadeLocal {

    /**
     * This is the bean's only field, so any instance can serve any call.
     */
    private static final Logger LOGGER = Logger.getLogger(SnnFacadeBean.class);

    /**
     * initializeLazy is passed to the service unchanged; this method never reads it.
     */
    @Override
    public OilWayBill getWayBillById(final Long id, final boolean initializeLazy) {
        try {
            LOGGER.debugMethodStarts("getWayBillById", "id: {} initializeLazy: {}", id, initializeLazy);
            OilWayBill wayBill = getService().getWayBillById(id, initializeLazy);
            LOGGER.debugMethodEnds("getWayBillById", wayBill);
            return wayBill;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * REQUIRES_NEW suspends any caller transaction and runs the merge in a new one, which commits
     * when this method returns. The saved waybill therefore stays even if the caller's own
     * transaction later rolls back.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public OilWayBill mergeWayBill(final OilWayBill wayBill, CabinetLoggingDataDto loggingData) {
        try {
            // wayBill.getId() is read before the service call, so a null wayBill fails here with a
            // NullPointerException, which the catch below wraps like any other failure.
            LOGGER.debugMethodStarts("mergeWayBill", "id: {}", wayBill.getId());
            OilWayBill attached = getService().mergeWayBill(wayBill, loggingData);
            LOGGER.debugMethodEnds("mergeWayBill", attached);
            return attached;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Behaves like the two-argument merge called with loggingData set to null, including its own
     * new transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public OilWayBill mergeWayBill(final OilWayBill wayBill) {
        try {
            LOGGER.debugMethodStarts("mergeWayBill", "id: {}", wayBill.getId());
            OilWayBill attached = getService().mergeWayBill(wayBill, null);
            LOGGER.debugMethodEnds("mergeWayBill", attached);
            return attached;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * NOT_SUPPORTED suspends the caller's transaction while the count runs, so the query does not
     * join it.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Integer countWayBills(final WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("countWayBills", "Params: {}", params);
            Integer countWayBills = getService().countWayBills(params);
            LOGGER.debugMethodEnds("countWayBills", countWayBills);
            return countWayBills;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as countWayBills, but it calls the service's pin-code count; the local variable
     * keeps the name countWayBills.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Integer countWayBillsWithPinCodes(final WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("countWayBillsWithPinCodes", "Params: {}", params);
            Integer countWayBills = getService().countWayBillsWithPinCodes(params);
            LOGGER.debugMethodEnds("countWayBillsWithPinCodes", countWayBills);
            return countWayBills;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<OilWayBillJournalEntity> getWayBillByParams(final WayBillFilterParams params, final int firstResult,
                                                        final int endResult, final boolean asc, final WayBillSortableColumn sortableColumn) {
        try {
            // Both log lines use the name findWayBills, the same name the findWayBills method
            // below logs under, and endResult is labelled maxResults. For example, a call with
            // firstResult 0 and endResult 20 logs firstResult: 0 maxResults: 20 under
            // findWayBills.
            LOGGER.debugMethodStarts("findWayBills",
                    "Params: {} firstResult: {} maxResults: {} asc: {} column name: {}",
                    params, firstResult, endResult, asc, sortableColumn);
            // firstResult, endResult, asc and sortableColumn are passed on untouched; this method
            // checks none of their ranges.
            List<OilWayBillJournalEntity> wayBills = getService().getWayBillsByParams(params, firstResult,
                    endResult, asc, sortableColumn);

            LOGGER.debugMethodEnds("findWayBills", wayBills);
            return wayBills;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * No transaction attribute is declared here, so unlike the merges this call does not force a
     * new transaction.
     */
    @Override
    public void removeWayBill(final Long id) {
        try {
            LOGGER.debugMethodStarts("removeWayBill", "id: {}", id);
            getService().removeWayBill(id);
            LOGGER.debugMethodEnds("removeWayBill");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This is the only method here without the try/catch wrapper or the debug logging, so anything
     * the service throws reaches the caller unchanged and is not logged here.
     */
    @Override
    public void updateProtocolNumber(final Long wayBillId, final String protocolNumber) {
        getService().updateProtocolNumber(wayBillId, protocolNumber);
    }

    @Override
    public List<AbstractSnOperation<OilWayBill>> getWayBillOperationsByID(final Long id) {
        try {
            LOGGER.debugMethodStarts("getWayBillOperationsByID", "id: {}", id);
            List<AbstractSnOperation<OilWayBill>> result = getService().getWayBillOperationsByID(id);
            LOGGER.debugMethodEnds("getWayBillOperationsByID", result);
            return result;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void saveSnEvent(final Long wayBillId, final SnaEvent event) {
        try {
            // Logged as saveSnaEvent, while the method and the service call are named saveSnEvent.
            LOGGER.debugMethodStarts("saveSnaEvent", "id: {}, event: {}", wayBillId, event);
            getService().saveSnEvent(wayBillId, event);
            LOGGER.debugMethodEnds("saveSnaEvent");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void markWayBillAsProcessed(final Long wayBillId) {
        try {
            LOGGER.debugMethodStarts("markWayBillAsProcessed", "wayBillId: {}", wayBillId);
            getService().markWayBillAsProcessed(wayBillId);
            LOGGER.debugMethodEnds("markWayBillAsProcessed");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * BusinessException is declared, but the catch below wraps it like any other exception, so
     * callers receive it as the cause of a RuntimeException. localeWrapper is passed to the
     * service but left out of the start log.
     */
    @Override
    public Map<String, String> getSnnRefTypes(final Integer codeOperation,
                                              final Integer transportType,
                                              final Integer supplierType, final LocaleWrapper localeWrapper)
            throws BusinessException {
        try {
            LOGGER.debugMethodStarts("getSnnRefTypes", "Params: codeOperation {}, transportType {}, supplierType {}",
                    codeOperation, transportType, supplierType);
            Map<String, String> map = getService()
                    .getSnnRefTypes(codeOperation, transportType, supplierType, localeWrapper);
            LOGGER.debugMethodEnds("getSnnRefTypes", map);
            return map;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This method also declares BusinessException yet wraps it in a RuntimeException. The whole
     * pin-code list is written to the debug log.
     */
    @Override
    public Map<String, String> getOilTypeByPinCode(final List<String> pinCodes) throws BusinessException {
        try {
            LOGGER.debugMethodStarts("getOilTypeByPinCode", "pinCodes: {}", pinCodes);
            Map<String, String> oilTypes = getService().getOilTypeByPinCode(pinCodes);
            LOGGER.debugMethodEnds("getOilTypeByPinCode", oilTypes);
            return oilTypes;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<OilWayBill> findWayBills(final WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("findWayBills", "Params: {} ", params);
            // Calls getService(SnnService.class) directly, which is the same lookup the private
            // helper below performs.
            List<OilWayBill> list = getService(SnnService.class).findWayBills(params);
            LOGGER.debugMethodEnds("findWayBills", list);
            return list;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the inherited lookup on every call instead of keeping the service in a field.
     */
    private SnnService getService() {
        return getService(SnnService.class);
    }
}
