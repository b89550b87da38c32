package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.MonitoringListService;
import com.epam.sono.business.server.api.RawMaterialSupplierService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

	private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

	/**
	 * Commodity dates after this one use the newer CBC code list in isInAuditJournalByTSCBC.
	 */
	public static final Date NEW_TS_CBC_START_DATE;

	static {
		NEW_TS_CBC_START_DATE = DateUtil.parseDate("01.07.2015", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	}


	private void fillSearchResultsWithDeclSubTypes(List<NIFnoSearchResultDTO> results) {
		if (results == null || results.isEmpty())
			return;
		// sub types are looked up in batches of about 1000 ids
		Long ids[] = new Long[1001];
		int countMod = 0;
		// resultsMap keeps every DTO across batches, so rows from any batch find their DTO.
		Map<Long, NIFnoSearchResultDTO> resultsMap = new HashMap<>();
		for (int i = 0; i < results.size(); i++) {
			NIFnoSearchResultDTO dto = results.get(i);
			ids[i - countMod * 1000] = dto.getId();
			resultsMap.put(dto.getId(), dto);
			// A batch is sent each time i reaches a positive multiple of 1000, starting at i =
			// 1000.
			if (i != 0 && i % 1000 == 0) {
				++countMod;
				processSubTypes(ids, resultsMap);
				ids = new Long[1001];
			}
		}
		// Ids left over after the last batch go in an array sized to the remainder; with 500
		// results nothing is sent in the loop and all 500 ids go in this single call.
		if (results.size() - countMod * 1000 > 0) {
			ids = new Long[results.size() - countMod * 1000];
			// With 1000 or fewer results the loop above never sent a batch, so every id is
			// collected again from index 0.
			int iStart = results.size() <= 1000 ? 0 : (countMod * 1000 + 1);
			for (int i = iStart; i < results.size(); i++) {
				NIFnoSearchResultDTO dto = results.get(i);
				ids[i - countMod * 1000] = dto.getId();
				resultsMap.put(dto.getId(), dto);
			}
			processSubTypes(ids, resultsMap);
		}
	}

	private void processSubTypes(Long ids[], Map<Long, NIFnoSearchResultDTO> resultsMap) {
		@SuppressWarnings("unchecked")
		List<Object[]> subTypesList = findDeclSubTypes(ids);
		for (Object[] objects : subTypesList) {
			Long docId = (Long) objects[0];
			String subType = (String) objects[1];
			// Rows are read as [document id, sub type]; rows for ids not in this result set are
			// ignored.
			if (resultsMap.containsKey(docId))
				resultsMap.get(docId).getDeclarationSubTypes().add(subType);
		}
	}

	private void fillRecallSearchResultsWithDeclSubTypes(List<RecallSearchResultDto> results) {
		if (results == null || results.isEmpty())
			return;
		// Recall results are matched by document id here, not by their own id.
		Long ids[] = new Long[results.size()];
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto dto = results.get(i);
			ids[i] = dto.getDocumentId();
		}
		Criteria criteria = buildSubDeclarationTypesWithMainTypeCriteria(ids).getExecutableCriteria(getSession());
		criteria.setComment("Former class:" + getClass().getName()
				+ " Former method:void fillRecallSearchResultsWithDeclSubTypes(List<RecallSearchResultDto> results)");
		final List<Object[]> subTypesList = criteria.list();
		// Every result is compared with every row, so cost grows with results times rows.
		for (RecallSearchResultDto recallSearchResultDto : results) {
			Long id = recallSearchResultDto.getDocumentId();
			// Clearing before the refill keeps repeated calls from duplicating sub types.
			recallSearchResultDto.getDeclarationSubTypes().clear();

			for (Object[] objects : subTypesList) {
				if (id.equals(objects[0])) {
					TabDeclarationType tabDeclarationType = new TabDeclarationType();
					tabDeclarationType.setId((Long) objects[1]);
					tabDeclarationType.setTypeDesc((String) objects[2]);
					tabDeclarationType.setPrimaryFlag((Boolean) objects[3]);
					tabDeclarationType.setPrimaryOrder((Long) objects[4]);
					recallSearchResultDto.getDeclarationSubTypes().add(tabDeclarationType);
				}
			}
		}
	}
	
	private DetachedCriteria buildSubDeclarationTypesWithMainTypeCriteria(Long[] docIds) {
		String ALIAS_DECLTYPES = "dts";
		DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(DocumentLight.class, "doc");
		// createCriteria makes an inner join, so documents with no sub types yield no rows and
		// keep an empty list after the fill.
		subDeclTypesCriteria.createCriteria("declarationSubTypes",ALIAS_DECLTYPES);
		// A null or empty id array leaves the query unrestricted by id.
		if (docIds != null && !Arrays.asList(docIds).isEmpty()) {
			subDeclTypesCriteria.add(Restrictions.in("doc.id", docIds));
		}
		// Column order here must match the indexes read by the fill methods: id, type id,
		// typeDesc, primaryFlag, primaryOrder.
		subDeclTypesCriteria.setProjection(Projections.projectionList()
										   .add(Projections.distinct(Projections.id()))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "id"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "typeDesc"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryFlag"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryOrder")));
		return subDeclTypesCriteria;
	}

	private void fillRecallSearchResultsWithoutDeclSubTypes(List<RecallSearchResultDto> results) {
		if (results == null || results.isEmpty())
			return;
		Long ids[] = new Long[results.size()];
		Map<Long, RecallSearchResultDto> resultsMap = new HashMap<>();
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto dto = results.get(i);
			// Recall results are keyed by their own id here; existing sub types are cleared first.
			dto.getDeclarationSubTypes().clear();
			ids[i] = dto.getId();
			resultsMap.put(dto.getId(), dto);
		}
		Criteria criteria = buildSubDeclarationTypesForRecallCriteria(ids).getExecutableCriteria(getSession());
		criteria.setComment("Former class:" + getClass().getName()
				+ " Former method:void fillRecallSearchResultsWithoutDeclSubTypes(List<RecallSearchResultDto> results)");
		final List<Object[]> subTypesList = criteria.list();
		for (Object[] objects : subTypesList) {

			final Long recall = (Long) objects[0];
			final TabDeclarationType tabDeclarationType = new TabDeclarationType();
			tabDeclarationType.setId((Long) objects[1]);
			tabDeclarationType.setTypeDesc((String) objects[2]);
			tabDeclarationType.setPrimaryFlag((Boolean) objects[3]);
			tabDeclarationType.setPrimaryOrder((Long) objects[4]);

			if(resultsMap.containsKey(recall)) {
				resultsMap.get(recall).getDeclarationSubTypes().add(tabDeclarationType);
			}
		}

	}


	private DetachedCriteria buildSubDeclarationTypesForRecallCriteria(Long[] docIds) {
		String ALIAS_DECLTYPES = "dts";
		DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(Recall.class, "recall");
		subDeclTypesCriteria.createCriteria("declarationSubTypes",ALIAS_DECLTYPES);
		if (docIds != null && !Arrays.asList(docIds).isEmpty()) {
			subDeclTypesCriteria.add(Restrictions.in("recall.id", docIds));
		}
		subDeclTypesCriteria.setProjection(Projections.projectionList()
										   .add(Projections.distinct(Projections.id()))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "id"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "typeDesc"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryFlag"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryOrder")));
		return subDeclTypesCriteria;
	}

	private void prepareSearchParams(FnoSearchParameters searchParams) {
		// Head RNN and IIN are resolved before the tax org list is built.
		prepareBranchSearchParams(searchParams);
		String payerRnn = searchParams.getRnn();
		String payerBin = searchParams.getBin();
		// A set, so codes shared by the hierarchy and previous registrations appear once.
		Set<String> taxOrgCodes = new HashSet<>();
		String currentTaxOrgCode = searchParams.getAccountOrgCode();
		if (currentTaxOrgCode != null) {
			List<TaxDepartment> taxDepartmentHierarchy =
					getService(TaxDepartmentService.class).findTaxDepartmentHierarchy(currentTaxOrgCode, null);
			if (taxDepartmentHierarchy != null) {
				for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
					taxOrgCodes.add(taxDepartment.getDepartmentCode());
				}
			}
			taxOrgCodes.add(currentTaxOrgCode);
		}
		String rnn;
		TaxPayerRegistryService taxPayerRegService = getService(TaxPayerRegistryService.class);
		// A nonblank RNN wins; otherwise the RNN is looked up from the BIN.
		if (!StringUtil.isEmptyStringTrim(payerRnn)) {
			rnn = payerRnn;
		} else {
			rnn = taxPayerRegService.findTaxRnnByBin(payerBin);
		}
		// The collected codes are stored only when both an RNN and a current tax org code are
		// known; otherwise taxOrgsToSearch is left unchanged.
		if (!StringUtil.isEmptyString(rnn) && !StringUtil.isEmptyString(currentTaxOrgCode)) {
			taxOrgCodes.addAll(getService(TaxPayerRegistryService.class).getPreviousRegistrations(rnn, currentTaxOrgCode));
			searchParams.setTaxOrgsToSearch(new ArrayList<String>(taxOrgCodes));
		}
	}

	public boolean isRecallAllowedInCurrentTaxOrg(String payerRnn, String recalledDocTaxOrgCode,
												  String currentTaxOrgCode) {
		Set<String> taxOrgCodes;
		taxOrgCodes = getService(TaxPayerRegistryService.class)
				.getPreviousRegistrations(payerRnn, currentTaxOrgCode);
		// Allowed only when the recalled document's tax org is among the payer's registrations
		// returned for the current tax org.
		return taxOrgCodes.contains(recalledDocTaxOrgCode);
	}

	private void prepareBranchSearchParams(FnoSearchParameters searchParams) {
		String headRnn = null;
		String headIin = null;
		TaxPayerRegistryService payerRegistryService;
		TaxPayerSearchService taxPayerSearchService = getService(TaxPayerSearchService.class);
		String rnn = searchParams.getRnn();
		String bin = searchParams.getBin();


		if (!StringUtil.isEmptyString(rnn) || !StringUtil.isEmptyString(bin)) {
			headRnn = taxPayerSearchService.getHeadRnn(rnn, bin);

			if (!StringUtil.isEmptyString(headRnn)) {
				try {
					payerRegistryService = getService(TaxPayerRegistryService.class);
					headIin = payerRegistryService.findTaxPayerIinBinByRnn(headRnn);
				} catch (FnoCheckException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}


			// Empty values never overwrite head fields already on the parameters.
			if (!StringUtil.isEmptyString(headRnn)) {
				searchParams.setHeadRnn(headRnn);
			}
			if (!StringUtil.isEmptyString(headIin)) {
				searchParams.setHeadIin(headIin);
			}
		}
	}

	private void prepareRnnSearchParams(FnoSearchParameters searchParams) throws BusinessException {
		TaxPayerRegistryService payerRegistryService;
		String iinBin = searchParams.getBin();
		String rnn = searchParams.getRnn();
		// Nothing is checked or filled when no IIN/BIN is given.
		if (!StringUtil.isEmptyString(iinBin)) {
			payerRegistryService = getService(TaxPayerRegistryService.class);
			if (!StringUtil.isEmptyString(rnn)) {
				// When both identifiers are given, they must belong to one payer, but only while
				// IIN/BIN is required.
				if (payerRegistryService.isIinBinRequired()) {
					try {
						if (!payerRegistryService.isRnnAndIinOfSamePayer(rnn, iinBin)) {
							LOGGER.error("Iin/Bin and Rnn are not of the same tax payer");
							throw new RnnIinNonconformityException();
						}
					} catch (FnoCheckException e) {
						LOGGER.error(e.getMessage());
						// Only the message of the lookup failure is carried into the
						// BusinessException.
						throw new BusinessException(e.getMessage());
					}
				}
			} else {
				try {
					// With only an IIN/BIN, the matching RNN is stored back into the parameters; a
					// missing one raises IinNotFoundException.
					rnn = payerRegistryService.findTaxPayerRnnByIinBin(iinBin);
					if (rnn == null) {
						LOGGER.error("Iin/Bin not found in data base");
						throw new IinNotFoundException();
					} else
						searchParams.setRnn(rnn);
				} catch (FnoCheckException e) {
					LOGGER.error(e.getMessage());
					throw new BusinessException(e.getMessage());
				}
			}
		}
	}

	public boolean isExistsInDics(String rnn) {
		// The monitoring list is queried only when the payer is not found as a raw material
		// supplier.
		return getService(RawMaterialSupplierService.class).isRawMaterialSupplierFull(rnn)
				|| getService(MonitoringListService.class).isTaxPayerInMonitoringList(rnn);
	}

	@SuppressWarnings("unchecked")
	public List<ChargeConfirmDocument> findChargeConfDocByIdenData(ChargeConfirmRegisterLight confirm,
			ChargeConfirmDocumentLight confirmDoc, ChargeConfirmDocumentInfo confirmDocInfo) {
		Query query = getEntityManager().createNamedQuery("ChargeConfirmDocument.findChargeConfDocByIdent");
		query.setParameter("docNum", confirmDoc.getDocNum());
		query.setParameter("rnn", confirmDocInfo.getRnn());
		query.setParameter("taxCode", confirm.getTaxOrg());
		query.setParameter("code", confirmDoc.getType());
		query.setParameter("fnoTypeId", confirmDoc.getDocKind());
		// At most 10 matching documents are returned.
		query.setMaxResults(10);
		return query.getResultList();
	}
	
	public void addStatusNote(Document document, String errorMessage) {
		// errorMessage must not be null. Messages over 256 characters are cut to their first 255,
		// so a 300-character message keeps 255 and one of exactly 256 is kept whole.
		document.setDocStatusNote(errorMessage.length() > 256 ? errorMessage.substring(0, 255) : errorMessage);
		getService(LogService.class).logMsg(document, "addStatusNote");
		// merge writes the changes through a managed copy; the passed document itself stays
		// detached.
		getEntityManager().merge(document);
	}

	public void addStatusNote(DocumentLight document, String errorMessage) {
		document.setDocStatusNote(errorMessage.length() > 256 ? errorMessage.substring(0, 255) : errorMessage);
		getService(LogService.class).logMsg(document, "addStatusNote for DocumentLight");
		getEntityManager().merge(document);
	}

	private void changeDocumentProp(final String attribute, final Document document, final String containsKey) {
		// Only properties already present are changed; a blank attribute removes the property
		// instead of storing blank text.
		if (document.getDocProps() != null && document.getDocProps().containsKey(containsKey)) {
			if (!StringUtil.isEmptyStringTrim(attribute)) {
				document.getDocProps().get(containsKey).setPropertyValue(attribute);
			} else {
				document.getDocProps().remove(containsKey);
			}
		}
	}

	public void saveDocumentPropertyOffline(DocumentProperty property) {
		// A null id means the property is new and must be persisted; otherwise it is merged.
		if (property.getId() == null) {
			getEntityManager().persist(property);
		} else {
			getEntityManager().merge(property);
		}
	}

	public void removeDocumentProperty(final Long docId) {
		// Every property found for the document id is removed.
		for (final DocumentProperty property : findDocumentPropertiesByDocId(docId).values()) {
			getEntityManager().remove(property);
		}
	}

	
	public boolean isInAuditJournalByTSCBC(final String payerRnn, final Date commodityMaxAcceptDate)
			throws BusinessException {
		// A null date returns false without querying the audit journal.
		if (commodityMaxAcceptDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(commodityMaxAcceptDate);
			// The start of the range is the first day of the month containing
			// commodityMaxAcceptDate, formatted like NEW_TS_CBC_START_DATE.
			int minDay = cal.getMinimum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, minDay);
			final String startDate = DateUtil.formatDate(cal.getTime(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

			int maxDay = cal.getMaximum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, maxDay);
			final String endDate = DateUtil.formatDate(cal.getTime(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

			List<String> cbcCodes = new ArrayList<String>();
			// The comparison is strict, so a date equal to NEW_TS_CBC_START_DATE still takes the
			// longer list below; only later dates take the five-code list.
			if (commodityMaxAcceptDate.after(NEW_TS_CBC_START_DATE)) {
				cbcCodes.add("105115");
				cbcCodes.add("105276");
				cbcCodes.add("105277");
				cbcCodes.add("105278");
				cbcCodes.add("105279");
			
			} else {
				cbcCodes.add("105109");
				cbcCodes.add("105110");
				cbcCodes.add("105215");
				cbcCodes.add("105221");
				cbcCodes.add("105222");
				cbcCodes.add("105223");
				cbcCodes.add("105224");
				cbcCodes.add("105225");
				cbcCodes.add("105226");
				cbcCodes.add("105227");
				cbcCodes.add("105228");
				cbcCodes.add("105230");
				cbcCodes.add("105231");
				cbcCodes.add("105232");
				cbcCodes.add("105233");
				cbcCodes.add("105234");
				cbcCodes.add("105235");
				cbcCodes.add("105238");
				cbcCodes.add("105239");
				cbcCodes.add("105240");
				cbcCodes.add("105246");
				cbcCodes.add("105249");
				cbcCodes.add("105252");
				cbcCodes.add("105253");
				cbcCodes.add("105254");
				cbcCodes.add("105256");
				cbcCodes.add("105257");
				cbcCodes.add("105261");
				cbcCodes.add("105262");
				cbcCodes.add("105263");
				cbcCodes.add("105264");
				cbcCodes.add("105265");
				cbcCodes.add("105266");
				cbcCodes.add("105267");
				cbcCodes.add("105268");
				cbcCodes.add("105271");
				cbcCodes.add("105272");
				cbcCodes.add("105273");
			}
			LOGGER.debug("PayerRnn: " + payerRnn + "; startDate: " + startDate + "; endDate: " + endDate);
			return getAuditJournalService().isAuditForRNNandCBCExist(payerRnn, cbcCodes, startDate, endDate);
		}
		return false;

	}

}
