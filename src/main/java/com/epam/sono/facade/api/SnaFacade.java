/*
 * Declares waybill services for WayBillDto objects. The calls cover lookup by id, merge with or
 * without cabinet logging data, protocol number update, removal, operation history, event saving
 * and processed marking. Search comes in two forms, paged with counts or unpaged, both driven by
 * WayBillFilterParams. Reference-type maps come from three Integer codes and a locale.
 */
package com.epam.sono.facade.api;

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
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

public interface SnaFacade {
    public static final String SERVICE_NAME = "SnaFacade";

    /**
     * full is a primitive boolean, so callers must pass an explicit value.
     */
    WayBillDto getWayBillById(Long wayBillId, boolean full);

    /**
     * Возвращает карту уникальных энтити "Алкоголь": ключ - productCode, значение - AlcoholDirectory
     * @param wayBillAlcoholDTOList список ТН
     * @return карта уникальных объектов "алкоголь"
     */
    Map<Long, AlcoholDirectory> getAlcoholDirectory(List<WayBillAlcoholDto> wayBillAlcoholDTOList);

    WayBillDto mergeWayBill(WayBillDto wayBillDTO);

    /**
     * Overload carrying a CabinetLoggingDataDto. The one-argument form above takes none.
     */
    WayBillDto mergeWayBill(WayBillDto wayBillDTO, CabinetLoggingDataDto cabinetLoggingDataDTO);

    void updateProtocolNumber(Long wayBillId, String protocolNumber);

    void removeWayBill(Long id);

    List<AbstractSnOperation<WayBillDto>> getWayBillOperationsByID(Long id);

    void saveSnEvent(Long operationID, SnaEvent snaEvent);

    void markWayBillAsProcessed(Long wayBillId);

    /**
     * Paging here is start and an exclusive end, like firstResult and endResult in SnnFacade and
     * SntiFacade.
     */
    List<WayBillJournalEntityDto> getWayBillByParams(WayBillFilterParams params, int start, int end, boolean asc, WayBillSortableColumn sortableColumn);

    Integer countWayBills(WayBillFilterParams wayBillFilterParams);

    /**
     * Uses the same filter type as countWayBills but is a separate count, so totals for paging
     * must come from the count that matches the listing used.
     */
    Integer countWayBillsWithPinCodes(WayBillFilterParams wayBillFilterParams);

    /**
     * Declares the checked BusinessException. The three codes are boxed Integer, so null arguments
     * compile.
     */
    Map<String,String> getSnaRefTypes(Integer operationType, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException;

    /**
     * Takes only the filter with no start, end or sort, unlike getWayBillByParams.
     */
    List<WayBillDto> findWayBills(WayBillFilterParams wayBillFilterParams);
}
