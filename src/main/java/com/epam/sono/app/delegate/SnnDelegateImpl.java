/*
 * Forwards the generic waybill delegate operations for oil waybills to an SnnFacade, which
 * getSnnFacade resolves from the ServiceLocator on first use and then holds in a field. Apart from
 * logEvent, which writes through loggingDelegate, each method passes its arguments to the facade
 * unchanged and returns its result. One extra method outside the shared contract resolves oil
 * types from pin codes.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.SnnFacade;

import java.util.List;
import java.util.Map;

public class SnnDelegateImpl implements SnDelegate<OilWayBill, OilWayBillJournalEntity> {

    /**
     * Holds the facade after the first successful lookup. It stays null if the lookup throws, so
     * the next call tries again.
     */
    private SnnFacade snnFacade;

    private SnnFacade getSnnFacade() {
        if (snnFacade == null) {
            snnFacade = ServiceLocator.getInstance(true).getService("SnnFacade", SnnFacade.class);
        }
        return snnFacade;
    }

    @Override
    public OilWayBill getWayBillById(Long id, boolean initializeLazy) {
        return getSnnFacade().getWayBillById(id, initializeLazy);
    }

    @Override
    public OilWayBill mergeWayBill(OilWayBill wayBill) {
        return getSnnFacade().mergeWayBill(wayBill);
    }

    @Override
    public void updateProtocolNumber(Long wayBill, String protocolNumber) {
        getSnnFacade().updateProtocolNumber(wayBill, protocolNumber);
    }

    @Override
    public List<AbstractSnOperation<OilWayBill>> getWayBillOperationsByID(Long wayBill) {
        return getSnnFacade().getWayBillOperationsByID(wayBill);
    }

    @Override
    public void saveSnEvent(OilWayBill waybill, SnaEvent event) {
        // Uses the waybill's id and the Long overload; a null waybill fails with
        // NullPointerException before the facade is reached.
        saveSnEvent(waybill.getId(), event);
    }

    @Override
    public void saveSnEvent(Long wayBill, SnaEvent event) {
        getSnnFacade().saveSnEvent(wayBill, event);
    }

    @Override
    public void markWayBillAsProcessed(Long wayBill) {
        getSnnFacade().markWayBillAsProcessed(wayBill);
    }

    @Override
    public List<OilWayBillJournalEntity> getWayBillByParams(WayBillFilterParams params, int firstResult, int maxResults, boolean asc, WayBillSortableColumn sortableColumn) {
        // firstResult and maxResults are passed through unaltered, and this layer applies no
        // bounds checks or defaults.
        return getSnnFacade().getWayBillByParams(params, firstResult, maxResults, asc, sortableColumn);
    }

    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        return getSnnFacade().countWayBills(params);
    }

    @Override
    public Map<String, String> getSnRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException {
        // Routes the generic call to the oil-specific getSnnRefTypes on the facade.
        return getSnnFacade().getSnnRefTypes(codeOperation, transportType, supplierType, localeWrapper);
    }

    @Override
    public void logEvent(Long waybill, Long actionType, String additionalInfo) {
        // Skips the facade and logs through loggingDelegate.saveSnnAction.
        loggingDelegate.saveSnnAction(waybill, actionType, additionalInfo);
    }

    public Map<String, String> getOilTypeByPinCode(List<String> pinCodes) throws BusinessException {
        return getSnnFacade().getOilTypeByPinCode(pinCodes);
    }
}
