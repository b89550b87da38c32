/*
 * Declares the same set of waybill services as SnaFacade, but works on OilWayBill entities rather
 * than DTOs. It adds a lookup of oil types by pin code. Paging pairs getWayBillByParams with
 * countWayBills over one WayBillFilterParams.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

public interface SnnFacade {
    public static final String SERVICE_NAME = "SnnFacade";

    /**
     * withFacts is a primitive boolean, so callers must choose it explicitly.
     */
    OilWayBill getWayBillById(Long id, boolean withFacts);

    /**
     * The logging overload puts CabinetLoggingDataDto second. The other form takes only the
     * waybill.
     */
    OilWayBill mergeWayBill(OilWayBill newWayBill, CabinetLoggingDataDto sessionData);

    OilWayBill mergeWayBill(OilWayBill newWayBill);

    Integer countWayBills(WayBillFilterParams filterParams);

    Integer countWayBillsWithPinCodes(WayBillFilterParams filterParams);

    /**
     * Paging is firstResult and an exclusive endResult, like start and end in SnaFacade.getWayBillByParams.
     */
    List<OilWayBillJournalEntity> getWayBillByParams(WayBillFilterParams filterParams, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn);

    void removeWayBill(Long id);

    void updateProtocolNumber(Long id, String protocolNumber);

    List<AbstractSnOperation<OilWayBill>> getWayBillOperationsByID(Long id);

    void saveSnEvent(Long id, SnaEvent snnEvent);

    void markWayBillAsProcessed(Long id);

    /**
     * Declares the checked BusinessException. The Integer codes are boxed and can be null at
     * compile time.
     */
    Map<String, String> getSnnRefTypes(Integer operationType, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException;

    /**
     * Takes a list of pin codes and returns a String-to-String map, declaring BusinessException.
     */
    Map<String,String> getOilTypeByPinCode(List<String> pinCodes) throws BusinessException;

    /**
     * Unpaged and unsorted, unlike getWayBillByParams.
     */
    List<OilWayBill> findWayBills(WayBillFilterParams wayBillFilterParams);
}
