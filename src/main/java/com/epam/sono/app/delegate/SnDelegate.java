/*
 * Declares way bill operations over a way bill type E and its search result type T. These cover
 * loading, merging and marking by id, recording events and operations, filtered paged search with
 * a count, reference type lookup, and action logging.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

public interface SnDelegate<E extends AbstractWayBill, T extends AbstractWayBillSearchResult> {
    /**
     * Interface fields are implicitly public static final, so a single
     * FnoActionJournalDelegateImpl is created when the interface is initialized and shared by
     * every implementation.
     */
    FnoActionJournalDelegate loggingDelegate = new FnoActionJournalDelegateImpl();

    /**
     * initializeLazy is passed through to the implementation's load.
     */
    E getWayBillById(Long wayBillId, boolean initializeLazy);

    E mergeWayBill(E wayBill);

    void updateProtocolNumber(Long wayBillId, String protocolNumber);

    List<AbstractSnOperation<E>> getWayBillOperationsByID(Long wayBillId);

    void saveSnEvent(E wayBill, SnaEvent snEvent);

    /**
     * Same event save as the overload above, but keyed by way bill id instead of the entity.
     */
    void saveSnEvent(Long wayBillId, SnaEvent snEvent);

    void markWayBillAsProcessed(Long wayBillId);

    /**
     * The filter, the paging bounds, the sort direction and the sort column are passed together as
     * one call.
     */
    List<T> getWayBillByParams(WayBillFilterParams params,
                               int firstResult,
                               int endIndex,
                               boolean isAscending,
                               WayBillSortableColumn sortableColumn);

    /**
     * Takes the same filter type as getWayBillByParams but no paging or sort arguments.
     */
    Integer countWayBills(WayBillFilterParams params);

    /**
     * The only method here that declares the checked BusinessException.
     */
    Map<String, String> getSnRefTypes(Integer codeOperation,
                                      Integer transportType,
                                      Integer supplierType,
                                      LocaleWrapper localeWrapper) throws BusinessException;

    void logEvent(Long wayBillId, Long actionType, String additionalInfo);
}
