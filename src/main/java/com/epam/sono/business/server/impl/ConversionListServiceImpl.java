/*
 * Reads, stores and audits conversion lists and the payers they contain, gating every public
 * method on the same own-goods list function permission. Lookups use JPA named queries, a
 * Hibernate Criteria for paged search, or findEntity. Most list results pass through
 * setTaxPayersForList, which rebuilds each list's payer set with payers re-fetched from
 * TaxPayerRegistryService by BIN. Saving persists the list before its payers, and deleting removes
 * the payers before the list. Revisions are written manually through AuditService under the list
 * id and ConversionList class name, and they are read back by that same pair.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum;
import com.epam.sono.business.server.api.AuditService;
import com.epam.sono.business.server.api.ConversionListService;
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

public class ConversionListServiceImpl extends AbstractPersistingService implements ConversionListService {

	private static final Logger LOG = Logger.getLogger(ConversionListServiceImpl.class);

	private TaxPayerRegistryService getTaxPayerRegistryService() {
		return getService(TaxPayerRegistryService.class);
	}

	private AuditService getAuditService() {
		return getService(AuditService.class);
	}

	@Override
	public ConversionList findConversionListById(Long id) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "findConversionListById";
		LOG.debugMethodStarts(methodName, "id= " + id);

		ExceptionUtil.checkInputNotNull(id, "id");

		// Looks the list up by its id attribute; the null check above keeps a null id from
		// reaching the lookup.
		ConversionList list = findEntity(ConversionList.class, "id", id);

		LOG.debugMethodEnds(methodName);
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ConversionListPayer> findConversionTaxPayersActive(String iinBin) {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		List<ConversionListPayer> list = null;
		String methodName = "findConversionTaxPayersActive";

		LOG.debugMethodStarts(methodName);

		// Restricts the BIN's payer rows to lists in the ACTIVE state; the parameter names must
		// match those declared in the named query.
		Query query = getEntityManager().createNamedQuery("PayerConversion.findByBinActive");
		query.setParameter("iinBin", iinBin);
		query.setParameter("conversionSateActive", ConversionListStateEnum.ACTIVE);

		try {
			list = query.getResultList();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			return null;
		}

		LOG.debugMethodEnds(methodName);
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ConversionListPayer> findConversionTaxPayers(String iinBin) {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		List<ConversionListPayer> list = null;
		String methodName = "findConversionTaxPayers";
		LOG.debugMethodStarts(methodName);

		Query query = getEntityManager().createNamedQuery("PayerConversion.findByBin");
		query.setParameter("iinBin", iinBin);
		// Caps the result at one row, so the list is empty or holds a single payer entry; errors
		// again yield null.
		query.setMaxResults(1);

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
	 * Runs a two-stage paged search: it first fetches only distinct ids for the requested page,
	 * then loads each full list by id, so a list appears once even if it matches through several
	 * joined rows.
	 */
	private ListModel<ConversionList> findEntitiesInConversionList(Class clazz, ListProperties properties) throws NoObjectException {

		// 1) Получаем с учётом постранички.
		Criteria criteria = getSession().createCriteria(clazz);

		// Applies the filters and paging from properties and returns the count that is later
		// stored in the ListModel alongside the rows.
		long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);
		// The distinct-id projection makes criteria.list() return Long ids rather than entities,
		// which the cast below relies on.
		criteria.setProjection(Projections.projectionList().add(Projections.distinct(Projections.id())));
		criteria.setComment("Former class:" + this.getClass().getName()
				+ " Former method:ListModel<ConversionList> findEntitiesInConversionList(Class clazz, ListProperties properties)");
		List conversionListIDs = criteria.list();
		List<ConversionList> conversionLists = new ArrayList();

		if (conversionListIDs.size() > 0) {
			for (Object listID : conversionListIDs) {
				// Each id is loaded separately through findConversionListById, which rechecks the
				// permission; this means one lookup per id, in the order the ids came back.
				ConversionList conversionList = findConversionListById((Long) listID);
				conversionLists.add(conversionList);
			}
		}

		// 2) Возвращаем полные объекты, загруженные по полученным Id.

		return ListModelFactoryFlyweight.get(ConversionList.class)
				.createListModel(conversionLists, count);
	}

	@Override
	public boolean findConversionListByVersion(String version) {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		// methodName doubles as the named-query name passed to getNamedQueryResultList, as it does
		// in the other named-query methods below.
		String methodName = "ConversionList.version";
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
		return (result != null && !result.isEmpty());
	}

	@Override
	public List<ConversionList> findConversionList(ListProperties properties) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "findConversionList";
		LOG.debugMethodStarts(methodName);

		ExceptionUtil.checkInputNotNull(properties, "conversionList");

		ListModel<ConversionList> list = null;
		list = findEntitiesInConversionList(ConversionList.class, properties);
		setTaxPayersForList(list);

		LOG.debugMethodEnds(methodName);
		// Only the page rows are returned; the count held in the ListModel is dropped.
		return list.getRows();
	}

	@Override
	public List<ConversionList> findConversionList(Long tp_id) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "ConversionList.tpId";
		LOG.debugMethodStarts(methodName);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("id", tp_id);

		// Binds tp_id to the 'id' parameter of the 'ConversionList.tpId' query.
		List<ConversionList> result = getNamedQueryResultList(methodName, parameters);
		setTaxPayersForList(result);

		LOG.debugMethodEnds(methodName);
		return result;
	}

	private void setTaxPayersForList(ListModel<ConversionList> list) {
		setTaxPayersForList(list.getRows());
	}

	/**
	 * For each list, builds a fresh payer set instead of reusing the updateable payers. Each copy
	 * keeps the include date and re-reads the payer from the registry by IIN/BIN. A payer the
	 * registry cannot find is logged at info and left out, so the set can be smaller than its
	 * source. LinkedHashSet keeps the source order.
	 */
	private void setTaxPayersForList(List<ConversionList> list) {

		for (ConversionList conversionList : list) {
			Set<ConversionListPayer> taxPayers = new LinkedHashSet<ConversionListPayer>();
			for (ConversionListPayer taxPayerWithCategory : conversionList.getUpdateableTaxPayers()) {
				try {
					ConversionListPayer tp = new ConversionListPayer();
					tp.setIncludeDate(taxPayerWithCategory.getIncludeDate());
					tp.setPayer(getTaxPayerRegistryService().findTaxPayerByBin(taxPayerWithCategory.getPayer().getIinBin()));
					taxPayers.add(tp);
				} catch (NoObjectException ex) {
					LOG.info("findTaxPayerByBin: " + taxPayerWithCategory.getPayer().getIinBin(), ex.getMessage());
				}
			}
			conversionList.setTaxPayers(taxPayers);
		}
	}

	@Override
	public List<ConversionList> findDraftConversionList() throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "ConversionList.status";
		LOG.debugMethodStarts(methodName);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("value", ConversionListStateEnum.DRAFT);

		// Shares the 'ConversionList.status' query with findCurrentConversionList; only the bound
		// state differs, DRAFT here and ACTIVE there.
		List<ConversionList> result = getNamedQueryResultList(methodName, parameters);
		setTaxPayersForList(result);

		LOG.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public List<ConversionList> findAllConversionList() throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "ConversionList.all";
		LOG.debugMethodStarts(methodName);

		List<ConversionList> result = getNamedQueryResultList(methodName);
		setTaxPayersForList(result);

		LOG.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public List<ConversionList> findCurrentConversionList() throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "ConversionList.status";
		LOG.debugMethodStarts(methodName);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("value", ConversionListStateEnum.ACTIVE);
		List<ConversionList> result = getNamedQueryResultList(methodName, parameters);
		setTaxPayersForList(result);

		LOG.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public Long saveConversionList(ConversionList conversionList) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "saveConversionList";
		LOG.debugMethodStarts(methodName, null);

		ExceptionUtil.checkInputNotNull(conversionList, "conversion list bean");
		// The list is persisted first so it exists before its payers are pointed at it.
		persistEntity(conversionList);
		for (ConversionListPayer tp : conversionList.getUpdateableTaxPayers()) {
			// Sets each payer's back-reference to this list; payers that already have an id are
			// merged as existing rows, and those without one are persisted as new.
			tp.setListId(conversionList);
			if (tp.getId() != null) {
				mergeEntity(tp);
			} else {
				persistEntity(tp);
			}
		}

		LOG.debugMethodEnds(methodName);
		return conversionList.getId();
	}

	@Override
	public Long updateConversionList(ConversionList conversionList) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "updateConversionList";
		LOG.debugMethodStarts(methodName);

		ExceptionUtil.checkInputNotNull(conversionList, "conversion list bean");

		// merge returns the managed instance, which replaces the argument so that the returned id
		// is read from it.
		conversionList = mergeEntity(conversionList);

		LOG.debugMethodEnds(methodName);
		return conversionList.getId();
	}

	@Override
	public void deleteConversionList(ConversionList conversionList) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "deleteConversionList";
		LOG.debugMethodStarts(methodName);

		ExceptionUtil.checkInputNotNull(conversionList, "conversion list bean");

		// Payers are removed before the list itself, so no payer row is left referring to a
		// removed list.
		for (ConversionListPayer tp : conversionList.getUpdateableTaxPayers()) {
			removeEntity(tp);
		}
		removeEntity(conversionList);

		LOG.debugMethodEnds(methodName);
	}

	@Override
	public void createConversionListRevision(Long listId, Long actionId) throws CreateAuditObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "createConversionListRevision";
		LOG.debugMethodStarts(methodName);
		LOG.info("listId=", listId);
		LOG.info("actionId=", actionId);

		RevisionInfoEntity revisionInfoEntity = new RevisionInfoEntity();
		revisionInfoEntity.setActionId(actionId);

		String note = null;
		// Maps the action code to an audit note: 101 is import, 102 new list, 103 replace existing
		// and 105 removal, while any other code, such as 104, leaves the note null. For example,
		// actionId 103 stores CONVERSION_LIST_DESCR_REPLACE_EXISTING.
		if (actionId.equals(101L)) {
			note = AuditConst.CONVERSION_LIST_DESCR_IMPORT;
		} else if (actionId.equals(102L)) {
			note = AuditConst.CONVERSION_LIST_DESCR_NEW_LIST;
		} else if (actionId.equals(103L)) {
			note = AuditConst.CONVERSION_LIST_DESCR_REPLACE_EXISTING;
		} else if (actionId.equals(105L)) {
			note = AuditConst.CONVERSION_LIST_DESCR_REMOVAL;
		}

		revisionInfoEntity.setAdditionalNote(note);
		revisionInfoEntity.setLogin(getCurrentAccount().getLogin());
		// The revision records the current login, the time in epoch milliseconds, and the list id
		// with the ConversionList class name, which is the pair findConversionListRevisions
		// queries on.
		revisionInfoEntity.setTimestamp(System.currentTimeMillis());
		revisionInfoEntity.setTriggeredEntityId(listId);
		revisionInfoEntity.setTriggeredEntityClassName(ConversionList.class.getName());

		getAuditService().createManualHollowRevision(revisionInfoEntity);

		LOG.debugMethodEnds(methodName);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RevisionInfoEntity> findConversionListRevisions(Long listId) throws NoObjectException {
		assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);

		String methodName = "findConversionListRevisions";
		LOG.debugMethodStarts(methodName);

		LOG.info("listId=", listId);

		ExceptionUtil.checkInputNotNull(listId, "conversion list ID");
		// Matches revisions on the entity id and class name written by
		// createConversionListRevision, so revisions of other entity types that share the same id
		// are excluded.
		Query query = getEntityManager().createNamedQuery("RevisionInfoEntity.findEntityIdAndClassName");
		query.setParameter("entityId", listId);
		query.setParameter("className", ConversionList.class.getName());

		List<RevisionInfoEntity> result = query.getResultList();

		LOG.debugMethodEnds(methodName);
		return result;
	}
}
