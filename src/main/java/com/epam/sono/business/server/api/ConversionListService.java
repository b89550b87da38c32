/*
 * Declares operations on conversion lists and their payers: lookups by id, by BIN search text, by
 * version string, by taxpayer id and by list state, plus save, update, delete and audit revisions.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface ConversionListService extends Service {

    ConversionList findConversionListById(Long id) throws NoObjectException;

    List<ConversionListPayer> findConversionTaxPayersActive(String searchBin);

    List<ConversionListPayer> findConversionTaxPayers(String searchBin);

    List<ConversionList> findConversionList(ListProperties listProps) throws NoObjectException;

    /**
     * Returns a boolean rather than a list, so it answers whether a version string is present.
     */
    boolean findConversionListByVersion(String conversionListVer);

    List<ConversionList> findConversionList(Long tpId) throws NoObjectException;

    List<ConversionList> findAllConversionList() throws NoObjectException;

    List<ConversionList> findDraftConversionList() throws NoObjectException;

    List<ConversionList> findCurrentConversionList() throws NoObjectException;

    Long saveConversionList(ConversionList conversionList) throws NoObjectException;

    Long updateConversionList(ConversionList conversionList) throws NoObjectException;

    void deleteConversionList(ConversionList conversionList) throws NoObjectException;

    /**
     * Takes two ids instead of an entity, and signals failure with CreateAuditObjectException
     * rather than NoObjectException.
     */
    void createConversionListRevision(Long relatedEntityId, Long actionId) throws CreateAuditObjectException;

    /**
     * Reads the revisions for one list id, which is the read side of createConversionListRevision.
     */
    List<RevisionInfoEntity> findConversionListRevisions(Long conversionListId) throws NoObjectException;
}
