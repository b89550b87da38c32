/*
 * Declares the operations on own-goods lists: finding them by id, version, status, list properties
 * or state, saving, updating and deleting them, recording and listing their revisions, and finding
 * the payers tied to an IIN/BIN. Most methods declare NoObjectException; the revision creator
 * declares CreateAuditObjectException instead.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface OwnGoodsListDelegate {
    OwnGoodsList findOwnGoodsListById(Long id) throws NoObjectException;
    
    /**
     * Returns only a boolean for the given version string, not the matching list.
     */
    boolean findOwnGoodsListByVersion(String version);

    /**
     * The value is passed through as is.
     */
    List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(String iinBin);

    List<OwnGoodsListPayer> findOwnGoodsTaxPayers(String iinBin);

    List<OwnGoodsList> findOwnGoodsList(ListProperties property) throws NoObjectException;

    /**
     * Overload of the ListProperties variant that selects by a status id instead.
     */
    List<OwnGoodsList> findOwnGoodsList(Long status_id) throws NoObjectException;

    List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException;

    List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException;

    List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException;

    Long saveOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

    Long updateOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

    /**
     * Links a list to a revision log entry and can fail with CreateAuditObjectException, not
     * NoObjectException.
     */
    void createOwnGoodsListRevision(Long ownGoodsListId, Long revisionLogId) throws CreateAuditObjectException;

    List<RevisionInfoEntity> findOwnGoodsListRevisions(Long ownGoodsListId) throws NoObjectException;

    void deleteOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

}
