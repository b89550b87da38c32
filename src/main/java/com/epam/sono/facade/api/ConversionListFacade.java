/*
 * Declares the contract for conversion lists and their tax payers. It covers lookups by id,
 * version, payer code or criteria, draft and current selections, and save and update calls that
 * return a Long. It also covers deletion and audit revisions that are created and listed per list.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface ConversionListFacade {
    String SERVICE_NAME = "ConversionListFacade";

    ConversionList findConversionListById(Long conversionListId) throws NoObjectException;

    /**
     * Despite the find prefix, it returns only a boolean for the given version string.
     */
    boolean findConversionListByVersion(String version);

    List<ConversionListPayer> findConversionTaxPayersActive(String code);

    List<ConversionListPayer> findConversionTaxPayers(String code);

    List<ConversionList> findConversionList(ListProperties criteria) throws NoObjectException;

    /**
     * Overload keyed by a Long tax payer id; a bare null argument is ambiguous against the
     * ListProperties overload without a cast.
     */
    List<ConversionList> findConversionList(Long tpId) throws NoObjectException;

    List<ConversionList> findAllConversionList() throws NoObjectException;

    List<ConversionList> findDraftConversionList() throws NoObjectException;

    List<ConversionList> findCurrentConversionList() throws NoObjectException;

    Long saveConversionList(ConversionList conversionList) throws NoObjectException;

    Long updateConversionList(ConversionList conversionList) throws NoObjectException;

    /**
     * Both ids are Long, so swapping the list id and the account id still compiles; the list id
     * goes first.
     */
    void createConversionListRevision(Long conversionListId, Long accountId) throws CreateAuditObjectException;

    List<RevisionInfoEntity> findConversionListRevisions(Long conversionListId) throws NoObjectException;

    void deleteConversionList(ConversionList conversionList) throws NoObjectException;
}
