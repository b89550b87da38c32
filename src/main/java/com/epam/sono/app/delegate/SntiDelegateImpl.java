/*
 * Serves the generic waybill delegate contract for tobacco waybills by delegating to an SntiFacade
 * that getSntiFacade looks up from the ServiceLocator once and then caches. Each method other than
 * logEvent forwards its arguments to the facade unchanged and returns what the facade returns,
 * while logEvent writes through loggingDelegate. An extra method outside the contract maps pin
 * codes to tobacco names.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.SntiFacade;

import java.util.List;
import java.util.Map;

public class SntiDelegateImpl implements SnDelegate<TobaccoWayBill, TobaccoWayBillJournalEntity> {

    /**
     * Null until getSntiFacade succeeds; a failed lookup leaves it null, so the next call repeats
     * the lookup.
     */
    private SntiFacade sntiFacade;

    private SntiFacade getSntiFacade() {
        if (sntiFacade == null) {
            sntiFacade = ServiceLocator.getInstance(true).getService("SntiFacade", SntiFacade.class);
        }
        return sntiFacade;
    }

    @Override
    public TobaccoWayBill getWayBillById(Long id, boolean initializeLazy) {
        return getSntiFacade().getWayBillById(id, initializeLazy);
    }

    @Override
    public TobaccoWayBill mergeWayBill(TobaccoWayBill wayBill) {
        return getSntiFacade().mergeWayBill(wayBill);
    }

    @Override
    public void updateProtocolNumber(Long wayBill, String protocolNumber) {
        getSntiFacade().updateProtocolNumber(wayBill, protocolNumber);
    }

    @Override
    public List<AbstractSnOperation<TobaccoWayBill>> getWayBillOperationsByID(Long wayBill) {
        return getSntiFacade().getWayBillOperationsByID(wayBill);
    }

    @Override
    public void saveSnEvent(TobaccoWayBill waybill, SnaEvent event) {
        // Calls the facade directly with the waybill's id rather than going through the Long
        // overload below, and both paths end in the same facade method. A null waybill throws
        // NullPointerException here.
        getSntiFacade().saveSnEvent(waybill.getId(), event);
    }

    @Override
    public void markWayBillAsProcessed(Long wayBill) {
        getSntiFacade().markWayBillAsProcessed(wayBill);
    }

    @Override
    public void saveSnEvent(Long wayBill, SnaEvent event) {
        getSntiFacade().saveSnEvent(wayBill, event);
    }

    @Override
    public List<TobaccoWayBillJournalEntity> getWayBillByParams(WayBillFilterParams params, int firstResult, int maxResults, boolean asc, WayBillSortableColumn sortableColumn) {
        // Paging and sort arguments are handed on exactly as given, with no checks in this layer.
        return getSntiFacade().getWayBillByParams(params, firstResult, maxResults, asc, sortableColumn);
    }

    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        return getSntiFacade().countWayBills(params);
    }

    @Override
    public Map<String, String> getSnRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException {
        // The generic name resolves to the tobacco-specific getSntiRefTypes on the facade.
        return getSntiFacade().getSntiRefTypes(codeOperation, transportType, supplierType, localeWrapper);
    }

    @Override
    public void logEvent(Long waybillId, Long type, String additionalInfo){
        // Logs via loggingDelegate.saveSntiAction instead of the facade.
        loggingDelegate.saveSntiAction(waybillId, type, additionalInfo);
    }

    /**
     * Tobacco-only lookup, outside the shared contract, that returns the facade's map for the
     * given pins.
     */
    public Map<String, String> getTobaccoNamesByPins(List<String> pinCodes) throws BusinessException {
        return getSntiFacade().getTobaccoNamesByPins(pinCodes);
    }
}
