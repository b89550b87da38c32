/*
 * Serves tax form documents on the server: document, recall and charge searches built from
 * Hibernate Criteria, named and native queries; the recall workflow; large binary document
 * content; and status changes. Methods take the session and entity manager from AbstractService
 * and reach peer services through getService, so all work joins the caller's persistence context
 * and transaction. A recall runs checkDocumentForRecall for a match report, then recallDocument,
 * which saves the Recall, runs its checks, generates storno registries, runs the recall chain,
 * builds replacements with createRecalledDocReplacement and recalls additional documents. Status
 * changes through updateDocumentStatus also update the NEW_PYRAMID_MODE row of form 300.00
 * documents.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.impl.vat.report.PyramidReportServiceHelper;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.StringUtil;
import java.text.SimpleDateFormat;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Projections;
import org.hibernate.type.Type;
import com.epam.sono.business.entity.fnodata.DocRegNumber;
import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.sync.SyncDocRmssp;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.LiteDocService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Subqueries;
import org.hibernate.exception.ConstraintViolationException;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerTypeEnum;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.util.Set;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.logging.FnoAction;
import com.epam.sono.business.server.api.BuildInformationService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.charge.ChargeRegulationService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;
import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.factory.FnoCheckChainFactoryService;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;
import com.epam.sono.business.server.util.InisRegistrationUtils;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import java.util.HashSet;
import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.fno.handler.Fno531BusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDeregLackExceedingFnoBusinessHandler;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.server.util.LargeFnoDataHandlerForRecall;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.io.DummyDelegatingInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.inis.recall.RecallErrorDescEnum;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.CurrencyException;
import java.math.BigDecimal;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import com.epam.sono.business.common.util.ZipUtil;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodom.FnoSubmitInfo;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.util.stategy.NextValidTimeStrategy;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeDataProviderImpl;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeStrategyImpl;
import com.epam.sono.business.server.util.stategy.impl.RegularNextValidTimeStrategyImpl;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilderFactory;
import com.epam.sono.business.util.NumberUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.firstlinesoftware.crypto.CryptoProvider;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.DocumentType;
import com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.reference.TabPrepayRecharge;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.PrepayAnalysisUtil;
import com.epam.sono.business.util.exception.QueryOverloadException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategy;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategyFactoryService;
import com.epam.sono.business.util.exception.business.NoObjectException;
import java.text.MessageFormat;
import javax.persistence.LockModeType;
import org.hibernate.transform.ResultTransformer;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.MonitoringListService;
import com.epam.sono.business.server.api.RawMaterialSupplierService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;

/**
 * Unchecked warnings are suppressed for the whole class because Criteria.list(),
 * Query.getResultList() and the native queries return raw lists that are assigned to typed lists
 * throughout.
 */
@SuppressWarnings("unchecked")
public class DocumentServiceImpl extends AbstractService implements DocumentService {

	private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

	private static final String SP_LOAD_BLOB_CONTENT = "{call LOAD_BLOB_FILE_CONTENT(?, ?, ?)}";
	private static final String SP_LOAD_CLOB_CONTENT = "{call LOAD_CLOB_FILE_CONTENT(?, ?, ?)}";

	private static final String ADDITIONAL_FORM_ERROR = "ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.";
	private static final String INCORRECT_SIGNATURE = "ЭЦП некорректна";
	private static final String INVALID_CERTIFICATE = "Цифровой сертификат невалиден";
	private static final String INCORRECT_RNN = "РНН указанный в документе не совпадает с указанным в подписанных данных";
	private static final String NO_FNO_BINARY_DATA = "Отсутствует загруженный XML";
	private static final String IIN_BIN_ABSENT = "ИИН/БИН не найден в БД";
	private static final String INCORRECT_IINBIN = "ИИН/БИН указанный в документе не совпадает с ИИН/БИН, указанным в сертификате подписанта";
	private static final String TAXPAYER_TYPE_ABSENT = "Не удалось получит тип НП из БД по ИИН/БИН";

	/**
	 * Upper bound on the length of the comma-separated register number list that recallDocument
	 * builds for the recall notification; once the buffer reaches it, additional documents
	 * recalled through the plain RECALLED status change are no longer appended, while the storno
	 * and REVOKED_WITHOUT_STORNO branches still append.
	 */
	private static final int LENGTH_NOTIFICATION_ADDITIONAL_FNO = 238;
	protected static final String ALIAS_DOC = "doc";
	protected static final String ALIAS_SUBCRITERIA_DECLTYPES = "dts";
	protected static final String ALIAS_DECLTYPE = "dt";
	/**
	 * Boundary date used by isInAuditJournalByTSCBC: an accept date after it selects the short
	 * budget code list, an accept date on or before it selects the long list.
	 */
	public static final Date NEW_TS_CBC_START_DATE = DateUtil.parseDate("01.07.2015", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

	/**
	 * Status ids from which a recall may proceed; isStatusForRecall checks membership.
	 * checkDocumentForRecall rejects a document outside this list unless it is in an
	 * external-system status, recallDocument rejects it with the wrong-status message, and
	 * additional documents are sorted into recall or refusal by it.
	 */
	private static final List<Long> docStatusesForRecall = Arrays.asList(
			DocStatusEnum.ACCEPTED.getStatusId(), DocStatusEnum.PROCESSED.getStatusId(),
			DocStatusEnum.ERROR.getStatusId(), DocStatusEnum.REVERSED.getStatusId(),
			DocStatusEnum.UPLOADING_XML.getStatusId(), DocStatusEnum.XML_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(), DocStatusEnum.WAITING_UPLOAD_XML.getStatusId(),
			DocStatusEnum.PROCESSED_ERROR.getStatusId(), DocStatusEnum.REVERSED_ERROR.getStatusId(),
			DocStatusEnum.WAITING_CHARGING.getStatusId(), DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
			DocStatusEnum.UPLOADING_XML_RMI.getStatusId(), DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
			DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(), DocStatusEnum.TEMPORARILY_DELAY.getStatusId(),
			DocStatusEnum.DELAY_LIQUIDATION.getStatusId(), DocStatusEnum.SUM_LESS_0.getStatusId(),
            DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(), DocStatusEnum.EMPTY_RNN.getStatusId(),
            DocStatusEnum.EMPTY_FNO_DATA.getStatusId(), DocStatusEnum.CHARGE_DEFFERED_ERROR.getStatusId(),
			DocStatusEnum.MANUALLY_PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	/**
	 * Form codes that isTaxDeclaration accepts and that isFNOForMultiAcounting flags; that flag is
	 * passed to DocumentRelationService when findAdditionals looks up related primaries and
	 * additional documents.
	 */
	private static final List<String> formCodesForMultiAccounting = Arrays.asList(
			"700.00", "701.00", "701.01", "710.00", "720.00", "851.00", "860.00", "870.00", "920.00"
	);

	/**
	 * Further form codes that isTaxDeclaration accepts as tax declarations; unlike the
	 * multi-accounting list they leave the multi-accounting flag false.
	 */
	private static final List<String> formCodesForSingleAccounting = Arrays.asList(
			"100.00", "101.01", "101.02", "101.03", "101.04", "110.00", "120.00", "121.00", "130.00",
			"140.00", "150.00", "180.00", "200.00", "201.00", "200.03", "210.02", "210.04", "200.02",
			"210.03", "210.00", "220.00", "230.00", "240.00", "250.00", "270.00", "300.00", "320.00",
			"400.00", "421.00", "431.00", "500.00", "510.00", "520.00", "530.00", "531.00", "540.00",
			"550.00", "560.00", "570.00", "580.00", "590.00", "600.00", "641.00", "651.00", "810.00",
			"871.00", "881.00", "890.00", "910.00", "911.00", "912.00", "913.00"
	);

	/**
	 * Forms whose charge searches in findFinalForUser and findDocumentsForRecharging drop the
	 * period restriction (period set to null, so enablePeriod is 0) and pass multiPeriod = 1 to
	 * the named query.
	 */
	private static final List<String> formCodesWithMultiTimePeriods = Arrays.asList("810.00");

	/**
	 * Status ids bound to the statuses parameter of the named queries run by findFinalForUser and
	 * findRelatedDocs.
	 */
	private static final List SKIP_STATUSES = Arrays.asList(
			DocStatusEnum.RECALLED.getStatusId(), DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId(),
			DocStatusEnum.NOT_ACCEPTED.getStatusId(), DocStatusEnum.DRAFT.getStatusId(),
			DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	/**
	 * Status ids bound to the statuses parameter of the two recharge queries run by
	 * findDocumentsForRecharging.
	 */
	private static final List SKIP_CH_DOC_STATUSES = Arrays.asList(
			DocStatusEnum.XML_ERROR.getStatusId(), DocStatusEnum.PROCESSED_ERROR.getStatusId()
	);

	/**
	 * Status ids selected by getDocIdsForChargeSync when isCitsReady() is false.
	 */
	private static final List SYNC_RMSSP_STATUSES = Arrays.asList(
		DocStatusEnum.SENDING.getStatusId(), DocStatusEnum.SENDED.getStatusId(), DocStatusEnum.ERROR.getStatusId(),
		DocStatusEnum.XML_ERROR.getStatusId(), DocStatusEnum.PROCESSED_ERROR.getStatusId(),
		DocStatusEnum.REVERSED_ERROR.getStatusId(), DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
		DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(), DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
		DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
		DocStatusEnum.MANUALLY_PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_REVERSED.getStatusId()
	);

	/**
	 * Used instead of SYNC_RMSSP_STATUSES when isCitsReady() is true.
	 * Every status here is also in SYNC_RMSSP_STATUSES.
	 */
	private static final List SYNC_RMSSP_STATUSES_CITS = Arrays.asList(
			DocStatusEnum.REVERSED_ERROR.getStatusId(), DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
			DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId()
			);

	/**
	 * Recall reason ids for which recallDocument calls HelpService.rechargeOnFinalStorno after a
	 * liquidation declaration was set to RECALLED directly, that is without a storno registry
	 * being generated.
	 */
	private static final List RECALL_REASONS_TO_RECHARGE = Arrays.asList(
			RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK.getRecallId(),
			RecallReasonEnum.RECALL_VIOLATION_OF_TERMS.getRecallId(),
			RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK.getRecallId(),
			RecallReasonEnum.RECALL_ABSENCE_OF_AN_OBLIGATION.getRecallId(),
			RecallReasonEnum.RECALL_UNREPRESENTED.getRecallId(),
			RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP.getRecallId()
	);

	private static final String FILIAL_RNN_PROPERTY_NAME = "rnn_fil";

    /**
     * Static cache from status id to description, filled once by getStatusDescriptions on first
     * use and shared by every instance of the class; it is never cleared, so descriptions changed
     * in the table later are not picked up while the class stays loaded.
     */
    private static Map<Long, String> statusDescriptions = new HashMap<>();

    private final int MAX_QUERY_RESULT = 100;

    private AuditJournalService getAuditJournalService() {
        return getService(AuditJournalService.class);
    }

	/**
	 * Pages DocumentLight rows: CriteriaHelper.wrapCriteriaForSearchAndPaging applies the filters,
	 * ordering and page window from properties and returns the total count, which the ListModel
	 * keeps next to the rows of the current page.
	 */
	public ListModel<DocumentLight> findDocuments(ListProperties properties) {

		Criteria criteria = this.getSession().createCriteria(DocumentLight.class);

		long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

		// Attaches a comment naming this class and method to the SQL Hibernate generates; the same
		// tagging is repeated on most Criteria queries in this class.
		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "ListModel<DocumentLight> findDocuments(ListProperties properties)");
		ListModel<DocumentLight> result = ListModelFactoryFlyweight.get(DocumentLight.class)
				.createListModel(criteria.list(), count);

		return result;
	}

	/**
	 * Returns null when no row has this id; the restriction is on the primary key, so uniqueResult
	 * sees at most one row.
	 */
	public DocumentLight findDocumentLightById(Long id) {
		Criteria criteria = this.getSession().createCriteria(DocumentLight.class);
		criteria.add(Restrictions.idEq(id));

		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "DocumentLight findDocumentLightById(Long id)");
		return (DocumentLight) criteria.uniqueResult();
	}

	public DocumentDTO findDocumentDTOById(Long id) {
		Criteria criteria = this.getSession().createCriteria(DocumentDTO.class);
		criteria.add(Restrictions.idEq(id));

		criteria.setComment("Former class:" + getClass().getName()
				+ " " + "Former method:" + "DocumentDTO findDocumentDTOById(Long id)");
		return (DocumentDTO) criteria.uniqueResult();
	}

	/**
	 * Keeps the NEW_PYRAMID_MODE row of a 300.00 document in step with its status: DOC_STATUS_ID
	 * takes the new status and IS_VALID is 1 when PyramidReportServiceHelper lists the status, 0
	 * otherwise. Nothing happens on a local server or for any other form code. This overload loads
	 * a DocumentDTO just to read the form code, so the id must exist, since the loaded object is
	 * dereferenced.
	 */
	private void updateNewPyramidModeWithDoc(Long documentId, Long statusId) {
		int isValid = 1;
		DocumentDTO document = findDocumentDTOById(documentId);

		if ("300.00".equals(document.getCode()) && !ServerConfiguration.isLocal()) {
			// Example: a status listed by the helper writes IS_VALID = 1; any other status writes
			// 0, while DOC_STATUS_ID records the new status in both cases.
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + documentId)
					.executeUpdate();
		}
	}

	/**
	 * Same update as the id-based overload, reading the form code and id from an already loaded
	 * DocumentLight instead of querying.
	 */
	private void updateNewPyramidModeWithDoc(DocumentLight doc, Long statusId) {
		int isValid = 1;
		if ("300.00".equals(doc.getCode()) && !ServerConfiguration.isLocal()) {
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + doc.getId())
					.executeUpdate();
		}
	}

	/**
	 * Same update for a full Document entity; no extra query is needed to read the form code.
	 */
	private void updateNewPyramidModeWithDoc(Document doc, Long statusId) {
		int isValid = 1;
		if ("300.00".equals(doc.getCode()) && !ServerConfiguration.isLocal()) {
			if (!PyramidReportServiceHelper.getStatuses().contains(statusId)) {
				isValid = 0;
			}
			getEntityManager()
					.createNativeQuery("Update SONO#REG.NEW_PYRAMID_MODE set DOC_STATUS_ID = " + statusId + ", IS_VALID = " + isValid + " WHERE DOC_ID = " + doc.getId())
					.executeUpdate();
		}
	}

	/**
	 * Sets the status on the entity in memory and mirrors it into NEW_PYRAMID_MODE at once; the
	 * document row itself is written when the persistence context flushes. Most status changes in
	 * this class, including all of the recall path, go through this method.
	 */
	public void updateDocumentStatus(Document doc, TabDocStatus docStatus) {
		doc.setDocStatus(docStatus);
		updateNewPyramidMode(doc, docStatus.getId());
	}

	/**
	 * DocumentLight counterpart of updateDocumentStatus, with the same in-memory change and
	 * pyramid update.
	 */
	public void updateDocumentSimpleStatus(DocumentLight doc, TabDocStatus docStatus) {
		doc.setDocStatus(docStatus);
		updateNewPyramidMode(doc, docStatus.getId());
	}

	/**
	 * Documents without an id have no pyramid row yet, so they are skipped;
	 * newDocumentByCopyingBaseParams depends on this when it sets a status on a Document that has
	 * not been persisted.
	 */
	private void updateNewPyramidMode(Document doc, Long statusId) {
		if (doc != null && doc.getId() != null) {
			updateNewPyramidModeWithDoc(doc, statusId);
		}
	}

	private void updateNewPyramidMode(DocumentLight doc, Long statusId) {
		if (doc != null && doc.getId() != null) {
			updateNewPyramidModeWithDoc(doc, statusId);
		}
	}
	/**
	 * Both search overloads share findDocumentsBasic and differ only in the mapped class: the
	 * DocumentDTO mapping here, the full Document entity in the next method.
	 */
	public List<DocumentDTO> findDocumentsLight(DocumentSearchCriteria searchCriteria) {
		return findDocumentsBasic(searchCriteria, DocumentDTO.class);
	}
	public List<Document> findDocuments(DocumentSearchCriteria searchCriteria) {
		return findDocumentsBasic(searchCriteria, Document.class);
	}

	/**
	 * Queries the lighter DocumentDTO mapping and wraps each row in a new Document through its
	 * copy constructor; the returned objects are new instances built here, not entities managed by
	 * the session, so changing them writes nothing.
	 */
	public List<Document> findDocumentsLightInfo(DocumentSearchCriteria searchCriteria) {
		List<DocumentDTO> dtos = findDocumentsBasic(searchCriteria, DocumentDTO.class);

		List<Document> entities = new ArrayList<>();

		for (DocumentDTO documentDTO : dtos) {
			entities.add(new Document(documentDTO));
		}

		return entities;
	}

    /**
     * Builds one Criteria from every filled field of searchCriteria and runs it against the given
     * mapped class; all restrictions are combined with AND. Fields left null or empty add no
     * restriction, so an empty criteria object returns every row of the class.
     */
    private <T> List<T> findDocumentsBasic(DocumentSearchCriteria searchCriteria, Class<T> classe){
        TabService tabService = getService(TabService.class);
        Criteria criteria = getSession().createCriteria(classe);
        String rnn = searchCriteria.getPayerRnn();
        // A single payerRnn and a payerRnns list can both be set; both restrictions then apply
        // together.
        if (rnn!=null && !rnn.equals("")){
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        List<String> rnns = searchCriteria.getPayerRnns();
        if (rnns != null && !rnns.isEmpty()){
            criteria.add(Restrictions.in("payerRnn", rnns));
        }
        DocStatusEnum status = searchCriteria.getStatus();
        DocStatusEnum[] statusList = searchCriteria.getStatusList();
        // A single status takes precedence over the status list, which is used only when no single
        // status is given; both join docTechStatus under alias s.
        if (status != null){
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else if (statusList != null && statusList.length>0){
            Long[] statusId = new Long[statusList.length];
            for (int i = 0; i < statusList.length; i++) {
                statusId[i] = statusList[i].getStatusId();
            }
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", statusId));
        }
        String formCode = searchCriteria.getFormCode();
        Integer version = searchCriteria.getVersion();
        Boolean chargeApplicabilityFlag = searchCriteria.getChargeApplicabilityFlag();
        TabDocType  docType = searchCriteria.getDocType();
        TabDocType[] docTypes = searchCriteria.getDocTypes();
        // The docVersion join is created once and shared by the form code, document type, version
        // and charge flag filters, because Hibernate refuses a second createCriteria on the same
        // association path.
        if (formCode != null || version != null || chargeApplicabilityFlag != null || docType != null || docTypes != null && docTypes.length>0 ){
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            if (formCode != null ||  docType != null || docTypes != null && docTypes.length>0){
                Criteria docCriteria = subCriteria.createCriteria("doc", "d2", CriteriaSpecification.INNER_JOIN);
                if (formCode != null){
                    docCriteria.add(Restrictions.eq("code", formCode));
                }
                // A single docType takes precedence over the docTypes array; both join the doc's
                // docType under alias t.
                if (docType != null){
                    docCriteria.createCriteria("docType", "t", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docType.getId()));
                } else if (docTypes != null && docTypes.length>0){
                    Long[] typeID = new Long[docTypes.length];
                    for (int i = 0; i < docTypes.length; i++) {
                        typeID[i] = docTypes[i].getId();
                    }
                    docCriteria.createCriteria("docType", "t", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", typeID));
                }
            }
            if (version != null){
                subCriteria.add(Restrictions.eq("version", version));
            }
            if (chargeApplicabilityFlag != null){
                subCriteria.add(Restrictions.eq("chargeFlag", chargeApplicabilityFlag));
            }
        }
        DeclarationTypeEnum declType = searchCriteria.getDeclarationType();
        if (declType != null){
            criteria.createCriteria("declarationSubTypes", "d", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", declType.getTypeId()));
        }
        String year = searchCriteria.getYear();
        // The year string is parsed with Integer.valueOf, so a non-numeric year throws
        // NumberFormatException before the query runs.
        if (year != null){
            criteria.add(Restrictions.eq("reportYear", Integer.valueOf(year)));
        }
        String regNumber = searchCriteria.getRegisterNumber();
        if (!StringUtil.isEmptyString(regNumber)){
            criteria.add(Restrictions.eq("registerNumber", regNumber));
        }
        String month = searchCriteria.getMonth();
        String quarter = searchCriteria.getQuarter();
        String halfYear = searchCriteria.getHalfyear();
        // Month, quarter and half year are resolved by TabService to one TabDocPeriod; when none
        // matches, the period filter is simply not added rather than returning no rows.
        if (month != null || quarter != null || halfYear != null){
            TabDocPeriod docPeriod = tabService.findPeriodByMonthOrQuarterOrHalfYear(month, quarter, halfYear);
            if (docPeriod != null ){
                criteria.createCriteria("docPeriod", "p", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docPeriod.getId()));
            }
        }
        // An explicit docPeriod in the criteria filters by that period's id.
        TabDocPeriod docPeriod = searchCriteria.getDocPeriod();
        if (docPeriod != null){
            criteria.createCriteria("docPeriod", "p", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docPeriod.getId()));
        }
        MediaTypeEnum[] mediaType = searchCriteria.getMediaType();
        // Each MediaTypeEnum is mapped to its id and matched with an IN restriction on the joined
        // media type.
        if (mediaType != null){
            Long[] mediaTypeId = new Long[mediaType.length];
            for (int i = 0; i < mediaType.length; i++) {
                mediaTypeId[i] = mediaType[i].getMediaTypeId();
            }
            criteria.createCriteria("mediaType", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", mediaTypeId));
        }
        // The taxOrg join is created at most once, so a single department code and a list of codes
        // can both restrict the same join.
        Criteria taxCodeCriteria = null;
        String taxCode = searchCriteria.getTaxCode();
        if (taxCode != null && !taxCode.equals("")){
            taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            taxCodeCriteria.add(Restrictions.eq("departmentCode", taxCode));
        }
        List<String> taxCodes = searchCriteria.getTaxCodes();
        if (taxCodes != null && !taxCodes.isEmpty()){
            if (taxCodeCriteria == null) {
                taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            }
            taxCodeCriteria.add(Restrictions.in("departmentCode", taxCodes));
        }
        Date submitFrom = searchCriteria.getSubmitFromDate();
        if (submitFrom!=null){
            criteria.add(Restrictions.ge("submitDate", submitFrom));
        }
        Date submitTo = searchCriteria.getSubmitToDate();
        if (submitTo!= null){
            criteria.add(Restrictions.le("submitDate", submitTo));
        }
        // Compares the accept_date column with the value bound as a SQL DATE parameter through a
        // raw SQL fragment on the root alias.
        Date acceptDate = searchCriteria.getAcceptDate();
        if (acceptDate != null){
            Date[] dates = {acceptDate};
            Type[] types = {Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("{alias}.accept_date = (?)", dates, types));
        }
        // A document matches the accepted range when either its accept date or its submit date
        // falls inside it; for example, with a range covering one month, a document accepted in
        // the next month but submitted within the range is kept. With no bounds the conjunction
        // stays empty and adds no condition.
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        Junction acceptedJunction  = Restrictions.conjunction();
        if (acceptedFrom != null && acceptedTo != null){
            acceptedJunction.add(Restrictions.or(
                    Restrictions.between("acceptDate", acceptedFrom, acceptedTo),
                    Restrictions.between("submitDate",acceptedFrom,acceptedTo)));
        } else if (acceptedFrom != null){
            acceptedJunction.add(Restrictions.or(
                    Restrictions.ge("acceptDate", acceptedFrom),
                    Restrictions.ge("submitDate", acceptedFrom)));
        } else if (acceptedTo != null){
            acceptedJunction.add(Restrictions.or(
                    Restrictions.le("acceptDate", acceptedTo),
                    Restrictions.le("submitDate", acceptedTo)));
        }
        criteria.add(acceptedJunction);

        // Only a true flag filters; false leaves documents of any chargeReady value.
        boolean chargeFlag = searchCriteria.isChargeReadyFlag();
        if (chargeFlag) {
            criteria.add(Restrictions.eq("chargeReady", true));
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<Document> findDocuments(DocumentSearchCriteria searchCriteria)");
        return criteria.list();
    }

    /**
     * Builds the same kind of AND filter as findDocumentsBasic for the SuspensionDTO mapping,
     * adding joins for debt status and EHD notification status, and compares accept dates by whole
     * days.
     */
    public List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria) {

        Criteria criteria = getSession().createCriteria(SuspensionDTO.class);
        String rnn = searchCriteria.getPayerRnn();
        if (rnn != null && !rnn.equals("")) {
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        String formCode = searchCriteria.getFormCode();
        Integer version = searchCriteria.getVersion();
        // The docVersion join is created only when a form code or version is given, and the doc
        // join only for a form code.
        if (formCode != null || version != null){
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            if (formCode != null){
                Criteria docCriteria = subCriteria.createCriteria("doc", "d2", CriteriaSpecification.INNER_JOIN);
                if (formCode != null){
                    docCriteria.add(Restrictions.eq("code", formCode));
                }
            }
            if (version != null){
                subCriteria.add(Restrictions.eq("version", version));
            }
        }
        String regNumber = searchCriteria.getRegisterNumber();
        if (!StringUtil.isEmptyString(regNumber)){
            criteria.add(Restrictions.eq("registerNumber", regNumber));
        }
        MediaTypeEnum[] mediaType = searchCriteria.getMediaType();
        if (mediaType != null){
            Long[] mediaTypeId = new Long[mediaType.length];
            for (int i = 0; i < mediaType.length; i++) {
                mediaTypeId[i] = mediaType[i].getMediaTypeId();
            }
            criteria.createCriteria("mediaType", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", mediaTypeId));
        }
        Criteria taxCodeCriteria = null;
        String taxCode = searchCriteria.getTaxCode();
        if (taxCode != null && !taxCode.equals("")){
            taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            taxCodeCriteria.add(Restrictions.eq("departmentCode", taxCode));
        }
        List<String> taxCodes = searchCriteria.getTaxCodes();
        if (taxCodes != null && !taxCodes.isEmpty()){
            if (taxCodeCriteria == null) {
                taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            }
            taxCodeCriteria.add(Restrictions.in("departmentCode", taxCodes));
        }
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        Junction acceptedJunction  = Restrictions.conjunction();
        if (acceptedFrom != null && acceptedTo != null){
            // Accept date bounds compare whole days: TRUNC drops the time of day and both sides
            // use the dd.mm.yyyy pattern, so a 'to' date keeps documents accepted at any time on
            // that day.
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) >= TO_DATE('"+ new SimpleDateFormat("dd.MM.yyyy").format(acceptedFrom)+"','dd.mm.yyyy') AND TRUNC(ACCEPT_DATE) <= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedTo)+"','dd.mm.yyyy')"));
        } else if (acceptedFrom != null){
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) >= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedFrom)+"','dd.mm.yyyy')") );
        } else if (acceptedTo != null){
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) <= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedTo)+"','dd.mm.yyyy')"));
        }
        criteria.add(acceptedJunction);

        // A debt status joins documentDebt and then debt, keeping documents that have at least one
        // debt in that status.
        Long debtStatusId = searchCriteria.getDebt();
        if (debtStatusId != null){
            Criteria subCriteria = criteria.createCriteria("documentDebt", "dd", CriteriaSpecification.INNER_JOIN);
            Criteria debtCriteria = subCriteria.createCriteria("debt", "dt", CriteriaSpecification.INNER_JOIN);
            debtCriteria.add(Restrictions.eq("debtStatus", debtStatusId));
        }

        Long ehdStatus = searchCriteria.getEhdStatus();
        if (ehdStatus != null) {
            List<Long> statuses = null;
            // ANY_ERROR is a pseudo-status that expands to every error status from
            // EhdNotificationStatusEnum; any other value is matched on its own.
            if (EhdNotificationStatusEnum.ANY_ERROR.getStatusId().equals(ehdStatus)) {
                statuses = EhdNotificationStatusEnum.getErrorStatuses();
            } else {
                statuses = Arrays.asList(new Long [] {ehdStatus});
            }
            Criteria subCriteria = criteria.createCriteria("ehdNotificationStatus", "ens", CriteriaSpecification.INNER_JOIN);
            subCriteria.add(Restrictions.in("ehdNotificationsStatus", statuses));
        }

        DocStatusEnum status = searchCriteria.getStatus();
        DocStatusEnum[] statusList = searchCriteria.getStatusList();
        if (status != null){
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else if (statusList != null && statusList.length>0){
            Long[] statusId = new Long[statusList.length];
            for (int i = 0; i < statusList.length; i++) {
                statusId[i] = statusList[i].getStatusId();
            }
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", statusId));
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria)");

        // Select distinct ids first, then load each entity
        criteria.setProjection(Projections.distinct(Projections.id()));
        // With the id projection in place the list holds ids only; the joins over collections
        // could otherwise return one document several times.
        List<Long> suspensionIds = criteria.list();
        List<SuspensionDTO> suspensions = new ArrayList<SuspensionDTO>(suspensionIds.size());
        // Each id is loaded separately through the entity manager, one lookup per row, keeping the
        // order of the distinct id query.
        for (Long id : suspensionIds) {
            SuspensionDTO suspensionDTO = getEntityManager().find(SuspensionDTO.class, id);
            suspensions.add(suspensionDTO);
        }
        return suspensions;
    }

    /**
     * Lists certification-stage documents for the accepted registry in three passes: SQL filters
     * by RNN, status, form code and dates; in-memory filters by payer name and IIN/BIN on the
     * parsed form data; and finally makeResultAndFilterByOperDate filters by certification date.
     */
    public List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria) {

        Criteria criteria = getSession().createCriteria(Document.class);
        String rnn = searchCriteria.getPayerRnn();
        if (rnn != null && !rnn.equals("")) {
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        DocStatusEnum status = searchCriteria.getStatus();
        if (status != null) {
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else {
            List<Long> docStates = new ArrayList<>();
            docStates.add(DocStatusEnum.ON_CERTIFICATION.getStatusId());
            docStates.add(DocStatusEnum.CERTIFICATED.getStatusId());
            docStates.add(DocStatusEnum.DECLINED.getStatusId());
            docStates.add(DocStatusEnum.WAITING_TO_NP.getStatusId());
            docStates.add(DocStatusEnum.SENDED_TO_NP.getStatusId());
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", docStates));
        }
        String formCode = searchCriteria.getFormCode();
        if (!StringUtil.isEmptyString(formCode)) {
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            subCriteria.createCriteria("doc", "d", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("code", formCode));
        }
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        // Date bounds match on accept_date or submit_date, as in findDocumentsBasic, written as
        // raw SQL with DATE parameters; each placeholder needs its own value, which is why the
        // dates appear twice in the arrays.
        if (acceptedFrom != null && acceptedTo != null) {
            Date[] dates = {acceptedFrom, acceptedTo, acceptedFrom, acceptedTo};
            Type[] types = {Hibernate.DATE, Hibernate.DATE, Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("(({alias}.accept_date >= (?) and {alias}.accept_date <= (?)) or ({alias}.submit_date >= (?) and {alias}.submit_date <= (?)))", dates, types));
        } else if (acceptedFrom != null) {
            Date[] dates = {acceptedFrom, acceptedFrom};
            Type[] types = {Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("({alias}.accept_date >= (?) or {alias}.submit_date >= (?))", dates, types));
        } else if (acceptedTo != null) {
            Date[] dates = {acceptedTo, acceptedTo};
            Type[] types = {Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("({alias}.accept_date <= (?) or {alias}.submit_date <= (?))", dates, types));
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria)");

        List<Document> docsList = criteria.list();
        List<FnoData> fnoList = new ArrayList<>();

        // Filter by payer name and, when given, by payer IIN or BIN
        String payerIinBin = searchCriteria.getPayerINN();
        // The name filter always runs first because it loads the FnoData that the IIN/BIN filter
        // reads; documents whose form data cannot be loaded have already dropped out there.
        if(payerIinBin != null && !payerIinBin.equals(""))
            fnoList = filterByIinBin(filterByName(docsList, searchCriteria), payerIinBin);
        else fnoList = filterByName(docsList, searchCriteria);

        return makeResultAndFilterByOperDate(fnoList, searchCriteria);
    }

    /**
     * Turns each FnoData into a result row. The operation date and official name come from the
     * Stub or the Protocol, chosen by document status, and only rows whose date passes
     * isOperationInPeriod are kept.
     */
    private List<AcceptedRegistrySearchResult> makeResultAndFilterByOperDate(List<FnoData> fnoList, AcceptedRegistrySearchCriteria searchCriteria) {
        FnoDataService fnoDataService = getService(FnoDataService.class);
        DocumentService docService = getService(DocumentService.class);
        List<AcceptedRegistrySearchResult> results=new ArrayList<>();

        for(FnoData fno:fnoList){
            Document doc = fno.getDocument();

            AcceptedRegistrySearchResult result = new AcceptedRegistrySearchResult();
            String officialName = null;
            Date certifiedDate = null;

            // Documents still on certification get no operation date or official name; they pass
            // only when neither certification bound was requested.
            if(!DocStatusEnum.ON_CERTIFICATION.getStatusId().equals(doc.getDocStatus().getId())){
                // Certified documents read the Stub and declined ones the Protocol; every other
                // status tries the Stub first and falls back to the Protocol.
                if (DocStatusEnum.CERTIFICATED.getStatusId().equals(doc.getDocStatus().getId())) {
                    Stub stub = docService.findStubByDocId(doc.getId());
                    if(stub != null) {
                        certifiedDate = stub.getCertifyDate();
                        officialName = stub.getCertifierName();
                    }
                } else if(DocStatusEnum.DECLINED.getStatusId().equals(doc.getDocStatus().getId())){
                    Protocol protocol = fnoDataService.findProtocolByDocId(doc.getId());
                    if(protocol != null) {
                        certifiedDate = protocol.getDeclineDate();
                        officialName = protocol.getDeclinerName();
                    }

                } else {
                    // Other statuses: take the stub if present, otherwise the protocol
                    Stub stub = docService.findStubByDocId(doc.getId());
                    if (stub != null){
                        certifiedDate = stub.getCertifyDate();
                        officialName = stub.getCertifierName();
                    } else {
                        Protocol protocol = fnoDataService.findProtocolByDocId(doc.getId());
                        if(protocol != null) {
                            certifiedDate = protocol.getDeclineDate();
                            officialName = protocol.getDeclinerName();
                        }
                    }
                }
            }

            // Filter by operation date (certifiedDate)
            if (isOperationInPeriod(certifiedDate, searchCriteria.getCertFromDate(), searchCriteria.getCertToDate())) {
                result.setDocId(doc.getId());
                result.setDocVersion(doc.getDocVersion().getVersion());
                result.setDocStatus(doc.getDocStatus());
                result.setCodeFNO(fno.getCode());
                result.setPayerRnn(doc.getPayerRnn());
                // Documents without a submit date show their accept date instead.
                result.setSubmitDate(doc.getSubmitDate() != null ? doc.getSubmitDate() : doc.getAcceptDate());
                result.setCertifiedDate(certifiedDate);
                result.setOfficialName(officialName);

                String payerIin = FnoDataHelper.getPayerIin(fno);
                result.setPayerIin(payerIin);

                String payerName = FnoDataHelper.getPayerName(fno);
                result.setPayerName(payerName);
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Compares at day precision: each date is cut to the start of its day first, and a missing
     * bound is open. Example: an operation at 15:00 on day D with from = D and no 'to' gives D
     * 00:00 not after D 00:00, so true. A null operation date matches only when both bounds are
     * null.
     */
    private boolean isOperationInPeriod(Date operationDate, Date certFrom, Date certTo) {
        if(operationDate == null) {
            return certFrom == null && certTo == null;
        } else {
            operationDate = DateUtil.sliceToStartDate(operationDate);
            return  (certFrom == null || (DateUtil.sliceToStartDate(certFrom).compareTo(operationDate) <= 0)) &&
                    (certTo == null || (DateUtil.sliceToStartDate(certTo).compareTo(operationDate) >= 0));
        }
    }

    @SuppressWarnings("unchecked")
    private List<FnoData> filterByName(List<Document> docsList, AcceptedRegistrySearchCriteria searchCriteria) {
        List<FnoData> filteredList = new ArrayList<FnoData>();

        String payerName = searchCriteria.getPayerName();
        String payerFirstName = searchCriteria.getPayerFirstName();
        String payerSecondName = searchCriteria.getPayerSecondName();
        String payerThirdName = searchCriteria.getPayerThirdName();

        FnoDataService fnoDataService = getService(FnoDataService.class);

        for (Document doc : docsList) {
            FnoData fnoData;
            try {
                fnoData = fnoDataService.findFnoDataByDocId(doc.getId(), false);
            } catch (BusinessException e) {
                LOGGER.error(e.getMessage(), e);
                continue;
            }

            fnoData.setDocument(doc);

            // With no name field filled every loaded document is kept.
            if (StringUtil.isEmptyString(payerName)
                    && StringUtil.isEmptyString(payerFirstName)
                    && StringUtil.isEmptyString(payerSecondName)
                    && StringUtil.isEmptyString(payerThirdName)) {

                filteredList.add(fnoData);
                continue;
            }

            if (!StringUtil.isEmptyString(payerName)) {
                final String formPayerName = FnoDataHelper
                        .getPayerName(fnoData);

                final Integer condition = searchCriteria
                        .getCondName();

                // condName selects the match: 0 exact, 1 contains anywhere, 2 starts with; any
                // other value keeps nothing. Example: a search for 'TAU' keeps 'ALTAU' under 1 but
                // not under 2 or 0.
                if (condition == 0) {
                    if (payerName.equals(formPayerName)) {
                        filteredList.add(fnoData);
                    }
                } else if (condition == 1) {
                    if (formPayerName.indexOf(payerName) != -1) {
                        filteredList.add(fnoData);
                    }

                } else if (condition == 2) {
                    if (formPayerName.indexOf(payerName, 0) == 0) {
                        filteredList.add(fnoData);
                    }
                }
            } else {
                // When only the first, second or third name is filled, those fields are not
                // compared and the document is kept.
                filteredList.add(fnoData);
            }

        }

        return filteredList;
    }

    /**
     * Keeps FnoData whose payer IIN, read by FnoDataHelper, equals the given value exactly.
     */
    private List<FnoData> filterByIinBin(List<FnoData> fnoList, String iinBin) {
        List<FnoData> filteredList = new ArrayList<FnoData>();

        for (FnoData fnoData : fnoList) {
            if (FnoDataHelper.getPayerIin(fnoData).equals(iinBin)) {
                filteredList.add(fnoData);
            }
        }

        return filteredList;
    }

    /**
     * Same search as findDocumentIdsForSync, returning whole Document entities.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Document> findDocumentsForSync(
            SyncDocSearchCriteria searchCriteria) {
        return findDocsForSync(searchCriteria, false);
    }

    /**
     * Returns ids only, through the id projection set in findDocsForSync.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> findDocumentIdsForSync(SyncDocSearchCriteria searchCriteria) {
        return findDocsForSync(searchCriteria, true);
    }

    /**
     * Chooses the status list by the CITS flag and caps the number of ids at maxResult.
     */
    @Override
    public List<Long> getDocIdsForChargeSync(int maxResult) {
        final Query query = getEntityManager().createNamedQuery("findDocIdsForChargeSync");
        query.setParameter("statuses", isCitsReady() ? SYNC_RMSSP_STATUSES_CITS : SYNC_RMSSP_STATUSES);
        query.setMaxResults(maxResult);
        return query.getResultList();
    }

    /**
     * Stamps the current moment as the start of the RMSSP sync record whose id is the document id;
     * the record must exist, because find returns null otherwise and the setter is then called on
     * null.
     */
    @Override
    public void setRmsspRecordStartDate(Long docId) {
        LOGGER.debug("Updating RMSSP record with id : {}", docId);
        final SyncDocRmssp record = getEntityManager().find(SyncDocRmssp.class, docId);
        record.setDateStart(DateUtil.getCurrentMoment());
        getEntityManager().merge(record);
        LOGGER.debug("Updating RMSSP record with id : {} ... OK", docId);
    }

    /**
     * Returns at most maxResult notifications from the named query.
     */
    @Override
    public List<KnpEGovNotification> getNewKnpEGovNotifications(int maxResult) {
        final Query query = getEntityManager().createNamedQuery("findDocIdsForKnpEGovNotification");
        query.setMaxResults(maxResult);
        return query.getResultList();
    }

    /**
     * Builds one Criteria on Document aliased doc so the subqueries can correlate on doc.id; each
     * set or enabled field of searchCriteria adds one restriction, all combined with AND.
     */
    private List findDocsForSync(SyncDocSearchCriteria searchCriteria, boolean isIdOnly) {
        Criteria criteria = getSession().createCriteria(Document.class, "doc");

        if (isIdOnly) {
            criteria.setProjection(Projections.id());
        }

        if (searchCriteria.getRnns() != null) {
            criteria.add(Restrictions.in("payerRnn",
                    searchCriteria.getRnns()));
        }

        if (searchCriteria.getStatuses() != null) {
            List<Long> ids = new ArrayList<Long>(searchCriteria.getStatuses().length);

            for (DocStatusEnum status : searchCriteria.getStatuses()) {
                ids.add(status.getStatusId());
            }

            // isNotInStatuses inverts the status filter, keeping documents in none of the listed
            // statuses.
            if (searchCriteria.isNotInStatuses()) {
                criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN)
                        .add(Restrictions.not(Restrictions.in("id", ids)));
            } else {
                criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN)
                        .add(Restrictions.in("id", ids));
            }
        }

        if (searchCriteria.isSyncServerIdNotNull()) {
            criteria.add(Restrictions.isNotNull("syncServerId"));
        }

        // Keeps documents that have no FnoError row, via a correlated NOT EXISTS subquery.
        if (searchCriteria.isCheckErrors()) {
            DetachedCriteria subquery = DetachedCriteria.forClass(FnoError.class, "error");
            subquery.setProjection(Projections.id());
            subquery.add(Restrictions.eqProperty("error.documentId", "doc.id"));
            criteria.add(Subqueries.notExists(subquery));
        }

        // Likewise keeps documents that have no Protocol.
        if (searchCriteria.isCheckProtocols()) {
            DetachedCriteria subquery = DetachedCriteria.forClass(Protocol.class, "protocol");
            subquery.setProjection(Projections.id());
            subquery.add(Restrictions.eqProperty("protocol.document.id", "doc.id"));
            criteria.add(Subqueries.notExists(subquery));
        }

        criteria.setComment("Former class:" + this.getClass().getName() + " Former method:" + "List findDocsForSync(SyncDocSearchCriteria searchCriteria, boolean isIdOnly)");
        return criteria.list();
    }

    /**
     * Chooses the query by the current department: with no higher department code the unrestricted
     * query is used, otherwise the one restricted by the current department code. At most one row
     * is read, and no match returns null after logging.
     */
    @Override
    public Document findDocumentByRegisterNumber(final String regNumber) {
        Query query;
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }
        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (Document) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns Document300 rows for the RNN within the two report years; an empty result or any
     * exception gives null instead of an empty list, so callers must check for null.
     */
    @Override
    public List<Document300> findDocument300ForVatRepayment(final String rnn, final int yearFrom, final int yearTo) {
        try {
            final Query query = getEntityManager().createNamedQuery("Document.findDocIdsForCheckVatRepayment");
            query.setParameter("rnn", rnn);
            query.setParameter("periodYearStart", yearFrom);
            query.setParameter("periodYearFinish", yearTo);
            List<Document300> documents = query.getResultList();

            if (documents == null || documents.isEmpty()) {
                LOGGER.error("findDocument300ForVatRepayment error: find Documents is empty");
                return null;
            }

            return documents;
        } catch (Exception e) {
            LOGGER.error("findDocument300ForVatRepayment error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same department-based choice of query as findDocumentByRegisterNumber, returning the
     * DocumentLight mapping.
     */
    @Override
    public DocumentLight findDocumentLightByRegisterNumber(final String regNumber) {
        Query query;
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocLightByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocLightByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }
        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (DocumentLight) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns every DocumentLight with the register number, without the department restriction;
     * getResultList gives an empty list when nothing matches.
     */
    @Override
    public List<DocumentLight> findDocumentsLightByRegisterNumber(final String regNumber) {
        Query query = getEntityManager().createNamedQuery("findAllDocLightByRegNumber");
        query.setParameter("regNumber", regNumber);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Same department-based choice of query as the other register number lookups, returning only
     * the id.
     */
    @Override
    public Long findDocumentLightIdByRegisterNumber(final String regNumber) {
        Query query;
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocLightIdByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocLightIdByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }

        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (Long) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Counts distinct doc.id over the same criteria that findDocs pages, so the full count agrees
     * with the filtered search.
     */
    @Override
    public Long countDocs(FnoSearchParameters searchParams) {
        boolean inisRegTurnedOn = getService(InisRegistrationCheckService.class).isInisRegTurnedOn();
        Criteria criteria = createCriteria(searchParams, inisRegTurnedOn);
        return CriteriaHelper.countCriteriaDistinct(criteria, "doc.id");
    }

    /**
     * Turns the LiteDoc with this register number into an accepted Document; see processLiteDoc
     * for states and errors.
     */
    @Override
    public Document findDocumentByLiteDocRegisterNumber(final String regNumber) throws BusinessException, FnoNotFoundException {

        return processLiteDoc(regNumber);
    }

    /**
     * Creates a Document from a LiteDoc, marks the LiteDoc 'C', persists and accepts the document.
     * When creation returns null or an unexpected exception occurs, the LiteDoc is marked 'E' and
     * null is returned. No LiteDoc for the number returns null at once.
     */
    private Document processLiteDoc(String regNumber) throws BusinessException, FnoNotFoundException {

        Document doc = null;
        LiteDoc liteDoc = getService(LiteDocService.class).findLiteDocByRegisterNumber(regNumber);
        if (liteDoc == null) {

            return null;
        }

        LOGGER.debug("LiteDoc processing: processLiteDoc " + liteDoc.getId() + "...");

        try {
            doc = getService(LiteDocService.class).createDocumentFromLiteDoc(liteDoc.getId());

            // The LiteDoc state is saved before the document is persisted and accepted; acceptFno
            // may throw SaveDocumentException, which is passed on by the handler below.
            if (doc != null) {
                liteDoc.setState('C');
                getService(LiteDocService.class).persistLiteDoc(liteDoc);
                getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.processLiteDoc");
                getService(LiteDocService.class).persistDocument(doc);
                acceptFno(doc);

            } else {
                liteDoc.setState('E');
                getService(LiteDocService.class).persistLiteDoc(liteDoc);
                doc = null;
            }
        } catch (SaveDocumentException ex) {
            LOGGER.warn("LiteDoc processing: FNO is not accepted ", ex);
            throw ex;
        } catch (FnoNotFoundException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", ex);
            throw ex;
        } catch (BusinessException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", ex);
            throw ex;
        } catch (ConstraintViolationException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", "ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.");
            throw new BusinessException("ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.");
        } catch (Exception ex) {
            LOGGER.error("LiteDoc processing: Unknown exception", ex);
            liteDoc.setState('E');
            getService(LiteDocService.class).persistLiteDoc(liteDoc);
            doc = null;

        }

        LOGGER.debug("LiteDoc processing: processLiteDoc " + liteDoc.getId() + "...Ok");
        return doc;
    }

    public boolean isLiteDocNew(String regNumber) {
        return getService(LiteDocService.class).isLiteDocNew(regNumber);
    }

    /**
     * Accepts the created document.
     *
     * @throws SaveDocumentException
     */
    private void acceptFno(Document doc) throws SaveDocumentException {
        LOGGER.debug("LiteDoc processing: acceptFno " + doc.getId() + "...");
        getService(FnoDataService.class).acceptDocument(doc);
        LOGGER.debug("LiteDoc processing: acceptFno " + doc.getId() + "...Ok");
    }

    /**
     * this method will check is document already registred or not
     */
    @Override
    public boolean isRegistred(Document doc) {

        List<Object[]> suitableDocTypeIds = getService(DocumentRelationService.class).findSimilarSubTypes(doc);
        Map<Long, List<Long>> idsMap = new HashMap<Long, List<Long>>();

        // Each pair holds the document id at index 0 and the type id at index 1.
        for (Object[] type : suitableDocTypeIds) {
            Long docId = (Long) type[0];
            Long typeId = (Long) type[1];
            List<Long> types = idsMap.get(docId);

            if (types == null) {
                List<Long> newTypes = new ArrayList<Long>();
                newTypes.add(typeId);

                idsMap.put(docId, newTypes);
            } else {
                types.add(typeId);
            }
        }

        boolean typeRegistred = false;
        List<Long> docTypesIds = new ArrayList<Long>();
        for (TabDeclarationType type : doc.getDeclarationSubTypes()) {
            docTypesIds.add(type.getId());
            LOGGER.debug("<<< docTypesId: " + type.getId());
        }
        for (List<Long> typeIds : idsMap.values()) {
            boolean docTypeRegistred = true;
            LOGGER.debug("<< docTypesIds.size(): " + docTypesIds.size());
            LOGGER.debug("<< document.getDeclarationSubTypes().size(): " + typeIds.size());
            // Equal sizes plus every found id being in doc's list means the two id sets are equal
            // when neither side holds duplicates.
            if (docTypesIds.size() != typeIds.size()) {
                docTypeRegistred = false;
            } else {
                for (Long typeId : typeIds) {
                    LOGGER.debug("<<< Sub declaration types: " + typeId);
                    if (!docTypesIds.contains(typeId)) {
                        docTypeRegistred = false;
                    }
                }
            }
            if (docTypeRegistred) {
                return true;
            }
        }

        LOGGER.debug("<<< Type registred: " + typeRegistred);

        return typeRegistred;
    }

    @Override
    public MigrationTrace findDocumentTraceById(final Long id) {
        return getEntityManager().find(MigrationTrace.class, id);
    }

    @Override
    public Document findDocumentById(final Long id) {
        return getEntityManager().find(Document.class, id);
    }

    /**
     * getSingleResult throws NoResultException when no document has this id.
     */
    @Override
    public Long findSyncServerIdByDocId(final Long docId) {
        Query query = getEntityManager().createNamedQuery("Document.findSyncServerIdByDocId").setParameter("id", docId);

        return (Long) query.getSingleResult();
    }

    /**
     * Hands out sequential incoming numbers per tax org and trading day. The first call of a day
     * creates a DocRegNumber counter starting at 1; the counter row is then loaded under a
     * pessimistic lock, the current value returned and value + 1 stored. Example: the first call
     * of a new day returns 1 and leaves 2.
     */
    @Override
    public Integer findNextIncomingNumber(final Long taxOrgId, final Date acceptTime) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(acceptTime);

        // Builds midnight of the same day, so every acceptance on that day maps to one counter
        // row.
        Calendar calNew = new GregorianCalendar(cal.get(GregorianCalendar.YEAR),
                cal.get(GregorianCalendar.MONTH),
                cal.get(GregorianCalendar.DATE));

        Date date = new Date(calNew.getTimeInMillis());

        // getReference avoids loading the tax org; only its id is needed for the query parameter
        // and the new counter.
        TaxOrg taxOrg = getEntityManager().getReference(TaxOrg.class, taxOrgId);
        Query query = getEntityManager().createNamedQuery(
                "findDocRegNumberIdByTaxOrgAndTradingDay").setParameter("taxOrg",
                taxOrg).setParameter("tradingDay", date);

        List foundCounters = query.getResultList();
        Long regNumberId;

        if (foundCounters.isEmpty()) {
            DocRegNumber docRegNumber = new DocRegNumber();
            docRegNumber.setTaxOrg(taxOrg);
            docRegNumber.setIncomingNumber(1);
            docRegNumber.setTradingDay(date);

            // The new counter is persisted first so that it has a generated id to lock and load
            // below.
            getEntityManager().persist(docRegNumber);

            regNumberId = docRegNumber.getId();
        } else {
            regNumberId = (Long) foundCounters.get(0);
        }

        // LockMode.UPGRADE takes a row lock held until the transaction ends, so the read and the
        // increment below are not interleaved with another transaction working on the same
        // counter.
        DocRegNumber regNumber = (DocRegNumber) getSession().load(
                DocRegNumber.class, regNumberId, LockMode.UPGRADE);
        Integer incomingNumber = regNumber.getIncomingNumber();
        regNumber.setIncomingNumber(incomingNumber + 1);
        getEntityManager().merge(regNumber);

        return incomingNumber;
    }

    /**
     * Pages migration traces of one migration log, optionally filtered by source code and status
     * sign, both compared case-insensitively.
     */
    @Override
    public ListModel<MigrationTrace> findDocumentTraceList(final ListProperties properties, final Long migrationLogId,
                                                           final String sourceType, final MigrationTraceStatusEnum status) {
        LOGGER.debug("Find traces of documents...");
        Criteria criteria = getSession().createCriteria(MigrationTrace.class);

        LOGGER.debug("  Creating condition...");
        LOGGER.debug("    Migration log ID : " + migrationLogId);
        criteria.createCriteria("migrationLog", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", migrationLogId));

        if (sourceType != null) {
            LOGGER.debug("    Source type code : " + sourceType);
            criteria.add(Restrictions.eq("sourceCode", sourceType).ignoreCase());
        }
        if (status != null) {
            LOGGER.debug("    Status : " + status.getStatusSign());
            criteria.add(Restrictions.eq("docStatus", status.getStatusSign()).ignoreCase());
        }
        LOGGER.debug("  Creating condition... OK");

        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

        // ROOT_ENTITY keeps each result as a MigrationTrace object even though the migrationLog
        // join was added.
        criteria.setResultTransformer(Criteria.ROOT_ENTITY);

        criteria.setComment("Former class:" + this.getClass().getName() + " Former method:" + "ListModel<MigrationTrace> findDocumentTraceList(ListProperties properties, Long migrationLogId, String sourceType, MigrationTraceStatusEnum status)");
        ListModel<MigrationTrace> result = ListModelFactoryFlyweight.get(MigrationTrace.class).createListModel(
                criteria.list(), count);

        LOGGER.debug("Find traces of documents... OK ");
        return result;
    }

    /**
     * Pages documents of one migration log, optionally filtered case-insensitively by source type
     * code.
     */
    @Override
    public ListModel<Document> findDocumentList(final ListProperties properties,
            final Long migrationLogId, final String sourceType) {

        LOGGER.debug("Find documents...");

        Criteria criteria = getSession().createCriteria(Document.class);
        LOGGER.debug("  Creating condition...");
        LOGGER.debug("    Migration log ID : " + migrationLogId);
        criteria.createCriteria("migrationLog", "m", CriteriaSpecification.INNER_JOIN).add(
                Restrictions.eq("id", migrationLogId));
        if (sourceType != null) {
            LOGGER.debug("    Source type code : " + sourceType);
            criteria.createCriteria("sourceType", "s", CriteriaSpecification.INNER_JOIN).add(
                    Restrictions.eq("sourceCode", sourceType).ignoreCase());
        }
        LOGGER.debug("  Creating condition... OK");

        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

        criteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:ListModel<Document> findDocumentList(ListProperties properties, Long migrationLogId, String sourceType)");

        ListModel<Document> result = ListModelFactoryFlyweight.get(Document.class).createListModel(
                criteria.list(), count);

        LOGGER.debug("Find documents... OK");

        return result;
    }

    /**
     * Checks whether the document with the given register number may be recalled and reports how
     * the entered data match it. Hard failures throw BusinessException or RecallException; soft
     * differences in tax office, form code, subtypes, year, period and additional documents go
     * into DocumentCheckFnoRecallResult. For the reasons that rewrite the form it also marks the
     * document RECALLED and builds the replacement in check mode.
     */
    @Override
    public DocumentCheckFnoRecallResult checkDocumentForRecall(final Recall recall,
            final DocumentSearchForRecallParameters searchParameters,
            final Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {

        // The recall-create permission is enforced except on a KNP server.
        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }

        // The Recall receives the searched year and, when any part of a period is given, the
        // matching period, before the document is looked up.
        recall.setReportYear(searchParameters.getTaxYear());
        if  (searchParameters.getMonth() != null || searchParameters.getQuarter() != null
                || searchParameters.getHalfYear() != null) {

            TabDocPeriod recallPeriod
                    = getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                            searchParameters.getMonth(),
                            searchParameters.getQuarter(),
                            searchParameters.getHalfYear());

            recall.setDocPeriod(recallPeriod);
        }

        // Throws DocumentNotFoundException when no document has the register number.
        Document doc = findDocumentByRegNumDeclType(searchParameters.getRegNumber());

        // For forms counted in months, the month search field is moved into monthQuantity before
        // any comparison; see setMonthQuantityForFno.
        if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
            setMonthQuantityForFno(searchParameters, recall);
        }

        String rnn = searchParameters.getRnn();
        String iin = searchParameters.getIin();
        // The entered RNN or IIN/BIN must belong to the document's payer; a mismatch throws
        // DocumentNotFoundException, the same as an unknown number.
        checkDocRnnIin(rnn, iin, doc);
        recall.setDocument(doc);

        // A system account acts for the department named in the parameters; a user acts for their
        // own department.
        String currentDepartmentCode;
        if (getCurrentAccount().isSystem()) {
            currentDepartmentCode = searchParameters.getCurrentDepartmentCode();
        } else {
            currentDepartmentCode = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        }
        // Refuses when the payer's registration records do not allow a recall from the current
        // department; see checkTaxPayerInisRegistrationBeforeRecall.
        checkTaxPayerInisRegistrationBeforeRecall(currentDepartmentCode, doc);
        // Refuses when the document's tax office is not among the payer's registrations seen from
        // the current office.
        isRecallAllowed(doc, searchParameters);

        if (!isTaxDeclaration(doc)) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_NOT_FNO);
        }

        if (isPatentRequest(doc)) {
            String message = "Отзыв невозможен, т.к. запрещено отзывать расчет для получения патента.";
            throw new BusinessException(message);
        }

        // Payers found by isExistsInDics may have forms recalled for 5 years after the period end,
        // others for 3; the message key names the limit that applied.
        int yearLimitation = isExistsInDics(doc.getPayerRnn()) ? 5 : 3;
        if (isNYearsPassed(doc, yearLimitation)) {
            throw new BusinessException((yearLimitation == 5)
                    ? ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD
                    : ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD3);
        }

        final Calendar recallPlaceDateCheck = Calendar.getInstance();
        recallPlaceDateCheck.setTime(searchParameters.getRecallPlaceDate());

        final Calendar recallRegDateCheck = Calendar.getInstance();

        final Calendar documentAcceptDate = Calendar.getInstance();
        documentAcceptDate.setTime(doc.getAcceptDate());

        // The recall may not be placed before the day the document was accepted
        if (recallPlaceDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR)
                || (recallPlaceDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR)
                && recallPlaceDateCheck.get(Calendar.DAY_OF_YEAR)
                < documentAcceptDate.get(Calendar.DAY_OF_YEAR))) {
            // The message depends on who placed the recall: a tax office request gets the NI
            // variant, any other source the NP variant.
            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NI);
            }
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NP);
        }

        // For tax office requests the application's registration date is compared with the accept
        // date too, by year and day of year.
        if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
            recallRegDateCheck.setTime(searchParameters.getCreateDate());

            if (recallRegDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR)
                    || (recallRegDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR)
                    && recallRegDateCheck.get(Calendar.DAY_OF_YEAR)
                    < documentAcceptDate.get(Calendar.DAY_OF_YEAR))) {
                throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_CREATE_DATE);
            }
        }

        // The result object collects every soft mismatch; the caller decides what to show.
        DocumentCheckFnoRecallResult checkFnoRecallResult = new DocumentCheckFnoRecallResult();
        // Tax office match means the document's department code equals the current department code
        // given in the parameters.
        checkFnoRecallResult.setKnoMatches(isEqualKNO(searchParameters, doc));
        checkFnoRecallResult.setInExternalSystem(isInExternalSystem(doc));

        // A document in the audit journal is handed to recallDocument, which saves the recall and
        // then throws a RecallException for this case once its earlier checks pass, so checking
        // ends there.
        if (isInAuditJournal(doc)) {
            recallDocument(recall, searchParameters, newValues);
        }

        // A document outside the recall statuses is refused unless it is in an external-system
        // status.
        if (!checkFnoRecallResult.isInExternalSystem() && !isStatusForRecall(doc.getDocStatus().getId())) {
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS);
        }

        Document docReplacement = null;

        // The detailed match report is built only for documents not currently in an external
        // system.
        if (!checkFnoRecallResult.isInExternalSystem()) {
            checkFnoRecallResult.setFnoCodeMatches(
                    doc.getDocVersion().getDoc().getCode().equals(searchParameters.getFnoCode()));

            // The subtype count must equal the number of requested type ids for typesSizeMatches.
            Set<TabDeclarationType> declSubTypes = doc.getDeclarationSubTypes();
            checkFnoRecallResult.setTypesSizeMatches(
                    searchParameters.getDeclarationTypeIds().size() == declSubTypes.size());

            // Each of the document's subtypes missing from the requested ids is named in
            // mismatchesTypes by its description.
            for (TabDeclarationType type : declSubTypes) {
                if (!searchParameters.getDeclarationTypeIds().contains(type.getId())) {
                    checkFnoRecallResult.getMismatchesTypes().add(type.getTypeDesc());
                }
            }

            // The year matches only when a year was entered and equals the document's report year.
            checkFnoRecallResult.setTaxYearMatches(searchParameters.getTaxYear() != null
                    && searchParameters.getTaxYear().equals(doc.getReportYear()));

            // With no period entered, monthly-quantity forms compare the entered month count with
            // the form's month_ field, and other forms match only when the document has no period.
            if (searchParameters.getMonth() == null
                    && searchParameters.getQuarter() == null
                    && searchParameters.getHalfYear() == null) {

                if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                    checkFnoRecallResult.setTaxPeriodMatches(
                            isMonthQuantityEqual(searchParameters.getMonthQuantity(), doc));
                } else {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                    checkFnoRecallResult.setTaxPeriodMatches(doc.getDocPeriod() == null);
                }
            } else {

                // With a period entered, it is resolved to one TabDocPeriod; taxPeriodExists
                // records whether that succeeded.
                TabDocPeriod recallPeriod =
                        getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                                searchParameters.getMonth(),
                                searchParameters.getQuarter(),
                                searchParameters.getHalfYear());

                if (recallPeriod != null) {
                    checkFnoRecallResult.setTaxPeriodExists(true);
                } else {
                    checkFnoRecallResult.setTaxPeriodExists(false);
                }

                // The period matches when the document's period id equals the resolved period's
                // id.
                if (checkFnoRecallResult.isTaxPeriodExists()) {
                    checkFnoRecallResult.setTaxPeriodMatches(doc.getDocPeriod() != null
                                    && doc.getDocPeriod().getId().equals(recallPeriod.getId()));
                }
            }

            // For these recall reasons the document is marked as recalled and its replacement is built
            if (recall.getReason() ==  RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP
                    || recall.getReason() ==  RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE) {

                // Reactivation after a tax check sets the declaration flags to regular and not
                // final, through getNewFieldsValues.
                if (recall.getReason() ==  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK) {
                    newValues.put(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK, "");
                }

                // The status is set to RECALLED before the replacement is built in check mode
                // (isCheck = true), which skips the change note, the large data copy and the
                // 300.00 and 531.00 handlers.
                try {
                    updateDocumentStatus(doc, getEntityManager().getReference(
                            TabDocStatus.class, DocStatusEnum.RECALLED.getStatusId()));

                    // A change of mine also sets the contract flag, which getNewFieldsValues turns
                    // into the po and vne fields.
                    if (recall.getReason() ==  RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) {
                        newValues.put(FnoRecallByChangeParamsEnum.BY_CONTRACT, "true");
                    }

                    docReplacement = createRecalledDocReplacement(doc, newValues, true, recall);
                } catch (RecallException e) {
                    LOGGER.error(e.getMessage(), e);
                    throw e;
                } catch (SaveDocumentException e) {
                    String message = "";
                    for (String msg : e.getFieldMessages()) {
                        if (!"".equals(message)) {
                            message += ",\n";
                        }
                        message += msg;
                    }
                    if ("".equals(message)) {
                        message = e.getMessage();
                    }
                    message += ".\nЗаявление успешно зарегистрировано,\n"
                                    + " извещение  об отказе в отзыве cформировано.";
                    throw new RecallException(message,
                            RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                } catch (BusinessException e) {
                    String message = e.getMessage();
                    message += ".\nЗаявление успешно зарегистрировано,\n"
                                    + " извещение  об отказе в отзыве cформировано.";
                    throw new RecallException(message,
                            RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                }
            }

            // Documents without a declaration type whose template has the MOP flag have no
            // additional documents to check, so the report is returned here.
            if (doc.getDeclarationType() == null
                    && doc.getDocVersion().getDoc().getMopFlag()) {
                return checkFnoRecallResult;
            }

            // Additional documents are looked for only for primary, regular and liquidation
            // declarations, and not for the five recall reasons excluded below.
            if ((DeclarationTypeEnum.PRIMARY.getTypeId().equals(doc.getDeclarationType().getId())
                            || DeclarationTypeEnum.REGULAR.getTypeId()
                                                            .equals(doc.getDeclarationType().getId())
                            || DeclarationTypeEnum.LIQUIDATION.getTypeId()
                                                            .equals(doc.getDeclarationType().getId()))
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                    && (searchParameters.getReason() !=  RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP)) {

                // The replacement built above is passed along so it is not counted as another
                // primary declaration.
                List<Document> additionals = findAdditionals(doc, docReplacement);

                if (FnoCodeEnum.FNO_510_00.equalsDocument(doc) && !additionals.isEmpty()) {
                    // Если на другую дату есть первичный документ не проверяем наличие доп. док-тов
                    Long anotherPrimaryDocumentId = find510AnotherPrimaryDocumentId(doc);
                    checkFnoRecallResult.setAdditionals(anotherPrimaryDocumentId == null);
                } else {
                    checkFnoRecallResult.setAdditionals(!additionals.isEmpty());
                }

                for (Document addDoc : additionals) {

                    // An additional document blocks the recall when its status is neither
                    // recallable nor already RECALLED; those in sending, sent or
                    // waiting-NI-confirm statuses are also listed by code and register number.
                    if (!isStatusForRecall(addDoc.getDocStatus().getId())
                                && !addDoc.getDocStatus().getId().equals(DocStatusEnum.RECALLED.getStatusId())) {

                        if (addDoc.getDocStatus().getId().equals(DocStatusEnum.SENDED.getStatusId())
                                || addDoc.getDocStatus().getId().equals(DocStatusEnum.WAITING_NI_CONFIRM.getStatusId())
                                || addDoc.getDocStatus().getId().equals(DocStatusEnum.SENDING.getStatusId())) {
                            checkFnoRecallResult.getInExternalSystemAdditionals()
                                    .add(addDoc.getDocVersion().getDoc().getCode() + " №" + addDoc.getRegisterNumber());
                        }

                        checkFnoRecallResult.setUnrecallableAdditionals(true);
                    }
                }
            }
        }

        return checkFnoRecallResult;
    }

    /**
     * For a 510.00 document without a contract date, looks for another primary declaration that
     * meets the date restriction from DocumentPropertyCriteriaHelper, excluding the document
     * itself. Returns null when the document has a contract date, when no restriction can be
     * built, or when DocumentRelationService reports no primary.
     */
    private Long find510AnotherPrimaryDocumentId(Document document) {

        if (document.getContractDate() != null) {
            return null;
        }

        DetachedCriteria criteria = DocumentPropertyCriteriaHelper.create510DateRestriction(document);
        if (criteria != null) {
            criteria.add(Restrictions.ne("id", document.getId()));
        }
        try {
            return criteria != null
                    ? getService(DocumentRelationService.class).findPrimaryDocumentId(document, Subqueries.exists(criteria))
                    : null;
        } catch (NoPrimaryDeclarationException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * The current office is taken from the parameters for a system account, otherwise from the
     * user's department; the document's office must be among the payer's registrations known to
     * that office.
     */
    private void isRecallAllowed(final Document doc, final DocumentSearchForRecallParameters searchForRecallParameters)
            throws RecallException {

        String rnn = doc.getPayerRnn();
        TaxOrg org = doc.getTaxOrg();

        String currentTaxOrgCode;
        if (getCurrentAccount().isSystem()) {
            currentTaxOrgCode = searchForRecallParameters.getCurrentDepartmentCode();
        } else {
            currentTaxOrgCode = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        }

        if (!isRecallAllowedInCurrentTaxOrg(rnn, org.getDepartmentCode(), currentTaxOrgCode)) {
            LOGGER.error("Tax org registration check for payer with RNN {}: FAILED", rnn);
            throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_IMPOSSIBLE_CURRENT_NO);
        }
    }

    /**
     * DocumentLight variant that always uses the user's own department and throws a
     * RecallException with a localised message and no deny reason, so no refusal notice follows.
     */
    @Override
    public void isRecallAllowed(DocumentLight doc) throws RecallException {

        String rnn = doc.getPayerRnn();
        TaxOrg org = doc.getTaxOrg();

        if (!isRecallAllowedInCurrentTaxOrg(
                rnn, org.getDepartmentCode(), getCurrentAccount().getTaxDepartment().getDepartmentCode())) {
            LOGGER.error("Tax org registration check for payer with RNN {}: FAILED", rnn);
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_IMPOSSIBLE_CURRENT_TAX_ORG),
                    null);
        }
    }

    /**
     * Recalls the document found by register number. It saves the Recall before the later checks,
     * rejects documents in the audit journal, too old or in an external system, checks the recall
     * date against the accept date, moves the document out of its status (storno registry,
     * REVOKED_WITHOUT_STORNO or RECALLED), runs the recall chain, builds a replacement for change
     * reasons, recalls additional documents, and writes the journal entry and notification.
     */
    public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {

        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }

        recall.setReportYear(searchParameters.getTaxYear());
        if (searchParameters.getMonth() != null || searchParameters.getQuarter() != null || searchParameters.getHalfYear() != null) {
            TabDocPeriod recallPeriod = getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                    searchParameters.getMonth(), searchParameters.getQuarter(), searchParameters.getHalfYear());
            recall.setDocPeriod(recallPeriod);
        }


        Document doc = null;
        TabDocStatus oldDocumentStatus = null;
        try {
            // The lookup, payer check and lock share one try so that an unknown document or payer
            // mismatch becomes a recall refusal.
            doc = findDocumentByRegNumDeclType(searchParameters.getRegNumber());

            if (FnoDataHelper.isFnoWithMonthQuantity(doc.getCode())) {
                setMonthQuantityForFno(searchParameters, recall);
            }

            final String rnn = searchParameters.getRnn();
            final String iin = searchParameters.getIin();
            checkDocRnnIin(rnn, iin, doc);

            // Locks the document in READ mode, which makes Hibernate check its version against the
            // database before the status is changed.
            getSession().lock(doc, LockMode.READ);

            // oldDocumentStatus is the status restored when building the replacement fails further
            // down.
            oldDocumentStatus = doc.getDocStatus();

        } catch (DocumentNotFoundException e) {
            throw new RecallException(e, RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS);
        }
        // The recall permission is checked against the document itself, in addition to the general
        // recall-create permission.
        assertPermission(SCFFunctionCodeEnum.FNO_RECALL, doc);
        // Unlike checkDocumentForRecall, the department here is always the current account's.
        checkTaxPayerInisRegistrationBeforeRecall(getCurrentAccount().getTaxDepartment().getDepartmentCode(), doc);

        if (!isTaxDeclaration(doc)) {
            throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_NOT_FNO);
        }

        // Reactivation reasons are accepted only with the liquidation flag set in the parameters.
        if ((recall.getReason().equals(RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK)
                || recall.getReason().equals(RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)) && !searchParameters.isLiquidation()) {
            throw new RecallException(
                    NotificationKeyHolder.RECALL_ONLY_LIQUIDATION_BY_LIQUIDATION_RECALL_ERROR);
        }

        // Keeps a create date already set on the recall and fills the current time otherwise.
        if (recall.getCreateDate() == null) {
            recall.setCreateDate(new Date());
        }

        recall.setDocument(doc);
        // The recall is persisted here, before the checks below, so the refusals that follow refer
        // to a stored recall.
        recall = saveRecall(recall);

        // The refusals from here on carry deny reasons, so processRecallException can create a
        // refusal notice for them.
        if (isInAuditJournal(doc)) {
            throw new RecallException("Отзыв невозможен, т.к. документ присутствует в Журнале предписаний.\n"
                    + "Заявка зарегистрирована, извещение сформировано.",
                    RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS);
        }

        // Same 5- or 3-year limit as in checkDocumentForRecall.
        int yearLimitation = isExistsInDics(doc.getPayerRnn()) ? 5 : 3;
        if (isNYearsPassed(doc, yearLimitation)) {
            throw new RecallException(yearLimitation == 5 ? ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD
                    : ExceptionKeyHolder.MESSAGE_RECALL_TO_OLD3);
        }

        // Documents in an external system cannot be recalled until charging has finished.
        if (isInExternalSystem(doc)) {
            throw new RecallException("Форма не может быть отозвана в данный момент,\nт.к. процесс разноски не был завершен.\nОбратитесь в службу поддержки для отзыва формы в частном порядке.\nЗаявка зарегистрирована, извещение сформировано.",
                    RecallDenyReasonEnum.CHARGE_NOT_FINISHED);
        }

        Calendar recallPlaceDateCheck = Calendar.getInstance();
        recallPlaceDateCheck.setTime(searchParameters.getRecallPlaceDate());
        Calendar recallRegDateCheck = Calendar.getInstance();
        Calendar documentAcceptDate = Calendar.getInstance();
        documentAcceptDate.setTime(doc.getAcceptDate());
        // Proceeds only when the place date is on or after the accept day; otherwise the last else
        // branch refuses with the NI or NP message.
        if ((recallPlaceDateCheck.get(Calendar.YEAR) > documentAcceptDate.get(Calendar.YEAR))
                || ((recallPlaceDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR))
                && (recallPlaceDateCheck.get(Calendar.DAY_OF_YEAR) >= documentAcceptDate.get(Calendar.DAY_OF_YEAR)))) {
            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(searchParameters.getSource())) {
                recallRegDateCheck.setTime(searchParameters.getCreateDate());
                if ((recallRegDateCheck.get(Calendar.YEAR) < documentAcceptDate.get(Calendar.YEAR))
                        || ((recallRegDateCheck.get(Calendar.YEAR) == documentAcceptDate.get(Calendar.YEAR))
                        && (recallRegDateCheck.get(Calendar.DAY_OF_YEAR) < documentAcceptDate.get(Calendar.DAY_OF_YEAR)))) {
                    //фактическая дата представления заявления меньше даты представления (регистрации) документа
                    throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_CREATE_DATE);
                }
            }

            //проверка статуса документа
            if (isStatusForRecall(doc.getDocStatus().getId())) {
                // Records whether a storno registry was created, which decides below whether a
                // charge wait record is added for the replacement.
                boolean isStornoGenerated = false;
                try {
                    // Three ways out of the current status: a storno registry is generated when
                    // possible, except for REVERSED_ERROR; REVERSED_ERROR goes to
                    // REVOKED_WITHOUT_STORNO; otherwise the status becomes RECALLED directly.
                    if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())
                            && getService(StornoRegistryBuilderService.class).generateStornoRegistry(doc.getId(), StornoRegistryTypeEnum.STORNO_RECALL)) {
                        isStornoGenerated = true;
                    } else if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(doc.getDocStatus().getId())) {
                        //документы в статусе REVERSED_ERROR переводятся в REVOKED_WITHOUT_STORNO
                        updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId()));
                    } else {
                        updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.RECALLED.getStatusId()));

                        // The subtype ids are collected to see whether the declaration includes
                        // the liquidation type.
                        List<Long> typeIds = new ArrayList<>();
                        for (TabDeclarationType declarationType : doc.getDeclarationSubTypes()) {
                            typeIds.add(declarationType.getId());
                        }

                        // For a liquidation declaration recalled without storno, reasons in
                        // RECALL_REASONS_TO_RECHARGE trigger a recharge on final storno.
                        if (typeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                && RECALL_REASONS_TO_RECHARGE.contains(recall.getReason().getRecallId())) {
                            HelpService helpService = getService(HelpService.class);
                            helpService.rechargeOnFinalStorno(doc.getId());
                        }
                    }
                    LOGGER.debug("Document merged {}, status {} note {}", doc.getRegisterNumber(),
                            doc.getDocStatus(), doc.getDocStatusNote());
                } catch (NoInitialIDFoundException e) {
                    throw new RecallException(e.getMessage(), null);
                }

                // The recall chain for the form code may still refuse the recall; see
                // executeRecallChain.
                executeRecallChain(doc, recall, newValues);

                StringBuffer sb = new StringBuffer();
                Document docReplacement = null;
                // Change reasons rebuild the document with the new values and also require the
                // correction permission on the document.
                if ((recall.getReason() == RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP)) {
                    assertPermission(SCFFunctionCodeEnum.FNO_CORRECTION, doc);
                    if (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK) {
                        newValues.put(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK, "");
                    }

                    // The finally block puts back oldStatus, so RECALLED holds only while the
                    // replacement is built; each failure path first sets oldStatus to the status
                    // read at the start.
                    TabDocStatus oldStatus = doc.getDocStatus();
                    try {
                        updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.RECALLED.getStatusId()));
                        if (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) {
                            newValues.put(FnoRecallByChangeParamsEnum.BY_CONTRACT, "true");
                        }
                        // The replacement is built for real here (isCheck = false), so it gets the
                        // change note and, for large forms, rewritten binary data.
                        docReplacement = createRecalledDocReplacement(doc, newValues, false, recall);
                        // When a storno registry was generated, ChargeRegulationService gets a
                        // wait record linking the old and new documents with
                        // WAITING_RECALL_PROCESSED.
                        if (docReplacement != null && isStornoGenerated) {
                            getService(ChargeRegulationService.class).addWaitRecord(doc.getId(), docReplacement.getId(), ChargeRegulationService.WAITING_RECALL_PROCESSED);
                        }
                    } catch (RecallException e) {
                        LOGGER.error(e.getMessage(), e);
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        throw e;
                    } catch (SaveDocumentException e) {
                        LOGGER.error("can not recreate recalled document: {}", e.getMessage());
                        LOGGER.debug("Document refreshed: {}", doc);
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        String message = "";
                        for (String msg : e.getFieldMessages()) {
                            if (!"".equals(message)) {
                                message += ",\n";
                            }
                            message += msg;
                        }
                        if (StringUtil.isEmptyString(message)) {
                            message = e.getMessage();
                        }
                        message += ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        throw new RecallException("".equals(message) ? e.getMessage() : message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } catch (BusinessException e) {
                        LOGGER.error("can not recreate recalled document: {}", e.getMessage());
                        updateDocumentStatus(doc, oldDocumentStatus);
                        oldStatus = oldDocumentStatus;
                        LOGGER.debug("Document refreshed: {}", doc);
                        String message = e.getMessage() + ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        // A BusinessException caused by a RecallException is rethrown as is,
                        // keeping its deny reason.
                        if (e.getCause() instanceof RecallException) {
                            throw e;
                        }
                        throw new RecallException(message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } finally {
                        updateDocumentStatus(doc, oldStatus);
                    }
                } else {
                    // Other reasons only refresh form 300.00 handling through updateDocument300.
                    updateDocument300(doc);
                }

                List<Document> additionals = null;
                // Documents without a declaration type on a MOP template get an empty additional
                // list; others look them up with the replacement excluded from the primary count.
                if ((doc.getDeclarationType() == null) && (doc.getDocVersion().getDoc().getMopFlag())) {
                    additionals = new ArrayList<Document>();
                } else {
                    additionals = findAdditionals(doc, docReplacement);
                }

                // For all but the five listed reasons the additional documents are recalled one by
                // one; for those five they are moved under the replacement instead.
                if (!((recall.getReason() == RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)
                        || (recall.getReason() == RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)
                        || (recall.getReason() == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE)
                        || (recall.getReason() == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP))) {
                    // For 510.00, when another primary declaration exists, the additionals are
                    // moved under it and not recalled, and the list is emptied.
                    if (FnoCodeEnum.FNO_510_00.equalsDocument(doc) && !additionals.isEmpty()) {
                        Long anotherPrimaryDocumentId = find510AnotherPrimaryDocumentId(doc);
                        if (anotherPrimaryDocumentId != null) {
                            Document parentDocument = findDocumentById(anotherPrimaryDocumentId);

                            for (Document document : additionals) {
                                document.setParentDocument(parentDocument);
                                getEntityManager().merge(document);
                                getService(LogService.class).logMsg(document, "recallDocument");
                            }
                            additionals.clear();
                        }
                    }

                    try {
                        for (Document document : additionals) {
                            boolean shouldRecall = false;
                            boolean stornoGenerated = false;

                            // Each additional document follows the same status rules as the main
                            // document; one in an external system stops the whole recall, listing
                            // the register numbers of all additionals.
                            if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(document.getDocStatus().getId())
                                    && getService(StornoRegistryBuilderService.class).generateStornoRegistry(document.getId(), StornoRegistryTypeEnum.STORNO_RECALL)) {
                                sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                shouldRecall = true;
                                stornoGenerated = true;
                            } else if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(document.getDocStatus().getId())) {
                                //документы в статусе REVERSED_ERROR переводятся в REVOKED_WITHOUT_STORNO
                                updateDocumentStatus(document, getEntityManager().getReference(TabDocStatus.class,
                                        DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId()));
                                sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                shouldRecall = true;
                            } else if (isStatusForRecall(document.getDocStatus().getId())) {
                                updateDocumentStatus(document, getEntityManager().getReference(TabDocStatus.class,
                                        DocStatusEnum.RECALLED.getStatusId()));
                                // Register numbers from this branch stop being appended once the
                                // list reaches LENGTH_NOTIFICATION_ADDITIONAL_FNO characters.
                                if (sb.length() < LENGTH_NOTIFICATION_ADDITIONAL_FNO) {
                                    sb.append(sb.length() > 0 ? ", " : "").append(document.getRegisterNumber());
                                }
                                shouldRecall = true;
                            } else if (isInExternalSystem(document)) {
                                StringBuffer additionalsSb = new StringBuffer();
                                for (Document additional : additionals) {
                                    additionalsSb.append(additionalsSb.length() > 0 ? ", " : "").append(additional.getRegisterNumber());
                                }

                                RecallException recallException =
                                        new RecallException("Форма не может быть отозвана в данный момент,\n"
                                                + "т.к. процесс разноски не был завершен.\nОбратитесь в службу поддержки для отзыва формы в частном порядке.\n"
                                                + "Заявка зарегистрирована, извещение сформировано.",
                                                RecallDenyReasonEnum.CHARGE_NOT_FINISHED);
                                recallException.setAdditionalRegNumbers(additionalsSb.toString());
                                throw recallException;
                            }

                            // The chain runs for every additional document, also when none of the
                            // branches above applied.
                            executeRecallChain(document, recall, newValues);

                            // For a change of mine, each recalled additional is rebuilt as well;
                            // the service cache of the context is cleared first.
                            if (shouldRecall && (recall.getReason() == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP)) {
                                getContext().getServiceCache().clear();
                                final Document recplacement = createRecalledDocReplacement(document, newValues, false, recall);
                                if (recplacement != null && stornoGenerated) {
                                    getService(ChargeRegulationService.class).addWaitRecord(document.getId(), recplacement.getId(), ChargeRegulationService.WAITING_RECALL_PROCESSED);
                                }
                            }

                            LOGGER.debug("Additional doc updated. status {} note {}", document.getRegisterNumber(),
                                    document.getDocStatus(), document.getDocStatusNote());
                        }
                    } catch (NoInitialIDFoundException e) {
                        // Failures of the additional documents are mapped to RecallException the
                        // same way as for the main document.
                        throw new RecallException(e.getMessage(), null);
                    } catch (RecallException e) {
                        LOGGER.error("Could not recreate additional document", e);
                        throw e;
                    } catch (SaveDocumentException e) {
                        LOGGER.error("can not recreate recalled additional document", e);
                        String message = "";
                        for (String msg : e.getFieldMessages()) {
                            if (!"".equals(message)) {
                                message += ",\n";
                            }
                            message += msg;
                        }
                        if (StringUtil.isEmptyString(message)) {
                            message = e.getMessage();
                        }
                        message += ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        throw new RecallException("".equals(message) ? e.getMessage() : message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    } catch (BusinessException e) {
                        LOGGER.error("can not recreate recalled additional document", e);
                        String message = e.getMessage() + ".\nЗаявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
                        if (e.getCause() instanceof RecallException) {
                            throw e;
                        }
                        throw new RecallException(message, RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
                    }
                } else {
                    if (docReplacement != null) {
                        LOGGER.info("updating ref id for additional documents from {} to {}", doc.getId(),
                                docReplacement.getId());
                        for (Document document : additionals) {
                            document.setParentDocument(docReplacement);
                        }
                    }
                }
                // Marks the recall processed; the entity is managed, so the change is written on
                // flush.
                recall.setStatus(RecallStatusEnum.PROCESSED);

                // A system account journals action type 6 with client data taken from the recall,
                // or else from the type 1 action of the recall application; a user journals it
                // under their account id.
                if (getCurrentAccount().isSystem()) {
                    Document recallApplication = recall.getRecallApplication();
                    ClientLoggingDataDto loggingDataDto;
                    if (recall.getClientLoggingData() != null) {
                        loggingDataDto = (ClientLoggingDataDto) recall.getClientLoggingData();
                    } else {
                        FnoAction action = (FnoAction) getEntityManager()
                                .createQuery("select action from FnoAction action where action.document.id=:id and action.type.id=:type")
                                .setParameter("id", recallApplication.getId())
                                .setParameter("type", 1L)
                                .getSingleResult();
                        loggingDataDto = new ClientLoggingDataDto(action.getClientIp(), action.getClientType(),
                                getService(BuildInformationService.class).getServerBuildInfo());
                    }
                    getService(FnoActionJournalService.class).saveFnoActionWithIpInfo(recall.getDocument().getId(), 6L,
                            null, loggingDataDto.getTaxPayerRnn(),
                            CommonBundleHolder
                                    .getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{recall.getDocument().getId().toString()}),
                            loggingDataDto);
                } else {
                    getService(FnoActionJournalService.class).saveFnoAction(recall.getDocument().getId(), 6L,
                            getCurrentAccount().getId(), null, CommonBundleHolder
                                    .getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{recall.getDocument().getId().toString()}));
                }

                LOGGER.debug("Recal id {}", recall.getId());

                LOGGER.debug("History notification done");
                if (!ServerConfiguration.isLocal()) {
                    LOGGER.debug("<<< Action journal filled: accountId {}, docId {}, actionTypeId {}", getCurrentAccount().getId(), doc.getId(), 6L);
                }
                LOGGER.debug("TaxAccountRecallNotification notification prepared");
                // The notification receives the register numbers of the recalled additional
                // documents collected above.
                getService(NotificationService.class).createRecallNotification(recall, null, sb.toString());
                LOGGER.debug("TaxAccountRecallNotification notification done");
                // Finally ChargeRegulationService.stopWaitingFor is called for the recalled
                // document.
                getService(ChargeRegulationService.class).stopWaitingFor(recall.getDocument());
            } else {
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS);
            }
        } else {

            if (RecallSourceEnum.TAX_ORG_REQUEST.equals(recall.getSource()))
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NI);
            else throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_PLACE_DATE_NP);
        }
    }

    /**
     * For VAT declarations 300.00, passes the DocumentLight form of the document to
     * VatDereg300FnoBusinessHandler.updateDocument300; other forms are left alone.
     */
    @Override
    public void updateDocument300(Document doc) {
        String docCode = doc.getDocVersion().getDoc().getCode();
        if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(docCode)) {
            DocumentLight documentLight = getEntityManager().find(DocumentLight.class, doc.getId());
            getService(VatDereg300FnoBusinessHandler.class).updateDocument300(documentLight);
        }
    }

    /**
     * Runs the RECALL check chain chosen for the document's form code. A chain execution error is
     * wrapped in RuntimeException; an unsuccessful outcome becomes a RecallException with the
     * outcome's error key, or the wrong-status key when none is set, and the outcome's deny
     * reason.
     */
    private void executeRecallChain(Document doc, Recall recall, Map<FnoRecallByChangeParamsEnum, String> newValues) throws RecallException {

        ChainService chain = getService(FnoCheckChainFactoryService.class).getChain(ChainType.RECALL, doc.getCode());

        RecallOutcome outcome = new RecallOutcome();
        try {
            chain.executeChain(new RecallIncome(doc, recall, newValues), outcome);
        } catch (ChainExecutionException e) {
            throw new RuntimeException(e);
        }

        if (!outcome.isChainSuccess()) {
            if (outcome.getErrorKey() == null) {
                throw new RecallException(ExceptionKeyHolder.MESSAGE_RECALL_WRONG_DOCUMENT_SATUS, outcome.getRecallDenyReason());
            } else {
                throw new RecallException(outcome.getErrorKey(), outcome.getRecallDenyReason());
            }
        }
    }

	/**
	 * Returns the additional declarations tied to a primary, regular or liquidation document, each
	 * locked in READ mode; other declaration types get an empty list. The document must have a
	 * declaration type.
	 */
	private List<Document> findAdditionals(Document doc, Document replacement) {
		// Добавляем документы к списку найденных
		List<Document> additionals = new ArrayList<Document>();
		if (DeclarationTypeEnum.PRIMARY.getTypeId().equals(doc.getDeclarationType().getId())
				|| DeclarationTypeEnum.REGULAR.getTypeId().equals(doc.getDeclarationType().getId())
				|| DeclarationTypeEnum.LIQUIDATION.getTypeId().equals(doc.getDeclarationType().getId()))
		{
			boolean hasPrimaries = false;
			// For forms other than 320.00, 250.00 and 270.00, the presence of other related
			// primaries is checked and passed to findAdditionalDocList.
			if (!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_320_00.getCode()) &&
					!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_250_00.getCode()) &&
					!doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_270_00.getCode())) {
				List<Long> primaries = getService(DocumentRelationService.class).findRelatedPrimaries(doc,
						isFNOForMultiAcounting(doc));
				if (replacement != null) {
					// The replacement's id is removed so that a freshly built replacement does not
					// count as another primary.
					primaries.remove(replacement.getId());
				}
				hasPrimaries = primaries.size() > 0;
			}
			additionals = getService(DocumentRelationService.class).findAdditionalDocList(doc,
					isFNOForMultiAcounting(doc), hasPrimaries);
			for (Document document : additionals) {
				getSession().lock(document, LockMode.READ);
			}
		}
		return additionals;
	}

	/**
	 * Confirms that the entered RNN and/or IIN/BIN identify the document's payer and throws
	 * DocumentNotFoundException otherwise, so a mismatch looks the same as an unknown document.
	 * Separate-reception forms are checked against the head organisation and the branch fields;
	 * other forms compare the IIN/BIN derived from the document RNN when IIN/BIN is required,
	 * otherwise the RNN itself.
	 */
	private void checkDocRnnIin(String rnn, String iin, Document doc) throws FnoCheckException, DocumentNotFoundException {

		/*Т.к. ИИН/БИН в исходном документе может не содержаться, требуется вычислить его на основе РНН,
		  найденного в исходном документе.
		*/
		TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);

		String docRnn = doc.getPayerRnn();
		String docIin;

		String fnoCode = doc.getDocVersion().getDoc().getCode();

		// IIN/BIN is compared only when the registry requires it and the document's form requires
		// it too.
		boolean iinBinRequired = taxPayerRegistryService.isIinBinRequired()
				&& DocumentUtil.isIinBinRequiredForDocument(doc);

		if (DocumentUtil.isSeparateReceptionFno(doc)) {
			/*Проверить соответствие ИИН/БИН и РНН головной организации и РНН/БИН филиала
			 */
			TaxPayerSearchService taxPayerSearchService = getService(TaxPayerSearchService.class);
			// With neither value entered, a separate-reception form passes without checks.
			if (!StringUtil.isEmptyString(rnn) || !StringUtil.isEmptyString(iin)) {
				// The head organisation's RNN found from the entered values must equal the RNN on
				// the document.
				String headRnn = taxPayerSearchService.getHeadRnn(rnn, iin);
				if (!StringUtil.equalsNullSafe(docRnn, headRnn)) {
					LOGGER.warn("Head rnn does not match document rnn");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}

				if (!StringUtil.isEmptyString(rnn)) {
					// A branch RNN stored on the form must equal the entered RNN; a form without
					// that property passes this check.
					DocumentProperty rnnFil = doc.getProperty(FnoPropertyEnum.FNO_200_03_rnn_fil.getName());
					if (rnnFil != null && rnnFil.getPropertyValue() != null && !rnnFil.getPropertyValue().equals(rnn)) {
						LOGGER.warn("Branch rnn does not match document rnn");
						throw new DocumentNotFoundException(
								"Документа с указанными параметрами не существует");
					}
				}

				// The branch BIN is compared only when an IIN/BIN was entered and is required.
				if (!StringUtil.isEmptyString(iin) && iinBinRequired) {
					DocumentProperty iinFil = doc.getProperty(FnoPropertyEnum.FNO_200_03_bin_fil.getName());
					if (iinFil != null && iinFil.getPropertyValue() != null && !iinFil.getPropertyValue().equals(iin)) {
						LOGGER.warn("Branch bin does not match document bin");
						throw new DocumentNotFoundException(
								"Документа с указанными параметрами не существует");
					}
				}
			}
		} else {
			if (iinBinRequired) {
				try {
					// A lookup failure for the document's RNN is reported as a missing document,
					// not as a registry error.
					docIin = taxPayerRegistryService.findTaxPayerIinBinByRnn(docRnn);
				} catch (FnoCheckException e) {
					LOGGER.warn("No iin found for rnn provided in the document.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
				if (!StringUtil.equalsNullSafe(docIin, iin)) {
					LOGGER.warn("Entered iin/bin does not match document iin/bin.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
			} else {
				// The entered RNN is compared directly with the document RNN.
				if(!docRnn.equals(rnn)) {
					LOGGER.warn("Entered rnn does not match document rnn.");
					throw new DocumentNotFoundException(
							"Документа с указанными параметрами не существует");
				}
			}
		}
	}

	/**
	 * For forms counted in months the search month carries a month count: it is moved into
	 * monthQuantity, copied into the recall application's contract number field, and month is
	 * cleared so it is not read as a calendar month. Example: month '6' becomes monthQuantity '6'
	 * with month null.
	 */
	private void setMonthQuantityForFno(DocumentSearchForRecallParameters searchParameters, Recall recall) {
		if(searchParameters.getMonth() != null) {
			String monthQuantity = searchParameters.getMonth();
			if(recall.getRecallApplication() != null) {
				recall.getRecallApplication().setContractNumberStr(monthQuantity);
			}
			searchParameters.setMonthQuantity(monthQuantity);
			searchParameters.setMonth(null);
		}
	}

	/**
	 * Метод проверки введенного пользователем поля monthQuantity на соответствие с кол-ом месяцев в форме документа
	 * Поле monthQuantity - кол-во месяцев
	 * графа month_ - кол-во месяцев на форме документа
	 * @param monthQuantity - кол-во месяцев ведеденное на этапе поиска декларации
	 * @param doc - декларация
	 * @return boolean - равны ли введенное кол-во месяцев с кол-ом месяцев в форме декларации
	 * true если при пустом monthQuantity графа month_ равна 0 или не задана на форме
	 * @throws DocumentNotFoundException
	 */
	private boolean isMonthQuantityEqual(String monthQuantity, Document doc) throws DocumentNotFoundException {
		// month_ on the form defaults to 0 when absent; both sides are parsed as integers, so
		// entered '6' and form '06' are equal. A non-numeric value throws NumberFormatException.
		Integer monthOnForm = 0;
		if(doc.getDocProps() != null && doc.getDocProps().containsKey("month_"))
			monthOnForm =
				new Integer(doc.getDocProps().get("month_").getPropertyValue());
		
		if(monthQuantity != null) {
			if (!new Integer(monthQuantity).equals(monthOnForm))
				return false;
		} else {
			if (monthOnForm != 0)
				return false;
		}
		return true;
	}

    /**
     * Skipped for documents that need no payer registration, or forms without registration check
     * ids. Same office: an active registration there is required. Different office: refused when
     * the payer is active in both; when not active in the current office, an inactive registration
     * in the document's office is required.
     */
    private void checkTaxPayerInisRegistrationBeforeRecall(String currentDepartmentCode, Document doc) throws RecallException {
        if (!InisRegistrationUtils.isPayerRegistrationRequired(doc)) {
            LOGGER.debug("INIS registration check skipped");
            return;
        }

        String docDepartmentCode = doc.getTaxOrg().getDepartmentCode();

        InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);
        // Check ids come from the document's form; an empty list means no registration check
        // applies to it.
        List<Long> checkIds = service.findInisRegistrationCheckIdsByTabDoc(doc.getDocVersion().getDoc());
        if (checkIds.isEmpty()) {
            LOGGER.debug("INIS registration check skipped: no check ids found");
            return;
        }

        String payerRnn = doc.getPayerRnn();

        // Same-office and other-office recalls follow the two different rules below.
        if (docDepartmentCode.equals(currentDepartmentCode)) {
            // В рамках ОГД выполнить аналогичную проверку по документу и организации, выполнившей постановку на регистрационный учет.

            if (!service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
            }
        } else {
            /* Если документ НЕ находится в рамках текущего ОГД,
             * выполнить поиск активной постановки на учет в базе данных.
             */
            boolean activeRegistrationInCurrentTaxOrg = service.isActiveInisRegistrationExists(payerRnn, currentDepartmentCode, checkIds);
            boolean activeRegistrationInTaxOrgFromDocument = service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds);

            // Active registrations in both offices refuse the recall with a message that it is
            // made in the wrong office.
            if (activeRegistrationInCurrentTaxOrg && activeRegistrationInTaxOrgFromDocument) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("ФНО не может быть отозвана, т.к. отзыв производится не в том ОГД, в который она подавалась", null);
            }

            if (!activeRegistrationInCurrentTaxOrg) {
                if (!service.isInactiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                    LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                    throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
                }
            }
        }
    }

    /**
     * Same rules as the Document overload, for a DocumentLight.
     */
    public void checkTaxPayerInisRegistrationBeforeRecall(String currentDepartmentCode, DocumentLight doc) throws RecallException {
        if (!InisRegistrationUtils.isPayerRegistrationRequired(doc)) {
            LOGGER.debug("INIS registration check skipped");
            return;
        }

        String docDepartmentCode = doc.getTaxOrg().getDepartmentCode();

        InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);
        List<Long> checkIds = service.findInisRegistrationCheckIdsByTabDoc(doc.getDocVersion().getDoc());
        if (checkIds.isEmpty()) {
            LOGGER.debug("INIS registration check skipped: no check ids found");
            return;
        }

        String payerRnn = doc.getPayerRnn();

        if (docDepartmentCode.equals(currentDepartmentCode)) {
            // В рамках ОГД выполнить аналогичную проверку по документу и организации, выполнившей постановку на регистрационный учет.

            if (!service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
            }
        } else {
            /* Если документ НЕ находится в рамках текущего ОГД,
             * выполнить поиск активной постановки на учет в базе данных.
             */
            boolean activeRegistrationInCurrentTaxOrg = service.isActiveInisRegistrationExists(payerRnn, currentDepartmentCode, checkIds);
            boolean activeRegistrationInTaxOrgFromDocument = service.isActiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds);

            if (activeRegistrationInCurrentTaxOrg && activeRegistrationInTaxOrgFromDocument) {
                LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                throw new RecallException("ФНО не может быть отозвана, т.к. отзыв производится не в том ОГД, в который она подавалась", null);
            }

            if (!activeRegistrationInCurrentTaxOrg) {
                if (!service.isInactiveInisRegistrationExists(payerRnn, docDepartmentCode, checkIds)) {
                    LOGGER.error("INIS registration check for RNN {}: FAILED", payerRnn);
                    throw new RecallException("Ошибка при проверке регистрационного учета налогоплательщика", null);
                }
            }
        }
    }

    /**
     * Only exceptions with a deny reason produce a refusal: the recall is stored again as a new
     * NOT_PROCESSED row, with id reset and create date defaulted, and a deny notification is
     * created with the reason and any additional register numbers.
     */
    public void processRecallException(RecallException recallException, Recall recall, DocumentSearchForRecallParameters searchForRecallParameters) {
        if (recallException.getRecallDenyReason() != null) {
            // Создаем уведомление об отказе
            recall.setId(null);
            if (recall.getCreateDate() == null) {
                recall.setCreateDate(new Date());
            }
            recall.setStatus(RecallStatusEnum.NOT_PROCESSED);
            // The subtypes are put into a new HashSet before persist, so the new row does not
            // reuse the collection instance of the earlier entity.
            recall.setDeclarationSubTypes(new HashSet<>(recall.getDeclarationSubTypes()));
            recall = saveRecall(recall);
            getService(NotificationService.class).
                    createRecallDenyNotification(recall, searchForRecallParameters, recallException.getRecallDenyReason(), recallException.getAdditionalRegNumbers());
        }
    }

    /**
     * True for the SENDED, WAITING_NI_CONFIRM and SENDING technical statuses; the recall code
     * refuses or reports such documents.
     */
    private boolean isInExternalSystem(Document doc) {
        return (doc.getDocTechStatus().getId().equals(DocStatusEnum.SENDED.getStatusId()) ||
                doc.getDocTechStatus().getId().equals(DocStatusEnum.WAITING_NI_CONFIRM.getStatusId()) ||
                doc.getDocTechStatus().getId().equals(DocStatusEnum.SENDING.getStatusId()));
    }

    private boolean isEqualKNO(DocumentSearchForRecallParameters searchParameters, Document doc) {
        return doc.getTaxOrg().getDepartmentCode().equals(searchParameters.getCurrentDepartmentCode());
    }

    /**
     * A document counts as a tax declaration when its template is legacy, its form code is in
     * either code list, or its template has the MOP flag.
     */
    public boolean isTaxDeclaration(Document document) {
        if (isLegacyFNO(document)) {
            return true;
        } else {
            if (formCodesForMultiAccounting.contains(document.getDocVersion().getDoc().getCode())
                    || formCodesForSingleAccounting.contains(document.getDocVersion().getDoc().getCode())
                    || document.getDocVersion().getDoc().getMopFlag()
                    ) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Form 911.00 is refused by checkDocumentForRecall through this check.
     */
    public boolean isPatentRequest(Document document) {
        return FnoCodeEnum.FNO_911_00.getCode().equals(document.getDocVersion().getDoc().getCode());
    }

    private boolean isFNOForMultiAcounting(Document document) {
        return formCodesForMultiAccounting.contains(document.getDocVersion().getDoc().getCode());
    }

    private boolean isFNOWithMultiTimePeriods(String fnoCode) {
        return formCodesWithMultiTimePeriods.contains(fnoCode);
    }

    /**
     * Computes the period end by appending the report year to the period's end date string, or
     * 31.12 of the report year without a period, adds yearAgo years and returns true when today is
     * past that day. Example: no period, report year Y, 3 years: limit 31.12 of Y+3; a recall the
     * next day is too old.
     */
    private boolean isNYearsPassed(Document document, int yearAgo) {
        TabDocPeriod period = document.getDocPeriod();
        Integer reportYear = document.getReportYear();
        Date periodEnd = null;
        if (period != null) {
            periodEnd = (DateFormat.parse(period.getEndDate() + "." + reportYear));
        } else {
            periodEnd = (DateFormat.parse("31.12." + reportYear));
        }
        GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(periodEnd.getTime());
        calendar.add(GregorianCalendar.YEAR, yearAgo);
        return (DateUtil.compareWithoutTime(new Date(), calendar.getTime()) > 0);
    }

    /**
     * Returns true if date is null or later than <tt>n</tt> years before now.
     *
     * @param date
     *            date.
     * @param n
     *            Number of years.
     * @return check result.
     */
    public boolean lessThenNYearsAgo(Date date, int n) {
        if (date == null) {
            return true;
        }
        // Example: n = 3 gives the same moment three years ago; a date one day later than that
        // returns true, one day earlier returns false.
        Calendar nYearsAgo = Calendar.getInstance();
        nYearsAgo.setTime(new Date());
        nYearsAgo.add(Calendar.YEAR, -1 * n);
        Calendar moment = Calendar.getInstance();
        moment.setTime(date);
        return nYearsAgo.before(moment);
    }

    /**
     * Returns true if Document was added to audit journal.
     *
     * @param doc
     *            document.
     * @return check result.
     */
    public boolean isInAuditJournal(Document doc) {
        // Relies on FnoCheckService.checkAuditForRecall throwing BusinessException for a document
        // in the audit journal; any BusinessException it throws counts as present.
        try {
            getService(FnoCheckService.class).checkAuditForRecall(doc.getId());
        } catch (BusinessException e) {
            return true;
        }
        return false;
    }

    /**
     * Builds, saves and accepts a replacement for oldDocument with newValues applied. Old XML data
     * is parsed, edited field by field and saved as a new document; without XML the base data and
     * collections are copied and one change set on the entity. Large forms have their binary data
     * rewritten. Any failure removes the new document and rethrows. Check mode skips the change
     * note, large data copy and 300.00 and 531.00 handlers.
     */
    public Document createRecalledDocReplacement(Document oldDocument,
            Map<FnoRecallByChangeParamsEnum, String> newValues, boolean isCheck, Recall recall)
            throws BusinessException {
        Document document = null;
        FnoDataService fnoDataService = getService(FnoDataService.class);
        Map<String, String> convertedKeys = getNewFieldsValues(oldDocument, newValues);
        // Without an application, monthly-quantity forms pad a one-digit month_ with a leading
        // zero, so '6' becomes '06'.
        if (recall.getRecallApplication() == null && FnoDataHelper.isFnoWithMonthQuantity(recall.getFnoCode())) {
            String month = convertedKeys.get("month_");
            if (!StringUtil.isEmptyStringTrim(month) && month.length() < 2) {
                month = "0" + month;
                convertedKeys.remove("month_");
                convertedKeys.put("month_", month);
            }
        }

        Set<TabDeclarationType> newDeclarationSubTypes = new HashSet<TabDeclarationType>();
        TabDeclarationType newDeclarationType = null;
        // Collects the declaration types whose tag is 'true' among the converted keys; the first
        // in PRIMARY, REGULAR, LIQUIDATION order becomes the main type.
        for (DeclarationTypeEnum type : Arrays.asList(DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.REGULAR,
                DeclarationTypeEnum.LIQUIDATION)) {
            // если нужно поменять тип декларации, то новый список хранит правильное значение
            if ("true".equalsIgnoreCase(convertedKeys.get(type.getTagName()))) {
                TabDeclarationType tabDeclarationType = getEntityManager().getReference(TabDeclarationType.class,
                        type.getTypeId());
                if (newDeclarationType == null) {
                    newDeclarationType = tabDeclarationType;
                }
                newDeclarationSubTypes.add(tabDeclarationType);
            }
        }

        String oldDocData = oldDocument.getDocData();
        try {
            Integer newVersion = null;
            TaxPeriod newTaxPeriod = null;
            // A new tax period needs a template version; the version found for its date interval
            // is used for the new document.
            if (newValues.containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD)) {
                newTaxPeriod = getNewTaxPeriodByRecallParams(newValues, oldDocument.getCode());
                DateInterval taxPeriodInterval = TaxPeriodUtil.getInterval(newTaxPeriod);
                newVersion = getService(FnoDOMService.class).findVersionByTaxPeriodNoClear(oldDocument.getCode(),
                        taxPeriodInterval.getStartDate(), taxPeriodInterval.getEndDate());
            }
            if (oldDocData != null) {
                FnoData fnoData = fnoDataService.getParsedDocument(null, oldDocData);
                // The checks run before any field is changed and may refuse with a
                // RecallException.
                checkFnoDataForPossibleChanges(newValues, convertedKeys, fnoData, oldDocument, newVersion, newTaxPeriod);
                setFieldsValuesToFnoData(fnoData, convertedKeys);
                // Clearing the document links makes saveDocument create a new document instead of
                // updating the old one.
                fnoData.setDocument(null);
                fnoData.setDocumentId(null);
                if (newVersion != null) {
                    fnoData.setVersion(newVersion);
                }
                XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
                byte[] data = parser.marshal(fnoData).toByteArray();

                DocumentRegTypeDto docRegType = new DocumentRegTypeDto(DocStatusEnum.SENT.getStatusId(),
                        MediaTypeEnum.PAPER.getMediaTypeId(), oldDocument.getSenderType().getId(),
                        oldDocument.isChargeReady(), DocFillingStatusEnum.FULLY);
                // Saved as a SENT, fully filled paper document that keeps the old sender type and
                // charge flag.
                document = fnoDataService.saveDocument(fnoData, data, docRegType, CheckFnoActionTypeEnum.RECALL);
                // The saved form must yield exactly the requested declaration types, otherwise the
                // replacement is refused.
                if (newDeclarationSubTypes.size() > 0 && !document.getDeclarationSubTypes().equals(newDeclarationSubTypes)) {
                    throw new SaveDocumentException("Неверно указан вид декларации");
                }
                // Flushes first so the new row exists, then copies the register number and dates
                // from the old document so the replacement keeps them.
                this.getEntityManager().flush();
                document.setRegisterNumber(oldDocument.getRegisterNumber());
                document.setAcceptDate(oldDocument.getAcceptDate());
                document.setSubmitDate(oldDocument.getSubmitDate());
                document.setCreateDate(oldDocument.getCreateDate());
            } else {
                // Without XML the copy starts from the base parameters, a new version if the
                // period needs one, and copies of properties, subtypes and postponements.
                document = newDocumentByCopyingBaseParams(oldDocument);
                if (newVersion != null) {
                    document.setDocVersion(getService(TabService.class).findDocVersionByCodeAndVersion(
                            oldDocument.getCode(), newVersion));
                }
                copyDocumentCollections(oldDocument, document);

                document.setMediaType(getEntityManager().getReference(TabMediaType.class,
                        MediaTypeEnum.PAPER.getMediaTypeId()));
                updateDocumentStatus(document,
                        getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.SENT.getStatusId()));
                document.setFillingStatus(DocFillingStatusEnum.FULLY);
                checkFnoDataForPossibleChanges(newValues, convertedKeys, null, oldDocument, newVersion, newTaxPeriod);
                if (newDeclarationSubTypes.size() > 0) {
                    document.setDeclarationSubTypes(newDeclarationSubTypes);
                }
                // Only one kind of change is applied in this branch, checked in this order:
                // declaration type, tax office code, tax period, then contract number and date.
                if (newDeclarationType != null && !newDeclarationType.getId().equals(document.getDeclarationType().getId())) {
                    document.setDeclarationType(newDeclarationType);
                } else if (convertedKeys.containsKey("rating_auth_code")) {
                    document.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(
                            convertedKeys.get("rating_auth_code")));
                } else if (convertedKeys.containsKey("period_year")) {
                    document.setDocPeriod(getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                            convertedKeys.get("period_month"), convertedKeys.get("period_quarter"),
                            convertedKeys.get("period_half_year")));
                    document.setReportYear(Integer.valueOf(convertedKeys.get("period_year")));
                } else {
                    if (convertedKeys.containsKey("num") || convertedKeys.containsKey("date_")) {
                        String contractNumber = convertedKeys.get("num");
                        if (contractNumber != null) {
                            document.setContractNumberStr(contractNumber);
                            changeDocumentProp(contractNumber, document, "num");
                        }

                        String dateValue = convertedKeys.get("date_");
                        if (dateValue != null) {
                            // The contract date is parsed in the dd.MM.yy dotted form; the same
                            // value also updates the date_ property.
                            Date contractDate = DateUtil.parseDate(dateValue, DateUtil.DateFormatEnum.DD_MM_YY_DOTS);
                            document.setContractDate(contractDate);
                            changeDocumentProp(dateValue, document, "date_");
                        }
                    }
                }

                // A new additional number is computed for the new document before it is persisted.
                document.setDocAddNumber(getService(DocumentRelationService.class).findNextAddNumber(document));
                this.getEntityManager().persist(document);
                this.getEntityManager().flush();

                getService(LogService.class).logMsg(document, "LiteDocServiceImpl.createRecalledDocReplacement");
            }

            // Outside check mode an FnoError row is attached as a note saying the form was created
            // from the recall of the old register number, with the recall application number or
            // recall id; for an additional document the parent's register number is used.
            if (!isCheck) {
                FnoError comment = new FnoError();
                comment.setDocumentId(document.getId());
                comment.setField("unknown");
                String oldRegNumber = (!recall.getDocument().getId().equals(oldDocument.getId()))
                        && oldDocument.getParentDocument() != null ? oldDocument.getParentDocument().getRegisterNumber()
                        : oldDocument.getRegisterNumber();
                String recallId = (recall.getRecallApplication() != null) ? recall.getRecallApplication().getRegisterNumber() : recall
                        .getId().toString();
                comment.setMessage(String.format("Данная ФНО создана на основании отзыва методом изменения ФНО %s, номер заявления на отзыв %s",
                        oldRegNumber, recallId));
                saveFnoError(comment);
            }

            String docCode = document.getDocVersion().getDoc().getCode();
            Integer docVersion = document.getDocVersion().getVersion();
            List<String> largeFormNames = getService(FnoDOMService.class).findFormNamesByCodeAndVersion(docCode, docVersion,
                    true);
            // A form is large when FnoDOMService lists large form names for its code and version,
            // unless the document came from the payer cabinet.
            boolean isLargeDoc = largeFormNames.size() > 0
                    && !SenderTypeEnum.CABINET_NP.getSenderId().equals(document.getSenderType().getId());

            if (isLargeDoc) {
                if (!isCheck) {
                    createReplacementLargeData(oldDocument, document, convertedKeys);
                }
                // Large forms are accepted through the overload with a null second argument and
                // false flag; others through the plain overload.
                fnoDataService.acceptDocument(document, null, false, CheckFnoActionTypeEnum.RECALL);
            } else {
                fnoDataService.acceptDocument(document, CheckFnoActionTypeEnum.RECALL);
            }


            if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(docCode) && !isCheck) {
                DocumentLight documentLight = getEntityManager().find(DocumentLight.class, document.getId());
                getService(VatDereg300FnoBusinessHandler.class).processFno(documentLight);
            }
            // VAT turnover forms are passed to the lack/exceeding handler also in check mode.
            if (FnoCodeEnum.NDS_TURNOVER_FNOS.contains(FnoCodeEnum.getFnoCodeType(docCode))) {
                FnoData fnoData = fnoDataService.findFnoDataByDocId(document.getId());
                getService(VatDeregLackExceedingFnoBusinessHandler.class).processFno(fnoData);
            }

            if (FnoCodeEnum.FNO_531_00.getCode().equals(docCode) && !isCheck) {
                getService(Fno531BusinessHandler.class).processFno(document);
            }

            return document;
        } catch (RecallException e) {
            LOGGER.error(e.getMessage(), e);
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        } catch (SaveDocumentException e) {
            LOGGER.error("Could not recreate recaled document. Nested exception is {}", e.getMessage());
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        } catch (BusinessException e) {
            LOGGER.error("Document fails to be created. Nested exception is {}", e.getMessage());
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        }
    }

    // "код фно" + разделитель + версия фно -> новая версия
    private static String DELIM = "/";

    /**
     * Maps 'code/version' to the next template version accepted as compatible when a tax period
     * change needs another version; areVersionsCompatible checks both directions.
     */
    private static Map<String, Integer> FNO_COMPATIBILITY_MAP = new HashMap<String, Integer>();

    static {
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_100_00.getCode()+DELIM+24, 25);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_01.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_02.getCode()+DELIM+13, 14);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_03.getCode()+DELIM+21, 22);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_04.getCode()+DELIM+18, 19);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_110_00.getCode()+DELIM+29, 30);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_150_00.getCode()+DELIM+12, 13);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_200_00.getCode()+DELIM+24, 25);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_210_00.getCode()+DELIM+27, 28);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_210_02.getCode()+DELIM+4, 5);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.VAT_DECLARATION_300.getCode()+DELIM+20, 21);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_400_00.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_421_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_510_00.getCode()+DELIM+18, 19);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_810_00.getCode()+DELIM+22, 23);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_870_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_910_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_130_00.getCode()+DELIM+13, 14);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_220_00.getCode()+DELIM+29, 30);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_230_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_240_00.getCode()+DELIM+11, 12);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_500_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_540_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_560_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_570_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_590_00.getCode()+DELIM+12, 13);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_641_00.getCode()+DELIM+11, 12);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_710_00.getCode()+DELIM+19, 20);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_851_00.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_860_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_920_00.getCode()+DELIM+32, 33);
    }

    /**
     * True when either version is the mapped successor of the other. Example: with entry C/24 →
     * 25, versions (24, 25) and (25, 24) are compatible, (24, 26) and (24, null) are not.
     */
    private static boolean areVersionsCompatible(String code, Integer version1, Integer version2) {
        return version1 != null && version2 != null &&
                (version1.equals(FNO_COMPATIBILITY_MAP.get(code+DELIM+version2)) ||
                        version2.equals(FNO_COMPATIBILITY_MAP.get(code+ DELIM+version1)));
    }

    /**
     * Monthly-quantity forms ignore the new month, whose value is a month count there; blank parts
     * become null.
     */
    private static TaxPeriod getNewTaxPeriodByRecallParams(Map<FnoRecallByChangeParamsEnum, String> newValues, String code) {
        String newMonth = FnoDataHelper.isFnoWithMonthQuantity(code) ? "" : newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH);
        String newQuarter = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER);
        String newHalfYear = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR);
        String newYear = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR);

        TaxPeriod taxPeriod = new TaxPeriod();
        taxPeriod.setYear(StringUtil.isEmptyStringTrim(newYear) ? null : newYear);
        taxPeriod.setMonth(StringUtil.isEmptyStringTrim(newMonth) ? null : newMonth);
        taxPeriod.setQuarter(StringUtil.isEmptyStringTrim(newQuarter) ? null : newQuarter);
        taxPeriod.setHalfYear(StringUtil.isEmptyStringTrim(newHalfYear) ? null : newHalfYear);

        return taxPeriod;
    }

    /**
     * Refuses a period change when the current template does not cover the new period or the
     * period needs another version, unless that version is compatible. Then any given old tax
     * office code must equal the document's or the form's, and a contract change needs a num field
     * on the form.
     */
    private void checkFnoDataForPossibleChanges(Map<FnoRecallByChangeParamsEnum, String> newValues,
            Map<String, String> convertedKeys, FnoData fnoData, Document document, Integer newVersion, TaxPeriod newTaxPeriod)
            throws RecallException {
        // Example: template version 24 and a new period needing version 25 with entry C/24 → 25
        // passes; a period needing 26 is refused with WRONG_TAX_PERIOD.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD) && (!getService(FnoDOMService.class)
                .checkTaxPeriod(document.getCode(), document.getDocVersion().getVersion(), newTaxPeriod)
                || newVersion == null || !newVersion.equals(document.getDocVersion().getVersion()))
                && !areVersionsCompatible(document.getCode(), document.getDocVersion().getVersion(), newVersion)) {
            throw new RecallException("Измененный период не входит "
                    + "в период действия шаблона отзываемой ФНО.\nЗаявление успешно зарегистрировано,"
                    + "\n извещение  об отказе в отзыве cформировано.", RecallDenyReasonEnum.WRONG_TAX_PERIOD);
        }
        String message = "Неверно указан реквизит органа государственных доходов.\n"
                + "Заявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.OLD_CODE_NO)) {
            String oldTaxCode = newValues.get(FnoRecallByChangeParamsEnum.OLD_CODE_NO);
            if (!document.getTaxOrg().getDepartmentCode().equals(oldTaxCode)) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
        }
        // OLD_CODE_NO_2 needs parsed form data: each rating_auth_code field among the converted
        // keys that exists on the main form must hold the old code, and at least one must exist.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2)) {
            if (fnoData == null) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
            String oldTaxCode2 = newValues.get(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2);
            List<String> fieldsNames = Arrays.asList("rating_auth_code_1", "rating_auth_code_2", "rating_auth_code_3",
                    "rating_auth_code_struct");
            boolean hasValid = false;
            for (String fieldName : fieldsNames) {
                if (convertedKeys.containsKey(fieldName)) {
                    List<FieldData> field = FnoDataHelper.findFieldsListOnMainForm(fnoData, fieldName);
                    if (field.size() > 0) {
                        if (!oldTaxCode2.equals(field.get(0).getData())) {
                            throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
                        }
                        hasValid = true;
                    }
                }
            }
            if (!hasValid) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
        }
        // A contract change on parsed data needs a num field to write to.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.BY_CONTRACT) && fnoData != null) {
            List<FieldData> fieldByName = FnoDataHelper.findFieldByName(fnoData, "num");
            if (fieldByName.size() == 0) {
                throw new RecallException("Невозможно зарегистрировать ФНО с измененными реквизитами.\n"
                        + "Заявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.",
                        RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
            }
        }

    }

    /**
     * Rewrites the large binary data of the old document with the converted values and stores it
     * on the new document, passing through two files named after the old document id that are
     * removed in the finally block.
     */
    private void createReplacementLargeData(Document oldDocument, Document newDocument, Map<String, String> convertedKeys)
            throws BusinessException {
        String dirPath;
        // The directory comes from server configuration; if reading it fails, the JVM temp
        // directory is used.
        try {
            ServerConfiguration configuration = Configurator.getConfiguration(ServerConfiguration.class);
            dirPath = configuration.getParameter(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
        } catch (Exception e) {
            dirPath = System.getProperty("java.io.tmpdir");
        }
        String tempLargeDataFileName = oldDocument.getId() + "_tmp_large_data";
        String newLargeDataFileName = oldDocument.getId() + "_new_large_data";

        File tempLargeDataFile = new File(dirPath, tempLargeDataFileName);
        File newLargeDataFile = new File(dirPath, newLargeDataFileName);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        InputStream newLargeDataInputStream = null;
        try {
            // Signed content is first verified and unpacked into the temp file by
            // unloadUnsignedContent in correction mode, which skips the certificate validity
            // check; unsigned content is read straight from the BZip2 blob.
            if (isSignedDocument(oldDocument.getMediaType())) {
                unloadUnsignedContent(dirPath, tempLargeDataFileName, oldDocument.getId(), true);
                inputStream = new FileInputStream(tempLargeDataFile);
            } else {
                DocumentSimple docSimple = getEntityManager().find(DocumentSimple.class, oldDocument.getId());
                inputStream = new BZip2CompressorInputStream(
                        new DummyDelegatingInputStream(docSimple.getBinaryData().getBinaryStream()));
            }

            XMLStreamWriter xmlWriter;
            // LargeFnoDataHandlerForRecall receives every SAX event together with convertedKeys
            // and writes through the XML writer into a BZip2 file.
            outputStream = new BZip2CompressorOutputStream((new FileOutputStream(newLargeDataFile)));
            xmlWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, "UTF-8");

            LargeFnoDataHandlerForRecall handler = new LargeFnoDataHandlerForRecall(xmlWriter);
            handler.setConvertedKeys(convertedKeys);

            XMLReader reader = XMLReaderFactory.createXMLReader();
            // document content is not trusted: external entities are not resolved
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(inputStream));
            // Closing the compressor finishes the BZip2 stream before the file is read back.
            outputStream.close();
            newLargeDataInputStream = new FileInputStream(newLargeDataFile);

            DocumentSimple documentSimple = getEntityManager().find(DocumentSimple.class, newDocument.getId());
            // The new row gets docNatId -1 and chargeReady false before the new blob is stored.
            documentSimple.setDocNatId(-1L);
            documentSimple.setChargeReady(false);
            Blob blob = Hibernate.createBlob(newLargeDataInputStream);
            documentSimple.setBinaryData(blob);
            getEntityManager().merge(documentSimple);
            getEntityManager().flush();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException("Во время отзыва большой ФНО методом изменения произошла непредвиденная ошибка",
                    e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                if (newLargeDataInputStream != null)
                    newLargeDataInputStream.close();
                removeDocumentFiles(dirPath, tempLargeDataFileName, newLargeDataFileName);
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    // Шаблон без даты начала или с датой начала до 01.01.2009 считается устаревшим
    private boolean isLegacyFNO(Document document) {
        // Calendar month 0 is January; the milliseconds are cleared so the boundary is exactly
        // midnight.
        Calendar c = Calendar.getInstance();
        c.set(2009, 0, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (document.getDocVersion().getStartDate() == null
                || document.getDocVersion().getStartDate().before(c.getTime()) ) {
            return true;
        }
        return false;
    }

    /**
     * Translates each recall change parameter into form field names and values. Residency goes to
     * different checkbox fields by form code and version. Example: NEW_RESIDENT_STATUS true on
     * 200.00 version 27 gives rezident true and not_rezident false; a resident also clears
     * country_num and taxreg_num.
     */
    private HashMap<String, String> getNewFieldsValues(Document document,
            Map<FnoRecallByChangeParamsEnum, String> newValues) {
        HashMap<String, String> convertedKeys = new HashMap<String, String>();

        for (FnoRecallByChangeParamsEnum changeParamsEnum : newValues.keySet()) {
            String newValue = newValues.get(changeParamsEnum);
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CURRENCY_CODE)) {
                convertedKeys.put("currency_code", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_RESIDENT_STATUS)) {
                Boolean isResident = Boolean.valueOf(newValue);
                if (isResident) {
                    convertedKeys.put("country_num", "");
                    convertedKeys.put("taxreg_num", "");
                }

                if (isLegacyFNO(document)) {
                    convertedKeys.put("cb_n", Boolean.toString(!isResident));
                } else {
                    String formCode = document.getDocVersion().getDoc().getCode();
                    Integer formVersion = document.getDocVersion().getVersion();
                    // For these older versions cb_n2 takes the non-resident value and cb_n1 the
                    // resident value; later templates use the opposite assignment.
                    if (("101.03".equals(formCode) && formVersion < 10)
                            || ("101.04".equals(formCode) && formVersion < 7)
                            || ("210.00".equals(formCode) && formVersion < 17)) {
                        convertedKeys.put("cb_n2", Boolean.toString(!isResident));
                        convertedKeys.put("cb_n1", Boolean.toString(isResident));
                    } else if ("200.00".equals(formCode) && formVersion >= 27) {
                        convertedKeys.put("rezident", Boolean.toString(isResident));
                        convertedKeys.put("not_rezident", Boolean.toString(!isResident));
                    } else {
                        convertedKeys.put("cb_n2", Boolean.toString(isResident));
                        convertedKeys.put("cb_n1", Boolean.toString(!isResident));
                    }
                }
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CONTRACT_DATE)) {
                convertedKeys.put("date_", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CONTRACT_NUMBER)) {
                convertedKeys.put("num", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)) {
                convertedKeys.put("dt_regular", "true");
                convertedKeys.put("dt_final", "false");
            }
            // BY_CONTRACT 'true' gives po true and vne false; any other value gives the reverse.
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.BY_CONTRACT)) {
                convertedKeys.put("po", Boolean.valueOf(newValue).toString());
                convertedKeys.put("vne", (Boolean.valueOf(!Boolean.valueOf(newValue))).toString());
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CODE_NO)) {
                convertedKeys.put("rating_auth_code", newValue);
            }
            // The field receiving the second tax office code depends on form code and version; the
            // last branch writes all three candidates.
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CODE_NO_2)) {
                if (FnoDataHelper.specialCase200and210(document)
                        || FnoCodeEnum.FNO_200_02.equalsCode(document.getCode())
                        || FnoCodeEnum.FNO_200_03.equalsCode(document.getCode())) {
                    convertedKeys.put("rating_auth_code_2", newValue);
                } else if (FnoCodeEnum.FNO_920_00.equalsCode(document.getCode())) {
                    convertedKeys.put("rating_auth_code_1", newValue);
                }  else if ("210.00".equals(document.getCode()) 
                        && new Integer(24).equals(document.getDocVersion().getVersion())) {
                    convertedKeys.put("rating_auth_code_struct", newValue);
                } else {
                    convertedKeys.put("rating_auth_code_2", newValue);
                    convertedKeys.put("rating_auth_code_3", newValue);
                    convertedKeys.put("rating_auth_code_struct", newValue);
                }
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH)) {
                // Monthly-quantity forms write the month count to month_, others write
                // period_month.
                if (FnoDataHelper.isFnoWithMonthQuantity(document.getCode())) {
                    convertedKeys.put("month_", newValue);
                } else {
                    convertedKeys.put("period_month", newValue);
                }
            }

            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER)) {
                convertedKeys.put("period_quarter", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR)) {
                convertedKeys.put("period_half_year", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR)) {
                convertedKeys.put("period_year", newValue);
            }
            // Every declaration type tag used for recall is first set to false, then the parsed
            // new types to true, so the result names exactly the new types.
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_DECLARATION_TYPE)) {
                for (DeclarationTypeEnum[] typeEnums : PleaUtil.DECLARATION_TYPES_FOR_RECALL.values()) {
                    for (DeclarationTypeEnum typeEnum : typeEnums) {
                        convertedKeys.put(typeEnum.getTagName(), "false");
                    }
                }

                for (DeclarationTypeEnum newDeclarationType : PleaUtil.parseDeclarationTypes(newValue)) {
                    convertedKeys.put(newDeclarationType.getTagName(), "true");
                }
            }

        }
        return convertedKeys;
    }

    /**
     * Writes each converted value into every main-form field with that name; keys without such
     * fields change nothing.
     */
    private void setFieldsValuesToFnoData(FnoData fnoData, Map<String, String> convertedKeys) {
        for (String key : convertedKeys.keySet()) {
            for (FieldData fieldData : FnoDataHelper.findFieldsListOnMainForm(fnoData, key)) {
                fieldData.setData(convertedKeys.get(key));
            }
        }
    }

    /**
     * Logs, then merges; the managed copy returned by merge is not kept.
     */
    public void updateDocument(Document doc) {
        getService(LogService.class).logMsg(doc, "updateDocument");
        getEntityManager().merge(doc);
    }

    /**
     * Persists the recall after the permission check, which is skipped on KNP servers.
     */
    public Recall saveRecall(Recall recall) {
        LOGGER.debug("Save recall...");
        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }
        getEntityManager().persist(recall);
        LOGGER.debug("Save recall... OK");
        return recall;
    }

    /**
     * Проверяет, находит ли запрос isDocumentChargeValid документ в статусе обработки.
     *
     * @param docId Идентификатор документа
     * @return true - если запрос вернул результат, false - в противном случае
     */
    public boolean isDocumentChargeValid(Long docId) {
        // A non-unique result would throw NonUniqueResultException, which is not caught here.
        boolean isValid;
        try {
            getEntityManager().createNamedQuery("isDocumentChargeValid")
                    .setParameter("docId", docId)
                    .setParameter("statusProcessing", DocStatusEnum.PROCESSING.getStatusId())
                    .getSingleResult();
            isValid = true;
        } catch (NoResultException e) {
            isValid = false;
        }
        return isValid;
    }

	/**
	 * Searches recalls with a projection of 23 columns turned into RecallSearchResultDto by
	 * RecallSearchResultDtoTransformer, whose index constants must follow the projection order.
	 * The left join on declaration subtypes gives one row per subtype, and
	 * filterAndFillSearchResultsWithDeclSubTypes merges them.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public List<RecallSearchResultDto> findRecalls(
			RecallSearchParameters searchParameters) {
		LOGGER.debug("findRecalls...");
		assertPermission(FunctionCodeEnum.R_RECALL_VIEW);
		Criteria criteria = getSession().createCriteria(Recall.class);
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
		// The given type id must appear among the recall's subtypes, through a subquery correlated
		// on dst.id.
		if (searchParameters.getDeclarationType() != null) {
			DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(TabDeclarationType.class, "docType");
			subDeclTypesCriteria.add(Restrictions.eqProperty("id", "dst.id"));
			subDeclTypesCriteria.setProjection(Projections.id());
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
			// For RECALL_UNREPRESENTED with error descriptions, a recall matches when its reason
			// is one of the others, or it has that reason and errorDescr contains an error id
			// followed by a comma. The reason is removed from the list returned by getReasons,
			// which changes the search parameters.
			if (searchParameters.getReasons().contains(RecallReasonEnum.RECALL_UNREPRESENTED) && errorDescrs != null) { // recall with reason = 5a584 with error descriptions
				List<RecallReasonEnum> reasons = searchParameters.getReasons();
				reasons.remove(RecallReasonEnum.RECALL_UNREPRESENTED);
				Criterion reasonsWithoutP5A584Criterion = null;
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
		// Ordering by id keeps the rows of one recall adjacent; resultCount caps rows, not
		// recalls, because of the subtype join.
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(searchParameters.getResultCount());

		TabService tabService = getService(TabService.class);

		criteria.setComment("Former class:" + this.getClass().getName()
				+" Former method:List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters)");
		List<RecallSearchResultDto> resultList = criteria
				.setResultTransformer(
						new RecallSearchResultDtoTransformer(tabService.findDeclarationTypes()))
				.list();

		List<RecallSearchResultDto> filteredResultList = filterAndFillSearchResultsWithDeclSubTypes(resultList);

		List<RecallSearchResultDto> resultsWithoutDoc = new ArrayList<>();
		List<RecallSearchResultDto> resultsWithDoc = new ArrayList<>();
		// Results without a payer RNN have no joined document; their RNN, IIN/BIN and register
		// number are filled from notifications below.
		for (RecallSearchResultDto searchResultDto: filteredResultList) {
			if (searchResultDto.getPayerRnn() == null) {
				resultsWithoutDoc.add(searchResultDto);
			} else {
				resultsWithDoc.add(searchResultDto);
			}
		}

		// With a type filter the subtypes are reloaded: from the document for recalls that have
		// one, from the recall itself otherwise.
		if (searchParameters.getDeclarationType() != null) {
			// рассчитываем подтип декларации для найденных отзывов
			fillRecallSearchResultsWithDeclSubTypes(resultsWithDoc);
			fillRecallSearchResultsWithoutDeclSubTypes(resultsWithoutDoc);

			// для дополнительных деклараций оставляем только отзывы ровно с одним подтипом
			int i = 0;
			// For the ADDITIONAL type only recalls with exactly one subtype are kept.
			if (searchParameters.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
				while (i < filteredResultList.size()) {
					RecallSearchResultDto recallSearchResultDto = filteredResultList.get(i);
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
				// The first notification with the recall's id supplies RNN, IIN/BIN and register
				// number.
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
		if (results == null || results.isEmpty()) {
			// Проверка на null и пустоту, если проверка вернула положительный результат - возвращаем исходную коллекцию
			return results;
		}
		List<Long> processedIds = new ArrayList<>(results.size());
		List<RecallSearchResultDto> filteredResults = new ArrayList<>(results.size());
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto result1 = results.get(i);
			// Each result gets the subtypes of all later rows with the same id, and only the first
			// occurrence of an id is kept. Example: rows (5,{A}), (5,{B}), (7,{C}) become
			// (5,{A,B}), (7,{C}).
			for (int j = i; j < results.size(); j++) {
				RecallSearchResultDto result2 = results.get(j);
				if (result1.getId().equals(result2.getId()) && i != j) {
					result1.getDeclarationSubTypes().addAll(result2.getDeclarationSubTypes());
				}
			}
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

	/**
	 * Throws NullPointerException with a cause text when the interval or either of its dates is
	 * missing, or when payerRnn or code is empty; version is not checked.
	 */
	private void checkFindDocumentInPeriodParams(String methodName, final DateInterval period, final String payerRnn,
			final String code, final int version) {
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

	/**
	 * Same checks as checkFindDocumentInPeriodParams, also requiring a contract date and a
	 * non-empty contract number.
	 */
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

	/**
	 * Binds the shared parameters of the period queries: interval, code, version, payer RNN, the
	 * arbitrary period id and a fixed list of accepted, processed and patent statuses. An unknown
	 * query name is logged and rethrown.
	 */
	private Query createFindDocumentInPeriodQuery(String methodName, final DateInterval period, final String payerRnn,
			final String code, final int version, final String queryName) {
		List<Long> statuses = Arrays.asList(new Long[] { DocStatusEnum.ACCEPTED.getStatusId(),
				DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
				DocStatusEnum.REFUSED_IN_INIS.getStatusId(), DocStatusEnum.PATENT_GIVEN.getStatusId(),
				DocStatusEnum.PATENT_REFUSED.getStatusId()});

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
		// This query uses a wider status list than createFindDocumentInPeriodQuery, covering
		// sending, certification and error statuses too.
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

	/**
	 * resultCount 1 picks the first row of the ordered query.
	 */
	@Override
	public Document findLastDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version) {
		return findOneDocumentByPeriod(period, payerRnn, code, version, 1);
	}

	@Override
	public Document findPreviousDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version) {
		// resultCount 2 picks the second row, the document before the last one.
		return findOneDocumentByPeriod(period, payerRnn, code, version, 2);
	}

	/**
	 * Reads up to resultCount rows and returns the row at index resultCount - 1, or null when
	 * fewer rows came back. Example: resultCount 2 with one row returns null.
	 */
	private Document findOneDocumentByPeriod(final DateInterval period, final String payerRnn, final String code,
			final int version, final int resultCount) {
		final String methodName = "findLastDocumentByPeriod";
		LOGGER.debugMethodStarts(methodName,
				methodName + ": period=" + period + ", rnn=" + payerRnn + ", code=" + code);
		checkFindDocumentInPeriodParams(methodName, period, payerRnn, code, version);
		Query query = createFindDocumentInPeriodQuery(methodName, period, payerRnn, code, version, "Document.selectLastBySpecifiedPeriod");
		query.setMaxResults(resultCount);
		@SuppressWarnings("unchecked")
		List<Document> resultList = query.getResultList();
		if (resultList == null || resultList.isEmpty()) {
			LOGGER.debug(methodName + ": no result in list found");
			return null;
		} else {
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
		// Adds the payment sums of every charge in the actual charge documents; when a currency is
		// given, the first charge document in another currency throws CurrencyException. With no
		// charge documents the sum is zero.
		StornoRegistryBuilderService registryBuilderService = getService(StornoRegistryBuilderService.class);

		BigDecimal chargeSum = new BigDecimal(0);
		List<ChargeDocument> chargeDocs = registryBuilderService.findActualChargeDocs(docId);
		for (ChargeDocument chargeDoc : chargeDocs) {
			// если передали валюту, сверяем с валютой начисления
			if (currency != null && !currency.equals(chargeDoc.getCurrency())) {
				throw new CurrencyException();
			} else {
				for (Charge charge : chargeDoc.getCharges()) {
					chargeSum = chargeSum.add(charge.getPaymentSumValue());
				}
			}
		}

		return chargeSum;
	}

	@Override
	public Registry findRegistryById(Long id) {
		return getEntityManager().find(Registry.class, id);
	}

    /** {@inheritDoc} */
    @Override
    public Document findDocumentByFnoDataId(Long fnoDataId) {
        // Returns null for a null id or no match; several matches rethrow
        // NonUniqueResultException.
        String methodName = "findDocumentByFnoDataId";
        LOGGER.debugMethodStarts(methodName, "fnoDataId=" + fnoDataId);
        if (fnoDataId == null) {
            return null;
        }

        Query query;
        try {
            query = getEntityManager().createNamedQuery(
                    "Document.selectDocumentByFnoDataId");
            query.setParameter("fnoDataId", fnoDataId);
        } catch (IllegalArgumentException iae) {
            LOGGER.error(
                    "No such query with name Document.selectDocumentByFnoDataId");
            throw iae;
        }

        Document result = null;
        try {
            result = (Document) query.getSingleResult();
        } catch (NoResultException nre) {
            LOGGER.warn(
                    "No result found. May be fno data with such id does not exist or it's document id is null");
        } catch (NonUniqueResultException nure) {
            LOGGER.error(
                    "Many results found. Maybe integrity constraint (primary key) doesn't work.");
            throw nure;
        }
        LOGGER.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * Find document by its register number
     */
    private Document findDocumentByRegNumDeclType(String regNumber) throws DocumentNotFoundException {
        // Unrestricted lookup by register number used by the recall paths; no match becomes
        // DocumentNotFoundException.
        Query query = getEntityManager().createNamedQuery("findDocByRegNumber");
        query.setParameter("regNumber", regNumber);
        try {
            return (Document) query.getSingleResult();
        } catch (NoResultException nre) {
            LOGGER.warn("No result found. May be fno data with such id does not exist or it's document id is null");
            throw new DocumentNotFoundException("Документа с указанными параметрами не существует");
        } catch (NonUniqueResultException nure) {
            LOGGER.error("Many results found. Maybe integrity constraint (primary key) doesn't work.");
            throw nure;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void saveFnoError(FnoError fnoError) {
        getEntityManager().persist(fnoError);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public List<FnoError> findFnoErrorsByDocId(Long docId) {
        LOGGER.debug("findFnoErrorsByDocId...");
        Criteria criteria = getSession().createCriteria(FnoError.class);
        criteria.add(Restrictions.eq("documentId", docId));
        LOGGER.debug("findFnoErrorsByDocId...Ok");
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:List<FnoError> findFnoErrorsByDocId(Long docId)");
        return criteria.list();
    }

    /** {@inheritDoc} */
    @Override
    public void removeFnoErrors(Long docId) {
        // Removes every error row of the document, one remove per row.
        List<FnoError> oldErrors = findFnoErrorsByDocId(docId);
        for (FnoError error : oldErrors) {
            getEntityManager().remove(error);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Long saveDocument(Document doc) {
        // Fills registration data and aggregates relations before saving; a SaveDocumentException
        // from either becomes a PersistenceException. Then lightSaveDocument persists or merges.
        try {
            DocumentRegistrationService registrationService =
                    getService(DocumentRegistrationService.class);
            registrationService.fillDocumentRegData(doc);
            DocumentRelationService relationService =
                    getService(DocumentRelationService.class);
            relationService.aggregateDocument(doc);
        } catch (SaveDocumentException e) {
            LOGGER.error("Error during save document", e);
            throw new PersistenceException("Can't save incoming document object", e);
        }
        getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.saveDocument");
        return lightSaveDocument(doc);
    }

    /** {@inheritDoc} */
    @Override
    public Long lightSaveDocument(Document doc) {
        // Persists a new document or merges an existing one, then journals on non-local servers: a
        // system account adds action type 1 once per document unless sent by CLIENT_NI; a user
        // adds type 23 for floppy media and always type 15. For an existing 860.00 document KNP is
        // notified of its status.
        if (doc.getId() == null) { //new doc
            getEntityManager().persist(doc);
        } else { //updating
            if (!ServerConfiguration.isLocal() &&
                    doc.getDocVersion().getDoc().getCode().equals("860.00")) {
                getService(KnpService.class)
                        .sendFnoStatusNotification(doc.getId(),
                                doc.getDocStatus().getId());
            }
            getEntityManager().merge(doc);
        }
        getService(LogService.class).logMsg(doc, "lightSaveDocument");

        if (!ServerConfiguration.isLocal()) {
            AccountLite account = getCurrentAccount();
            if (account.isSystem()) {
                if (!getService(FnoActionJournalService.class).actionExist(doc.getId(), 1L) &&
                        !SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId())) {
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                            1L, null, doc.getPayerRnn(),
                            CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
                }
            } else {
                if (MediaTypeEnum.FLOPPY.getMediaTypeId().equals(doc.getMediaType().getId())) {
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 23L,
                            account.getId(), null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
                }
                getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 15L,
                        account.getId(), null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
            }
        }
        // For a new document persist assigns the id on the same object that is returned here.
        return doc.getId();
    }

    /** {@inheritDoc} */
    @Override
    public Long sendFnoDataToServer(byte[] compressed,
            Long remoteDocId, TabDocStatus docStatus) {
        // An empty uncompressed XML returns null and changes nothing; otherwise the new XML and
        // status are set on the reloaded document and saveDocument runs the full registration.
        String xml = ZipUtil.uncompressString(compressed);
        if (StringUtil.isEmptyString(xml)) {
            return null;
        }
        // clear the stored document data before reloading and updating the document
        Query query = getEntityManager().createQuery(
                "UPDATE Document doc SET doc.docData = null WHERE doc.id = :id");
        query.setParameter("id", remoteDocId);
        query.executeUpdate();
        getEntityManager().flush();
        Document doc = findDocumentById(remoteDocId);
        doc.setDocData(xml);
        updateDocumentStatus(doc, docStatus);
        return saveDocument(doc);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDocumentsExistInPeriod(DateInterval period,
            String payerRnn, String code, int version, DateInterval findPeriod) {
        // Counts documents matching the shared period parameters plus findPeriod's start as
        // auditEndDate and end as addFormAcceptDate; true when the count is positive. findPeriod
        // must not be null.
        String methodName = "isDocumentsExistInPeriod";
        LOGGER.debugMethodStarts(methodName, methodName + ": period=" + period
                + ", rnn=" + payerRnn + ", code=" + code + ", findPeriod=" + findPeriod);
        checkFindDocumentInPeriodParams(methodName, period, payerRnn, code,
                version);
        Query query = createFindDocumentInPeriodQuery(methodName, period,
                payerRnn, code, version, "Document.countDocumentsInSpecifiedPeriod");

        query.setParameter("auditEndDate", findPeriod.getStartDate());
        query.setParameter("addFormAcceptDate",
                findPeriod.getEndDate());

        long count = (Long) query.getSingleResult();
        LOGGER.debugMethodEnds(methodName, count);
        return count > 0;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public List<Document> findDocumentList(ListProperties properties) {
        // Applies the search filters but no page offset; at most recordsOnPage rows from the start
        // are returned.
        Criteria criteria = getSession().createCriteria(Document.class);

        CriteriaHelper.wrapCriteriaForSearch(criteria, properties);
        criteria.setMaxResults(properties.getRecordsOnPage());
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:List<Document> findDocumentList(ListProperties properties)");
        return criteria.list();
    }

    /** {@inheritDoc} */
    @Override
    public void certifyDocument(Long docId, Long authOrgId, String certifierName, Date certifyDate) {
        // Writes the certifier data into the form XML, sets CERTIFICATED, merges the document and
        // stores a Stub with certifier, date and authority. BusinessException and encoding errors
        // are only logged, so the caller is not told of a failure.
        try {
            FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(docId, false);
            Document doc = fnoData.getDocument();
            byte[] docData = FnoDataHelper.fillDocumentByCertData(fnoData, certifierName, certifyDate);
            if (docData != null) {
                doc.setDocData(new String(docData, "UTF-8"));
            }

            updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.CERTIFICATED.getStatusId()));
            getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.certifyDocument");

            updateDocument(doc);
            Stub stub = new Stub();
            stub.setCertifierName(certifierName);
            stub.setCertifyDate(certifyDate);
            stub.setDocument(doc);
            stub.setAuthAuthority(getEntityManager().getReference(Depute.class, authOrgId));
            getEntityManager().persist(stub);
        } catch (BusinessException be) {
            LOGGER.error(be.getMessage(), be.getStackTrace());
        } catch (UnsupportedEncodingException uee) {
            LOGGER.error(uee.getMessage());
        }
    }

    /** {@inheritDoc} */
    @Override
    public Stub findStubByDocId(Long docId) {
        // Returns the first Stub of the document, or null.
        Criteria criteria = getSession().createCriteria(Stub.class);
        criteria.createCriteria("document", Criteria.INNER_JOIN)
                .add(Restrictions.eq("id", docId));
        criteria.setComment("Former class:" + this.getClass().getName() +
                " Former method:Stub findStubByDocId(Long docId)");
        @SuppressWarnings("unchecked")
        List<Stub> stubs = criteria.list();
        return !stubs.isEmpty() ? stubs.get(0) : null;
    }

    /** {@inheritDoc} */
    @Override
    public String findRegisterNumberByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery(
                "findRegisterNumberByDocId").setParameter("docId", docId);
        return (String) query.getSingleResult();
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, List<FnoSubmitInfo>> findSubmissionDatesForRnn(
            Map<String, List<String>> rnnFnoCodes) {
        // For each RNN and its form codes, builds a FnoSubmitInfo with the due date: from the
        // submission date dictionary, from patent dates for 911.00, corrected by postponements,
        // then moved to the next valid working time. Codes missing from the dictionary get an info
        // with null dates.
        Map<String, Map<String, FnoSubmitInfo>> preResultMap =
                new HashMap<String, Map<String, FnoSubmitInfo>>();
        Map<String, List<FnoSubmitInfo>> finResultMap =
                new HashMap<String, List<FnoSubmitInfo>>();

        Calendar cal = Calendar.getInstance();

        Set<String> rnns = rnnFnoCodes.keySet();
        Set<String> fnoCodes = new HashSet<String>();
        for(String rnn: rnns) {
            for(String fnoCode: rnnFnoCodes.get(rnn)) {
                fnoCodes.add(fnoCode);
            }
        }
        Query query1 = getEntityManager().createNamedQuery("SubmissionDate.findForFnoInfo");
        query1.setParameter("fnoCodes", fnoCodes);
        query1.setParameter("currDate", cal.getTime());
        List<FnoSubmitInfo> fnoSubmitInfos = (List<FnoSubmitInfo>)query1.getResultList();

        Map<String, FnoSubmitInfo> submDatesFromDict = new HashMap<String, FnoSubmitInfo>();
        // When the dictionary returns several rows for one code, the first one wins.
        for(FnoSubmitInfo fsi: fnoSubmitInfos) {
            FnoSubmitInfo fsiValue = submDatesFromDict.get(fsi.getFnoCode());
            if(fsiValue == null) {
                submDatesFromDict.put(fsi.getFnoCode(), fsi);
            }
        }

        for(String rnn: rnns) {
            Map<String, FnoSubmitInfo> fsiMap = new HashMap<String, FnoSubmitInfo>();
            for(String fnoCode: rnnFnoCodes.get(rnn)) {
                FnoSubmitInfo fsiMapValue = submDatesFromDict.get(fnoCode);
                if(fsiMapValue != null) {
                    fsiMap.put(fnoCode, fsiMapValue);
                } else {
                    fsiMap.put(fnoCode, new FnoSubmitInfo(fnoCode, null, null, null));
                }
            }

            // For 911.00 the earliest patent date of this RNN sets the submit date and year,
            // replacing the dictionary entry.
            if(fsiMap.containsKey("911.00")) {
                Query query2 = getEntityManager().
                        createNamedQuery("findPatentPropertyByDocId");
                query2.setParameter("currDate", cal.getTime());
                query2.setParameter("rnn", rnn);
                query2.setParameter("currYear", cal.get(Calendar.YEAR));
                List<String> patentDatesStr = query2.getResultList();

                List<Date> patentDates = new LinkedList<Date>();
                for(String patentDateStr: patentDatesStr) {
                    patentDates.add(DateUtil.parseDate(patentDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }

                FnoSubmitInfo fsi911 = new FnoSubmitInfo("911.00", null, null, null);
                if(!patentDates.isEmpty()) {
                    Collections.sort(patentDates);
                    Iterator<Date> patentDateIterator = patentDates.iterator();
                    Calendar patentCal = Calendar.getInstance();
                    patentCal.setTime(patentDateIterator.next());

                    fsi911.setSubmitDate(patentCal.getTime());
                    fsi911.setYear(String.valueOf(patentCal.get(Calendar.YEAR)));
                }

                fsiMap.put("911.00", fsi911);
            }

            preResultMap.put(rnn, fsiMap);
        }

        // Postponements are queried in RNN slices of at most 1000. Example: 2500 RNNs give slices
        // 0–999 and 1000–1999 in the loop, then 2000–2499 as the remainder.
        int maxNumber = 1000;
        int rnnsSize = rnns.size();
        int numOfIterations = rnnsSize / maxNumber;
        List<String> rnnsList = new ArrayList<String>(rnns);
        for(int i=0; i < numOfIterations; i++) {
            List<String> subList = rnnsList.subList(i * maxNumber, (i + 1) * maxNumber);

            processPostponements(subList, fnoCodes, cal, preResultMap);
        }
        if(rnnsSize > numOfIterations * maxNumber) {
            List<String> subList = rnnsList.subList(numOfIterations * maxNumber, rnnsSize);

            processPostponements(subList, fnoCodes, cal, preResultMap);
        }

        for(String rnn: rnns) {
            List<FnoSubmitInfo> rnnFsiList =
                    new ArrayList<FnoSubmitInfo>(preResultMap.get(rnn).values());

            finResultMap.put(rnn, setSubmitWorkingDay(rnnFsiList));
        }

        return finResultMap;
    }

    /**
     * Applies postponements found for the given payers to their submission info.
     */
    @SuppressWarnings("unchecked")
    private void processPostponements(List<String> rnns, Set<String> fnoCodes, Calendar cal, Map<String, Map<String, FnoSubmitInfo>> preResultMap) {
        Query query3 = getEntityManager().
                createNamedQuery("findPostponementsForFnoCodes");
        query3.setParameter("rnns", rnns);
        query3.setParameter("fnoCodes", fnoCodes);
        query3.setParameter("currDate", cal.getTime());
        List<Postponement> postponements = query3.getResultList();

        for(Postponement postponement: postponements){
            String postNpRnn = postponement.getNotification().getNpRnn();
            FnoSubmitInfo fsiValue = preResultMap.get(postNpRnn).get(postponement.getFnoCode());
            if(fsiValue == null) {
                continue;
            }
            Long fsiPeriodId = fsiValue.getPeriodId();
            TabDocPeriod postPeriod = postponement.getDocPeriod();
            Long postPeriodId = postPeriod != null ? postPeriod.getId() : null;
            String postPeriodYear = postponement.getPeriodYear().toString();
            boolean isSamePeriod = false;
            // A postponement replaces the entry when it is for the same year and period (both
            // periods null, or equal ids), or when its corrected deadline is earlier than the
            // current submit date.
            if(fsiValue.getYear().equals(postPeriodYear)) {
                if(((fsiPeriodId == null && postPeriodId == null) ||
                        (fsiPeriodId != null && postPeriodId != null) &&
                                fsiPeriodId.equals(postPeriodId))) {
                    isSamePeriod = true;
                }
            }


            if(isSamePeriod ||
                    fsiValue.getSubmitDate().compareTo(postponement.getDeadlineCorrectedDate()) > 0) {
                fsiValue.setSubmitDate(postponement.getDeadlineCorrectedDate());
                fsiValue.setPeriodId(postPeriodId);
                fsiValue.setYear(postPeriodYear);
                preResultMap.get(postNpRnn).put(fsiValue.getFnoCode(), fsiValue);
            }
        }
    }

    /**
     * Moves each submission date to the next valid working time.
     */
    private List<FnoSubmitInfo> setSubmitWorkingDay(List<FnoSubmitInfo> fsiList) {
        // The strategy reads calendar day types through the entity manager; null submit dates are
        // left as they are.
        NextValidTimeStrategy timeStrategy = new RegularNextValidTimeStrategyImpl(
                new DefaultDateTypeStrategyImpl(
                        new DefaultDateTypeDataProviderImpl(
                                getEntityManager())));
        for(FnoSubmitInfo fsi: fsiList) {
            Date fsiSubmitDate = fsi.getSubmitDate();
            if(fsiSubmitDate != null) {
                fsi.setSubmitDate(timeStrategy.getNextValidTime(fsiSubmitDate));
            }
        }

        return fsiList;
    }

    /** {@inheritDoc} */
    @Override
    public Date findAcceptDateByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery(
                "findAcceptDateByDocId").setParameter("docId", docId);
        return (Date) query.getSingleResult();
    }

    /** {@inheritDoc} */
    @Override
    public void updateFillingDocStatus(Long docId, DocFillingStatusEnum status) {
        // Unknown ids are ignored.
        Document document = getEntityManager().find(Document.class, docId);
        if (document != null) {
            document.setFillingStatus(status);
            getEntityManager().persist(document);
            getService(LogService.class).logMsg(document, "updateFillingDocStatus");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.epam.sono.business.server.api.DocumentService#findDocs(com.epam.sono
     * .business.entity.fnodata.FnoSearchParameters)
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams) {
        // Requires one of four view or search permissions. Returns an empty model when the RNN/BIN
        // preparation fails, otherwise one page of results with accept and processing status
        // texts, declaration subtypes and the full count from countDocs.
        LOGGER.debug("<<< findDocs...");

        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_FNO_DATA_VIEW,
                FunctionCodeEnum.R_FNO_SEARCH,
                FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW,
                FunctionCodeEnum.R_EXCHANGE_SEARCH
        });

        boolean inisRegTurnedOn = getService(InisRegistrationCheckService.class).isInisRegTurnedOn();
        Criteria criteria = createCriteria(searchParams, inisRegTurnedOn);

        if (criteria == null) {
            return ListModelFactoryFlyweight.get(NIFnoSearchResultDTO.class).createListModel(Collections.<NIFnoSearchResultDTO>emptyList());
        }

        paginateCriteria(searchParams, criteria);
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams)");
        List<NIFnoSearchResultDTO> results = criteria.list();

        // Without INIS registration checks every result shows the start of the current year as
        // payer registration date.
        if (!inisRegTurnedOn) {
            for (NIFnoSearchResultDTO resultDTO : results) {
                resultDTO.setPayerRegDate(DateUtil.CURRENT_YEAR_BEGIN);
            }
        }

        for (NIFnoSearchResultDTO resultDTO : results) {
            resultDTO.setDocStatus(getAcceptStatusByStatusId(resultDTO.getDocStatusId()));
            resultDTO.setDocProcessingStatus(getProcessStatusByStatusId(resultDTO.getDocStatusId()));
        }
        fillSearchResultsWithDeclSubTypes(results);

        criteria.setFirstResult(0);
        criteria.setMaxResults(1);
        ListModel<NIFnoSearchResultDTO> listModel = ListModelFactoryFlyweight.get(NIFnoSearchResultDTO.class)
                .createListModel(results);
        listModel.setFullCount(countDocs(searchParams));
        LOGGER.debug("<<< findDocs...Ok");

        return listModel;
    }

    /**
     * Loads the status descriptions once and caches them by status id.
     */
    @SuppressWarnings("unchecked")
    private Map<Long,String> getStatusDescriptions() {
        // Synchronising on the map serialises the first load, so only one thread fills it.
        synchronized (statusDescriptions) {
            if (statusDescriptions.isEmpty()) {
                List<TabDocStatus> statuses = getEntityManager()
                    .createQuery("FROM TabDocStatus t")
                    .getResultList();
                for (TabDocStatus status: statuses) {
                    statusDescriptions.put(status.getId(), status.getStatusDesc());
                }
            }
        }
        
        return statusDescriptions;
    }

    private String getAcceptStatusByStatusId(Long id) {
        // Ids with an empty accept status show '', ids classed as accepted by DocumentStatusUtil
        // all show the ACCEPTED description, other ids their own description.
        if (DocumentStatusUtil.inAcceptStatusIsEmpty(id)) {
            return "";
        } else if (DocumentStatusUtil.inAcceptStatusIsAccept(id)) {
            return this.getStatusDescriptions().get(DocStatusEnum.ACCEPTED.getStatusId());
        } else {
            return this.getStatusDescriptions().get(id);
        }
    }

    private String getProcessStatusByStatusId(Long id) {
        // Ids with an empty processing status show '', others their own description.
        if (DocumentStatusUtil.inProcessingStatusIsEmpty(id)) {
            return "";
        } else {
            return this.getStatusDescriptions().get(id);
        }
    }

    private void paginateCriteria(SearchParameters searchParams, Criteria criteria) {
        // Sets page offset and size, then adds orders in the map's iteration order; true means
        // ascending.
        CriteriaHelper.wrapCriteriaForPaging(criteria, searchParams.getPageNumber(),
                searchParams.getResultCount());
        if (searchParams.getOrderBy() != null) {
            for (Map.Entry<String, Boolean> entry : searchParams.getOrderBy().entrySet()) {
                String key = entry.getKey();
                criteria.addOrder(entry.getValue() ? Order.asc(key) : Order.desc(key));
            }
        }
    }

    private Criteria createCriteria(FnoSearchParameters searchParams, boolean inisRegTurnedOn) {
        try {
            // A failed RNN/BIN preparation returns null, so callers must check the result.
            prepareRnnSearchParams(searchParams);
        } catch (BusinessException ex) {
            LOGGER.error("Error in prepareRnnSearchParams", ex);
            return null;
        }
        prepareSearchParams(searchParams);
        if (SearchCaseEnum.NI.equals(searchParams.getSearchCase()) && inisRegTurnedOn) {
            searchParams.setSearchCase(SearchCaseEnum.NI);
        }
        // The builder chosen by SearchCriteriaBuilderFactory produces a detached criteria that is
        // bound to the current session here.
        return SearchCriteriaBuilderFactory.getInstance().getBuilderForFnoSearch(searchParams).
                buildSearchCriteria(searchParams).getExecutableCriteria(getSession());
    }

    @SuppressWarnings("rawtypes")
    public List findDeclSubTypes(Long[] docIds) {

        LOGGER.debug("<<< findDeclSubTypes...", new Object[0]);

        Criteria criteria = SearchCriteriaBuilderFactory.getInstance().getNIBuilderForFnoSearch().buildSubDeclarationTypesCriteria(docIds)
                .getExecutableCriteria(getSession());

        criteria.setComment("Former class:" + getClass().getName() + " Former method:List findDeclSubTypes(Long[] docIds)");

        List subTypesList = criteria.list();

        LOGGER.debug("<<< findDeclSubTypes...Ok", new Object[0]);

        return subTypesList;
    }

    @Override
    public List<Long> findSentDocumentsIds(Long maxResult) {
        Query nativeQuery = this.getEntityManager().createNamedQuery("findSentDocumentsIds");
        if (maxResult != null) {
            nativeQuery.setMaxResults(maxResult.intValue());
        }
        return nativeQuery.getResultList();
    }

    @Override
    public List<Long> findLargeDocumentsIds(boolean isNI) {
        // isNI selects the query: documents ready for processing, or sent simple documents.
        return this.getEntityManager().createNamedQuery(isNI ? "DocumentSimple.findDocumentsReadyForProcessing"
                : "findSentSimpleDocumentIds").getResultList();
    }

    @Override
    public List<Long> findLargeDocumentsIdsFromNewKNP() {
        LOGGER.info("findLargeDocumentsIdsFromNewKNP start", new Object[0]);
        Query query = this.getEntityManager().createNamedQuery("DocumentSimple.findDocumentsReadyForProcessingFromNewKNP");
        query.setParameter("statuses", DocumentStatusUtil.getAllAcceptedStatuses());
        List resultList = query.getResultList();
        return resultList;
    }

    @Override
    public List<Long> findDocumentsForReprocess() {
        // Reads at most 10 pending ids; the native query returns the numeric column as BigDecimal,
        // converted to Long here.
        Query toReprocessQuery = this.getEntityManager().createNativeQuery("select DOC_ID from DOC_TO_REPROCESS where REPROCESS_DATE is null");
        toReprocessQuery.setMaxResults(10);
        @SuppressWarnings("unchecked")
        List<BigDecimal> formIds = toReprocessQuery.getResultList();
        List<Long> result = new ArrayList<Long>();
        for (BigDecimal sourceId : formIds) {
            result.add(sourceId.longValue());
        }

        return result;
    }

    @Override
    public void markDocAsReprocessed(Long docId) {
        // Stamps the database's current date, so findDocumentsForReprocess, which reads rows
        // without a date, no longer returns it.
        Query updateQuery = this.getEntityManager().createNativeQuery("UPDATE DOC_TO_REPROCESS SET REPROCESS_DATE = SYSDATE WHERE DOC_ID = " + docId);
        updateQuery.executeUpdate();
    }

    @Override
    public boolean hasBinaryData(Long docId) {

        // True when the document row has non-null binary data.
        Query toReprocessQuery = this.getEntityManager().createNativeQuery("SELECT ID FROM DOCUMENT WHERE ID = " + docId + " AND DOC_BINARY_DATA IS NOT NULL");
        @SuppressWarnings("unchecked")
        List<BigDecimal> formIds = toReprocessQuery.getResultList();
        return formIds != null && formIds.size() != 0;
    }

    /**
     * Method to get ids of accepted documents, and also of reversed ones
     * when storno charging is requested, to send them to charge.
     *
     * @param maxResult        - limit of ids to return
     * @param startDate        - start of the period
     * @param endDate          - end of the period
     * @param isStornoCharging - true to look up reversed documents as well
     * @return - list of documents ids
     */
    @Override
    public List<Long> findDocumentsForCharging(int maxResult, Date startDate, Date endDate, boolean isStornoCharging) {
        Query nativeQuery = null;
        if (isStornoCharging) {
            nativeQuery = this.getEntityManager().createNativeQuery(Document.FIND_DOCUMENTS_IDS_FOR_CHARGE);
            nativeQuery.setParameter("status2", DocStatusEnum.REVERSED.getStatusId());
        } else {
            nativeQuery = this.getEntityManager().createNativeQuery(Document.FIND_ACCEPTED_DOCUMENTS_IDS_FOR_CHARGE);
        }
        // dec1 to dec3 and excludedCode bind fixed values, with 911.00 as the excluded code.
        nativeQuery.setParameter("dec1", Long.valueOf(1L));
        nativeQuery.setParameter("dec2", Long.valueOf(2L));
        nativeQuery.setParameter("dec3", Long.valueOf(5L));
        nativeQuery.setParameter("status1", DocStatusEnum.ACCEPTED.getStatusId());
        nativeQuery.setParameter("startDate", startDate);
        nativeQuery.setParameter("endDate", endDate);
        nativeQuery.setParameter("excludedCode", "911.00");
        nativeQuery.setMaxResults(maxResult);

        return NumberUtil.convertToLong(nativeQuery.getResultList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findPatentDocumentsForCharging(int maxResult, Date startDate, Date endDate) {
        List<BigDecimal> list = this.getEntityManager().createNativeQuery(Document.FIND_PATENT_DOCUMENTS_TO_CHARGE).
                setParameter("status", DocStatusEnum.PATENT_GIVEN.getStatusId()).
                setMaxResults(maxResult).getResultList();

        return NumberUtil.convertToLong(list);
    }

    @Override
    public String saveLiteDoc(LiteDoc liteDoc) {
        // Generates a register number for the LiteDoc's tax office on its trading date and
        // persists the LiteDoc only when a number was produced; returns the number or null.
        this.assertPermission(FunctionCodeEnum.R_FNO_DATA_GEN_REG_NUMBER);
        Date today = this.getService(AdministrationService.class).findTradingDateByTaxOrgCode(liteDoc.getTaxCode());
        Long taxOrgId = (Long) this.getEntityManager().createNamedQuery("findTaxOrgIdByCode").
                setParameter("code", liteDoc.getTaxCode()).getSingleResult();
        String regNum = this.getService(FnoDataService.class).generateRegistrationNumber(taxOrgId,
                liteDoc.getTaxCode(), today, SenderTypeEnum.CLIENT_NI.getSenderId());
        if (regNum != null) {
            liteDoc.setRegisterNumber(regNum);
            this.getEntityManager().persist(liteDoc);
        }
        return regNum;
    }

    @Override
    public boolean loadBinaryContent(String filePath, String fileName, Long docId) {
        return loadContentFromFile(filePath, fileName, docId, true);
    }

    @Override
    public boolean loadCharacterContent(String filePath, String fileName, Long docId) {
        return loadContentFromFile(filePath, fileName, docId, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI) {
        // Returns ids, newest first, of documents in the given statuses; fromNI also requires not
        // charge-ready, fully filled and sent by CLIENT_NI.
        Criteria crit = this.getSession().createCriteria(Document.class, "doc");
        final Criteria criteria = crit.createCriteria("docTechStatus", "s", Criteria.INNER_JOIN);
        criteria.add(Restrictions.in("id", statuses));
        criteria.addOrder(Order.desc("id"));

        if (fromNI) {
            crit.add(Restrictions.eq("chargeReady", false));
            crit.add(Restrictions.eq("fillingStatus", DocFillingStatusEnum.FULLY));
            crit.createCriteria("senderType", Criteria.INNER_JOIN).add(Restrictions.eq("id", SenderTypeEnum.CLIENT_NI.getSenderId()));

        }

        crit.setProjection(Projections.id());

        crit.setComment("Former class:" + this.getClass().getName() + " Former method:List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI)");
        return crit.list();
    }

    /**
     * Load document from file. Two ways are possible : binary and character. This flag must
     * be set as argument.
     *
     * @param filePath - directory with document file
     * @param fileName - name of document file
     * @param docId    - id of document
     * @param isBinary - true if document must be loaded as BLOB, false if as CLOB
     * @return - result of loading
     */
    private boolean loadContentFromFile(final String filePath, final String fileName,
            final Long docId, boolean isBinary) {

        LOGGER.debug("Loading content to the row with ID : {}", docId);
        LOGGER.debug("  File folder : {}, file name : {}", filePath, fileName);

        String statement = null;
        if (isBinary) {
            statement = "{call LOAD_BLOB_FILE_CONTENT(?, ?, ?)}";
        } else {
            statement = "{call LOAD_CLOB_FILE_CONTENT(?, ?, ?)}";
        }
        // The call uses the session's JDBC connection, so it runs inside the current transaction;
        // only the statement is closed here.
        Connection conn = this.getSession().connection();
        CallableStatement stmt = null;
        try {
            stmt = conn.prepareCall(statement);
            stmt.setString(1, filePath);
            stmt.setString(2, fileName);
            stmt.setLong(3, docId);
            stmt.execute();
        } catch (final SQLException e) {
            LOGGER.debug("  Error during content loading from file : {}", fileName);
            LOGGER.error("", e);
            // SQL errors return false instead of throwing.
            return false;
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (final SQLException e) {
                LOGGER.debug("  Error during connection closing");
            }
        }

        return true;
    }

    @Override
    public void removeDocumentFiles(String filePath, String... fileNames) {
        // Deletes each named file under filePath when it exists and logs how many of how many were
        // removed; a null list does nothing.
        if (fileNames != null) {
            LOGGER.debug("Removing files after processing...");
            int removedFiles = 0;
            for (String fileName : fileNames) {
                File file = new File(filePath, fileName);
                if (file.exists() && file.delete()) {
                    removedFiles++;
                }
            }
            LOGGER.debug("Removing files after processing... OK ({} files were removed from {})",
                    removedFiles, fileNames.length);
        }
    }

    @Override
    public void unloadUnsignedContent(String filePath, String fileName, Long docId, boolean isCorrection) throws FnoCheckException {
        // Writes the decompressed blob content to filePath/fileName. Unsigned media are copied as
        // is; signed content is parsed as PKCS#7 keeping the payload, and each national-CA
        // signer's IIN/BIN must match the payer's. Outside correction mode the signer certificates
        // must also be valid now. Nothing happens for an unknown id; a missing blob throws
        // FnoCheckException.
        DocumentSimple doc = this.getEntityManager().find(DocumentSimple.class, docId);
        if (doc != null) {
            if (doc.getBinaryData() == null) {
                DocumentServiceImpl.LOGGER.error("Binary data not found for the document: ", doc.getId());
                throw new FnoCheckException("Отсутствует загруженный XML");
            } else {
                InputStream contentInStream = null;
                OutputStream contentOutStream = null;
                try {
                    LOGGER.debug("Obtain input data stream and target directory");
                    contentInStream = new BZip2CompressorInputStream(
                        new DummyDelegatingInputStream(doc.getBinaryData().getBinaryStream())
                    );
                    LOGGER.debug("  Target directory : {}", filePath);
                    contentOutStream = new FileOutputStream(new File(filePath, fileName));
                    LOGGER.debug("Validate sign and write source content to the file : {}", fileName);
                    ServerCertexAdapterService certexService = this.getService(ServerCertexAdapterService.class);
                    TaxPayerRegistryService payerRegistryService = this.getService(TaxPayerRegistryService.class);
                    if (!this.isSignedDocument(doc.getMediaType())) {
                        FnoDataHelper.putFromInputToOutput(contentOutStream, contentInStream);
                    } else {
                        SignatureInfoDto[] certs;
                        try {
                            certs = certexService.parseSignedPKCS7Stream(contentInStream, contentOutStream, CryptoProvider.KALKAN);
                            // A null result is treated like a parsing failure and the parsing is retried once
                            if (certs == null) {
                                throw new CertexSecurityException();
                            }
                        } catch (CertexSecurityException e) {
                            // The retry reopens both streams because the first attempt has
                            // consumed the input and may have written part of the file.
                            contentInStream = new BZip2CompressorInputStream(
                                    new DummyDelegatingInputStream(doc.getBinaryData().getBinaryStream())
                            );
                            contentOutStream = new FileOutputStream(new File(filePath, fileName));
                            certs = certexService.parseSignedPKCS7Stream(contentInStream, contentOutStream, CryptoProvider.KALKAN);
                        }

                        if (certs == null) {
                            throw new FnoCheckException("ЭЦП некорректна");
                        }

                        for (SignatureInfoDto signInfo : certs) {
                            CertificateAuthority ca =
                                    CertificateUtil.getCertificateAuthorityByIssuerName(signInfo.getCertificate());
                            if (CertificateAuthority.NATIONAL_CA.equals(ca)) {
                                String payerIinBin = payerRegistryService.findTaxPayerIinBinByRnn(doc.getPayerRnn());
                                if (StringUtil.isEmptyString(payerIinBin)) {
                                    DocumentServiceImpl.LOGGER.info("The IIN/BIN not found in DB by RNN = {}. {}.", doc.getPayerRnn(),
                                            doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("ИИН/БИН не найден в БД");
                                }
                                TaxPayerTypeEnum payerType;
                                // Farms identified by BIN are treated as juridical persons without
                                // a registry lookup.
                                if (TaxPayerUtil.isFarmByBin(payerIinBin)) {
                                    payerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
                                } else {
                                    payerType = payerRegistryService.findTaxPayerTypeByIinBin(payerIinBin);
                                }
                                if (payerType == null) {
                                    LOGGER.info("Failed to get taxpayer type from bd by IIN/BIN={}. Retrieved taxpayer type is null. {}.",
                                            payerIinBin, doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("Не удалось получит тип НП из БД по ИИН/БИН");
                                }
                                // The IIN/BIN is read from the certificate according to the payer
                                // type.
                                String iinBinFromCert =
                                        CertificateUtil.getIinBinFromNcaCertificate(signInfo.getCertificate(), payerType);
                                if (!payerIinBin.equals(iinBinFromCert)) {
                                    DocumentServiceImpl.LOGGER.info("The IIN/BIN of the provided declaration {} doesn't match to "
                                                    + "the IIN/BIN content signer certificate - {}. RNN of the provided declaration: {}, {}",
                                            payerIinBin, iinBinFromCert, doc.getPayerRnn(),
                                            doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("ИИН/БИН указанный в документе не совпадает с ИИН/БИН, указанным в сертификате подписанта");
                                }
                            }
                        }

                        boolean isValid = true;
                        if (!isCorrection) {
                            isValid = certexService.verifySignersCertificates(certs, new Date());
                            if (!isValid) {
                                throw new FnoCheckException("Цифровой сертификат невалиден");
                            }
                        }
                    }
                } catch (IOException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (SQLException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (CertexSecurityException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (ArrayIndexOutOfBoundsException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } finally {
                    try {
                        if (contentInStream != null) {
                            contentInStream.close();
                        }
                        if (contentOutStream != null) {
                            contentOutStream.close();
                        }
                    } catch (IOException e) {
                        DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    }
                }
            }
        }

    }

    private boolean isSignedDocument(TabMediaType source) {
        boolean mediaTypePaper = MediaTypeEnum.PAPER.getMediaTypeId().equals(source.getId());
        boolean mediaTypeMail = MediaTypeEnum.MAIL.getMediaTypeId().equals(source.getId());
        boolean mediaTypeSgds = MediaTypeEnum.SGDS.getMediaTypeId().equals(source.getId());
        // The document is signed only if the source is none of the above
        return !(mediaTypePaper || mediaTypeMail || mediaTypeSgds);
    }

    @Override
    public void removeDocumentContent(Long docId) {
        // Runs the updateSimpleDocument named update for the document.
        this.getEntityManager().createNamedQuery("updateSimpleDocument").
                setParameter("docId", docId).executeUpdate();
    }

    @Override
    public Long findDocumentIdBySyncServerId(Long syncServerId) {
        // Returns the first matching id or null.
        Criteria crit = this.getSession().createCriteria(Document.class);
        crit.add(Restrictions.eq("syncServerId", syncServerId));
        crit.setProjection(Projections.id());
        crit.setComment("Former class:" + this.getClass().getName() + " Former method:Long findDocumentIdBySyncServerId(Long syncServerId)");
        List<Long> result = crit.list();
        return !result.isEmpty() ? result.get(0) : null;
    }

    @Override
    public int updateDocumentStatus(Long documentId, Long statusId) {
        // Delegates without a status note.
        return updateDocumentStatus(documentId, statusId, null);
    }

    @Override
    public int updateDocumentStatus(Long documentId, Long statusId, String docStatusNote) {
        // Sets the status with a bulk update, also the note when one is given. Before running it,
        // on non-local servers, action type 4 is journaled for the processed-by-NK statuses and
        // KNP is notified; the pyramid row is always updated. Returns the updated row count; the
        // bulk update bypasses entities already loaded in the session.
        Query query = this.getEntityManager()
                .createNamedQuery(docStatusNote != null ? "Document.updateDocumentStatusAndNote" : "Document.updateDocumentStatus");
        TabDocStatus statusEntity = this.getEntityManager().getReference(TabDocStatus.class, statusId);
        query.setParameter("docStatus", statusEntity);
        if (docStatusNote != null) {
            query.setParameter("docStatusNote", docStatusNote);
        }
        query.setParameter("docID", documentId);
        // save entry in action log with status processed by nk
        if ((DocStatusEnum.PROCESSED_BY_NK.getStatusId().equals(statusId)
                || DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId().equals(statusId)
                || DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION.getStatusId().equals(statusId))
                && !ServerConfiguration.isLocal()) {
            AccountLite account = this.getCurrentAccount();
            this.getService(FnoActionJournalService.class).saveFnoAction(documentId, 4L, account.getId(),
                null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{documentId.toString()}));
        }
        if (!ServerConfiguration.isLocal()) {
            this.getService(KnpService.class).sendFnoStatusNotification(documentId, statusId);
        }
        updateNewPyramidModeWithDoc(documentId, statusId);
        return query.executeUpdate();
    }

    @Override
    public int updateDocumentStatusAndHistoryElement(Long docId, Long statusId, String system, String systemKk,
                                                     String docStatusNote) {
        // Adds or updates the processing status history element, then updates the status and note.
        getService(NotificationService.class).addOrUpdateHistoryElemForProcessingStatus(docId,
                getEntityManager().getReference(TabDocStatus.class,statusId), null, system, systemKk);
        return updateDocumentStatus(docId, statusId, docStatusNote);
    }

    @Override
    public String findDocDataByDocId(Long id) {
        // Reads only the docData column; null when the id is unknown.
        Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(Restrictions.idEq(id));
        criteria.setProjection(Projections.property("docData"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:String findDocDataByDocId(Long docId)");
        return (String) criteria.uniqueResult();
    }

    /**
     * Returns the document with the earliest submit date
     */
    private DocumentLightCharge getTheEarliestDocument(List<DocumentLightCharge> docs){

        // Returns the first document with the smallest submit date, or null for an empty list;
        // every submit date must be set.
        if(docs == null || docs.size() == 0)
            return null;

        DocumentLightCharge doc = docs.get(0);

        for(DocumentLightCharge d : docs){
            if(d.getSubmitDate().before(doc.getSubmitDate()))
                doc = d;
        }

        return doc;
    }

    /**
     * Returns all chargeable relative separate reception declarations by branch
     * @param document source document
     * @param relatedDocuments all relative docs for source document
     * @return only actual relative docs by branch
     * @throws MissedDataInDeclarationException
     */
    private List<DocumentLightCharge> getActualSeparateReceptionDocsByBranch(DocumentLightCharge document,
                                                                             List<DocumentLightCharge> relatedDocuments)
            throws MissedDataInDeclarationException {
        // Keeps the related documents of the same branch: those whose rnn_fil equals the branch
        // RNN or whose iin_fil equals the branch IIN. A missing branch value is looked up from the
        // other through the registry; both missing throws MissedDataInDeclarationException.
        if(relatedDocuments == null || relatedDocuments.size() == 0 ){
            return relatedDocuments;
        }

        Map<String, DocumentProperty> docProps = findDocumentPropertiesByDocId(document.getId());

        DocumentProperty rnnFil = docProps.get("rnn_fil");
        DocumentProperty iinFil = docProps.get("iin_fil");

        TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);

        List<DocumentLightCharge> branchDocs = new ArrayList<DocumentLightCharge>();

        if(rnnFil == null && iinFil == null) {
            LOGGER.error("Branch RNN and IIN not filled, docId = {}", document.getId());
            throw new MissedDataInDeclarationException("Branch RNN and IIN not filled");
        }

        try {
            String rnn = rnnFil != null ? rnnFil.getPropertyValue() :
                    registryService.findTaxPayerRnnByIinBin(iinFil.getPropertyValue());
            String iin = iinFil != null ? iinFil.getPropertyValue() :
                    registryService.findTaxPayerIinBinByRnn(rnnFil.getPropertyValue());

            List<DocumentLightCharge> rnnDocs = getDocumentsByProperty("rnn_fil", rnn, relatedDocuments);
            branchDocs.addAll(rnnDocs);
            List<DocumentLightCharge> iinDocs = getDocumentsByProperty("iin_fil", iin, relatedDocuments);

            for (DocumentLightCharge iinDoc : iinDocs) {
                // Documents matched by both RNN and IIN are added once.
                if (!branchDocs.contains(iinDoc)) {
                    branchDocs.add(iinDoc);
                }
            }

        } catch (FnoCheckException e) {
            LOGGER.error(e.getMessage(), e);
            throw new MissedDataInDeclarationException(e.getMessage(), e);
        }
        return branchDocs;
    }

    /**
     * Returns documents, included to <code>documents</code> and with property propertyName equal to propertyValue
     */
    private List<DocumentLightCharge> getDocumentsByProperty(String propertyName, String propertyValue,
                                                             List<DocumentLightCharge> documents) {
        // Loads the properties of each document, one query per document; a null value matches
        // nothing.
        List<DocumentLightCharge> newDocs = new ArrayList<DocumentLightCharge>();
        if(propertyValue == null){
            return newDocs;
        }
        DocumentProperty documentProperty;
        Map<String, DocumentProperty> docProps;
        for(DocumentLightCharge doc : documents){
            docProps = findDocumentPropertiesByDocId(doc.getId());
            documentProperty = docProps.get(propertyName);
            if(documentProperty != null && propertyValue.equals(documentProperty.getPropertyValue())){
                newDocs.add(doc);
            }
        }
        return newDocs;
    }

    @Override
    public DocumentLightCharge findFinalForUser(DocumentLightCharge document) throws MissedDataInDeclarationException{

        // Finds the earliest liquidation declaration for the form code and its related codes in
        // the document's period or the next one. Forms with multi-time periods search without
        // period. Separate-reception forms keep only the same branch, and under CITS unrequired
        // prepay documents are removed.
        Query query = getEntityManager().createNamedQuery("DocumentLightCharge.findFinalForUser");

        TabDocPeriod period = document.getPeriod();
        String fnoCode = document.getDocVersion().getDoc().getCode();

        if(isFNOWithMultiTimePeriods(fnoCode)) {
            // forms with multi-time periods are searched without the period restriction
            period = null;
        }

        PeriodContainer nextPeriod = PeriodContainer.getNextPeriod(period, document.getReportYear());
        query.setParameter("finalID", DeclarationTypeEnum.LIQUIDATION.getTypeId());

        List<String> fnoCodes = getRelatedFnoCodesForCharge(document, true);

        query.setParameter("fnoCode", fnoCodes);
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("curFnoCode", document.getDocVersion().getDoc().getCode());

        // searching in current and next period
        query.setParameter("enablePeriod", period == null ? 0 : 1);
        query.setParameter("currentPeriodId", period != null ? period.getId() : null);
        query.setParameter("currentYear", document.getReportYear());
        query.setParameter("nextPeriodId", nextPeriod.getPeriodId());
        query.setParameter("nextYear", nextPeriod.getYear());

        query.setParameter("statuses", SKIP_STATUSES);

        query.setParameter("multiPeriod", isFNOWithMultiTimePeriods(fnoCode) ? 1 : 0);
        // kno 910.00 report may change its period, fixing
        if(fnoCode.equals("910.00") && document.getReportYear() == 2013 &&
                period != null && period.getId() == 16) {
            // Only the next period parameters are overridden; the current period stays as bound
            // above.
            query.setParameter("nextPeriodId", 17L);
            query.setParameter("nextYear", 2014);
        }

        List<DocumentLightCharge> result = query.getResultList();
        if(DocumentUtil.isSeparateReceptionFno(document)) {
            result = getActualSeparateReceptionDocsByBranch(document, result);
        }

        removeUnrequiredDocs(document, result, true);

        return getTheEarliestDocument(result);
    }

    @Override
    public List<DocumentLightCharge> findRelatedDocs(DocumentLightCharge document, List<Long> types){

        // Finds documents of the same form code and RNN with the given types in the document's
        // period, if any, and report year.
        Query query = getEntityManager().createNamedQuery("DocumentLightCharge.findRelatedDocs");

        query.setParameter("fnoCode", document.getDocVersion().getDoc().getCode());
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("types", types);

        query.setParameter("enablePeriod", document.getPeriod() == null ? 0 : 1);
        query.setParameter("currentPeriodId", document.getPeriod() != null ? document.getPeriod().getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("statuses", SKIP_STATUSES);

        return  query.getResultList();
    }

    @Override
    public List<DocumentLightCharge> findDocsForPrepayAnalysis(DocumentLightCharge document, Set<Long> statuses, boolean findPrepays) throws QueryOverloadException {
        // Looks up prepay forms, or base forms restricted to base types, related by
        // PrepayAnalysisUtil for the same RNN, period and accept date. At most 100 rows are read,
        // and exactly 100 rows throw QueryOverloadException.
        Query query = getEntityManager().createNamedQuery(findPrepays
                ? "DocumentLightCharge.findPrepayDocs"
                : "DocumentLightCharge.findBaseDocs");

        query.setParameter("fnoCodes", findPrepays
                ? PrepayAnalysisUtil.getPrepayFormCodes(document.getDocVersion().getDoc().getCode())
                : PrepayAnalysisUtil.getBaseFormCodes(document.getDocVersion().getDoc().getCode()));
        query.setParameter("rnn", document.getPayerRnn());

        if(!findPrepays) {
            query.setParameter("types", PrepayAnalysisUtil.BASE_FORM_TYPES);
        }

        query.setParameter("enablePeriod", document.getPeriod() == null ? 0 : 1);
        query.setParameter("currentPeriodId", document.getPeriod() != null ? document.getPeriod().getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("statuses", statuses );
        query.setParameter("acceptDate", document.getAcceptDate() );

        query.setMaxResults(100);

        List<DocumentLightCharge> result = query.getResultList();
        if(result.size() == 100) {
            throw new QueryOverloadException();
        }

        return query.getResultList();
    }

    @Override
    public List<DocumentLightCharge> findDocumentsForRecharging(DocumentLightCharge document, Date date,
                                                                boolean isFinalStorno)
            throws MissedDataInDeclarationException{
        // Finds documents to recharge in the document's period and the previous one, using the
        // final-storno query when isFinalStorno; the same branch and CITS filters as
        // findFinalForUser follow.
        TabDocPeriod period = document.getPeriod();
        String fnoCode = document.getDocVersion().getDoc().getCode();

        if(isFNOWithMultiTimePeriods(fnoCode)) {
            // forms with multi-time periods are searched without the period restriction
            period = null;
        }

        PeriodContainer previousPeriod = PeriodContainer.getPreviousPeriod(period != null ? period.getId() : null,
                document.getReportYear());
        Query query = getEntityManager().createNamedQuery(isFinalStorno ?
                "Document.findDocumentsForRechargeOnFinalRecharge" :
                "Document.findDocumentsForRecharge");

        List<String> fnoCodes = getRelatedFnoCodesForCharge(document, false);
        query.setParameter("fnoCode", fnoCodes);
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("curFnoCode", document.getDocVersion().getDoc().getCode());

        // searching in current and previous period
        query.setParameter("enablePeriod", period == null ? 0 : 1);
        query.setParameter("currentPeriodId", period != null ? period.getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("previousPeriodId", previousPeriod.getPeriodId());
        query.setParameter("previousYear", previousPeriod.getYear());

        query.setParameter("finalDate", date);
        query.setParameter("multiPeriod", isFNOWithMultiTimePeriods(fnoCode) ? 1 : 0);

        // kno 910.00 report may change its period, fixing
        if(fnoCode.equals("910.00") && document.getReportYear() == 2014 &&
                period != null && period.getId() == 17) {
            // Only the previous period parameters are overridden here.
            query.setParameter("previousPeriodId", 16L);
            query.setParameter("previousYear", 2013);
        }

        query.setParameter("statuses", SKIP_CH_DOC_STATUSES);

        List<DocumentLightCharge> result = query.getResultList();
        if(DocumentUtil.isSeparateReceptionFno(document)) {
            result = getActualSeparateReceptionDocsByBranch(document, result);
        }

        removeUnrequiredDocs(document, result, false);
        return result;
    }

    private List<String> getRelatedFnoCodesForCharge(DocumentLightCharge document, Boolean isSearchForFinal) {
        // Form code first, then separate-reception related codes, then under CITS the prepay or
        // liquidation codes related in the report year.
        List<String> fnoCodes = new ArrayList<String>();
        String fnoCode = document.getDocVersion().getDoc().getCode();
        // all queries need base fno code
        fnoCodes.add(fnoCode);
        // related forms of separate reception
        List<String> relatedFnoCodes = DocumentUtil.SEPARATE_FNO_RELATED_CODES.get(fnoCode);
        if(relatedFnoCodes != null) {
            fnoCodes.addAll(relatedFnoCodes);
        }
        // related liquidation codes when search is for final, related prepay codes otherwise
        if(isCitsReady()) {
            List<String> relatedPrepayCodes = findRelatedPrepayCodes(fnoCode, document.getReportYear(), isSearchForFinal);
            if(relatedPrepayCodes != null) {
                fnoCodes.addAll(relatedPrepayCodes);
            }
        }
        return fnoCodes;
    }

    private List<String> findRelatedPrepayCodes(String fnoCode, Integer reportYear, Boolean isSearchForFinal) {
        // is searching for final (docCode is prepay, result=liquidation codes)
        Query query = getEntityManager().createNamedQuery(
                isSearchForFinal ?
                        "TabPrepayRecharge.findByPrepayDocCode" :
                        "TabPrepayRecharge.findByLiquidDocCode"
        );
        // isSearchForFinal true treats the code as a prepay form and returns liquidation codes;
        // false does the reverse.
        query.setParameter("docCode", fnoCode);
        query.setParameter("docYear", reportYear);
        List<TabPrepayRecharge> result = query.getResultList();
        List<String> relatedPrepayCodes = new ArrayList<String>();
        for(TabPrepayRecharge prepayRecharge : result) {
            relatedPrepayCodes.add(
                    isSearchForFinal ?
                            prepayRecharge.getLiquidDocCode() :
                            prepayRecharge.getPrepayDocCode()
            );
        }
        return relatedPrepayCodes;
    }

    private List<TabPrepayRecharge> findRelatedPrepays(String fnoCode, Integer reportYear, Boolean isSearchForFinal) {
        // is searching for final (docCode is prepay)
        Query query = getEntityManager().createNamedQuery(
                isSearchForFinal ?
                        "TabPrepayRecharge.findByPrepayDocCode" :
                        "TabPrepayRecharge.findByLiquidDocCode"
        );
        // Same lookup as findRelatedPrepayCodes, returning whole TabPrepayRecharge rows.
        query.setParameter("docCode", fnoCode);
        query.setParameter("docYear", reportYear);
        return query.getResultList();
    }

    /**
     * Removes related prepay/liquidation documents which must not be used:
     *  - documents of the neighbouring year whose codes are not related in that year
     *  - documents of forms declared for kno-self only which belong to another KNO
     * Does nothing when CITS is not ready.
     */
    private void removeUnrequiredDocs(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        // Both removals edit relatedDocuments in place.
        if(!isCitsReady()) {
            return;
        }
        removePrepDocsNotInCurrentPeriodAndDir(document, relatedDocuments, isSearchForFinal);
        removePrepDocsNotInCurrentKno(document, relatedDocuments, isSearchForFinal);
    }

    private void removePrepDocsNotInCurrentPeriodAndDir(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        // proceed only when there are related documents
        if(relatedDocuments == null || relatedDocuments.isEmpty()) {
            return;
        }
        // next year when searching for final, previous year otherwise
        Integer outerPeriodYear = isSearchForFinal ?
                document.getReportYear() + 1 :
                document.getReportYear() - 1;
        // codes related in the report year but not in the outer year
        String fnoCode = document.getDocVersion().getDoc().getCode();
        // Example: related codes are {A, B} in the report year and {A} in the outer year;
        // documents with code B in the outer year are removed, while A documents stay.
        List<String> innerList = findRelatedPrepayCodes(fnoCode, document.getReportYear(), isSearchForFinal);
        List<String> outerList = findRelatedPrepayCodes(fnoCode, outerPeriodYear, isSearchForFinal);
        List<String> fnoCodesNotInOuter = findDocCodesNotInOuter(innerList, outerList);
        if(fnoCodesNotInOuter == null || fnoCodesNotInOuter.isEmpty()) {
            return;
        }
        Iterator<DocumentLightCharge> iterator = relatedDocuments.iterator();
        while(iterator.hasNext()) {
            DocumentLightCharge doc = iterator.next();
            if(!fnoCodesNotInOuter.contains(doc.getDocVersion().getDoc().getCode())) {
                continue;
            }
            if(doc.getReportYear().equals(outerPeriodYear)) {
                iterator.remove();
            }
        }
    }

    private void removePrepDocsNotInCurrentKno(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        if(relatedDocuments == null || relatedDocuments.isEmpty()) {
            return;
        }
        String fnoCode = document.getDocVersion().getDoc().getCode();
        // Removes related documents covered by a self-KNO-only link when their tax office differs
        // from the document's.
        List<TabPrepayRecharge> prepayInfos = findRelatedPrepays(fnoCode, document.getReportYear(), isSearchForFinal);
        // related docs of kno-self-only forms which do not match our kno must be removed
        if(prepayInfos == null || prepayInfos.isEmpty()) {
            return;
        }
        Iterator<DocumentLightCharge> iterator = relatedDocuments.iterator();
        while(iterator.hasNext()) {
            DocumentLightCharge doc = iterator.next();
            for(TabPrepayRecharge prepayInfo : prepayInfos) {
                if(!prepayInfo.isSelfKnoOnly()) {
                    continue;
                }
                String docCode = isSearchForFinal ?
                        prepayInfo.getLiquidDocCode() :
                        prepayInfo.getPrepayDocCode();
                // kno-self-only and docTypes not match, skipping
                if(!docCode.equals(doc.getDocVersion().getDoc().getCode())) {
                    continue;
                }
                // same kno, skipping
                if(document.getTaxOrg().getId().equals(doc.getTaxOrg().getId())) {
                    continue;
                }
                // other kno, removal
                iterator.remove();
                break;
            }
        }
    }

    private List<String> findDocCodesNotInOuter(List<String> innerList, List<String> outerList) {
        // Keeps the order of innerList; duplicates in it pass through.
        List<String> result = new ArrayList<String>();
        for(String innerElement : innerList) {
            if(!outerList.contains(innerElement)) {
                result.add(innerElement);
            }
        }
        return result;
    }

    /**
     * Returns true if CITS is ready according to the server configuration
     */
    @Override
    public boolean isCitsReady() {
        try {
            // Read on every call; any configuration error counts as not ready.
            return "1".equals(Configurator.getConfiguration(ServerConfiguration.class).getParameter
                    (ServerConfiguration.ServerConfigurationParameter.CITS_READY_FLAG));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId) {
        // Keys are property names; with duplicate names the last one read wins.
        Query query = getEntityManager().createNamedQuery("Document.findDocumentPropertiesByDocId");
        query.setParameter("docId", docId);
        List<DocumentProperty> properties = query.getResultList();
        Map<String, DocumentProperty> propertyMap = new HashMap<String, DocumentProperty>();
        for(DocumentProperty property : properties) {
            propertyMap.put(property.getPropertyName(), property);
        }
        return propertyMap;
    }

    @Override
    public TabDocStatus findDocStatusIdByDocId(Long docId) {
        Criteria criteria = getSession().createCriteria(Document.class);
        // Returns the technical status through a projection; null for an unknown id.
        criteria.add(Restrictions.idEq(docId));
        criteria.setProjection(Projections.property("docTechStatus"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:TabDocStatus findDocStatusIdByDocId(Long docId)");
        return (TabDocStatus) criteria.uniqueResult();
    }

    @Override
    public TabDocStatus findDocStatusIdByRegNumber(String regNumber) {
        Criteria criteria = getSession().createCriteria(Document.class);
        // uniqueResult throws when several documents share the register number.
        criteria.add(Restrictions.eq("registerNumber", regNumber));
        criteria.setProjection(Projections.property("docTechStatus"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:TabDocStatus findDocStatusIdByRegNumber(String regNumber)");
        return (TabDocStatus) criteria.uniqueResult();
    }

    @Override
    public List<DocumentType> findDocumentTypes(Long docID) {
        Query query = getEntityManager().createNamedQuery("DocumentType.findTypesForDoc");
        query.setParameter("docID", docID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocumentLight> findChargeDocByDocumentId(Long docID) {
        // Flushes first so pending changes are visible to the query.
        getEntityManager().flush();
        Query query = getEntityManager().createNamedQuery("findChargeDocByDocId");
        query.setParameter("docId", docID);
        return query.getResultList();
    }

    @Override
    public List<Long> findDocIdsByRegId(Long regID) {
        Query query = getEntityManager().createNamedQuery("findDocIdByRegId");
        query.setParameter("regId", regID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocument> findRecallChargeDocByNotId(String recallNoticeID) {
        Query query = getEntityManager().createNamedQuery("ChargeDocument.findRecallChargeDocByNoticeId");
        query.setParameter("noticeId", recallNoticeID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocumentLight> findChargeDocByIdenData(ChargeConfirmRegisterLight regHead,
                                                             ChargeConfirmDocumentLight regDoc,
                                                             ChargeConfirmDocumentInfo regDocInfo) {
        // Matches charge documents by number, RNN, tax office and the listed statuses for the
        // REVERSE registry type.
        Query query = getEntityManager().createNamedQuery("ChargeDocumentLight.findChargeDocByIdent");
        query.setParameter("docNum", regDoc.getDocNum());
        query.setParameter("rnn", regDocInfo.getRnn());
        query.setParameter("taxCode", regHead.getTaxOrg());
        List<Long> statuses = Arrays.asList(DocStatusEnum.SENDED.getStatusId(),
                DocStatusEnum.PROCESSED.getStatusId(),
                DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
                DocStatusEnum.XML_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_ERROR.getStatusId(),
                DocStatusEnum.MANUALLY_PROCESSED.getStatusId());
        query.setParameter("statuses", statuses);
        query.setParameter("registryType", RegistryTypeEnum.REVERSE);
        return query.getResultList();
    }

    @Override
    public boolean updateRegistryStatus(Long registryId, Long statusId, String note) {                        
        // True only when exactly one row was updated; other counts are logged.
        TabRegistryStatus status = getEntityManager().getReference(TabRegistryStatus.class, statusId);
        Query q = getEntityManager().createNamedQuery(note != null ? "Registry.updateStatusWithMessage" : "Registry.updateStatus");
        q.setParameter("status", status);
        if(note != null) {
            q.setParameter("note", note);
        }

        q.setParameter("id", registryId);        
        int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("updateRegistryStatus. Was updated illegal count or rows for id={}. count updated={}", registryId, result);
        }
        return result == 1;
    }

    @Override
    public boolean updateRegistryActualListId(final Long registryId, final String actualListId) {
        // True only when exactly one row was updated.
        final Query q = getEntityManager().createNamedQuery("Registry.updateActualListId");
        q.setParameter("actualListId", actualListId);
        q.setParameter("id", registryId);
        final int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("Registry.updateActualListId failed for id={}. ", registryId);
        }
        return result == 1;
    }

    @Override
    public boolean updateChargeDocumentStatus(Long chDocId, Long statusId) {                        
        // True only when exactly one row was updated; other counts are logged.
        TabDocStatus status = getEntityManager().getReference(TabDocStatus.class, statusId);
        Query q = getEntityManager().createNamedQuery("ChargeDocument.updateStatus");
        q.setParameter("status", status);
        q.setParameter("id", chDocId);
        int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("updateChargeDocumentStatus. Was updated illegal count or rows for id={}. count updated={}", chDocId, result);
        }
        return result == 1;
    }

    /**
     * Получение документа по регистрационному номеру.
     */
    @Override
    public LiteDoc getLiteDocByRegNum(String registerNumber) {
        return getService(LiteDocService.class).findLiteDocByRegisterNumber(registerNumber);
    }

    /**
     * Filters collection of doc ids by attribute inactiveFlag
     *
     * @param inactiveState - id required inactiveState flag for doc
     * @param docIds        - ids of {@link Document}
     * @return filtered collection
     */
    public List<Long> filterInactiveFlagDocIds(final Boolean inactiveState, final Long[] docIds) {
        final String method = "filterInactiveFlagDocIds";
        LOGGER.debugMethodStarts(method, "inactiveState={}, docIds={}", inactiveState, Arrays.toString(docIds));

        // A null flag or an empty id array throws NullPointerException before any query runs.
        if (inactiveState == null) {
            LOGGER.error(method + ": inactiveState is null");
            throw new NullPointerException(method + ": inactiveState is null");
        }

        if (docIds == null || docIds.length == 0) {
            LOGGER.error(method + ": docIds is null or empty");
            throw new NullPointerException(method + ": docIds is null or empty");
        }

        final Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(CriteriaHelper.getExtendedInRestriction("id", docIds));
        criteria.add(Restrictions.eq("inactiveFlag", inactiveState));
        criteria.setProjection(Projections.id());

        criteria.setComment("Former class:"+this.getClass().getName()+ 
            " Former method:"+"List<Long> filterInactiveFlagDocIds(Boolean inactiveState,Long[] docIds)");
        final List<Long> results = criteria.list();
        LOGGER.debugMethodEnds(method, results);
        return results;
    }

    @Override
    public List<Long> findDocumentIdsForParsing(Long documentsCount) {
        // Picks accepted documents and documents without form data, limited to documentsCount.
        return getEntityManager().createNamedQuery("Document.findDocumentIdsForParsing")
                .setParameter("statusAcceptedId", DocStatusEnum.ACCEPTED.getStatusId())
                .setParameter("statusWithoutDataId", DocStatusEnum.EMPTY_FNO_DATA.getStatusId())
                .setMaxResults(documentsCount.intValue()).getResultList();
    }

    private String findDocumentCharContentById(Long docId) {
        return (String) getEntityManager().createNamedQuery("Document.findDocumentClobContent")
                .setParameter("docId", docId).getSingleResult();
    }

    @Override
    public FnoData parseDocument(final Long docId) throws SaveDocumentException {
        // Parses the document's character content into FnoData and persists it.
        final String docCharContent = findDocumentCharContentById(docId);
        final FnoDataService dataService = getService(FnoDataService.class);
        final FnoData docData = dataService.getParsedDocument(docId, docCharContent);

        dataService.persistFnoData(docData);

        return docData;
    }

    @Override
    public Long getLargeFNODataSize(Long docId) throws BusinessException {
        // Blob length in bytes, 0 when there is no blob.
        if (docId == null) {
            throw new IllegalArgumentException("Provided document ID is null");
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }

        Blob binaryData = doc.getBinaryData();
        try {
            return (binaryData == null) ? 0 : binaryData.length();
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to get binary data of the Document [docId={0}]", docId), e);
        }
    }

    @Override
    public void emptyLargeFNOData(final Long docId) throws BusinessException {
        if (docId == null) {
            throw new IllegalArgumentException("Provided document ID is null");
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        getEntityManager().lock(doc, LockModeType.WRITE);

        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }

        Blob binaryData = doc.getBinaryData();
        try {
            if (binaryData != null) {
                // Truncates the blob to zero length under a WRITE lock.
                binaryData.truncate(0);
            }
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to empty binary data of the Document [docId={0}]", docId), e);
        }
    }

    @Override
    public byte[] getLargeFNODataChunk(Long docId, Long startPosition, int offset) throws BusinessException {
        // startPosition is passed to Blob.getBytes, whose first byte is position 1; offset is the
        // number of bytes to read. Example: startPosition 1, offset 1024 returns the first 1024
        // bytes, fewer at the end. Refused while an XML upload status is set.
        if (docId == null || startPosition == null || startPosition < 0 || offset < 0) {
            throw new IllegalArgumentException(MessageFormat.format("One or more paratemers are invalid: docId={0}, startPosition={1}, offset={2}", docId, startPosition, offset));
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }
        if (doc.getDocStatus().getId().equals(DocStatusEnum.UPLOADING_XML.getStatusId()) ||
            doc.getDocStatus().getId().equals(DocStatusEnum.UPLOADING_XML_RMI.getStatusId())) {
            throw new NoObjectException("The document is in process of loading binary data");
        }

        Blob binaryData = doc.getBinaryData();
        if (binaryData == null) {
            throw new IllegalArgumentException("No large data available for document with id=" + docId);
        }

        try {
            byte[] chunk = binaryData.getBytes(startPosition, offset);
            if (chunk == null) {
                throw new IllegalArgumentException("No large data available for passed document with id=" + docId);
            }
            return chunk;
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to get binary data of " +
                    "the Document by criteria [docId={0}, startPosition={1}, offset={2}]", docId, startPosition, offset), e);
        }
    }

    @Override
    public void appendLargeFNODataChunk(Long docId, byte[] chunk, boolean append) throws BusinessException {
        // Creates the blob from the first chunk; later calls replace the content (append false:
        // truncate, then write at position 1) or write after the end at length + 1. Example: a
        // 100-byte blob takes the next chunk at position 101.
        if (docId == null || chunk == null) {
            throw new IllegalArgumentException(MessageFormat.format("One or more paratemers are invalid: docId={0}, chunk={1}", docId, chunk));
        }

        DocumentSimple document = getEntityManager().find(DocumentSimple.class, docId);
        if (document == null) {
            throw new IllegalArgumentException("The document is not found by id=" + docId);
        }

        Blob binaryData = document.getBinaryData();
        try {
            if (binaryData == null) {
                document.setBinaryData(Hibernate.createBlob(chunk));
            } else {
                getEntityManager().lock(document, LockModeType.WRITE);
                if (!append) {
                    binaryData.truncate(0);
                    binaryData.setBytes(1, chunk);
                } else {
                    binaryData.setBytes(binaryData.length() + 1, chunk);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException("Failed to append Large document data", e);
        }
    }

    @Override
    public void finishLargeFNODataTransmission(Long docId) throws BusinessException {
        // Hands the document to the post-transmission strategy chosen by sender type and register
        // number.
        DocumentLight document = getEntityManager().find(DocumentLight.class,
                docId);
        if (document == null) {
            throw new IllegalArgumentException(
                    "The document does not found by id=" + docId);
        }

        LargeFNOPostTransmissionStrategyFactoryService factoryService = getService(
                LargeFNOPostTransmissionStrategyFactoryService.class);
        LargeFNOPostTransmissionStrategy strategy = factoryService
                .getLargeFNOPostTransmissionStrategy(document.getSenderType(),
                        document.getRegisterNumber());
        strategy.performPostTransmissionProcessing(document);
    }

    /**
     * Genrates new Document that copies base parameters only. Not copies any identifiers, docProps etc.
     */
    @Override
    public Document newDocumentByCopyingBaseParams(Document original) {
        if (original == null) {
            throw new NullPointerException("Original document cannot be null");
        }

        Document result = new Document();

        result.setReportYear(original.getReportYear());
        result.setDocData(original.getDocData());

        if (original.getTaxOrg() != null && original.getTaxOrg().getDepartmentCode() != null) {
            // Tax office, version and period are looked up again by code or dates, not taken from
            // the original, and dates are copied into new Date objects.
            result.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(original.getTaxOrg().getDepartmentCode()));
        }

        if (original.getCreateDate() != null) {
            result.setCreateDate(new Date(original.getCreateDate().getTime()));
        }
        if (original.getSubmitDate() != null) {
            result.setSubmitDate(new Date(original.getSubmitDate().getTime()));
        }
        if (original.getAcceptDate() != null) {
            result.setAcceptDate(new Date(original.getAcceptDate().getTime()));
        }

        result.setPayerRnn(original.getPayerRnn());
        result.setPayerIin(original.getPayerIin());
        result.setInactiveFlag(original.isInactiveFlag());
        result.setDocAddNumber(original.getDocAddNumber());
        result.setRegisterNumber(original.getRegisterNumber());
        result.setDeclarationType(original.getDeclarationType());
        if (original.getDeclarationSubTypes() != null) {
            result.setDeclarationSubTypes(new HashSet<>(original.getDeclarationSubTypes()));
        }

        if (original.getDocVersion() != null && original.getDocVersion().getDoc() != null
                && original.getDocVersion().getDoc().getCode() != null && original.getDocVersion().getVersion() != null) {
            result.setDocVersion(getService(TabService.class)
                    .findDocVersionByCodeAndVersion(original.getDocVersion().getDoc().getCode(),
                            original.getDocVersion().getVersion()));
        }

        result.setSourceType(original.getSourceType());
        result.setSenderType(original.getSenderType());

        if (original.getDocPeriod() != null && original.getDocPeriod().getStartDate() != null
                && original.getDocPeriod().getEndDate() != null) {
            result.setDocPeriod(getService(TabService.class)
                    .findPeriodByStartAndEndDate(original.getDocPeriod().getStartDate(),
                            original.getDocPeriod().getEndDate()));
        }

        if (original.getPeriodStartDate() != null) {
            result.setPeriodStartDate(new Date(original.getPeriodStartDate().getTime()));
        }
        if (original.getPeriodEndDate() != null) {
            result.setPeriodEndDate(new Date(original.getPeriodEndDate().getTime()));
        }

        // Set through updateDocumentStatus; with no id yet the pyramid update is skipped.
        updateDocumentStatus(result, original.getDocStatus());
        result.setDocStatusNote(original.getDocStatusNote());
        result.setMediaType(original.getMediaType());
        result.setFillingStatus(original.getFillingStatus());
        result.setInputType(original.getInputType());
        result.setContractNumberStr(original.getContractNumberStr());
        if (original.getContractDate() != null) {
            result.setContractDate(new Date(original.getContractDate().getTime()));
        }
        result.setNoticeNumberStr(original.getNoticeNumberStr());
        if (original.getNoticeDate() != null) {
            result.setNoticeDate(new Date(original.getNoticeDate().getTime()));
        }
        result.setChargeReady(original.isChargeReady());
        
        return result;
    }

    private void copyDocumentCollections(Document source, Document destination) {
        // Properties are copied as new DocumentProperty objects owned by the destination; subtypes
        // and postponements go into new collections holding the same elements.
        Map<String, DocumentProperty> documentPropertyMap = source.getDocProps();
        Map<String, DocumentProperty> copyDocumentPropertyMap = new HashMap<>();
        for (Map.Entry<String, DocumentProperty> entry : documentPropertyMap.entrySet()) {
            DocumentProperty property = new DocumentProperty();
            property.setDocument(destination);
            property.setPropertyName(entry.getValue().getPropertyName());
            property.setPropertyValue(entry.getValue().getPropertyValue());

            copyDocumentPropertyMap.put(entry.getKey(), property);
        }
        destination.setDocProps(copyDocumentPropertyMap);

        Set<TabDeclarationType> declarationTypes = source.getDeclarationSubTypes();
        Set<TabDeclarationType> copyDeclarationTypes = new HashSet<>(declarationTypes);
        destination.setDeclarationSubTypes(copyDeclarationTypes);

        List<Postponement> postponements = source.getPostponements();
        List<Postponement> copyPostponements = new ArrayList<>(postponements);
        destination.setPostponements(copyPostponements);
    }

    @Override
    public void markDocumentAsProcessed(Long docId) {
        getEntityManager().createNamedQuery("DocumentSimple.markDocumentAsProcessed")
                .setParameter("id", docId)
                .executeUpdate();
    }

    @Override
    public void markDocumentAsProcessedForNewKNP(Long docId) {
        getEntityManager().createNamedQuery("DocumentSimple.markDocumentAsProcessedForNewKNP")
                .setParameter("id", docId)
                .executeUpdate();
    }

    @Override
    public ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams) throws BusinessException {
        // On non-local servers a search with neither BIN nor RNN returns an empty list. NP_SERVER
        // searches prepare the head organisation and RNN first; prepareRnnSearchParams may throw.
        LOGGER.debug("<<< findDocsForNP...");

        ListModel<NPFnoSearchResultDTO> listModel = new ListModel<NPFnoSearchResultDTO>();
        listModel.setRows(new ArrayList<NPFnoSearchResultDTO>());
        
        SearchCaseEnum searchCase = searchParams.getSearchCase();
        
        if (!ServerConfiguration.isLocal() && StringUtil.isEmptyString(searchParams.getBin()) && StringUtil.isEmptyString(searchParams.getRnn())) {
            return listModel;
        }

        if (searchCase != null && searchCase.equals(SearchCaseEnum.NP_SERVER)) {
            prepareBranchSearchParams(searchParams);
            
            prepareRnnSearchParams(searchParams);
        }

        Criteria criteria = SearchCriteriaBuilderFactory.getInstance()
            .getBuilderForFnoSearch(searchParams).buildSearchCriteria(searchParams).getExecutableCriteria(getSession());

        criteria.setComment("Former class:"+this.getClass().getName()+ 
               " Former method:"+"ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams)");

        List<NPFnoSearchResultDTO> results = criteria.list();

        if (!results.isEmpty()) {            
            for (NPFnoSearchResultDTO result : results) {
                result.setDocStatus(getAcceptStatusByStatusId(result.getDocStatusId()));
                result.setDocProcessingStatus(getProcessStatusByStatusId(result.getDocStatusId()));                
            }

            listModel.setRows(results);
            
            LOGGER.debug("<<< findDocsForNP...Ok");
        }

        return listModel;
    }

    @Override
    public List<Long> findDocIdsToUploadLargeContent() {
        javax.persistence.Query nativeQuery = getEntityManager().createNamedQuery("Document.findDocumentIdsToUploadLargeContent");
        return (List<Long>) nativeQuery.getResultList();
    }

    @Override
    public DocFillingStatusEnum getDocFillingStatusByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery("Document.getFillingStatusByDocId");
        query.setParameter("docId", docId);
        return  (DocFillingStatusEnum) query.getSingleResult();
    }

    /**
     * Проверка, что статус входит в список статусов для отзыва
     * @param statusId
     * @return 
     */
    private boolean isStatusForRecall(Long statusId) {
        return docStatusesForRecall.contains(statusId);
    }

    /**
     * Maps each tuple projected by findRecalls to a RecallSearchResultDto by the position
     * constants below, which must follow the projection order there. Each tuple adds at most one
     * declaration subtype; rows of one recall are merged later.
     */
    public static final class RecallSearchResultDtoTransformer implements ResultTransformer {
        
        /**
         * Declaration types by id, built once from the list given to the constructor.
         */
        private Map<Long, TabDeclarationType> declarationTypesMap;
            
        private static final long serialVersionUID = 636784434744617670L;
        
        /**
         * Position of each column in the findRecalls projection list.
         */
        private static final int ID = 0;
        private static final int SUBMIT_DATE = 1;
        private static final int RECALL_STATUS = 2;
        private static final int RECALL_SOURCE = 3;
        private static final int DOC_CODE = 4;
        private static final int DOC_PERIOD_DESC = 5;
        private static final int DOC_REPORT_YEAR = 6;
        private static final int DOC_REGISTER_NUMBER = 7;
        private static final int PAYER_RNN = 8;
        private static final int PAYER_IIN_BIN = 9;
        private static final int DOC_TAX_CODE = 10;
        private static final int RECALL_REASON = 11;
        private static final int ERROR_DESCR = 12;        
        private static final int TAX_INSPECTOR = 13;
        private static final int TAX_INSPECTOR_THAT_ENTERED = 14;
        private static final int RECALL_PLACE_DATE = 15;
        private static final int POST_STAMP_DATE = 16;
        private static final int NOTIFICATION_FAIL_NUMBER = 17;
        private static final int NOTIFICATION_FAIL_DATE = 18;
        private static final int PAYER_DIRECTOR_NAME = 19;
        private static final int DOCUMENT_ID = 20;
        private static final int DECLARATION_SUB_TYPE = 21;        
        private static final int TAX_DEPARTMENT_HEAD = 22;
        
        public RecallSearchResultDtoTransformer(List<TabDeclarationType> tabDeclarationTypes) {            
            // создаем мапу типов деклараций по id из имеющегося листа
            declarationTypesMap = new HashMap<Long, TabDeclarationType>(tabDeclarationTypes.size());
            
            for (TabDeclarationType declarationType : tabDeclarationTypes)                
                declarationTypesMap.put(declarationType.getId(), declarationType);
        }

        @Override
        public List transformList(List collection) {
            return collection;
        }

        @Override
        public Object transformTuple(Object[] tuple, String[] aliases) {
            
            RecallSearchResultDto dto = new RecallSearchResultDto();
            
            dto.setId((Long) tuple[ID]);
            dto.setSubmitDate((Date) tuple[SUBMIT_DATE]);
            dto.setRecallStatus((RecallStatusEnum) tuple[RECALL_STATUS]);
            dto.setRecallSource((RecallSourceEnum) tuple[RECALL_SOURCE]);
            dto.setDocCode((String)tuple[DOC_CODE]);
            dto.setDocPeriodDesc((String)tuple[DOC_PERIOD_DESC]);
            dto.setDocReportYear((Integer)tuple[DOC_REPORT_YEAR] );
            dto.setDocRegisterNumber((String)tuple[DOC_REGISTER_NUMBER]);
            dto.setPayerRnn((String)tuple[PAYER_RNN]);
            dto.setPayerIinBin((String)tuple[PAYER_IIN_BIN]);
            dto.setDocTaxCode((String)tuple[DOC_TAX_CODE]);
            dto.setRecallReason((RecallReasonEnum)tuple[RECALL_REASON]);
            dto.setErrorDescr((String)tuple[ERROR_DESCR]);
            dto.setTaxInspector((String)tuple[TAX_INSPECTOR]);
            dto.setTaxInspectorThatEntered((String)tuple[TAX_INSPECTOR_THAT_ENTERED]);
            dto.setRecallPlaceDate((Date)tuple[RECALL_PLACE_DATE]);
            dto.setPostStampDate((Date)tuple[POST_STAMP_DATE]);
            dto.setNotificationFailNumber((String)tuple[NOTIFICATION_FAIL_NUMBER]);
            dto.setNotificationFailDate((Date)tuple[NOTIFICATION_FAIL_DATE]);
            dto.setPayerDirectorName((String)tuple[PAYER_DIRECTOR_NAME]);
            dto.setDocumentId((Long) tuple[DOCUMENT_ID]);
            
            Long tabDeclarationTypeId = (Long) tuple[DECLARATION_SUB_TYPE];
            // A subtype id absent from the map adds null.
            if (tabDeclarationTypeId != null)
                dto.getDeclarationSubTypes().add(declarationTypesMap.get(tabDeclarationTypeId));
            
            dto.setTaxDepartmentHead((String)tuple[TAX_DEPARTMENT_HEAD]);
            
            return dto;
        }
    }

	/**
	 * Adds declaration subtype descriptions to each result, querying subtypes for the result ids
	 * in batches and matching rows to results through resultsMap.
	 */
	private void fillSearchResultsWithDeclSubTypes(List<NIFnoSearchResultDTO> results) {
		if (results == null || results.isEmpty())
			return;
		// sub types are looked up in batches of about 1000 ids
		Long ids[] = new Long[1001];
		int countMod = 0;
		Map<Long, NIFnoSearchResultDTO> resultsMap = new HashMap<>();
		for (int i = 0; i < results.size(); i++) {
			NIFnoSearchResultDTO dto = results.get(i);
			ids[i - countMod * 1000] = dto.getId();
			resultsMap.put(dto.getId(), dto);
			if (i != 0 && i % 1000 == 0) {
				++countMod;
				processSubTypes(ids, resultsMap);
				ids = new Long[1001];
			}
		}
		if (results.size() - countMod * 1000 > 0) {
			ids = new Long[results.size() - countMod * 1000];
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
		// Rows are (document id, description); rows for ids not in the map are ignored.
		@SuppressWarnings("unchecked")
		List<Object[]> subTypesList = findDeclSubTypes(ids);
		for (Object[] objects : subTypesList) {
			Long docId = (Long) objects[0];
			String subType = (String) objects[1];
			if (resultsMap.containsKey(docId))
				resultsMap.get(docId).getDeclarationSubTypes().add(subType);
		}
	}

	/**
	 * Replaces each result's subtypes with its document's types from one query over all document
	 * ids; each result scans all rows.
	 */
	private void fillRecallSearchResultsWithDeclSubTypes(List<RecallSearchResultDto> results) {
		if (results == null || results.isEmpty())
			return;
		Long ids[] = new Long[results.size()];
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto dto = results.get(i);
			ids[i] = dto.getDocumentId();
		}
		Criteria criteria = buildSubDeclarationTypesWithMainTypeCriteria(ids).getExecutableCriteria(getSession());
		criteria.setComment("Former class:" + getClass().getName()
				+ " Former method:void fillRecallSearchResultsWithDeclSubTypes(List<RecallSearchResultDto> results)");
		final List<Object[]> subTypesList = criteria.list();
		for (RecallSearchResultDto recallSearchResultDto : results) {
			Long id = recallSearchResultDto.getDocumentId();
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

	/**
	 * Projects (document id, type id, description, primary flag, primary order) for the given
	 * documents; no ids means no id restriction.
	 */
	private DetachedCriteria buildSubDeclarationTypesWithMainTypeCriteria(Long[] docIds) {
		String ALIAS_DECLTYPES = "dts";
		DetachedCriteria subDeclTypesCriteria = DetachedCriteria.forClass(DocumentLight.class, "doc");
		subDeclTypesCriteria.createCriteria("declarationSubTypes",ALIAS_DECLTYPES);
		if (docIds != null && !Arrays.asList(docIds).isEmpty()) {
			subDeclTypesCriteria.add(Restrictions.in("doc.id", docIds));
		}
		subDeclTypesCriteria.setProjection(Projections.projectionList()
										   .add(Projections.distinct(Projections.id()))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "id"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "typeDesc"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryFlag"))
										   .add(Projections.property(ALIAS_DECLTYPES + "." + "primaryOrder")));
		return subDeclTypesCriteria;
	}

	/**
	 * Same replacement keyed by recall id, using the recall's own subtypes.
	 */
	private void fillRecallSearchResultsWithoutDeclSubTypes(List<RecallSearchResultDto> results) {
		if (results == null || results.isEmpty())
			return;
		Long ids[] = new Long[results.size()];
		Map<Long, RecallSearchResultDto> resultsMap = new HashMap<>();
		for (int i = 0; i < results.size(); i++) {
			RecallSearchResultDto dto = results.get(i);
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

	/**
	 * Same projection over Recall; the ids passed here are recall ids, as
	 * fillRecallSearchResultsWithoutDeclSubTypes passes them.
	 */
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

	/**
	 * Sets taxOrgsToSearch to the current office, its hierarchy and the payer's previous
	 * registrations, but only when both a payer RNN, given or found from the BIN, and the current
	 * office are known.
	 */
	private void prepareSearchParams(FnoSearchParameters searchParams) {
		prepareBranchSearchParams(searchParams);
		String payerRnn = searchParams.getRnn();
		String payerBin = searchParams.getBin();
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
		if (!StringUtil.isEmptyStringTrim(payerRnn)) {
			rnn = payerRnn;
		} else {
			rnn = taxPayerRegService.findTaxRnnByBin(payerBin);
		}
		if (!StringUtil.isEmptyString(rnn) && !StringUtil.isEmptyString(currentTaxOrgCode)) {
			taxOrgCodes.addAll(getService(TaxPayerRegistryService.class).getPreviousRegistrations(rnn, currentTaxOrgCode));
			searchParams.setTaxOrgsToSearch(new ArrayList<String>(taxOrgCodes));
		}
	}

	/**
	 * True when the document's office is among the payer's previous registrations as seen from the
	 * current office.
	 */
	public boolean isRecallAllowedInCurrentTaxOrg(String payerRnn, String recalledDocTaxOrgCode,
												  String currentTaxOrgCode) {
		Set<String> taxOrgCodes;
		taxOrgCodes = getService(TaxPayerRegistryService.class)
				.getPreviousRegistrations(payerRnn, currentTaxOrgCode);
		return taxOrgCodes.contains(recalledDocTaxOrgCode);
	}

	/**
	 * Looks up the head organisation's RNN from RNN or BIN and its IIN/BIN; found values are
	 * stored on the parameters, lookup errors only logged.
	 */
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


			if (!StringUtil.isEmptyString(headRnn)) {
				searchParams.setHeadRnn(headRnn);
			}
			if (!StringUtil.isEmptyString(headIin)) {
				searchParams.setHeadIin(headIin);
			}
		}
	}

	/**
	 * With a BIN: if an RNN is also given and IIN/BIN is required, both must belong to one payer;
	 * without an RNN it is looked up from the BIN and stored. Failures throw BusinessException or
	 * its subclasses.
	 */
	private void prepareRnnSearchParams(FnoSearchParameters searchParams) throws BusinessException {
		TaxPayerRegistryService payerRegistryService;
		String iinBin = searchParams.getBin();
		String rnn = searchParams.getRnn();
		if (!StringUtil.isEmptyString(iinBin)) {
			payerRegistryService = getService(TaxPayerRegistryService.class);
			if (!StringUtil.isEmptyString(rnn)) {
				if (payerRegistryService.isIinBinRequired()) {
					try {
						if (!payerRegistryService.isRnnAndIinOfSamePayer(rnn, iinBin)) {
							LOGGER.error("Iin/Bin and Rnn are not of the same tax payer");
							throw new RnnIinNonconformityException();
						}
					} catch (FnoCheckException e) {
						LOGGER.error(e.getMessage());
						throw new BusinessException(e.getMessage());
					}
				}
			} else {
				try {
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

	/**
	 * True when the RNN is a full raw material supplier or in the monitoring list; such payers get
	 * the 5-year recall limit.
	 */
	public boolean isExistsInDics(String rnn) {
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
		query.setMaxResults(10);
		return query.getResultList();
	}

	/**
	 * Stores the error note cut to a bounded length, logs and merges.
	 */
	public void addStatusNote(Document document, String errorMessage) {
		document.setDocStatusNote(errorMessage.length() > 256 ? errorMessage.substring(0, 255) : errorMessage);
		getService(LogService.class).logMsg(document, "addStatusNote");
		getEntityManager().merge(document);
	}

	public void addStatusNote(DocumentLight document, String errorMessage) {
		document.setDocStatusNote(errorMessage.length() > 256 ? errorMessage.substring(0, 255) : errorMessage);
		getService(LogService.class).logMsg(document, "addStatusNote for DocumentLight");
		getEntityManager().merge(document);
	}

	/**
	 * Updates an existing property to a non-blank value or removes it for a blank one; absent
	 * properties are not added.
	 */
	private void changeDocumentProp(final String attribute, final Document document, final String containsKey) {
		if (document.getDocProps() != null && document.getDocProps().containsKey(containsKey)) {
			if (!StringUtil.isEmptyStringTrim(attribute)) {
				document.getDocProps().get(containsKey).setPropertyValue(attribute);
			} else {
				document.getDocProps().remove(containsKey);
			}
		}
	}

	/**
	 * Persist for new properties, merge for existing ones.
	 */
	public void saveDocumentPropertyOffline(DocumentProperty property) {
		if (property.getId() == null) {
			getEntityManager().persist(property);
		} else {
			getEntityManager().merge(property);
		}
	}

	/**
	 * Removes every property of the document, one remove per property.
	 */
	public void removeDocumentProperty(final Long docId) {
		for (final DocumentProperty property : findDocumentPropertiesByDocId(docId).values()) {
			getEntityManager().remove(property);
		}
	}

	/**
	 * Checks the audit journal for the payer and a set of budget codes over the calendar month of
	 * the given accept date. Dates after NEW_TS_CBC_START_DATE use the short code list, others the
	 * long one. A null date returns false. Example: a date mid-month gives the first and last day
	 * of that month as dd.MM.yyyy strings.
	 */
	public boolean isInAuditJournalByTSCBC(final String payerRnn, final Date commodityMaxAcceptDate)
			throws BusinessException {
		if (commodityMaxAcceptDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(commodityMaxAcceptDate);
			// DAY_OF_MONTH has minimum 1; getActualMaximum gives the month's real last day, such
			// as 28 or 29 in February.
			int minDay = cal.getMinimum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, minDay);
			final String startDate = DateUtil.formatDate(cal.getTime(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

			int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, maxDay);
			final String endDate = DateUtil.formatDate(cal.getTime(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

			List<String> cbcCodes = new ArrayList<String>();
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
