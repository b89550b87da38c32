/*
 * Declares the service contract for tobacco waybills. It covers lookup by id, merging with or
 * without session logging data, filtered counts, paged and sorted journal queries, removal,
 * protocol numbers, operation history, events, processed marking and reference lookups. The method
 * set matches SnnFacade, with TobaccoWayBill in place of OilWayBill.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

public interface SntiFacade {
    /**
     * Equals the interface's simple name.
     */
    public static final String SERVICE_NAME = "SntiFacade";

    /**
     * The id is a boxed Long, while withFacts is a primitive boolean, so callers must always pick
     * a value.
     */
    TobaccoWayBill getWayBillById(Long id, boolean withFacts);

    /**
     * The next overload takes the waybill alone, without CabinetLoggingDataDto.
     */
    TobaccoWayBill mergeWayBill(TobaccoWayBill newWayBill, CabinetLoggingDataDto sessionData);

    TobaccoWayBill mergeWayBill(TobaccoWayBill newWayBill);

    /**
     * Both count methods take WayBillFilterParams, so one filter object can feed these counts and
     * getWayBillByParams.
     */
    Integer countWayBills(WayBillFilterParams filterParams);

    Integer countWayBillsWithPinCodes(WayBillFilterParams filterParams);

    /**
     * Paging is firstResult and an exclusive endResult, like start and end in SnaFacade.getWayBillByParams.
     */
    List<TobaccoWayBillJournalEntity> getWayBillByParams(WayBillFilterParams filterParams, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn);

    void removeWayBill(Long id);

    void updateProtocolNumber(Long id, String protocolNumber);

    List<AbstractSnOperation<TobaccoWayBill>> getWayBillOperationsByID(Long id);

    /**
     * Takes the SnaEvent type, the same one SnaFacade.saveSnEvent uses.
     */
    void saveSnEvent(Long id, SnaEvent snnEvent);

    void markWayBillAsProcessed(Long id);

    /**
     * The three Integer arguments are boxed and may be null.
     */
    Map<String, String> getSntiRefTypes(Integer operationType, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException;

    /**
     * It takes a list of pin codes and declares the checked BusinessException.
     */
    Map<String, String> getTobaccoNamesByPins(List<String> pinCodes) throws BusinessException;

    /**
     * Takes the same filter as countWayBills but has no paging or sort arguments.
     */
    List<TobaccoWayBill> findWayBills(WayBillFilterParams wayBillFilterParams);
}
