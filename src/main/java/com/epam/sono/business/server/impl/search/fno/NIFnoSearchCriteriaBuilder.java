/*
 * Builds Hibernate detached criteria for a document search by extending the abstract builder with
 * extra joins, restrictions, projected columns and a result transformer. The added joins cover
 * sender type, inspector, operator, lock date with its locker account, and tax payer with its
 * names. The restrictions drop five declaration codes and draft documents, and filter by media and
 * sender type, inspector or operator name, payer data and tax organisation hierarchy. The 21
 * columns appended in buildProjectionList are read back by NIDocumentSearchTransformer at fixed
 * positions 12 to 32, so both lists must stay in the same order. A separate query lists
 * declaration sub-types per document.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.entity.common.util.PersistenceUtil;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;

public class NIFnoSearchCriteriaBuilder extends AbstractFnoSearchCriteriaBuilder {
	protected static final String ALIAS_SENDER_TYPE = "st";
	protected static final String ALIAS_OPERATOR = "oper";
	protected static final String ALIAS_LOCK_DATE = "lockDate";
	protected static final String ALIAS_LOCKER = "locker";
	protected static final String ALIAS_PAYERNAME = "pN";
	public static final String ALIAS_DECLTYPES = "dts";

	/**
	 * Declaration codes excluded from every search in createDocRestrictions, each turned into its
	 * own not-equal condition.
	 */
	private static final List<String> declarationCodes = Arrays.asList("000.01", "009.02", "342.00", "343.00", "344.00");

	/**
	 * Criteria query на выборку подтипов деклараций документов, в которых подтип и тип отличаются, по списку идентификаторов документов
	 */
	public DetachedCriteria buildSubDeclarationTypesCriteria(Long[] docIds) {
		// The root alias "doc" is what the "doc.id" filter below refers to.
		DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(DocumentLight.class, "doc");

		subDeclTypesCriteria.createCriteria("declarationType", "dt", CriteriaSpecification.LEFT_JOIN);
		// This is an inner join, so documents with no sub-types produce no rows.
		subDeclTypesCriteria.createCriteria("declarationSubTypes", ALIAS_DECLTYPES);

		// A null or empty array adds no id filter, so the query then covers all documents.
		if (docIds != null && !(Arrays.asList(docIds)).isEmpty()) {
			PersistenceUtil.addListToCriteria(subDeclTypesCriteria, "doc.id", Arrays.asList(docIds));
		}
		// Keeps only sub-type rows whose description differs from the document's main declaration
		// type description.
		subDeclTypesCriteria.add(Restrictions.neProperty("dt.typeDesc", ALIAS_DECLTYPES + ".typeDesc"));

		// Each row is an Object array of document id and sub-type description, and distinct
		// removes repeated pairs.
		subDeclTypesCriteria.setProjection(Projections.projectionList().add(Projections.distinct(Projections.id())).add(Projections.property(ALIAS_DECLTYPES + ".typeDesc")));

		return subDeclTypesCriteria;
	}

	@Override
	protected DetachedCriteria buildCriterionAssociations() {
		// The joins below are added on top of the parent's criteria, and the aliases they create
		// are used by the restrictions and projections in this class.
		DetachedCriteria criteria = super.buildCriterionAssociations();
		// An inner join, so documents without a sender type never match.
		criteria.createCriteria("senderType", ALIAS_SENDER_TYPE);
		// Inspector and operator are left joins, so documents without them stay in the result with
		// null name columns.
		criteria.createCriteria("accountInspector", "insp", CriteriaSpecification.LEFT_JOIN);
		criteria.createCriteria("accountOperator", ALIAS_OPERATOR, CriteriaSpecification.LEFT_JOIN);
		// Lock date and its account are both left joins, so unlocked documents remain and get an
		// empty locker name.
		criteria.createCriteria("lockFnoDate", ALIAS_LOCK_DATE, CriteriaSpecification.LEFT_JOIN).createCriteria(ALIAS_LOCK_DATE + ".account", ALIAS_LOCKER, CriteriaSpecification.LEFT_JOIN);
		// Payer and names are inner joins that return one row per payer name, and
		// createPayerCriteria narrows them to the main name.
		criteria.createCriteria("taxPayer", "p").createCriteria("p.names", ALIAS_PAYERNAME);
		return criteria;
	}

	@Override
	protected Junction buildCriterionEntries(FnoSearchParameters searchParams) {
		// The inspector, payer and tax-org junctions are appended to the parent's junction, and
		// each of them may hold no conditions when its search fields are empty.
		return super.buildCriterionEntries(searchParams).add(createInspectorRestrictions(searchParams)).add(createPayerCriteria(searchParams)).add(createTaxOrgHierarchyRestrictions(searchParams));
	}

	@Override
	protected ProjectionList buildProjectionList() {
		// The order of these 21 properties is the contract with getProjectionsMap: registerNumber
		// is read at 12 and doc.draft at 32, so inserting or moving one property shifts every
		// later index.
		return super.buildProjectionList().add(Projections.property("doc.registerNumber")).add(Projections.property("doc.fillingStatus")).add(Projections.property("doc.acceptDate")).add(Projections.property("doc.payerIin")).add(Projections.property("p.type")).add(Projections.property(ALIAS_PAYERNAME + ".juridicalName")).add(Projections.property(ALIAS_PAYERNAME + ".surname")).add(Projections.property(ALIAS_PAYERNAME + ".name")).add(Projections.property(ALIAS_PAYERNAME + ".middleName")).add(Projections.property("mt.mediaDesc")).add(Projections.property("to.departmentCode")).add(Projections.property("dt.typeDesc")).add(Projections.property(ALIAS_LOCKER + ".lastName")).add(Projections.property(ALIAS_LOCKER + ".firstName")).add(Projections.property(ALIAS_LOCKER + ".secondName")).add(Projections.property("insp.lastName")).add(Projections.property("insp.firstName")).add(Projections.property("insp.secondName")).add(Projections.property("mt.id")).add(Projections.property(ALIAS_SENDER_TYPE + ".id")).add(Projections.property("doc.draft"));
	}

	@Override
	protected ResultTransformer buildResultTransformer() {
		return new NIDocumentSearchTransformer();
	}

	/**
	 * Maps each projected row to an NIFnoSearchResultDTO using the positions declared in
	 * getProjectionsMap.
	 */
	protected class NIDocumentSearchTransformer extends DocumentSearchTransformer {
		@Override
		protected Map<String, Integer> getProjectionsMap() {
			// Starts from the parent's positions and adds one entry per column appended in
			// buildProjectionList.
			Map<String, Integer> projectionsMap = getDefaultProjectionsMap();
			projectionsMap.put("regNum", 12);
			projectionsMap.put("fillingStatus", 13);
			projectionsMap.put("acceptDate", 14);
			projectionsMap.put("payerBin", 15);
			projectionsMap.put("payerType", 16);
			projectionsMap.put("payerJName", 17);
			projectionsMap.put("payerLName", 18);
			projectionsMap.put("payerFName", 19);
			projectionsMap.put("payerMName", 20);
			projectionsMap.put("mediaType", 21);
			projectionsMap.put("taxOrgCode", 22);
			projectionsMap.put("declType", 23);
			projectionsMap.put("lockerLName", 24);
			projectionsMap.put("lockerFName", 25);
			projectionsMap.put("lockerMName", 26);
			projectionsMap.put("inspectorLName", 27);
			projectionsMap.put("inspectorFName", 28);
			projectionsMap.put("inspectorMName", 29);
			projectionsMap.put("mediaTypeId", 30);
			projectionsMap.put("senderTypeId", 31);
			projectionsMap.put("draft", 32);
			return projectionsMap;
		}

		@Override
		public Object transformTuple(Object[] objects, String[] strings) {
			NIFnoSearchResultDTO resultDTO = new NIFnoSearchResultDTO();
			fillFnoSearchResult(objects, resultDTO);
			fillInspectorName(resultDTO, objects);
			fillPayerName(resultDTO, objects);
			resultDTO.setRegNumber((String) objects[getProjectionsMap().get("regNum")]);
			resultDTO.setFillingStatus((DocFillingStatusEnum) objects[getProjectionsMap().get("fillingStatus")]);
			resultDTO.setAcceptDate((Date) objects[getProjectionsMap().get("acceptDate")]);
			resultDTO.setTaxOrgCode((String) objects[getProjectionsMap().get("taxOrgCode")]);
			resultDTO.setMediaType((String) objects[getProjectionsMap().get("mediaType")]);
			resultDTO.setPayerBin((String) objects[getProjectionsMap().get("payerBin")]);
			resultDTO.setDeclarationType((String) objects[getProjectionsMap().get("declType")]);
			// The locker's last, first and middle names are joined into one string by
			// StringUtil.concatenate.
			resultDTO.setLockerName(StringUtil.concatenate((String) objects[getProjectionsMap().get("lockerLName")], (String) objects[getProjectionsMap().get("lockerFName")], (String) objects[getProjectionsMap().get("lockerMName")]));
			resultDTO.setMediaTypeId((Long) objects[getProjectionsMap().get("mediaTypeId")]);
			resultDTO.setSenderTypeId((Long) objects[getProjectionsMap().get("senderTypeId")]);

			return resultDTO;
		}
	}

	@Override
	protected Junction createDocRestrictions(FnoSearchParameters searchParams) {
		// Starts from the shared filling-status and accept-date restrictions, then adds the
		// exclusions for this search.
		Junction docRestrictions = createCommonDocRestriction(searchParams);
		// исключаем декларации с перечисленными кодами
		for (String declarationCode : declarationCodes) {
			// With the five listed codes this adds five separate td.code not-equal conditions.
			docRestrictions.add(Restrictions.ne("td.code", declarationCode));
		}
		// Documents in draft status are excluded through their status id.
		docRestrictions.add(Restrictions.ne("s.id", DocStatusEnum.DRAFT.getStatusId()));

		return docRestrictions;
	}

	@Override
	protected Junction createMediaTypesRestrictions(FnoSearchParameters searchParameters) {
		// When no media types are selected, the sender types are ignored and the junction is
		// returned with no conditions.
		List<Long> mediaTypes = getMediaTypesIds(searchParameters.getMediaTypes());
		List<Long> senderTypes = getSenderTypesIds(searchParameters.getSenderTypes());
		Junction mediaTypeRestrics = Restrictions.conjunction();
		if (!mediaTypes.isEmpty()) {
			if (senderTypes.isEmpty()) {
				mediaTypeRestrics.add(Restrictions.in("mt.id", mediaTypes));
			} else {
				// Only INTERNET and SGDS are filtered by sender type. For example, media
				// [INTERNET, X] with senders [S] gives mt.id in (X) or (mt.id in (INTERNET) and
				// st.id in (S)).
				List<Long> mediaTypesWithSender = getMediaTypeWithSender(searchParameters.getMediaTypes());
				// Removes the sender-filtered ids, so mediaTypes keeps only the media types that
				// match without a sender check.
				mediaTypes.removeAll(mediaTypesWithSender);
				if (!mediaTypes.isEmpty() && !mediaTypesWithSender.isEmpty()) {
					mediaTypeRestrics.add(Restrictions.or(Restrictions.in("mt.id", mediaTypes), Restrictions.and(Restrictions.in("mt.id", mediaTypesWithSender), Restrictions.in(ALIAS_SENDER_TYPE + ".id", senderTypes))));
				} else {
					// Only sender-filtered media types were chosen, so every match must also
					// satisfy the sender list.
					if (!mediaTypesWithSender.isEmpty()) {
						mediaTypeRestrics.add(Restrictions.and(Restrictions.in("mt.id", mediaTypesWithSender), Restrictions.in(ALIAS_SENDER_TYPE + ".id", senderTypes)));
					} else if (!mediaTypes.isEmpty()) {
						mediaTypeRestrics.add(Restrictions.in("mt.id", mediaTypes));
					}
				}
			}
		}
		return mediaTypeRestrics;
	}

	/**
	 * Filling status is compared only when it is given, and the accept-date interval is applied
	 * through the inherited helper using the start and end dates from the search parameters.
	 */
	protected Junction createCommonDocRestriction(FnoSearchParameters searchParams) {
		Junction docRestrictions = super.createDocRestrictions(searchParams);
		DocFillingStatusEnum fillingStatus = searchParams.getFillingStatus();
		if (fillingStatus != null)
			docRestrictions.add(Restrictions.eq("doc.fillingStatus", fillingStatus));

		addDateIntervalRestriction(docRestrictions, "acceptDate", searchParams.getAcceptStartDate(), searchParams.getAcceptEndDate());
		return docRestrictions;
	}

	/**
	 * Returns the ids of INTERNET and SGDS when they are in the list, and an empty list otherwise.
	 */
	private List<Long> getMediaTypeWithSender(List<MediaTypeEnum> mediaTypes) {
		List<Long> mediaTypesWithSender = new ArrayList<>();
		if (mediaTypes.contains(MediaTypeEnum.INTERNET)) {
			mediaTypesWithSender.add(MediaTypeEnum.INTERNET.getMediaTypeId());
		}
		if (mediaTypes.contains(MediaTypeEnum.SGDS)) {
			mediaTypesWithSender.add(MediaTypeEnum.SGDS.getMediaTypeId());
		}

		return mediaTypesWithSender;
	}

	/**
	 * A null list gives an empty id list, which createMediaTypesRestrictions treats as no sender
	 * filter.
	 */
	private static List<Long> getSenderTypesIds(List<SenderTypeEnum> enums) {
		List<Long> ids = new ArrayList<>();
		if (enums != null) {
			for (SenderTypeEnum mediaTypeEnum : enums) {
				ids.add(mediaTypeEnum.getSenderId());
			}
		}
		return ids;
	}

	/**
	 * Inspector names are matched on the "insp" join and operator names on the "oper" join, each
	 * only when given.
	 */
	private Junction createInspectorRestrictions(FnoSearchParameters searchParameters) {
		Junction inspectorRestriction = Restrictions.conjunction();
		addInspectorRestriction(inspectorRestriction, "insp", searchParameters.getInspectorName());
		addInspectorRestriction(inspectorRestriction, ALIAS_OPERATOR, searchParameters.getOperatorName());

		return inspectorRestriction;
	}

	private Junction addInspectorRestriction(Junction inspectorRestriction, String alias, String inspectorName) {
		if (!StringUtil.isEmptyStringTrim(inspectorName)) {
			// Words split on single spaces map to last, first and middle name in that order. For
			// example, "A B C" gives lastName A, firstName B and secondName C, and any words after
			// the third are ignored.
			String[] names = inspectorName.split(" ");
			inspectorRestriction.add(Restrictions.eq(alias + ".lastName", names[0]));
			if (names.length > 1) {
				inspectorRestriction.add(Restrictions.eq(alias + ".firstName", names[1]));
				if (names.length > 2) {
					inspectorRestriction.add(Restrictions.eq(alias + ".secondName", names[2]));
				}
			}
		}
		return inspectorRestriction;
	}

	protected Junction createPayerCriteria(FnoSearchParameters searchParameters) {
		Junction payerJunction = Restrictions.conjunction();
		// search by payer type
		TaxPayerTypeEnum payerType = searchParameters.getPayerType();
		if (payerType != null) {
			payerJunction.add(Restrictions.eq("p.type", payerType));
		}
		// Restricts the joined payer names to those flagged as main, so the search matches on the
		// payer's main name.
		payerJunction.add(Restrictions.eq(ALIAS_PAYERNAME + ".mainName", Boolean.TRUE));

		// search by juridical name
		addNameRestriction(payerJunction, ALIAS_PAYERNAME + ".juridicalName", searchParameters.getJuridicalName(), searchParameters.getJuridicalNameConstraint());
		addNameRestriction(payerJunction, ALIAS_PAYERNAME + ".name", searchParameters.getFirstName(), searchParameters.getFNameConstraint());
		addNameRestriction(payerJunction, ALIAS_PAYERNAME + ".middleName", searchParameters.getMiddleName(), searchParameters.getMNameConstraint());
		addNameRestriction(payerJunction, ALIAS_PAYERNAME + ".surname", searchParameters.getLastName(), searchParameters.getLNameConstraint());

		return payerJunction;
	}

	private void addNameRestriction(Junction payerJunction, String propName, String propValue, SearchNameConstraint constraint) {
		// Skipped when the property name or value is blank or the constraint is null. EQUAL is an
		// exact match, while START and CONTAIN are case-insensitive likes, so "ab" with START
		// matches "Abc".
		if (!StringUtil.isEmptyStringTrim(propName) && !StringUtil.isEmptyStringTrim(propValue) && constraint != null) {
			if (constraint.equals(SearchNameConstraint.EQUAL)) {
				payerJunction.add(Restrictions.eq(propName, propValue));
			} else if (constraint.equals(SearchNameConstraint.START)) {
				payerJunction.add(Restrictions.ilike(propName, propValue, MatchMode.START));
			} else if (constraint.equals(SearchNameConstraint.CONTAIN)) {
				payerJunction.add(Restrictions.ilike(propName, propValue, MatchMode.ANYWHERE));
			}
		}
	}

	@Override
	protected Criterion createTaxOrgHierarchyRestrictions(FnoSearchParameters searchParams) {
		// Explicit tax orgs take precedence over the account code for the department match, and
		// the account code also admits child departments. For example, list [X, Y] with account A
		// gives departmentCode in (X, Y) or higherDepartmentCode = A. An empty list with account A
		// gives departmentCode = A or higherDepartmentCode = A. If both are absent, no condition
		// is added.
		String accountCode = searchParams.getAccountOrgCode();
		Conjunction taxOrgHierarchyCriterion = Restrictions.conjunction();
		List<String> taxOrgsToSearch = searchParams.getTaxOrgsToSearch();
		Criterion taxOrgCriterion = null;
		if (taxOrgsToSearch != null && taxOrgsToSearch.size() > 0) {
			taxOrgCriterion = Restrictions.in("to.departmentCode", taxOrgsToSearch);
		} else if (accountCode != null) {
			taxOrgCriterion = Restrictions.eq("to.departmentCode", accountCode);
		}
		Criterion parentDeptCode = null;
		if (accountCode != null) {
			parentDeptCode = Restrictions.eq("to.higherDepartmentCode", accountCode);
		}

		if (taxOrgCriterion != null) {
			if (parentDeptCode != null) {
				taxOrgHierarchyCriterion.add(Restrictions.or(taxOrgCriterion, parentDeptCode));
			} else {
				taxOrgHierarchyCriterion.add(taxOrgCriterion);
			}
		} else {
			if (parentDeptCode != null) {
				taxOrgHierarchyCriterion.add(parentDeptCode);
			}
		}

		return taxOrgHierarchyCriterion;
	}

	@Override
	protected Criterion createTaxOrgHierarchyRestrictions(String accountCode) {
		// Matches the department itself or any department whose higher department is the given
		// account code.
		return Restrictions.or(Restrictions.eq("to.higherDepartmentCode", accountCode), Restrictions.eq("to.departmentCode", accountCode));
	}
}
