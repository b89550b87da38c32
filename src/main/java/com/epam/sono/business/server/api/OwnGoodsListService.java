/*
 * Declares the own goods list service. It finds lists by id, ListProperties or state, finds payers
 * by iinBin, saves, updates and deletes lists, and records audit revisions that can be read back
 * by id. Most list methods declare NoObjectException, while the payer finders and the version
 * check declare none.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

public interface OwnGoodsListService extends Service {

    OwnGoodsList findOwnGoodsListById(Long id) throws NoObjectException;

    /**
     * Active-only counterpart of findOwnGoodsTaxPayers, keyed by the same iinBin.
     */
    List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(String iinBin);

    List<OwnGoodsListPayer> findOwnGoodsTaxPayers(String iinBin);

    List<OwnGoodsList> findOwnGoodsList(ListProperties listProperties) throws NoObjectException;

    /**
     * Despite the find prefix, returns only a boolean for the given version string.
     */
    boolean findOwnGoodsListByVersion(String version);

    /**
     * Overload keyed by Long id that returns a list, while findOwnGoodsListById returns one
     * object.
     */
    List<OwnGoodsList> findOwnGoodsList(Long id) throws NoObjectException;

    List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException;

    List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException;

    List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException;

    /**
     * Save and update both return a Long, unlike saveMonitoringList, which returns nothing.
     */
    Long saveOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

    Long updateOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

    void deleteOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException;

    /**
     * Revision creation fails with CreateAuditObjectException rather than NoObjectException.
     */
    void createOwnGoodsListRevision(Long id, Long actionId) throws CreateAuditObjectException;

    List<RevisionInfoEntity> findOwnGoodsListRevisions(Long id) throws NoObjectException;

}
