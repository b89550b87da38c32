package com.epam.sono.facade.api;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

/**
 * OwnGoodsListFacade
 */
public interface OwnGoodsListFacade {
    /**
     * Kept equal to the interface's simple name. Unlike MonitoringListFacade, saveOwnGoodsList
     * returns the new id, and findOwnGoodsListByVersion returns a boolean rather than a list.
     */
    String SERVICE_NAME = "OwnGoodsListFacade";

    /**
     * Retrieve an entity by its id
     *
     * @param ownGoodsListId entity id
     * @return the retrived entity
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    OwnGoodsList findOwnGoodsListById(final Long ownGoodsListId) throws NoObjectException;

    /**
     * Check the possibility of adding a OwnGoodsList object with the specified Version
     *
     * @param version the version of the OwnGoodsList
     * @return true, if current version exist in DB, otherwise false
     */
    boolean findOwnGoodsListByVersion(final String version);


    /**
     * Retrieves Active tax payers of a list with specified IIN/BIN
     */
    List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(final String iinBin);

    /**
     * Retrieves tax payers of a list with specified IIN/BIN
     */
    List<OwnGoodsListPayer> findOwnGoodsTaxPayers(final String iinBin);

    /**
     * Find list of own goods list that meet the criteria
     *
     * @param listProperties search criteria
     * @return list of own goods list or empty list if found nothing
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    List<OwnGoodsList> findOwnGoodsList(final ListProperties listProperties) throws NoObjectException;

    /**
     * Find by id list of own goods list that meet the criteria
     *
     * @param id id OwnGoodsList
     * @return list of own goods list or empty list if found nothing
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    List<OwnGoodsList> findOwnGoodsList(final Long id) throws NoObjectException;

    /**
     * Finds all own goods lists in database
     *
     * @return list of all own goods lists or empty list if found nothing
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException;

    /**
     * Get list of own goods lists in DRAFT status
     *
     * @return list of own goods lists in DRAFT status or empty list if found nothing
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException;

    /**
     * Get a current active own goods list (with approved flag = true)
     *
     * @return list with zero or one elem
     * @throws com.epam.sono.business.util.exception.business.NoObjectException
     */
    List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException;

    /**
     * Insert into database a new own goods list
     *
     * @param ownGoodsList saved goods list
     * @throws NoObjectException in case of failed find
     */
    Long saveOwnGoodsList(final OwnGoodsList ownGoodsList) throws NoObjectException;

    /**
     * Save modifications of a own goods list entity
     *
     * @param ownGoodsList updatable goods list
     * @return id of a saved own goods list
     * @throws NoObjectException in case of failed find
     */
    Long updateOwnGoodsList(final OwnGoodsList ownGoodsList) throws NoObjectException;

    /**
     * Create a revision from own goods list with current version
     *
     * @param ownGoodsListId
     * @param action
     * @throws com.epam.sono.business.util.exception.CreateAuditObjectException
     *
     */
    void createOwnGoodsListRevision(final Long ownGoodsListId, Long action) throws CreateAuditObjectException;

    /**
     * Find revisions for entity
     *
     * @param ownGoodsListId
     * @throws NoObjectException
     */
    List<RevisionInfoEntity> findOwnGoodsListRevisions(final Long ownGoodsListId) throws NoObjectException;

    /**
     * Delete a own goods list entity
     *
     * @param ownGoodsList delete goods list
     * @throws NoObjectException in case of failed find
     */
    void deleteOwnGoodsList(final OwnGoodsList ownGoodsList) throws NoObjectException;

}
