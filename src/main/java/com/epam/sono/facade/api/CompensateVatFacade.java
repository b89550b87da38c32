package com.epam.sono.facade.api;

import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;

import java.util.List;

/**
 * Add and remove take different entry types, so an added CompensateVatInfo cannot be passed back
 * for removal as is.
 */
public interface CompensateVatFacade {
    String SERVICE_NAME = "CompensateVatFacade";

    /**
     * Adds imported compensate VAT entries to database
     *
     * @param compensateVatInfoList imported compensate VAT entries
     */
    void addCompensateVatInfo(List<CompensateVatInfo> compensateVatInfoList);

    /**
     * Removes imported compensate VAT entries from database
     *
     * @param compensateVatEntriesToRemove compensate VAT entries which have alternate keys
     */
    void removeCompensateVatInfo(List<CompensateVatRemoveInfo> compensateVatEntriesToRemove);
}
