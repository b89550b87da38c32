/*
 * Turns stored LiteDoc records (parsed form data) into full Document entities and saves documents
 * and LiteDocs through the entity manager. createDocumentFromLiteDoc works out the tax period,
 * picks the form template version valid for it, completes the payer RNN/IIN pair, sets fixed
 * reference types and statuses, and reads the submit date from the register number. It then calls
 * createFnoDataByDoc, which fills a template copy from the document and stores it as XML in the
 * document. Templates are kept in the static fnoCache, shared by every instance and keyed by code
 * and version. The other methods are lookups by id or register number, id listing and
 * persist-or-merge saves.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.LiteDocService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.util.LiteDocHelper;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Сервис для работы с временными документами (разобранными данными ФНО).
 */
public class LiteDocServiceImpl extends AbstractService implements
		LiteDocService {

	private final static Logger LOG = Logger.getLogger(LiteDocServiceImpl.class);

	/**
	 * Russian user-facing texts for the exceptions thrown while building a Document;
	 * CREATE_DOC_ERROR_BIN is a MessageFormat pattern whose {0} takes the IIN/BIN.
	 */
	private final static String CREATE_DOC_ERROR_VERSION = "Для ФНО с данным регистрационным номером нет актуальной версии шаблона";
	private final static String CREATE_DOC_ERROR_YEAR = "Для ФНО с данным регистрационным номером не задан налоговый период";
	private final static String CREATE_DOC_ERROR_CONTRACT = "Невозможно зарегистрировать ФНО, т.к. ФНО с данным регистрационным номером не является контрактной";
	private final static String CREATE_DOC_ERROR_BIN = "ИИН/БИН {0} отсутствует в базе";
	private final static String CREATE_DOC_ERROR_IIN_RNN_NOT_OF_THE_SAME_TAX_PAYER = "РНН и ИИН/БИН не принадлежат одному и тому же налогоплательщику";

	@Override
	public LiteDoc findLiteDocById(Long id) {
		// Returns null when no LiteDoc has this id, as JPA find does.
		return getEntityManager().find(LiteDoc.class, id);
	}

	@Override
	public LiteDoc findLiteDocByRegisterNumber(String regNumber) {
		try {
			LiteDoc result = (LiteDoc) getEntityManager()
					.createNamedQuery("findLiteDocByRegNumber")
					.setParameter("registerNumber", regNumber).getSingleResult();

			return result;
		} catch (NoResultException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findLiteDocIds(Long maxResult) {
		Query query = getEntityManager().createNamedQuery("findLiteDocIds");
		// A null maxResult leaves the result list unlimited.
		if (maxResult != null) {
			query.setMaxResults(maxResult.intValue());
		}

		return query.getResultList();
	}

	@Override
	public Document createDocumentFromLiteDoc(Long liteDocId)
			throws FnoNotFoundException, BusinessException {
		// The id must refer to an existing LiteDoc, because the lines below call its getters
		// without a null check.
		LiteDoc liteDoc = getEntityManager().find(LiteDoc.class, liteDocId);
		FnoDOMService fnoService = getService(FnoDOMService.class);
		Date startDate = null;
		Date endDate = null;

		// Picks the period in four cases: neither a year nor both explicit dates gives an error; a
		// year plus a period id builds dates from the period's day-month strings, e.g. start
		// "01.04", end "30.06" with year 2021 gives 01.04.2021 to 30.06.2021; a year alone uses
		// slices 0 and 11 of that year; otherwise the explicit dates are used.
		if (liteDoc.getReportYear() == null
				&& (liteDoc.getPeriodStartDate() == null || liteDoc
				.getPeriodEndDate() == null)) {
			throw new BusinessException(CREATE_DOC_ERROR_YEAR);
		} else if (liteDoc.getReportYear() != null
				&& liteDoc.getPeriodId() != null) {
			TabDocPeriod period = getService(TabService.class)
					.findPeriodById(liteDoc.getPeriodId());
			String periodStart = period.getStartDate();
			String periodEnd = period.getEndDate();
			startDate = DateUtil.parseDate(
					periodStart.trim() + "."
							+ liteDoc.getReportYear().toString().trim(),
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
			endDate = DateUtil.parseDate(
					periodEnd.trim() + "."
							+ liteDoc.getReportYear().toString().trim(),
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		} else if (liteDoc.getReportYear() != null) {
			// The end is slice 11 of the report year moved by DateUtil to the last day of its
			// month.
			startDate = DateUtil.sliceToDate(liteDoc.getReportYear(), 0);
			endDate = DateUtil.sliceToLastDayOfMonth(DateUtil.sliceToDate(
					liteDoc.getReportYear(), 11));
		} else {
			// Both dates are non-null here, since the first branch throws when either is missing
			// without a year.
			startDate = liteDoc.getPeriodStartDate();
			endDate = liteDoc.getPeriodEndDate();
		}

		String fnoCode = liteDoc.getFnoCode();
		// The dates only choose the template version; null means no template covers this period.
		Integer fnoVersion = fnoService.findVersionByTaxPeriod(fnoCode,
				startDate, endDate);
		if (fnoVersion == null) {
			throw new FnoNotFoundException(CREATE_DOC_ERROR_VERSION);
		}

		Document doc = new Document();
		doc.setDocVersion(getService(TabService.class)
				.findDocVersionByCodeAndVersion(fnoCode, fnoVersion));

		String rnn = liteDoc.getRnn();
		String iinBin = liteDoc.getIinBin();

		TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
		// Fills in whichever of RNN and IIN/BIN is empty. A found RNN with a null IIN/BIN is
		// accepted, but an unknown IIN/BIN throws. With both empty, the RNN is looked up by the
		// empty IIN/BIN. When both are given and belong to different payers, the mismatch is only
		// logged and the document is still built.
		if (StringUtil.isEmptyString(rnn) || StringUtil.isEmptyString(iinBin)) {
			if (!StringUtil.isEmptyString(rnn)) {
				iinBin = service.findTaxPayerIinBinByRnn(rnn);
			} else {
				rnn = service.findTaxPayerRnnByIinBin(iinBin);
				if (rnn == null)
					throw new BusinessException(MessageFormat.format(
							CREATE_DOC_ERROR_BIN, iinBin));
			}
		} else {
			if (!service.isRnnAndIinOfSamePayer(rnn, iinBin))
				LOG.error("Iin/Bin and Rnn are not of the same tax payer");
		}

		doc.setPayerRnn(rnn);
		doc.setPayerIin(iinBin);

		doc.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(
				liteDoc.getTaxCode()));

		// Уведомление регистрируется с основным типом "дополнительная"
		Long declTypeId = liteDoc.getFnoType();
		// getFnoType() must be non-null, since equals is called on it.
		if (declTypeId.equals(DeclarationTypeEnum.NOTICE.getTypeId())) {
			doc.setDeclarationType(getEntityManager().find(
					TabDeclarationType.class,
					DeclarationTypeEnum.ADDITIONAL.getTypeId()));
		} else {
			doc.setDeclarationType(getEntityManager().find(
					TabDeclarationType.class, declTypeId));
		}
		doc.setDeclarationSubTypes(new HashSet<TabDeclarationType>());
		// The subtype always keeps the original type, so a notice is stored with main type
		// ADDITIONAL and subtype NOTICE.
		TabDeclarationType subType = getEntityManager().find(
				TabDeclarationType.class, declTypeId);
		doc.getDeclarationSubTypes().add(subType);

		TabService tabService = getService(TabService.class);
		// Documents created here are always marked as SONO source, CLIENT_NI sender and paper
		// media.
		doc.setSourceType(tabService.findSourceById(SourceTypeEnum.SOURCE_SONO
				.getSourceId()));
		doc.setSenderType(tabService
				.findDocSenderById(SenderTypeEnum.CLIENT_NI.getSenderId()));
		doc.setMediaType(getEntityManager().find(TabMediaType.class,
				MediaTypeEnum.PAPER.getMediaTypeId()));

		// Дата подачи берётся из регистрационного номера (символы 4-12: ddMMyyyy)
		String dd = liteDoc.getRegisterNumber().substring(4, 6);
		// The register number must be at least 12 characters long; characters 4..11 "15032021"
		// give "15.03.2021".
		String mm = liteDoc.getRegisterNumber().substring(6, 8);
		String yyyy = liteDoc.getRegisterNumber().substring(8, 12);
		Date submitDate = DateUtil.parseDate(dd + "." + mm + "." + yyyy,
				DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		doc.setSubmitDate(submitDate);
		// The submit date also serves as the accept date.
		doc.setAcceptDate(submitDate);

		DocumentService docService = getService(DocumentService.class);
		// getReference gives the SENT status as a reference without loading the status row.
		docService
				.updateDocumentStatus(
						doc,
						getEntityManager().getReference(TabDocStatus.class,
								DocStatusEnum.SENT.getStatusId()));

		// New documents are registered but not ready for charging.
		doc.setFillingStatus(DocFillingStatusEnum.REGISTERED);

		doc.setChargeReady(false);

		doc.setRegisterNumber(liteDoc.getRegisterNumber());

		doc.setReportYear(liteDoc.getReportYear());

		if (liteDoc.getPeriodId() != null) {
			doc.setDocPeriod(getEntityManager().find(TabDocPeriod.class,
					liteDoc.getPeriodId()));
		}

		// The raw LiteDoc dates are copied, not the computed startDate/endDate, so a year-only
		// LiteDoc leaves both null here.
		doc.setPeriodStartDate(liteDoc.getPeriodStartDate());
		doc.setPeriodEndDate(liteDoc.getPeriodEndDate());

		doc.setContractNumberStr(liteDoc.getContractNumberStr());
		doc.setContractDate(liteDoc.getContractDate());

		doc.setNoticeNumberStr(liteDoc.getNoticeNumberStr());
		doc.setNoticeDate(liteDoc.getNoticeDate());

		DocumentRelationService relationService = getService(DocumentRelationService.class);
		// Runs before the form data is built, so the fill steps read the document as the relation
		// service leaves it.
		relationService.aggregateDocument(doc);

		FnoData fnoData = createFnoDataByDoc(doc);
		// A null FnoData means no template was found for the code and version, and then no
		// Document is returned at all.
		if (fnoData != null) {
			// The resolved IIN/BIN goes into every field named "iin", including row fields.
			if (iinBin != null)
				setFieldData(fnoData, IIN_BIN, iinBin);
			try {
				doc.setDocData(new String(LiteDocHelper.fnoDataToXML(fnoData),
						"UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				// UTF-8 is always available in Java, so this branch is not expected to run.
				LOG.debug(ex.getMessage());
			}
			return doc;
		}
		return null;
	}

	/**
	 * Кэш ФНО
	 */
	private static final Map<String, FNO> fnoCache = Collections
			.synchronizedMap(new HashMap<String, FNO>());

	/**
	 * Builds a filled template copy for the document's code and version, or returns null when none
	 * exists.
	 */
	private FnoData createFnoDataByDoc(Document doc) throws BusinessException {
		String code = doc.getDocVersion().getDoc().getCode();
		Integer version = doc.getDocVersion().getVersion();
		FnoDOMService service = getService(FnoDOMService.class);
		// Выполняем кэширование

		String hash = code + " " + version;
		FNO fno = fnoCache.get(hash);
		// A cached template is dropped and reloaded when checkFnoTime rejects its sonoChangeDate;
		// only non-null templates are stored.
		if (fno != null
				&& !service.checkFnoTime(code, version, null,
				fno.getSonoChangeDate())) {
			fnoCache.remove(hash);
			fno = null;
		}

		if (fno == null) {
			fno = service.findFnoByCodeAndVersion(code, version);
			if (fno != null)
				fnoCache.put(hash, fno);
		}
		if (fno == null)
			return null;

		// Each fill step writes document values into the named fields of this fresh copy, so the
		// cached FNO itself is not filled.
		FnoData fnoData = LiteDocHelper.createFilledFnoData(fno);

		HashMap<String, List<FieldData>> fieldMap = LiteDocHelper
				.getFieldDataMap(fnoData);

		LiteDocHelper.fillPayerRnn(doc, fieldMap);
		LiteDocHelper.fillTaxCode(doc, fieldMap);
		LiteDocHelper.fillAcceptDate(doc, fieldMap);
		LiteDocHelper.fillSubmitDate(doc, fieldMap);
		LiteDocHelper.fillInDocNumber(doc, fieldMap);
		LiteDocHelper.fillReportYear(doc, fieldMap);
		LiteDocHelper.fillTaxPeriod(doc, fieldMap); // period
		LiteDocHelper.fillDeclarationTypes(doc, fieldMap);
		// May throw before the payer name is filled, when contract data is given for a
		// non-contract form.
		fillContractData(doc, fieldMap);
		LiteDocHelper.fillNotificationData(doc, fieldMap);
		fillTaxPayerName(doc, fnoData);

		return fnoData;
	}

	/**
	 * Внесение информации о налогоплательщике в ФНО, по данным из реестра НП
	 *
	 * @param doc
	 *            документ
	 * @param fnoData
	 *            хранилище основных полей ФНО
	 */
	private void fillTaxPayerName(Document doc, FnoData fnoData) {
		// Names come from the registry by RNN; an unknown payer (NoObjectException) or a missing
		// main name leaves the name fields unset.
		TaxPayerRegistryService tpService = getService(TaxPayerRegistryService.class);
		try {
			TaxPayer payer = tpService.findTaxPayerByRnn(doc.getPayerRnn());
			if (payer != null && payer.getMainName() != null) {
				// Legal entities get only payer_name1; individual businessmen get payer_name1 plus
				// fio1-fio3; other types get only fio1-fio3.
				if (payer.getType().compareTo(
						TaxPayerTypeEnum.JURIDICAL_PERSON) == 0) {
					for (FieldData fieldData : LiteDocHelper.findFieldByName(
									fnoData, "payer_name1")) {
						fieldData.setData(payer.getMainName().getJuridicalName());
					}
				} else {
					if (payer.getType().compareTo(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) == 0) {
						for (FieldData fieldData : LiteDocHelper.findFieldByName(
										fnoData, "payer_name1")) {
							fieldData.setData(payer.getMainName().getJuridicalName());
						}
					}

					for (FieldData fieldData : LiteDocHelper.findFieldByName(
									fnoData, "fio1")) {
						fieldData.setData(payer.getMainName().getSurname());
					}
					for (FieldData fieldData : LiteDocHelper.findFieldByName(
									fnoData, "fio2")) {
						fieldData.setData(payer.getMainName().getName());
					}
					for (FieldData fieldData : LiteDocHelper.findFieldByName(
									fnoData, "fio3")) {
						fieldData.setData(payer.getMainName().getMiddleName());
					}
				}
			}
		} catch (NoObjectException ex) {
			LOG.debug(ex.getMessage());
		}
	}

	@Override
	public void persistDocument(Document doc) {
		// New entities (null id) are persisted and existing ones merged; merge works on a managed
		// copy, so the passed doc stays detached in that case.
		if (doc.getId() == null)
			getEntityManager().persist(doc);
		else
			getEntityManager().merge(doc);

		// Every save is written to LogService, tagged with this method name.
		getService(LogService.class).logMsg(doc, "LiteDocServiceImpl.persistDocument");
	}

	@Override
	public void persistLiteDoc(LiteDoc liteDoc) {
		if (liteDoc.getId() == null)
			getEntityManager().persist(liteDoc);
		else
			getEntityManager().merge(liteDoc);
	}

	@Override
	public Boolean isLiteDocNew(String regNumber) {
		// Returns true when the named query counts at least one row for the register number, and
		// false for zero.
		Query query = getEntityManager().createNamedQuery("findNewLiteDoc")
				.setParameter("registerNumber", regNumber);
		// The named query returns the count as a number (Long under Hibernate 3.5 and later).
		int count = ((Number) query.getSingleResult()).intValue();

		return count != 0;
	}

	private void fillContractData(Document doc,
								  HashMap<String, List<FieldData>> fieldMap) throws BusinessException {

		// Contract number or date on a form without contract fields is rejected; otherwise
		// LiteDocHelper copies the contract data.
		if (!LiteDocHelper.isContractForm(fieldMap)
				&& (doc.getContractNumberStr() != null || doc
				.getContractDate() != null)) {
			throw new BusinessException(CREATE_DOC_ERROR_CONTRACT);
		}
		LiteDocHelper.fillContractData(doc, fieldMap);
	}

	/**
	 * Field name that setFieldData fills with the payer's IIN/BIN.
	 */
	private static final String IIN_BIN = "iin";

	private void setFieldData(FnoData fnoData, String fieldName,
							  String fieldValue) {
		// Walks forms, sheet groups and sheets; sheets whose field set is null are skipped
		// together with their rows.
		for (FormData formData : fnoData.getFormDatas()) {
			for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
				for (SheetData sheetData : sheetGroup.getSheetDatas()) {
					if (sheetData.getFieldDatas() != null) {
						Set<FieldData> fieldDatas = sheetData.getFieldDatas();
						List<RowData> rows = sheetData.getRowDatas();
						// Adds each row field into the sheet's own field set, so the FnoData keeps
						// them there after this call; getRowDatas() must not be null.
						for (RowData row : rows) {
							Set<FieldData> rowFieldDatas = row.getFieldDatas();
							for (FieldData rowFieldData : rowFieldDatas) {
								fieldDatas.add(rowFieldData);
							}
						}

						for (FieldData fieldData : fieldDatas) {
							// Every field with a matching name is set, and each field's name must
							// be non-null.
							if (fieldData.getName().equals(fieldName)) {
								fieldData.setData(fieldValue);
							}
						}
					}
				}
			}
		}
	}

}
