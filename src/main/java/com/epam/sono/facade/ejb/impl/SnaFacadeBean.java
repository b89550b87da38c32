/*
 * Facade over SnaService for waybills, their operations and events, the alcohol directory and
 * reference types. Most methods log the call and result at debug level, log any exception at error
 * level, and rethrow it wrapped in a RuntimeException, so checked service exceptions reach callers
 * unchecked. Because an EJB method throwing a RuntimeException raises a system exception, the
 * container also rolls back any transaction it started for that call. Search and count methods run
 * with no transaction, both mergeWayBill overloads run in a new one, and the rest use the
 * container default.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillAlcoholDto;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillJournalEntityDto;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.server.api.SnaService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.SnaFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SnaFacadeRemote;

import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "SnaFacade")
public class SnaFacadeBean extends AbstractFacadeBean implements SnaFacadeRemote, SnaFacadeLocal {

    private static final Logger LOGGER = Logger.getLogger(SnaFacadeBean.class);

    @Override
    public WayBillDto getWayBillById(Long id, boolean initializeLazy) {
        try {
            LOGGER.debugMethodStarts("getWayBillById", "id: {} initializeLazy: {}",
                    new Object[]{id, initializeLazy});
            WayBillDto wayBill = getService(SnaService.class).getWayBillById(id, initializeLazy);
            LOGGER.debugMethodEnds("getWayBillById", wayBill);
            return wayBill;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public Map<Long, AlcoholDirectory> getAlcoholDirectory(List<WayBillAlcoholDto> alcoholList) {
        try {
            LOGGER.debugMethodStarts("getAlcoholDirectory",
                    "alcoholList: {}", alcoholList);
            Map<Long, AlcoholDirectory> result = getService(SnaService.class).getAlcoholDirectory(alcoholList);
            LOGGER.debugMethodEnds("getAlcoholDirectory", result);
            return result;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * A direct this-call, so the two-argument method's annotation is not applied again; this
     * method's own REQUIRES_NEW already gives the merge a new transaction. The logging data is
     * passed as null.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public WayBillDto mergeWayBill(WayBillDto wayBill) {
        return mergeWayBill(wayBill, null);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public WayBillDto mergeWayBill(WayBillDto wayBill, CabinetLoggingDataDto loggingData) {
        try {
            // getId is read before the service call, so a null waybill fails here with a
            // NullPointerException, which is logged and wrapped like any other failure.
            LOGGER.debugMethodStarts("mergeWayBill", "id: {}", wayBill.getId());
            // Returns the waybill that the service hands back, not the argument.
            WayBillDto attached = getService(SnaService.class).mergeWayBill(wayBill, loggingData);
            LOGGER.debugMethodEnds("mergeWayBill", attached);
            return attached;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The only method with no try block or logging, so service exceptions reach the caller
     * unwrapped and are not logged here.
     */
    @Override
    public void updateProtocolNumber(Long wayBillId, String protocolNumber) {
        getService(SnaService.class).updateProtocolNumber(wayBillId, protocolNumber);
    }

    @Override
    public void removeWayBill(Long id) {
        try {
            LOGGER.debugMethodStarts("removeWayBill", "id: {}", id);
            getService(SnaService.class).removeWayBill(id);
            LOGGER.debugMethodEnds("removeWayBill");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<AbstractSnOperation<WayBillDto>> getWayBillOperationsByID(Long id) {
        try {
            LOGGER.debugMethodStarts("getWayBillOperationsByID", "id: {}", id);
            List<AbstractSnOperation<WayBillDto>> result =
                    getService(SnaService.class).getWayBillOperationsByID(id);
            LOGGER.debugMethodEnds("getWayBillOperationsByID", result);
            return result;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The event and waybill id go to the service as given; any failure is logged and wrapped.
     */
    @Override
    public void saveSnEvent(Long wayBillId, SnaEvent event) {
        try {
            LOGGER.debugMethodStarts("saveSnaEvent", "id: {}, event: {}", wayBillId, event);
            getService(SnaService.class).saveSnEvent(wayBillId, event);
            LOGGER.debugMethodEnds("getWayBillOperationsByID");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void markWayBillAsProcessed(Long wayBillId) {
        try {
            LOGGER.debugMethodStarts("markWayBillAsProcessed", "wayBillId: {}", wayBillId);
            getService(SnaService.class).markWayBillAsProcessed(wayBillId);
            LOGGER.debugMethodEnds("markWayBillAsProcessed");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * NOT_SUPPORTED runs the paged search with no transaction, suspending any transaction the
     * caller has. firstResult, endResult, the sort direction and the column are passed on
     * unchanged.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<WayBillJournalEntityDto> getWayBillByParams(WayBillFilterParams params,
                                                            int firstResult, int endResult,
                                                            boolean asc, WayBillSortableColumn sortableColumn) {
        try {
            LOGGER.debugMethodStarts("findWayBills",
                    "Params: {} firstResult: {} maxResults: {} asc: {} column name: {}",
                    params, firstResult, endResult, asc, sortableColumn);
            List<WayBillJournalEntityDto> wayBills = getService(SnaService.class)
                    .getWayBillsByParams(params, firstResult, endResult, asc, sortableColumn);
            LOGGER.debugMethodEnds("findWayBills", wayBills);
            return wayBills;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs with no transaction and returns the service's count, boxed as an Integer.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("countWayBills", "Params: {}", params);
            Integer count = getService(SnaService.class).countWayBills(params);
            LOGGER.debugMethodEnds("countWayBills", count);
            return count;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as countWayBills, but counts through the service's countWayBillsWithPinCodes.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Integer countWayBillsWithPinCodes(WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("countWayBillsWithPinCodes", "Params: {}", params);
            Integer count = getService(SnaService.class).countWayBillsWithPinCodes(params);
            LOGGER.debugMethodEnds("countWayBillsWithPinCodes", count);
            return count;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Any failure, a BusinessException included, reaches the caller wrapped in a RuntimeException.
     * The locale wrapper is passed on but is not logged.
     */
    @Override
    public Map<String, String> getSnaRefTypes(
            Integer codeOperation, Integer transportType, Integer supplierType,
            LocaleWrapper localeWrapper) throws BusinessException {
        try {
            LOGGER.debugMethodStarts("getSnaRefTypes",
                    "Params: codeOperation {}, transportType {}, supplierType {}",
                    codeOperation, transportType, supplierType);
            Map<String, String> result = getService(SnaService.class).getSnaRefTypes(
                    codeOperation, transportType, supplierType, localeWrapper);
            LOGGER.debugMethodEnds("getSnaRefTypes", result);
            return result;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs with no transaction and returns every waybill matching the filter, with no paging or
     * sorting arguments.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<WayBillDto> findWayBills(WayBillFilterParams params) {
        try {
            LOGGER.debugMethodStarts("findWayBills", "Params: {} ", params);
            List<WayBillDto> wayBills = getService(SnaService.class).findWayBills(params);
            LOGGER.debugMethodEnds("findWayBills", wayBills);
            return wayBills;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
