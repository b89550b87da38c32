/*
 * Adapts the generic waybill delegate contract to alcohol waybills by forwarding calls to a
 * SnaFacade obtained from the ServiceLocator. getSnaFacade looks the facade up on first use and
 * keeps it in a field, so later calls reuse the same instance. Every method except logEvent passes
 * its arguments through unchanged and returns the facade's result, while logEvent goes to
 * loggingDelegate instead. No other state is kept, and the methods can be called in any order.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillAlcoholDto;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillJournalEntityDto;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.SnaFacade;

import java.util.List;
import java.util.Map;

/**
 * Implementation of SnDelegate interface for alcohol waybills
 */
public class SnaDelegateImpl implements SnDelegate<WayBillDto, WayBillJournalEntityDto> {

    /**
     * Cached facade reference, null until the first successful getSnaFacade call fills it.
     */
    private SnaFacade snaFacade;

    private SnaFacade getSnaFacade() {
        if (snaFacade == null) {
            // The lookup runs at most once while the field stays set. If getService throws, the
            // assignment never happens and the field stays null, so the failure reaches whichever
            // public method triggered it and the next call retries.
            snaFacade = ServiceLocator.getInstance(true).getService("SnaFacade", SnaFacade.class);
        }
        return snaFacade;
    }

    @Override
    public WayBillDto getWayBillById(Long id, boolean initializeLazy) {
        return getSnaFacade().getWayBillById(id, initializeLazy);
    }

    /**
     * Alcohol-only addition that is not an override of the shared contract; it returns the
     * facade's map keyed by Long for the given alcohol lines.
     */
    public Map<Long, AlcoholDirectory> getAlcoholDirectory(List<WayBillAlcoholDto> alcoholList) {
        return getSnaFacade().getAlcoholDirectory(alcoholList);
    }

    @Override
    public WayBillDto mergeWayBill(WayBillDto wayBill) {
        return getSnaFacade().mergeWayBill(wayBill);
    }

    @Override
    public void updateProtocolNumber(Long wayBill, String protocolNumber) {
        getSnaFacade().updateProtocolNumber(wayBill, protocolNumber);
    }

    @Override
    public List<AbstractSnOperation<WayBillDto>> getWayBillOperationsByID(Long wayBill) {
        return getSnaFacade().getWayBillOperationsByID(wayBill);
    }

    @Override
    public void saveSnEvent(WayBillDto waybill, SnaEvent event) {
        // Reduces the waybill to its id and reuses the Long overload, so a null waybill throws
        // NullPointerException before any facade call.
        saveSnEvent(waybill.getId(), event);
    }

    @Override
    public void saveSnEvent(Long wayBill, SnaEvent event) {
        getSnaFacade().saveSnEvent(wayBill, event);
    }

    @Override
    public void markWayBillAsProcessed(Long wayBill) {
        getSnaFacade().markWayBillAsProcessed(wayBill);
    }

    @Override
    public List<WayBillJournalEntityDto> getWayBillByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn) {
        return getSnaFacade().getWayBillByParams(params, firstResult, endResult, asc, sortableColumn);
    }

    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        return getSnaFacade().countWayBills(params);
    }

    @Override
    public Map<String, String> getSnRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException {
        // The generic getSnRefTypes name maps onto the facade's alcohol-specific getSnaRefTypes,
        // and a BusinessException from the facade propagates unchanged.
        return getSnaFacade().getSnaRefTypes(codeOperation, transportType, supplierType, localeWrapper);
    }

    @Override
    public void logEvent(Long waybillId, Long type, String additionalInfo){
        // Bypasses the facade entirely and records the action through loggingDelegate's alcohol
        // variant, saveSnaAction.
        loggingDelegate.saveSnaAction(waybillId, type, additionalInfo);
    }
}
