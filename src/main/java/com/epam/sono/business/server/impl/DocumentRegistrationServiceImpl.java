/*
 * Registers a tax document from its XML: it parses the XML or takes an already parsed FnoData,
 * then finds or creates the Document entity and copies the version, key fields, declaration types
 * and configured properties onto it. createOrUpdateDocument drives the flow in this order: choose
 * the entity, set the source, sender and media references, fill the registration data, reconcile
 * the declaration type, aggregate, and update the status. fillDocumentRegData always runs version,
 * key fields, declaration types, properties and finally correctDocumentKeyFields. The sender and
 * media type already on the document decide which submit-date rules apply, so they must be set
 * before filling. Reference rows are mostly attached by id through getReference.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every fill method changes the Document it receives and returns that same instance, so the
 * reassignments of doc throughout keep pointing at one entity.
 */
public class DocumentRegistrationServiceImpl extends AbstractService implements DocumentRegistrationService {
	
	private static final Logger LOGGER = Logger.getLogger(DocumentRegistrationServiceImpl.class);

	// ------------------------------------------------
	// ---------- Create/update document
	// ------------------------------------------------	
	
	private Document createOrRetrieveDocument(FnoData docData, DocumentRegTypeDto docRegType) {
		
		Document doc;		
		// A FnoData without a document id always gets a fresh, unsaved Document.
		if (docData.getDocumentId() == null) {
			LOGGER.debug("   Create document from scratch");
			doc = new Document();			
		} else if (!docRegType.isClientNi() || !MediaTypeEnum.FLOPPY.equals(docRegType.getMediaType()) ||
			!DocFillingStatusEnum.FULLY.equals(docRegType.getFillingStatus())) {
			// The stored document is reused unless the upload comes from client NI on FLOPPY media
			// with FULLY filling status. That exact combination falls to the else branch and
			// builds a new document even though an id exists.
			doc = getService(DocumentService.class)
							.findDocumentById(docData.getDocumentId());		
			LOGGER.debug("   Use previously saved document with ID : {}", doc.getId());
		} else {
			// Example: client NI, FLOPPY, FULLY and a docData id of 42, so document 42 is not
			// loaded and a new entity is built instead.
			doc = new Document();
			LOGGER.debug("   Create document from scratch");	
		}
		
		// Для загрузки из клиента НИ на новый документ ставим указатель на текущего пользователя
		if (docRegType.isClientNi() && doc.getId() == null) {
			doc.setAccountInspector(getCurrentAccount());
		}
		
		// Links the parsed data to the chosen entity, for new and reused documents alike.
		docData.setDocument(doc);
		
		return doc;
		
	}
	
	private boolean isNeedChangeStatus(Document doc, DocumentRegTypeDto docRegType) {

		// True when the document has no status yet, is a draft or certificated, or when a client
		// NI upload asks for WAITING_UPLOAD_XML. The null check comes first so the getId calls
		// after it never run on a missing status.
		return doc.getDocStatus() == null || doc.getDocStatus().getId().equals(DocStatusEnum.DRAFT.getStatusId()) ||
				(DocStatusEnum.WAITING_UPLOAD_XML.equals(docRegType.getDocStatus()) && docRegType.isClientNi()) ||
				doc.getDocStatus().getId().equals(DocStatusEnum.CERTIFICATED.getStatusId());
		
	}
	
	@Override
	public Document createOrUpdateDocument(byte[] docContent, DocumentRegTypeDto docRegType) throws SaveDocumentException {
		
		// Null content is refused before parsing, with an unchecked exception instead of
		// SaveDocumentException.
		if (docContent == null) {
			throw new IllegalArgumentException("Empty content of a document is not permitted here");
		}
		// Parses the XML bytes into FnoData and delegates to the overload that takes parsed data.
		FnoData docData = getService(FnoDataService.class).getFnoDataByXml(docContent);
		return createOrUpdateDocument(docContent, docData, docRegType);
	}
	
	@Override
	public Document createOrUpdateDocument(byte[] docContent, FnoData docData, DocumentRegTypeDto docRegType) throws SaveDocumentException {
		
		LOGGER.debug("  Creating/updating document...");
		LOGGER.debug("   Registration info : client : {}, media : {}, status : {}, filling status : {}, charge flag : {}", 
				docRegType.getSenderTypeId(), docRegType.getMediaTypeId(), docRegType.getDocStatusId(), docRegType.getFillingStatus(),
				docRegType.isChargeReadyFlag());
		
		Document doc = createOrRetrieveDocument(docData, docRegType);		
		// For a reused client NI document, its lock is released before the new content is written.
		if (docRegType.isClientNi() && doc.getId() != null) {
			getService(FnoDataService.class).unlockDoc(doc.getId());
		}
		doc.setFillingStatus(docRegType.getFillingStatus());
		doc.setChargeReady(docRegType.isChargeReadyFlag());
		// The source type is fixed to SONO for every document saved here, whatever the sender.
		doc.setSourceType(getEntityManager().getReference(TabSourceType.class, SourceTypeEnum.SOURCE_SONO.getSourceId()));
		
		doc.setSenderType(getEntityManager().getReference(TabSenderType.class, docRegType.getSenderTypeId()));
		// The media type is only replaced when the registration gives one. Otherwise a reused
		// document keeps its old one and a new document has none, yet isMailTypeDoc reads it for
		// client NI and system senders.
		if (docRegType.getMediaType() != null) {
			doc.setMediaType(getEntityManager().getReference(TabMediaType.class, docRegType.getMediaTypeId()));
		}
		
		// Read before fillDocumentRegData, so oldType is the type the document was loaded with.
		TabDeclarationType oldType = doc.getDeclarationType();
		// Fills version, key fields, declaration types and properties from the parsed data. This
		// may already replace the declaration type read just above.
		fillDocumentRegData(doc, docData);		
		try {
			// Stores the raw XML as a UTF-8 string. The catch falls back to the platform default
			// charset, although every JVM is required to support UTF-8.
			doc.setDocData(new String(docContent, "UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			doc.setDocData(new String(docContent));
		}
		
		DeclarationTypeEnum newType = FnoDataHelper.getDeclarationMainType(docData);
		// Only stored documents from the taxpayer cabinet sender go through declaration type
		// reconciliation.
		if (doc.getId() != null && doc.getSenderType().getId().equals(TabSenderType.CABINET_NP.getId())) {
			// declTypeSame is true when both types are null or both have the same id; one null and
			// one set counts as a change. Example: old type id 3 and new enum type id 5 are not
			// the same, so the additional number is cleared and type 5 is set.
			boolean declTypeSame = false;
			if (oldType != null && newType != null) {
				declTypeSame = oldType.getId().equals(newType.getTypeId());
			} else if (oldType == null && newType == null) {
				declTypeSame = true;
			}
			if (!declTypeSame) {
				doc.setDocAddNumber(null);	
				if (newType != null) {
					doc.setDeclarationType(getEntityManager().getReference(TabDeclarationType.class, newType.getTypeId()));	
				} else {
					doc.setDeclarationType(null);
				}
			}
			// Пересчитываем для документов, пришедших из WEB
			getService(DocumentRelationService.class).aggregateDocument(doc);						
		}
		// Пересчитываем для новых документов
		if (doc.getId() == null) {
			// New documents are aggregated here. Stored cabinet documents were aggregated above,
			// and the opposite id checks keep any document from being aggregated twice.
			getService(DocumentRelationService.class).aggregateDocument(doc);
		}		
		
		if (isNeedChangeStatus(doc, docRegType)) {			
			// The target status comes from the registration data, not from the document.
			getService(DocumentService.class).updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class, docRegType.getDocStatusId()));			
		}
		// The status is read without a null check; when isNeedChangeStatus is false, the status
		// was already non-null.
		LOGGER.debug("    Document status : {}", doc.getDocStatus().getId());		
		
		// Draft documents are flagged for charge synchronization, whether they became drafts just
		// now or were drafts before.
		if (doc.getDocStatus().getId().equals(DocStatusEnum.DRAFT.getStatusId())) {
			doc.setSyncCharge(true);
		}

		LOGGER.debug("  Creating/updating document...OK");
		
		return doc;
	}	
		
	@Override
	public Document fillDocumentRegData(Document doc) throws SaveDocumentException {
		
		String docContent = doc.getDocData();
		// The submit date is reset to now on both branches. On the parsed branch, key fields and
		// correctDocumentKeyFields may still replace it.
		doc.setSubmitDate(new Date());
		
		// With stored XML, the document is re-parsed and fully refilled. Without it, only the
		// payer RNN, the version reference and the subtype references are refreshed from what the
		// entity already holds.
		if (!StringUtil.isEmptyString(docContent)) {
			LOGGER.debug("  Fill registration data from parsed structure");
			FnoData docData = getService(FnoDataService.class).getParsedDocument(doc.getId(), docContent);
			doc = fillDocumentRegData(doc, docData);
		} else {
			LOGGER.debug("  Fill only version information");
			// Code and version come from the document's current version entity, so the document
			// must already have one.
			String code = doc.getDocVersion().getDoc().getCode();
			Integer version = doc.getDocVersion().getVersion();			
			
			// Получаем НПРН из передаваемого ИИН/БИН
			if (StringUtil.isEmptyString(doc.getPayerRnn())) {
				String rnn = null;
				String iin = doc.getPayerIin();
				try {
					rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(iin);			
				} catch (FnoCheckException e) {
					LOGGER.error("Error getting tax payer RNN by IIN/BIN '" + (iin != null ? iin : "null") + "'", e);
				}
				
				if (!StringUtil.isEmptyString(rnn)) {
					doc = fillDocumentPayerRnn(doc, rnn);
				} else {
					throw new SaveDocumentException("NPDeclaration.fnoSaveError");
				}
			}
			
			// Re-resolves the version id by code and number and attaches a fresh reference.
			doc = fillDocumentVersion(doc, code, version);
			doc = refillDeclarationSubtypes(doc);
		}
		
		return doc;
	}
	
	private Document refillDeclarationSubtypes(Document doc) {
		// Replaces each subtype with an entity-manager reference of the same id; a null set is
		// left null.
		if (doc.getDeclarationSubTypes() != null) {
			Set<TabDeclarationType> subTypes = new HashSet<TabDeclarationType>();
			for (TabDeclarationType subType : doc.getDeclarationSubTypes()) {					
				subTypes.add(getEntityManager().getReference(TabDeclarationType.class, subType.getId()));
			}
			doc.setDeclarationSubTypes(subTypes);	
		}
		
		return doc;
	}
	
	/**
	 * Заполняет информацию о документе в точном соответствии с зарегистрированной структурой.
	 */
	@Override
	public Document fillDocumentRegData(Document doc, FnoData docData) throws SaveDocumentException {
				
		// correctDocumentKeyFields runs last because it needs the sender, media type and tax org
		// filled earlier. For client NI mail documents it leaves in place the post date taken from
		// key fields.
		doc = fillDocumentVersion(doc, docData.getCode(), docData.getVersion());
		doc = fillDocumentKeyFields(doc, docData);
		
		// Application codes carry no declaration types, so both are cleared rather than kept from
		// an earlier fill.
		if (!PleaUtil.isApplicationsCode(doc.getCode())) {
			doc = fillDocumentDeclarationTypes(doc, docData);
		} else {
			doc.setDeclarationSubTypes(null);
			doc.setDeclarationType(null);
		}
		
		doc = fillDocumentProperties(doc, docData);		
		doc = correctDocumentKeyFields(doc);
		
		return doc;
		
	}	
	
	@Override
	public Document correctDocumentKeyFields(Document doc) {
		
		// Client NI and system documents fetch the trading date of the document's tax org, so the
		// tax org must be set. Mail documents keep their post date; only non-mail ones may take
		// the trading date, and only when isNeedToChangeDate says so.
		if (isClientNiDoc(doc) || isSystemDoc(doc)) {
			// Для загрузки с клиента НИ и системно формируемых ДПД, подставляем торговую дату
			Date tradingDate = getService(AdministrationService.class).findTradingDateByTaxOrgCode(doc.getTaxOrg().getDepartmentCode());
			if (!isMailTypeDoc(doc)) {
				// Для непочтовых документов проставляем торговую дату, если дату требуется изменить
				LOGGER.debug("    Correct key field. Submit date : {} (trading date)", tradingDate);
				if (FnoDataHelper.isNeedToChangeDate(doc.getSubmitDate())) {
					doc.setSubmitDate(tradingDate);
				}
			}
		}
		
		// Sender ids are distinct, so a document takes either the trading-date rule above or the
		// current-date rule here, never both.
		if (isCabinetNpDoc(doc) || isEgovDoc(doc) || isWebApiDoc(doc)) {
			// Для веба записываем текущую дату в качестве даты представления документа
			doc.setSubmitDate(new Date());
		}
		
		if (isEgovDoc(doc)) {
			// Отдельное поле для даты создания
			doc.setCreateDate(new Date());
		}		
		
		return doc;
		
	}
	
	@Override
	public Document fillDocumentProperty(Document doc, String propName, String propValue) {

		// The property map is changed in place and must be non-null.
		Map<String, DocumentProperty> docProps = doc.getDocProps();		
		
		// A non-empty value updates the existing entry or creates one linked back to the document.
		// An empty value removes the entry, so a cleared field also drops its stored property.
		if (!StringUtil.isEmptyString(propValue)) {
			LOGGER.debug("      Property. Name : {}, value : {}", propName, propValue);

			DocumentProperty docProperty = docProps.get(propName);		
			if (docProperty == null) {
				docProperty = new DocumentProperty();
				docProperty.setDocument(doc);
				docProperty.setPropertyName(propName);
				docProps.put(propName, docProperty);
			}
			docProperty.setPropertyValue(propValue);
		} else {
			LOGGER.debug("      Property. Name : {}, value is empty -> Skip property", propName);
			docProps.remove(propName);
		}		
		
		return doc;
		
	}
	
	private Document fillDocumentProperties(Document doc, FnoData docData) {
		
		// Property names come from the registered structure for this code and version, not from
		// the document, so only configured fields become properties.
		List<String> propNames = getService(FnoDOMService.class)
						.findPropertyFieldNamesByCodeVersion(docData.getCode(), docData.getVersion());

		if (!propNames.isEmpty()) {
			LOGGER.debug("    Document 'key' properties : {}", propNames.size());
			for (String propName : propNames) {			
				// Each name is looked up by findFieldByName across the parsed data, not only on
				// the main form.
				String propValue = FnoDataHelper.getFieldValue(
								FnoDataHelper.findFieldByName(docData, propName));
				doc = fillDocumentProperty(doc, propName, propValue);
			}
		}	
		
		return doc;
		
	}	
	
	private Document fillDocumentVersion(Document doc, String docCode, Integer docVersion) {
		
		// The version row is looked up by code and number and attached by id as a reference.
		Long versionId = getService(TabService.class).findDocVersionIdByCodeAndVersion(docCode, docVersion);
		doc.setDocVersion(getEntityManager().getReference(TabDocVersion.class, versionId));
		
		return doc;
		
	}
	
	private Document fillDocumentSubmitDateInAccordanceWithPostDate(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Post date : {}", fieldValue);
		// The post date becomes the submit date only for client NI mail documents; other senders
		// ignore this key field.
		if (isClientNiDoc(doc) && isMailTypeDoc(doc)) {
			Date postDate = DateUtil.parseDate(fieldValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
			doc.setSubmitDate(postDate);
		}		
		
		return doc;
		
	}	
	
	private Document fillDocumentPeriodMonth(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period month : {}", fieldValue);
		// An empty month leaves the current period as it is; the quarter and half-year handlers
		// follow the same rule.
		if (!StringUtil.isEmptyString(fieldValue)) {
			TabDocPeriod period = getService(TabService.class)
							.findPeriodByMonthOrQuarterOrHalfYear(fieldValue, null, null);
			// Month, quarter, half year, start date and end date all write docPeriod. When several
			// are present, the one handled last in DocumentKeyFieldEnum order wins.
			doc.setDocPeriod(period);
		}
		
		return doc;
		
	}
	
	private Document fillDocumentPeriodQuarter(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period quarter : {}", fieldValue);
		if (!StringUtil.isEmptyString(fieldValue)) {
			TabDocPeriod period = getService(TabService.class)
							.findPeriodByMonthOrQuarterOrHalfYear(null, fieldValue, null);		
			doc.setDocPeriod(period);
		}		
		
		return doc;
		
	}
	
	private Document fillDocumentPeriodHalfYear(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period half year : {}", fieldValue);
		if (!StringUtil.isEmptyString(fieldValue)) {
			TabDocPeriod period = getService(TabService.class)
							.findPeriodByMonthOrQuarterOrHalfYear(null, null, fieldValue);
			doc.setDocPeriod(period);
		}
		
		return doc;
		
	}
	
	private Document fillDocumentPeriodStartDate(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period start date : {}", fieldValue);
		// Whatever parseDate returns is stored, even null, replacing an earlier start date. Only a
		// non-null date switches the period to the arbitrary one.
		Date startDate = DateUtil.parseDate(fieldValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		doc.setPeriodStartDate(startDate);
		if (startDate != null) {
			// The period is loaded with find here, while the end-date handler attaches the same
			// period through getReference.
			TabDocPeriod period = getEntityManager().find(TabDocPeriod.class, TabDocPeriod.ARBITRARY_PERIOD_ID);
			doc.setDocPeriod(period);
		}
		
		return doc;
		
	}
	
	private Document fillDocumentPeriodYear(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period year : {}", fieldValue);		
		try {
			// Integer.parseInt throws NumberFormatException on null or non-numeric text such as
			// "2019a". That is logged and the previous report year is kept.
			Integer reportYear = Integer.parseInt(fieldValue);
			doc.setReportYear(reportYear); 
		} catch (NumberFormatException e) {
			LOGGER.error("      Incorrect format of report year: {} ", fieldValue);
		}

		return doc;
		
	}
	
	private Document fillDocumentPeriodEndDate(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Period end date : {}", fieldValue);
		// As with the start date, a null parse result is still stored and only a non-null date
		// sets the arbitrary period.
		Date endDate = DateUtil.parseDate(fieldValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		doc.setPeriodEndDate(endDate);
		if (endDate != null) {
			TabDocPeriod period = getEntityManager().getReference(TabDocPeriod.class, TabDocPeriod.ARBITRARY_PERIOD_ID);
			doc.setDocPeriod(period);
		}
		
		return doc;
		
	}
	
	private Document fillDocumentContractDate(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. Contract date : {}", fieldValue);		
		Date contractDate = DateUtil.parseDate(fieldValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		// The parsed date is stored as returned, replacing any previous contract date; the notice
		// date works the same way.
		doc.setContractDate(contractDate);
		
		return doc;
		
	}
	
	private Document fillDocumentContractNumber(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. Contract number : {}", fieldValue);	
		doc.setContractNumberStr(fieldValue);
		
		return doc;
		
	}
	
	private Document fillDocumentNoticeDate(Document doc, String fieldValue) {

		LOGGER.debug("    Key field. Notice date : {}", fieldValue);
		Date noticeDate = DateUtil.parseDate(fieldValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		doc.setNoticeDate(noticeDate);
		
		return doc;
		
	}
	
	private Document fillDocumentNoticeNumber(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. Notice number : {}", fieldValue);		
		doc.setNoticeNumberStr(fieldValue);
		
		return doc;
		
	}
	
	private Document fillDocumentPayerRnn(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. Payer RNN : {}", fieldValue);
		doc.setPayerRnn(fieldValue);
		
		return doc;
		
	}
	
	private Document fillDocumentPayerIin(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. Payer IIN/BIN : {}", fieldValue);
		doc.setPayerIin(fieldValue);
		
		return doc;
		
	}
	
	private Document fillDocumentTaxOrg(Document doc, String fieldValue) {
		
		LOGGER.debug("    Key field. TaxOrg code : {}", fieldValue);
		// The tax org is resolved by its code. The result replaces the current one and is needed
		// later by correctDocumentKeyFields for client NI and system documents.
		TaxOrg taxOrg = getService(GuidesService.class).getTaxOrgByCodeNK(fieldValue);
		doc.setTaxOrg(taxOrg);
		
		return doc;
		
	}	
	
	private Document fillDocumentDeclarationTypes(Document doc, FnoData docData) {
		
		// Without a main type, the existing declaration type and subtypes stay as they were.
		DeclarationTypeEnum mainTypeEnum = FnoDataHelper.getDeclarationMainType(docData);
		if (mainTypeEnum != null) {
			LOGGER.debug("    Key field. Declaration type : {}", mainTypeEnum);
			
			TabDeclarationType mainType = getEntityManager().getReference(TabDeclarationType.class, mainTypeEnum.getTypeId());
			doc.setDeclarationType(mainType);
			
			Set<TabDeclarationType> subTypes = new HashSet<TabDeclarationType>();
			// The main type is put into the subtype set too, so the set holds it along with every
			// listed subtype.
			subTypes.add(mainType);		
			
			List<DeclarationTypeEnum> subTypeEnums = FnoDataHelper.getDeclarationSubTypes(docData);
			
			for (DeclarationTypeEnum subTypeEnum : subTypeEnums) {
				TabDeclarationType subType = getEntityManager().getReference(TabDeclarationType.class, subTypeEnum.getTypeId());
				subTypes.add(subType);
			}
			
			LOGGER.debug("    Key field. Declaration subtypes : {}", subTypeEnums);
			doc.setDeclarationSubTypes(subTypes);
		}
		
		return doc;
		
	}
	
	// Заполняет все ключевые поля документа
	private Document fillDocumentKeyFields(Document doc, FnoData docData) throws SaveDocumentException {

		// In the local configuration, a missing RNN is tolerated only when the payer registry
		// requires IIN/BIN and the form year is at least IIN_BIN_YEAR. Outside it, a missing RNN
		// always fails.
		boolean isIinBinYear = false;
		boolean iinBinRequiredLocal = false;
		if (ServerConfiguration.isLocal()) {
			boolean iinBinRequired = getService(TaxPayerRegistryService.class).isIinBinRequiredNP();
			try {
				int reportYear = FnoDataHelper.getFormYear(docData);
				isIinBinYear = reportYear >= FnoDataHelper.IIN_BIN_YEAR;
			} catch (BusinessException e) {
				LOGGER.error("Error getting report year from parsed content of document", e);
			}
			// Example: with the required flag true, a form year equal to IIN_BIN_YEAR gives true,
			// and a year one lower gives false.
			iinBinRequiredLocal = iinBinRequired && isIinBinYear;
		}		
		
		// Заполняем ключевые поля с главной формы
		for (DocumentKeyFieldEnum keyField : DocumentKeyFieldEnum.values()) {
			// Every key field is applied in enum declaration order, so later entries overwrite
			// fields shared with earlier ones, such as docPeriod.
			doc = fillDocumentKeyField(doc, keyField, docData);
		}
		
		// Получаем НПРН из передаваемого ИИН/БИН
		if (StringUtil.isEmptyString(doc.getPayerRnn())) {
			String rnn = null;
			String iin = FnoDataHelper.getPayerIin(docData);
			try {
				rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(iin);
			} catch (FnoCheckException e) {
				LOGGER.error("Error getting tax payer RNN by IIN/BIN '" + (iin != null ? iin : "null") + "'", e);
			}
			
			if (!StringUtil.isEmptyString(rnn)) {
				doc = fillDocumentPayerRnn(doc, rnn);
			} else {
				// A failed lookup ends the save unless the local IIN/BIN rule above allows a
				// document without an RNN.
				if (!iinBinRequiredLocal) {
					throw new SaveDocumentException("NPDeclaration.fnoSaveError");
				}
			}
		}		
		
		// The payer IIN/BIN from the data is always written last, even when the RNN came from the
		// form.
		String iin = FnoDataHelper.getPayerIin(docData);
		doc = fillDocumentPayerIin(doc, iin);
		
		return doc;
		
	}
	
	private Document fillDocumentKeyField(Document doc, DocumentKeyFieldEnum keyField, FnoData docData) {
		
		// Reads the key's tag on the main form only, unlike properties, which are searched with
		// findFieldByName.
		String fieldValue = FnoDataHelper.getFieldValue(
						FnoDataHelper.findFieldsListOnMainForm(docData, keyField.getTagName()));		
		
		return fillDocumentKeyField(doc, keyField, fieldValue);
		
	}	
	
	// Заполняет конкретное ключевое поле для конкретного документа (согласно заданному значению)
	@Override
	public Document fillDocumentKeyField(Document doc, DocumentKeyFieldEnum keyField, String fieldValue) {
		
		// Dispatches on the key field; a key with no branch leaves the document unchanged.
		// Handlers take the raw string, so external callers can set a single key field without
		// parsed data.
		if (DocumentKeyFieldEnum.PAYER_RNN.equals(keyField)) {
			doc = fillDocumentPayerRnn(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.TAX_ORG.equals(keyField)) {
			doc = fillDocumentTaxOrg(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_MONTH.equals(keyField)) {
			doc = fillDocumentPeriodMonth(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_QUARTER.equals(keyField)) {
			doc = fillDocumentPeriodQuarter(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_YEAR.equals(keyField)) {
			doc = fillDocumentPeriodYear(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_HALF_YEAR.equals(keyField)) {
			doc = fillDocumentPeriodHalfYear(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_START_DATE.equals(keyField)) {
			doc = fillDocumentPeriodStartDate(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.PERIOD_END_DATE.equals(keyField)) {
			doc = fillDocumentPeriodEndDate(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.NOTICE_NUMBER.equals(keyField)) {
			doc = fillDocumentNoticeNumber(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.NOTICE_DATE.equals(keyField)) {
			doc = fillDocumentNoticeDate(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.CONTRACT_NUMBER.equals(keyField)) {
			doc = fillDocumentContractNumber(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.CONTRACT_DATE.equals(keyField)) {
			doc = fillDocumentContractDate(doc, fieldValue);
		} else if (DocumentKeyFieldEnum.POST_DATE.equals(keyField)) {
			doc = fillDocumentSubmitDateInAccordanceWithPostDate(doc, fieldValue);
		}
		
		return doc;
		
	}
	
	private boolean isCabinetNpDoc(Document doc) {
		// Compares the enum's sender id with the entity's id. The sender type must be set, which
		// createOrUpdateDocument does before filling.
		return SenderTypeEnum.CABINET_NP.getSenderId().equals(doc.getSenderType().getId());
	}
	
	private boolean isEgovDoc(Document doc) {
		return SenderTypeEnum.EGOV.getSenderId().equals(doc.getSenderType().getId());
	}	
	
	private boolean isWebApiDoc(Document doc) {
		return SenderTypeEnum.WEB_API.getSenderId().equals(doc.getSenderType().getId());
	}	
	
	private boolean isClientNiDoc(Document doc) {
		return SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId());
	}
	
	private boolean isSystemDoc(Document doc) {
		return SenderTypeEnum.SYSTEM_GENERATED.getSenderId().equals(doc.getSenderType().getId());
	}
	
	private boolean isMailTypeDoc(Document doc) {
		// The media type must be set. It is read for client NI and system documents in
		// correctDocumentKeyFields, and for client NI documents in the POST_DATE handler.
		return MediaTypeEnum.MAIL.getMediaTypeId().equals(doc.getMediaType().getId());
	}
	
}
