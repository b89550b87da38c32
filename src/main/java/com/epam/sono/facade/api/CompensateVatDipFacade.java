package com.epam.sono.facade.api;

import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;

import java.util.List;

/**
 * Has the same add and remove pair as CompensateVatFacade, but uses the Dip entry types; the two
 * facades share no types.
 */
public interface CompensateVatDipFacade {
    String SERVICE_NAME = "CompensateVatDipFacade";

    /**
     * Adds imported compensate VAT entries to database
     *
     * @param compensateVatDipInfoList imported compensate VAT entries
     */
    void addCompensateVatDipInfo(List<CompensateVatDipInfo> compensateVatDipInfoList);

    /**
     * Removes imported compensate VAT entries from database
     *
     * @param compensateVatEntriesToRemove compensate VAT entries which have alternate keys
     */
    void removeCompensateVatDipInfo(List<CompensateVatDipRemoveInfo> compensateVatEntriesToRemove);
}
