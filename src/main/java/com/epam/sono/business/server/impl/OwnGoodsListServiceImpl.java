/*
 * Serves own-goods lists and their payer links: permission checks, lookups through named queries
 * and a Criteria search, saving, merging and deleting, and manual audit revisions. Every public
 * method except findOwnGoodsTaxPayersActive first calls assertPermission with the same function
 * code, then logs start and end around its work. The list finders pass their results through
 * setTaxPayersForList, which replaces each list's payer set with payers reloaded from the tax
 * payer registry by iinBin. The paged search fetches distinct ids first and then loads each list
 * by id. createOwnGoodsListRevision and findOwnGoodsListRevisions meet on the same pair of entity
 * id and OwnGoodsList class name.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum;
import com.epam.sono.business.server.api.AuditService;
import com.epam.sono.business.server.api.OwnGoodsListService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;

/**
 * Entity service implementation. Works with entity {@link OwnGoodsList}
 */
public class OwnGoodsListServiceImpl extends AbstractPersistingService implements OwnGoodsListService {

    private static final Logger LOG = Logger.getLogger(OwnGoodsListServiceImpl.class);

    /**
     * The registry service is looked up through getService on every call rather than kept in a
     * field; getAuditService below works the same way.
     */
    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    private AuditService getAuditService() {
        return getService(AuditService.class);
    }

    /**
     * Loads one list through findEntity, matching on its "id" property; the null check runs after
     * the permission check and before any query.
     */
    public OwnGoodsList findOwnGoodsListById(Long id) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "findOwnGoodsListListById";
        LOG.debugMethodStarts(methodName, "id= " + id);

        ExceptionUtil.checkInputNotNull(id, "id");
        OwnGoodsList list = findEntity(OwnGoodsList.class, "id", id);
        LOG.debugMethodEnds(methodName);
        return list;

    }

    /**
     * Returns payer links for the given iinBin whose list is in the ACTIVE state. Any exception
     * from the query is logged and turned into a null return, so callers must handle null as well
     * as an empty list. No permission is asserted here, unlike in the other finders.
     */
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(String iinBin) {
        String methodName = "findOwnGoodsTaxPayersActive";
        LOG.debugMethodStarts(methodName);

        Query query = getEntityManager().createNamedQuery("PayerOwnGoods.findByBinActive");
        query.setParameter("iinBin", iinBin);
        query.setParameter("ownGoodsSateActive", OwnGoodsListStateEnum.ACTIVE);
        List<OwnGoodsListPayer> list = null;
        try {
            list = query.getResultList();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            return null;
        }

        LOG.debugMethodEnds(methodName);
        return list;
    }

    /**
     * Same lookup without the state filter, and setMaxResults(1) caps the result at one payer
     * link; a query failure again yields null.
     */
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayers(String iinBin) {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "findOwnGoodsTaxPayers";
        LOG.debugMethodStarts(methodName);

        Query query = getEntityManager().createNamedQuery("PayerOwnGoods.findByBin");
        query.setParameter("iinBin", iinBin);
        query.setMaxResults(1);
        List<OwnGoodsListPayer> list = null;
        try {
            list = query.getResultList();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            return null;
        }

        LOG.debugMethodEnds(methodName);
        return list;
    }

    /**
     * Runs the paged search in two steps: the Criteria is narrowed to distinct list ids, then each
     * id is loaded through findOwnGoodsListById. That means one extra lookup and one extra
     * permission check per id, and a NoObjectException from any of them aborts the whole search.
     * Rows keep the order in which the ids came back.
     */
    @SuppressWarnings("unchecked")
    private ListModel<OwnGoodsList> findEntitiesInOwnGoodsList(Class clazz, ListProperties properties) throws NoObjectException {
        Criteria criteria = getSession().createCriteria(clazz);
        // The count returned by the helper is the one handed to the ListModel with the rows, and
        // it is taken before the id projection below is set.
        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);
        //select only ids
        criteria.setProjection(Projections.projectionList().add(Projections.distinct(Projections.id())));
        // Hibernate attaches this text as a comment on the generated SQL, which marks where the
        // query came from in database logs.
        criteria.setComment("Former class:" + getClass().getName() + " Former method:ListModel<OwnGoodsList> " +
                "findEntitiesInOwnGoodsList(Class clazz, ListProperties properties)"); //former method name
        List ownGoodsListIDs = criteria.list();
        List<OwnGoodsList> ownGoodsLists = new ArrayList<OwnGoodsList>();
        if (ownGoodsListIDs.size() > 0) {
            for (Object listID : ownGoodsListIDs) {
                OwnGoodsList ownGoodsList = findOwnGoodsListById((Long) listID);
                ownGoodsLists.add(ownGoodsList);
            }
        }
        return ListModelFactoryFlyweight.get(OwnGoodsList.class).createListModel(ownGoodsLists, count);
    }

    /**
     * The methodName string doubles as the named query name. The method returns true only when
     * that query finds at least one row for the version. Exceptions are logged and treated as no
     * match, so false can mean either "no such version" or "query failed".
     */
    public boolean findOwnGoodsListByVersion(String version) {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "OwnGoodsList.Version";
        LOG.debugMethodStarts(methodName);
        List<Long> result = null;
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("version", version);

            result = getNamedQueryResultList(methodName, parameters);
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        LOG.debugMethodEnds(methodName);
        return (result == null || result.isEmpty() ? false : true);
    }

    /**
     * Rejects null properties, runs the id-based search, reloads the payers, and returns only the
     * rows, so the total count held in the ListModel is dropped.
     */
    public List<OwnGoodsList> findOwnGoodsList(ListProperties properties) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "findOwnGoodsList";
        LOG.debugMethodStarts(methodName);
        ExceptionUtil.checkInputNotNull(properties, "ownGoodsList");

        ListModel<OwnGoodsList> list = findEntitiesInOwnGoodsList(OwnGoodsList.class, properties);
        setTaxPayersForList(list);
        LOG.debugMethodEnds(methodName);
        return list.getRows();

    }

    /**
     * Finds lists through the named query bound to the payer id under the parameter "id"; tp_id
     * itself is not null-checked here.
     */
    public List<OwnGoodsList> findOwnGoodsList(Long tp_id) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "OwnGoodsList.TpId";
        LOG.debugMethodStarts(methodName);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("id", tp_id);

        List<OwnGoodsList> result = getNamedQueryResultList(methodName, parameters);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    /**
     * @see TaxPayerRegistryService
     * Finds taxPayers for particular list and set it in the list bean object
     *
     * @param list ownGoodsList to find taxPayers
     */

    private void setTaxPayersForList(ListModel<OwnGoodsList> list) {
        setTaxPayersForList(list.getRows());
    }

    /**
     * For each list, builds fresh OwnGoodsListPayer objects that carry only the include date and
     * the payer returned by the registry for the old payer's iinBin. The ids and list links of the
     * originals are not copied. A payer the registry cannot find is logged at info level and left
     * out, so the new set can be smaller than the original. The LinkedHashSet keeps the original
     * iteration order, and it replaces the list's payers through setTaxPayers.
     */
    private void setTaxPayersForList(List<OwnGoodsList> list) {
        for (OwnGoodsList ownGoodsList : list) {
            Set<OwnGoodsListPayer> taxPayers = new LinkedHashSet<OwnGoodsListPayer>();
            for (OwnGoodsListPayer taxPayerWithCategory : ownGoodsList.getUpdateableTaxPayers()) {
                try {
                    OwnGoodsListPayer tp = new OwnGoodsListPayer();
                    tp.setIncludeDate(taxPayerWithCategory.getIncludeDate());
                    // One registry call per payer, so the cost grows with the total number of
                    // payers across all lists.
                    tp.setPayer(getTaxPayerRegistryService().findTaxPayerByBin(taxPayerWithCategory.getPayer().getIinBin()));
                    taxPayers.add(tp);
                } catch (NoObjectException ex) {
                    LOG.info("findTaxPayerByBin: " + taxPayerWithCategory.getPayer().getIinBin(), ex.getMessage());
                }
            }
            ownGoodsList.setTaxPayers(taxPayers);
        }
    }

    /**
     * Shares the "OwnGoodsList.Status" query with findCurrentOwnGoodsList; only the state bound to
     * "value" differs, DRAFT here and ACTIVE there.
     */
    public List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "OwnGoodsList.Status";
        LOG.debugMethodStarts(methodName);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("value", OwnGoodsListStateEnum.DRAFT);

        List<OwnGoodsList> result = getNamedQueryResultList(methodName, parameters);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    /**
     * The "OwnGoodsList.All" query takes no parameters, so every list is returned with its payers
     * reloaded.
     */
    public List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "OwnGoodsList.All";
        LOG.debugMethodStarts(methodName);

        List<OwnGoodsList> result = getNamedQueryResultList(methodName);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    public List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "OwnGoodsList.Status";
        LOG.debugMethodStarts(methodName);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("value", OwnGoodsListStateEnum.ACTIVE);

        List<OwnGoodsList> result = getNamedQueryResultList(methodName, parameters);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    /**
     * The list is persisted before its payer links so that it has an identity before each link
     * points to it through setListId. A link that already has an id is merged and a new one is
     * persisted. The returned id is the one assigned to the list during persistEntity.
     */
    public Long saveOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "saveOwnGoodsList";
        LOG.debugMethodStarts(methodName, null);
        ExceptionUtil.checkInputNotNull(ownGoodsList, "ownGoods list bean");

        persistEntity(ownGoodsList);
        for (OwnGoodsListPayer tp : ownGoodsList.getUpdateableTaxPayers()) {
            tp.setListId(ownGoodsList);
            if (tp.getId() != null) {
                mergeEntity(tp);
            } else {
                persistEntity(tp);
            }
        }

        LOG.debugMethodEnds(methodName);
        return ownGoodsList.getId();
    }

    /**
     * Only the list itself is merged; payer links are not touched here, unlike in
     * saveOwnGoodsList. The id is read from the instance that mergeEntity returns, not from the
     * argument.
     */
    public Long updateOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "updateOwnGoodsList";
        LOG.debugMethodStarts(methodName);
        ExceptionUtil.checkInputNotNull(ownGoodsList, "ownGoods list bean");

        ownGoodsList = mergeEntity(ownGoodsList);
        LOG.debugMethodEnds(methodName);
        return ownGoodsList.getId();

    }

    /**
     * Payer links are removed before the list, so no link is left referring to a list that is
     * already gone.
     */
    public void deleteOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "deleteOwnGoodsList";
        LOG.debugMethodStarts(methodName);

        ExceptionUtil.checkInputNotNull(ownGoodsList, "ownGoods list bean");
        for (OwnGoodsListPayer tp : ownGoodsList.getUpdateableTaxPayers()) {
            removeEntity(tp);
        }
        removeEntity(ownGoodsList);
        LOG.debugMethodEnds(methodName);

    }

    /**
     * Records a manual audit revision for a list. Action ids 101, 102, 103 and 105 each choose a
     * note constant, and any other id leaves the note null. The revision stores the current
     * account's login, the time in epoch milliseconds, the list id and the OwnGoodsList class
     * name, and then goes to the audit service.
     */
    public void createOwnGoodsListRevision(Long listId, Long actionId) throws CreateAuditObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "createOwnGoodListRevision";
        LOG.debugMethodStarts(methodName);
        LOG.info("listId=", listId);
        LOG.info("actionId=", actionId);

        RevisionInfoEntity revisionInfoEntity = new RevisionInfoEntity();
        revisionInfoEntity.setActionId(actionId);
        String note = null;
        if (actionId.equals(101L)) { //import
            note = AuditConst.OWNGOODS_LIST_DESCR_IMPORT;
        } else if (actionId.equals(102L)) { //new list
            note = AuditConst.OWNGOODS_LIST_DESCR_NEW_LIST;
        } else if (actionId.equals(103L)) { //replacing an existing list
            note = AuditConst.OWNGOODS_LIST_DESCR_REPLACE_EXISTING;
        } else if (actionId.equals(105L)){
            note = AuditConst.OWNGOODS_LIST_DESCR_REMOVAL;
        }
        revisionInfoEntity.setAdditionalNote(note);
        revisionInfoEntity.setLogin(getCurrentAccount().getLogin());
        revisionInfoEntity.setTimestamp(System.currentTimeMillis());
        revisionInfoEntity.setTriggeredEntityId(listId);
        // This class name, together with the list id, is the key that findOwnGoodsListRevisions
        // queries on.
        revisionInfoEntity.setTriggeredEntityClassName(OwnGoodsList.class.getName());
        getAuditService().createManualHollowRevision(revisionInfoEntity);
        LOG.debugMethodEnds(methodName);
    }

    /**
     * Returns revisions whose triggered entity id and class name match this list. Unlike several
     * finders above, an exception from the query is not caught and reaches the caller.
     */
    public List<RevisionInfoEntity> findOwnGoodsListRevisions(Long listId) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "findOwnGoodsListRevisions";
        LOG.debugMethodStarts(methodName);
        LOG.info("listId=", listId);

        ExceptionUtil.checkInputNotNull(listId, "ownGoods list ID");
        Query query = getEntityManager().createNamedQuery("RevisionInfoEntity.findEntityIdAndClassName");
        query.setParameter("entityId", listId);
        query.setParameter("className", OwnGoodsList.class.getName());
        List<RevisionInfoEntity> result = query.getResultList();
        LOG.debugMethodEnds(methodName);
        return result;
    }

}
