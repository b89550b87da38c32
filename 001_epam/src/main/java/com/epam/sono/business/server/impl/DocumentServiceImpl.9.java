package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallErrorDescEnum;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.CurrencyException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Service for recall search, document lookups by period and charge sums. Unchecked warnings are
 * suppressed because JPA and Criteria results come back as raw lists.
 */
@SuppressWarnings("unchecked")
public class DocumentServiceImpl extends AbstractService implements DocumentService {

	private static final Logger LOGGER = Logger
			.getLogger(DocumentServiceImpl.class);


	@Override
	@SuppressWarnings("rawtypes")
	public List<RecallSearchResultDto> findRecalls(
			RecallSearchParameters searchParameters) {
		LOGGER.debug("findRecalls...");
		// Permission is checked before any query is built.
		assertPermission(FunctionCodeEnum.R_RECALL_VIEW);
		Criteria criteria = getSession().createCriteria(Recall.class);
		// Left joins keep recalls that have no document, period or subtypes. Recalls without a
		// document get a null payerRnn and are filled from notifications further down.
		criteria.createAlias("document.docVersion", "dv", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("document", "document", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("docPeriod", "dp", CriteriaSpecification.LEFT_JOIN);
		criteria.createAlias("declarationSubTypes", "dst",
				CriteriaSpecification.LEFT_JOIN);

		// id, createDate, status, source, fno_code, docPeriod, repPeriod,
		// document.registerNumber,document.payerRnn,binInn,tax_dpt_code,reason,errDesc,taxInspector,taxInspectorThatEntered,
		// recallPlaceDate, postStampDate, notifFailNumber,
		// notifFailDate,payerDirectorName, docId, docDecl, taxDepartHead
		ProjectionList proList = Projections.projectionList();
		// The transformer receives each row as an array in exactly this order, so adding, removing
		// or reordering a property shifts every later index.
		proList.add(Projections.property("id"));
		proList.add(Projections.property("createDate"));
		proList.add(Projections.property("status"));
		proList.add(Projections.property("source"));
		proList.add(Projections.property("fnoCode"));
		proList.add(Projections.property("dp.periodDesc"));
		proList.add(Projections.property("reportYear"));
		proList.add(Projections.property("document.registerNumber"));
		proList.add(Projections.property("document.payerRnn"));
		proList.add(Projections.property("binInn"));
		proList.add(Projections.property("taxDepartmentCode"));
		proList.add(Projections.property("reason"));
		proList.add(Projections.property("errorDescr"));
		proList.add(Projections.property("taxInspector"));
		proList.add(Projections.property("taxInspectorThatEntered"));
		proList.add(Projections.property("recallPlaceDate"));
		proList.add(Projections.property("postStampDate"));
		proList.add(Projections.property("notificationFailNumber"));
		proList.add(Projections.property("notificationFailDate"));
		proList.add(Projections.property("payerDirectorName"));
		proList.add(Projections.property("documentId"));
		proList.add(Projections.property("dst.id"));
		proList.add(Projections.property("taxDepartmentHead"));
		criteria.setProjection(proList);

		// <subquery>
		if (searchParameters.getRegNumber() != null || searchParameters.getPayerRnn() != null) {
			DetachedCriteria notifCriteria = DetachedCriteria.forClass(TaxAccountRecallNotification.class, "notif");
			notifCriteria.setProjection(Projections.property("recallId"));
			if (searchParameters.getRegNumber() != null) {
				notifCriteria.add(Restrictions.eq("fnoRegNumber", searchParameters.getRegNumber()));
			}
			if (searchParameters.getPayerRnn() != null) {
				notifCriteria.add(Restrictions.eq("npRnn", searchParameters.getPayerRnn()));
			}
			criteria.add(Subqueries.propertyIn("id", notifCriteria));
		}
		if (searchParameters.getId() != null) {
			criteria.add(Restrictions.eq("id", searchParameters.getId()));
		}
		if (searchParameters.getSources() != null) {
			criteria.add(Restrictions.in("source", searchParameters.getSources()));
		}
		if (searchParameters.getDocCode() != null) {
			criteria.add(Restrictions.eq("fnoCode", searchParameters.getDocCode()));
		}
		if (searchParameters.getDeclarationType() != null) {
			DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(TabDeclarationType.class, "docType");
			subDeclTypesCriteria.add(Restrictions.eqProperty("id", "dst.id"));
			subDeclTypesCriteria.setProjection(Projections.id());
			// The requested type id must equal the subtype joined as dst. Because the subtype join
			// yields one row per subtype, only the matching rows survive.
			criteria.add(Subqueries.in(searchParameters.getDeclarationType().getId(), subDeclTypesCriteria));
		}

		if (searchParameters.getTaxOrg() != null) {
			criteria.add(Restrictions.eq("taxDepartmentCode", searchParameters.getTaxOrg().getDepartmentCode()));
		}
		if (searchParameters.getPayerName() != null) {
			criteria.add(Restrictions.ilike("payerName", searchParameters.getPayerName(), MatchMode.ANYWHERE));
		}
		if (searchParameters.getBinInn() != null) {
			criteria.add(Restrictions.eq("binInn", searchParameters.getBinInn()));
		}
		if (searchParameters.getReasons() != null) {
			List<RecallErrorDescEnum> errorDescrs = searchParameters.getErrorDescr();
			// With RECALL_UNREPRESENTED and error descriptions both given, that reason matches
			// only rows whose errorDescr contains one of the listed ids. Every other listed reason
			// matches without that extra condition.
			if (searchParameters.getReasons().contains(RecallReasonEnum.RECALL_UNREPRESENTED) && errorDescrs != null) { // recall with reason = 5a584 with error descriptions
				List<RecallReasonEnum> reasons = searchParameters.getReasons();
				// This removes the entry from the list returned by getReasons(), not from a new
				// list.
				reasons.remove(RecallReasonEnum.RECALL_UNREPRESENTED);
				Criterion reasonsWithoutP5A584Criterion = null;
				// The IN restriction is built only when other reasons remain, so an empty IN list
				// is never emitted.
				if (reasons.size() > 0) {
					reasonsWithoutP5A584Criterion = Restrictions.in("reason", reasons);
				}
				Criterion p5A584Reason = Restrictions.eq("reason", RecallReasonEnum.RECALL_UNREPRESENTED);
				Disjunction p5A584AndErrorDescDisjunction = Restrictions.disjunction();
				for (RecallErrorDescEnum errorDesc : errorDescrs) {
					p5A584AndErrorDescDisjunction.add(Restrictions.and(p5A584Reason,
							Restrictions.ilike("errorDescr", errorDesc.getErrorId() + ",", MatchMode.ANYWHERE)));
				}
				if (reasonsWithoutP5A584Criterion != null) {
					criteria.add(Restrictions.or(reasonsWithoutP5A584Criterion, p5A584AndErrorDescDisjunction));
				} else {
					criteria.add(p5A584AndErrorDescDisjunction);
				}
			} else {
				criteria.add(Restrictions.in("reason", searchParameters.getReasons()));
			}
		}
		if (searchParameters.getPeriodStartDate() != null && searchParameters.getPeriodEndDate() != null) {
			criteria.add(Restrictions.between("createDate", searchParameters.getPeriodStartDate(), searchParameters.getPeriodEndDate()));
		} else if (searchParameters.getPeriodStartDate() != null) {
			criteria.add(Restrictions.ge("createDate", searchParameters.getPeriodStartDate()));
		} else if (searchParameters.getPeriodEndDate() != null) {
			criteria.add(Restrictions.le("createDate", searchParameters.getPeriodEndDate()));
		}
		if (searchParameters.getStatuses() != null) {
			criteria.add(Restrictions.in("status", searchParameters.getStatuses()));
		}
		// Ascending id keeps the row limit cut deterministic.
		criteria.addOrder(Order.asc("id"));
		// The limit counts joined rows, not recalls. A recall with several subtypes uses several
		// rows, so fewer distinct recalls can come back after merging.
		criteria.setMaxResults(searchParameters.getResultCount());

		TabService tabService = getService(TabService.class);

		criteria.setComment("Former class:" + this.getClass().getName()
				+" Former method:List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters)");
		// The transformer receives all declaration types up front, so it resolves the subtype id
		// of each row without further queries.
		List<RecallSearchResultDto> resultList = criteria
				.setResultTransformer(
						new RecallSearchResultDtoTransformer(tabService.findDeclarationTypes()))
				.list();

		List<RecallSearchResultDto> filteredResultList = filterAndFillSearchResultsWithDeclSubTypes(resultList);

		List<RecallSearchResultDto> resultsWithoutDoc = new ArrayList<>();
		List<RecallSearchResultDto> resultsWithDoc = new ArrayList<>();
		for (RecallSearchResultDto searchResultDto: filteredResultList) {
			// A null payerRnn marks a recall whose document join found nothing. Those recalls take
			// payer data from their notifications.
			if (searchResultDto.getPayerRnn() == null) {
				resultsWithoutDoc.add(searchResultDto);
			} else {
				resultsWithDoc.add(searchResultDto);
			}
		}

		if (searchParameters.getDeclarationType() != null) {
			// рассчитываем подтип декларации для найденных отзывов
			fillRecallSearchResultsWithDeclSubTypes(resultsWithDoc);
			fillRecallSearchResultsWithoutDeclSubTypes(resultsWithoutDoc);

			// для дополнительных деклараций оставляем только отзывы ровно с одним подтипом
			int i = 0;
			if (searchParameters.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
				// The index advances only when the row is kept, because remove(i) shifts the next
				// row into position i.
				while (i < filteredResultList.size()) {
					RecallSearchResultDto recallSearchResultDto = filteredResultList.get(i);
					// Additional declarations keep only recalls with exactly one subtype after
					// merging. Removal here does not touch resultsWithDoc or resultsWithoutDoc, so
					// notification data below is still looked up for dropped recalls.
					if (recallSearchResultDto.getDeclarationSubTypes().size() == 1) {
						i++;
						continue;
					}
					filteredResultList.remove(i);
				}
			}
		}

		if (resultsWithoutDoc.size() > 0) {
			List<Long> recallIds = new ArrayList<>();
			for (RecallSearchResultDto recallSearchResultDto : resultsWithoutDoc) {
				recallIds.add(recallSearchResultDto.getId());
			}
			NotificationService notificationService = getService(NotificationService.class);
			List<TaxAccountRecallNotification> notifications = notificationService.findNotificationsByRecallIds(recallIds);
			for (RecallSearchResultDto recallSearchResultDto : resultsWithoutDoc) { // заполняем данные из уведомлений
				// Only the first notification for a recall is used; later ones with the same
				// recallId are ignored.
				for (int i = 0; i < notifications.size(); i++) {
					if (recallSearchResultDto.getId().equals(notifications.get(i).getRecallId())) {
						recallSearchResultDto.setPayerRnn(notifications.get(i).getNpRnn());
						recallSearchResultDto.setPayerIinBin(notifications.get(i).getNpInnBin());
						recallSearchResultDto.setDocRegisterNumber(notifications.get(i).getFnoRegNumber());
						break;
					}
				}
			}
		}
		LOGGER.debug("findRecalls...Ok");
		return filteredResultList;
	}

	/**
	 * Метод принимает отсортированную по ID коллекцию объектов типа
	 * RecallSearchResultDto и объединяет те из них, у кого один и тот же ID.
	 * Используется при поиске отзыва, потому что декларации могут иметь два
	 * и более подтипа и это нужно правильно отображать при выводе на страницу.
	 *
	 * @param results коллекция объектов типа RecallSearchResultDto
	 * @return коллекция объединеннных коллекци объектов результатов поиска
	 */
	private List<RecallSearchResultDto> filterAndFillSearchResultsWithDeclSubTypes(List<RecallSearchResultDto> results) {
		// A null or empty input is returned as is, so the caller may get null back.
		if (results == null || results.isEmpty()) {
			// Проверка на null и пустоту, если проверка вернула положительный результат - возвращаем исходную коллекцию
			return results;
		}
		List<Long> processedIds = new ArrayList<>(results.size());
		List<RecallSearchResultDto> filteredResults = new ArrayList<>(results.size());
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto result1 = results.get(i);
			// j starts at i and skips i itself, so each row absorbs the subtypes of every later
			// row with the same id. For ids [5, 5, 7] with subtypes a, b, c the first row ends
			// with {a, b}, the second row is dropped by processedIds and the result is [5:{a,b},
			// 7:{c}]. addAll relies on the subtype collection being mutable.
			for (int j = i; j < results.size(); j++) {
				RecallSearchResultDto result2 = results.get(j);
				if (result1.getId().equals(result2.getId()) && i != j) {
					result1.getDeclarationSubTypes().addAll(result2.getDeclarationSubTypes());
				}
			}
			// Only the first row per id is kept, and that row carries all merged subtypes.
			if (!processedIds.contains(result1.getId())) {
				processedIds.add(result1.getId());
				filteredResults.add(result1);
			}
		}
		return filteredResults;
	}

	/**
	 * Get list of all charges for document ID
	 */
	public List<Charge> getChargeListByDocumentID(final Long docID) {
		Query query = this.getEntityManager().createNamedQuery("findChargeList").setParameter("docID", docID);
		return query.getResultList();
	}

	private void checkFindDocumentInPeriodParams(String methodName, final DateInterval period, final String payerRnn,
			final String code, final int version) {
		// Validation failures throw NullPointerException after logging. When both dates are null
		// the two messages are concatenated into one cause.
		if ((period == null) || (period.getStartDate() == null) || (period.getEndDate() == null)) {
			String cause = null;
			if (period == null) {
				cause = "argument TaxPeriod is null.";
			}
			if (cause == null) {
				cause = (period.getStartDate() == null) ? "argument TaxPeriod.periodFromDate is null." : "";
				cause += (period.getEndDate() == null) ? "argument TaxPeriod.periodToDate is null." : "";
			}
			LOGGER.error(methodName + ": cannot continue execution due to - " + cause);
			throw new NullPointerException(cause);
		} else {
			// payerRnn and code are checked only when the period is complete, because an
			// incomplete period throws first.
			if (StringUtil.isEmptyString(payerRnn)) {
				LOGGER.error(methodName + ": payerRnn is null.");
				throw new NullPointerException("payerRnn is null");
			}
			if (StringUtil.isEmptyString(code)) {
				LOGGER.error(methodName + ": code is null.");
				throw new NullPointerException("code is null");
			}
		}
	}

	private void checkFindDocumentInPeriodContractNumAndDateParams(String methodName,
			final DateInterval period, final String payerRnn,
			final String code, final int version, final String contractNumber, final Date contractDate) {
		if ((period == null) || (period.getStartDate() == null) || (period.getEndDate() == null)) {
			String cause = null;
			if (period == null) {
				cause = "argument TaxPeriod is null.";
			}
			if (cause == null) {
				cause = (period.getStartDate() == null) ? "argument TaxPeriod.periodFromDate is null." : "";
				cause += (period.getEndDate() == null) ? "argument TaxPeriod.periodToDate is null." : "";
			}
			LOGGER.error(methodName + ": cannot continue execution due to - " + cause);
			throw new NullPointerException(cause);
		}
		if (contractDate == null) {
			String cause = null;
			if (contractDate == null) {
				cause = "argument TaxPeriod is null.";
			}
			LOGGER.error(methodName + ": cannot continue execution due to - " + cause);
			throw new NullPointerException(cause);
		}
		if (StringUtil.isEmptyString(payerRnn)) {
			LOGGER.error(methodName + ": payerRnn is null.");
			throw new NullPointerException("payerRnn is null");
		}
		if (StringUtil.isEmptyString(code)) {
			LOGGER.error(methodName + ": code is null.");
			throw new NullPointerException("code is null");
		}
		if (StringUtil.isEmptyString(contractNumber)) {
			LOGGER.error(methodName + ": contractNumber is null.");
			throw new NullPointerException("contractNumber is null");
		}
	}

	private Query createFindDocumentInPeriodQuery(String methodName, final DateInterval period, final String payerRnn,
			final String code, final int version, final String queryName) {
		// Only these six statuses are searched. findDocumentInPeriodContractNumAndDate uses a
		// wider list of its own.
		List<Long> statuses = Arrays.asList(new Long[] { DocStatusEnum.ACCEPTED.getStatusId(),
				DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
				DocStatusEnum.REFUSED_IN_INIS.getStatusId(), DocStatusEnum.PATENT_GIVEN.getStatusId(),
				DocStatusEnum.PATENT_REFUSED.getStatusId()});

		// JPA throws IllegalArgumentException both for an unknown query name and for a parameter
		// name the query does not declare. Every named query passed here must declare all seven
		// parameters.
		try {
			return getEntityManager().createNamedQuery(queryName).setParameter("startDate", period.getStartDate())
					.setParameter("endDate", period.getEndDate()).setParameter("code", code)
					.setParameter("statuses", statuses).setParameter("version", version)
					.setParameter("uncond_period_id", TabDocPeriod.ARBITRARY_PERIOD_ID).setParameter("payerRnn", payerRnn);
		} catch (IllegalArgumentException iae) {
			LOGGER.error(ExceptionUtil.getErrorMessage(methodName, "No such query with name=" + queryName, iae));
			throw iae;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Document> findDocumentInPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version) {
		final String methodName = "findDocumentByPeriod";
		LOGGER.debugMethodStarts(methodName,
				methodName + ": period=" + period + ", rnn=" + payerRnn + ", code=" + code);
		checkFindDocumentInPeriodParams(methodName, period, payerRnn, code, version);
		Query query = createFindDocumentInPeriodQuery(methodName, period, payerRnn, code, version, "Document.selectInSpecifiedPeriod");
		List<Document> result = query.getResultList();
		LOGGER.debugMethodEnds(methodName, result);
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Document> findDocumentInPeriodContractNumAndDate(final DateInterval period, final String payerRnn, final String code,
			final int version, final String contractNumber, final Date contractDate) {
		final String methodName = "findDocumentByPeriodContrctNumAndDate";
		LOGGER.debugMethodStarts(methodName,
				methodName + ": period=" + period + ", rnn=" + payerRnn + ", code=" + code + ", contractNumber=" + contractNumber+ ", contractDate=" + contractDate);
		checkFindDocumentInPeriodContractNumAndDateParams(methodName, period, payerRnn, code, version, contractNumber, contractDate);
		// This list is wider than the one in createFindDocumentInPeriodQuery and is kept
		// separately.
		List<Long> statuses = Arrays.asList(new Long[] { DocStatusEnum.ACCEPTED.getStatusId(),
				DocStatusEnum.SENDING.getStatusId(), DocStatusEnum.SENDED.getStatusId(),
				DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.REVERSED.getStatusId(),
				DocStatusEnum.WAITING_TO_UO.getStatusId(), DocStatusEnum.ON_CERTIFICATION.getStatusId(),
				DocStatusEnum.CERTIFICATED.getStatusId(), DocStatusEnum.DECLINED.getStatusId(),
				DocStatusEnum.WAITING_TO_NP.getStatusId(), DocStatusEnum.SENDED_TO_NP.getStatusId(),
				DocStatusEnum.GOT_BY_NP.getStatusId(), DocStatusEnum.XML_ERROR.getStatusId(),
				DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(), DocStatusEnum.PROCESSED_ERROR.getStatusId(),
				DocStatusEnum.REVERSED_ERROR.getStatusId(), DocStatusEnum.WAITING_CHARGING.getStatusId(),
				DocStatusEnum.UNFORESEEN_ERROR.getStatusId(), DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
				DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(), DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
				DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(), DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
				DocStatusEnum.MANUALLY_REVERSED.getStatusId(), DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
				DocStatusEnum.SUM_LESS_0.getStatusId(), DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
				DocStatusEnum.REFUSED_IN_INIS.getStatusId(), DocStatusEnum.PATENT_GIVEN.getStatusId(),
				DocStatusEnum.PATENT_REFUSED.getStatusId(), DocStatusEnum.APPLICATION_PROCESSED.getStatusId()});
		try {
			Query query = getEntityManager()
					.createNamedQuery("Document.selectInSpecifiedPeriodContractNumberAndDate")
					.setParameter("startDate", period.getStartDate()).setParameter("endDate", period.getEndDate())
					.setParameter("code", code).setParameter("statuses", statuses).setParameter("version", version)
					.setParameter("contractNumber",contractNumber).setParameter("contractDate",contractDate)
					.setParameter("uncond_period_id", TabDocPeriod.ARBITRARY_PERIOD_ID).setParameter("payerRnn", payerRnn);
			List<Document> result = query.getResultList();
			LOGGER.debugMethodEnds(methodName, result);
			return result;
		} catch (IllegalArgumentException iae) {
			LOGGER.error(ExceptionUtil.getErrorMessage(methodName, "No such query with name=Document.selectInSpecifiedPeriodContractNumberAndDate", iae));
			throw iae;
		}
	}

	@Override
	public Document findLastDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version) {
		// The first row of Document.selectLastBySpecifiedPeriod is returned, or null if the query
		// yields none.
		return findOneDocumentByPeriod(period, payerRnn, code, version, 1);
	}

	@Override
	public Document findPreviousDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version) {
		// The second row of Document.selectLastBySpecifiedPeriod is returned, or null if the query
		// yields fewer than two rows.
		return findOneDocumentByPeriod(period, payerRnn, code, version, 2);
	}

	private Document findOneDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version, final int resultCount) {
		final String methodName = "findLastDocumentByPeriod";
		LOGGER.debugMethodStarts(methodName,
				methodName + ": period=" + period + ", rnn=" + payerRnn + ", code=" + code);
		checkFindDocumentInPeriodParams(methodName, period, payerRnn, code, version);
		Query query = createFindDocumentInPeriodQuery(methodName, period, payerRnn, code, version, "Document.selectLastBySpecifiedPeriod");
		// Only resultCount rows are fetched, and the last of them, at index resultCount - 1, is
		// the one returned.
		query.setMaxResults(resultCount);
		@SuppressWarnings("unchecked")
		List<Document> resultList = query.getResultList();
		if (resultList == null || resultList.isEmpty()) {
			LOGGER.debug(methodName + ": no result in list found");
			return null;
		} else {
			// This is the same as size >= resultCount. For findPreviousDocumentByPeriod with a
			// single matching document the size is 1, so null is returned.
			if (resultList.size() > resultCount - 1) {
				Document result = resultList.get(resultCount - 1);
				LOGGER.debugMethodEnds(methodName, result);
				return result;
			} else {
				return null;
			}
		}
	}

	@Override
	public List<ChargeDocument> findChargeDocumentByDocId(final Long docId) {
		Query query = getEntityManager().createNamedQuery("findChargeDocForDocId").setParameter("docId", docId);
		return query.getResultList();
	}

	/**
	 * Поиск суммы из действующих начислений для декларации ФНО.
	 */
	@Override
	public BigDecimal findChargeSumByDocId(final Long docId, CurrencyType currency) throws CurrencyException {
		StornoRegistryBuilderService registryBuilderService = getService(StornoRegistryBuilderService.class);

		// Starts at zero, so a document without actual charge documents yields 0.
		BigDecimal chargeSum = new BigDecimal(0);
		List<ChargeDocument> chargeDocs = registryBuilderService.findActualChargeDocs(docId);
		for (ChargeDocument chargeDoc : chargeDocs) {
			// если передали валюту, сверяем с валютой начисления
			if (currency != null && !currency.equals(chargeDoc.getCurrency())) {
				throw new CurrencyException();
			} else {
				for (Charge charge : chargeDoc.getCharges()) {
					// BigDecimal is immutable, so the sum must be reassigned on each add.
					chargeSum = chargeSum.add(charge.getPaymentSumValue());
				}
			}
		}

		return chargeSum;
	}

	@Override
	public Registry findRegistryById(Long id) {
		// Returns null when no registry has this id.
		return getEntityManager().find(Registry.class, id);
	}

}
