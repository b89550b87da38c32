/*
 * Converts submitted 328.00 declaration forms and handles recalls of 328.00 and 323.00 forms. On
 * the conversion side, documents are picked by id, their fields are checked (checkByFLK1, then a
 * second form check), and the data is handed to a remote facade. The result is then rejected,
 * confirmed, recalled or queued for IBD, and the document's TS_STATUS is set. On the recall side,
 * requests (TSRecall) are filed, validated and later carried out, which changes document, recall
 * and notification statuses and writes action journal entries. Form metadata per code and version
 * lives in the shared CommonHighCache, and the per-call CheckerByScript is kept in an instance
 * field, so checkField relies on checkByFLK1 having set it first. The remaining methods wrap a
 * REST client for declaration data; they swallow its exceptions and return null on failure.
 */
package com.epam.sono.business.server.impl.ts;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.common.repository.parser.scripting.commontype.CheckerByScript;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.FieldChecker;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.RecallTypeEnum;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRepeatRequest;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Request;
import com.epam.sono.business.entity.notification.TSRecallNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.fno.check.ts.ErrorLocalizationService;
import com.epam.sono.business.server.api.fno.handler.f328.F328ProcessFacadeHandler;
import com.epam.sono.business.server.api.ts.Fno328FLKCheckService;
import com.epam.sono.business.server.api.ts.TSService;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationHelperService;
import com.epam.sono.business.server.api.ts.registration.TaxPayerRegistrationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.ts.DefaultErrorLocalizationService;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.server.impl.ts.api.SotoFnoFacadeRemote;
import com.epam.sono.business.server.impl.ts.integration.ibd.F328Converter;
import com.epam.sono.business.server.impl.ts2.restclient.DeclProcessRestClient;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CommodityData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationConfirmParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationRejectParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.server.impl.ts2.restclient.exception.RecallFnoException;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;
import com.epam.soto.persistence.dto.data.DeclarationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.soto.persistence.entity.data.RegistrationType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.LockMode;

/**
 * Extends AbstractPersistingService, whose inherited getEntityManager, getSession, getService,
 * persistEntity, mergeEntity, assertPermission and getCurrentAccount give every method here its
 * persistence, service lookup and current user.
 */
public class TSServiceImpl extends AbstractPersistingService implements TSService {

    private static final Logger LOGGER = Logger.getLogger(TSServiceImpl.class);
    private static final String FNO_LOCALIZATION_CACHE_KEY_BASE = "TSServiceImpl_LocalizationCache_";
    private static final String TRUE="true";

    /**
     * Only fields whose names are in this list are validated by checkField. Every other field of
     * the form is skipped with an info log, so adding a name here subjects it to both the plain
     * FieldChecker check and the script check.
     */
    private static final List<String> FIELDS_FOR_CHECK = Arrays.asList("excise_sum", "nds_base", "pt_paper",
            "pt_electronic", "rr_not_affect_base_size", "rr_affect_base_size");

    /**
     * A ValidateException is collected as a warning rather than an error only when the failing
     * field's lower-cased name is in this list and the message contains the phrase about an
     * incorrect calculation.
     */
    private static final List<String> WARNINGS_FIELDS = Arrays.asList("nds_sum_SUM", "excise_sum_SUM");

    /**
     * Read once in the static initializer from the server configuration, with a fixed fallback;
     * getRefusalFormVersion and chargeDecl compare dates against it.
     */
    public static Date START_VERSION_2019_DATE;
    /**
     * Set in the static initializer to the first day of the month after START_VERSION_2019_DATE,
     * computed by DateUtil.getNextMonthFirstDayDate.
     */
    public static Date START_VERSION_2019_DATE_ACTUAL;

    /**
     * Remote facade that processes converted form data (processFno), stores error results
     * (saveError) and saves declarations (saveDecl); obtained once in the constructor.
     */
    public final SotoFnoFacadeRemote facade;
    /**
     * Remote facade used by processF328Document to look up an earlier declaration by its number
     * when a form is submitted instead of a previous one.
     */
    public final SotoDeclarationFacadeRemote declarationFacade;

    public final SotoFnoFlkFacadeRemote flkFacadeRemote;

    /**
     * Prefix of the cache key for form metadata; getFnoCacheKey appends the form code and version
     * to it.
     */
    private final String keyMainFnoMapCache = "TSServiceImpl_FnoMapCache";

    /**
     * Process-wide cache instance shared with other code; it holds FnoCacheValue entries and label
     * maps, so entries stay available to later calls and other instances.
     */
    private final CommonHighCache commonHighCache = CommonHighCache.getInstance();

    /**
     * Receives the field label and the raw ValidateException message in checkField; what it
     * returns is what ends up in the error text.
     */
    private final ErrorLocalizationService errorLocalization = new DefaultErrorLocalizationService();

    /**
     * Replaced by each checkByFLK1 call with a checker bound to the current form data and
     * definition, and read by checkField, which must therefore run only after checkByFLK1 has set
     * it.
     */
    private CheckerByScript checkerByScript;

    static {
        // Parses the configured start moment with the pattern yyyy-MM-dd HH:mm:ss. A missing
        // parameter or a value that does not match the pattern lands in the catch, and the fixed
        // fallback is used instead.
        try {
            START_VERSION_2019_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((
                    Configurator.getConfiguration(ServerConfiguration.class)).getParameter(ServerConfiguration
                    .ServerConfigurationParameter.TS_VERSION_2019_START_DATE));
        } catch (Exception e) {
            LOGGER.error("System variable for version 2019 start date is absent. using default 01.01.2021");
            // GregorianCalendar months are zero-based, so month 0 here is January.
            START_VERSION_2019_DATE = new GregorianCalendar(2021, 0, 1, 0, 0, 0).getTime();
        }
        try {
            // The actual start is moved to the first day of the month after the configured one, so
            // a start in the middle of a month takes effect from the next month.
            START_VERSION_2019_DATE_ACTUAL = DateUtil.getNextMonthFirstDayDate(START_VERSION_2019_DATE);
        } catch (Exception e) {
            LOGGER.error("System variable for version 2019 start date is absent. using default 01.02.2021");
            START_VERSION_2019_DATE = new GregorianCalendar(2021, 1, 1, 0, 0, 0).getTime();
        }
    }

    /**
     * Looks up the three remote facades once through TSServiceLocator. The fields are final, so
     * each instance keeps these facades for its whole life.
     */
    public TSServiceImpl() {
        LOGGER.debug("constructor started");
        facade = TSServiceLocator.createFnoFacade();
        declarationFacade = TSServiceLocator.createDeclarationFacade();
        flkFacadeRemote = TSServiceLocator.createFnoFlkFacade();
        LOGGER.debug("constructor finished");
    }

    private NotificationService getNotificationService() {
        return getService(NotificationService.class);
    }

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }

    /**
     * Returns ids of 328.00 documents that are accepted, have filling status 2, a submit date
     * within the last daysCount days and TS_STATUS 1, excluding ids already in processingDocs.
     * checkFno writes TS_STATUS 2 after conversion, which drops a document from this selection.
     * The ids are ordered ascending and capped at maxResult, so repeated calls with a growing
     * exclusion list work upward from the lowest id.
     */
    @Override
    public List<BigDecimal> getDocIdForSOTOProcessing(Long maxResult, Long daysCount, List<BigDecimal> processingDocs) {
        // The ORDERED hint tells Oracle to join in FROM order, starting with TAB_DOC narrowed by
        // the form code. daysCount is subtracted from SYSDATE, so 3 keeps documents submitted in
        // the last 72 hours.
        String sqlQuery = "SELECT /*+ ORDERED */ D.ID FROM "
            + "TAB_DOC TABDOC, DOCUMENT D, TAB_DOC_VERSION VERSION "
                + " WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID  "
                + " AND TABDOC.CODE = '" + FnoCodeEnum.FNO_328_00.getCode() + "' AND D.DOC_STATUS_ID = "
                + DocStatusEnum.ACCEPTED.getStatusId() + "  "
                + " AND D.DOC_FILLING_STATUS= 2 "
                + "AND D.SUBMIT_DATE IS NOT NULL "
                + " AND D.TS_STATUS =" + 1L + "  "
                + "AND D.SUBMIT_DATE>=SYSDATE-" + daysCount;

        // The NOT IN clause and its parameter are added only when the list has at least one id, so
        // a null or empty list never reaches the query as an empty IN list.
        final boolean processingDocsIsFull = processingDocs != null && processingDocs.size() > 0;
        if (processingDocsIsFull) {
            sqlQuery += " AND D.ID NOT IN (:processingDocs)";
        }

        sqlQuery += " ORDER BY D.ID";

        Query query = getEntityManager().createNativeQuery(sqlQuery);
        // The row limit is set on the query itself, so at most maxResult ids come back; maxResult
        // must not be null because intValue is called on it.
        query.setMaxResults(maxResult.intValue());

        if (processingDocsIsFull) {
            query.setParameter("processingDocs", processingDocs);
        }

        return ids(query);
    }

    /** The ids as BigDecimal, as Oracle's NUMBER gives them; HSQLDB gives a BIGINT id as BigInteger. */
    private static List<BigDecimal> ids(Query query) {
        List<BigDecimal> ids = new ArrayList<>();
        for (Object id : query.getResultList()) {
            // Converting through toString accepts whatever numeric type the driver returns; an
            // empty result gives an empty list.
            ids.add(new BigDecimal(id.toString()));
        }
        return ids;
    }

    /**
     * Counts the current month's 323.00 and 328.00 documents with status id 4 and filling status
     * 2, grouped by TS_STATUS, and returns a map from TS_STATUS to count. Statuses with no
     * documents are absent rather than mapped to zero. TRUNC(SYSDATE, 'MONTH') is Oracle's first
     * moment of the current month.
     */
    @Override
    public HashMap<Integer, Long> checkStatistics() {
        String sqlQuery = "SELECT d.TS_STATUS, COUNT(*) FROM"
        		+ " DOCUMENT D,TAB_DOC_VERSION VERSION, TAB_DOC TABDOC"
        		+ " WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID  "
        		+ " AND TABDOC.CODE IN ('323.00','328.00')"
        		+ " AND d.DOC_STATUS_ID =4"
        		+ "   AND d.DOC_FILLING_STATUS=2"
        		+ " AND d.SUBMIT_DATE >= TRUNC(SYSDATE, 'MONTH')"
        		+ " GROUP BY d.TS_STATUS";
        Query query = getEntityManager().createNativeQuery(sqlQuery);
        List<Object[]> queryResult = query.getResultList();
        HashMap<Integer, Long> result = new HashMap<Integer, Long>();

        for (Object[] vals : queryResult) {
            // Both columns go through toString, so the map is built the same way whichever numeric
            // types the driver returns.
            result.put(Integer.valueOf(vals[0].toString()), Long.valueOf(vals[1].toString()));
        }

        for (Map.Entry<Integer, Long> item : result.entrySet()) {
            LOGGER.error("FAKE ERROR: Statistics - ts_status=" + item.getKey() + ", count=" + item.getValue());
        }

        return result;
    }

    /**
     * Runs the whole conversion for one document id: registration type, FLK1 field check, then
     * convertOneDocument. Only a true result sets TS_STATUS to 2, which removes the document from
     * getDocIdForSOTOProcessing. A false result (no form data, or a skipped instead-of-previous
     * form) leaves TS_STATUS unchanged, so the document is selected again later. An unknown id
     * makes find return null, and the first use of the document then throws a
     * NullPointerException.
     */
    @Override
    public void checkFno(Long id) throws RecallFnoException, BusinessException {
        LOGGER.info("start find document {}", id);
        Document document = getEntityManager().find(Document.class, id);
        LOGGER.info("load fno data document {}", id);
        RegistrationType registrationType = getRegistrationType(document);
        LOGGER.info("tax payer registration type {}", registrationType);

        LOGGER.info("check FLK1 document {}", id);
        ErrorWrapper errorsFLK1;

        // Documents whose sender type is CABINET_NP skip FLK1 entirely; the empty error text sends
        // them straight to the second-stage form check in convertOneDocument.
        if (document.getSenderType().getId().equals(SenderTypeEnum.CABINET_NP.getSenderId())) {
            errorsFLK1 = new ErrorWrapper("", "");
        } else {
            errorsFLK1 = checkByFLK1(document);

        }
        LOGGER.debug("### checkFno - checkByFLK1 warnings={}, errors={}",
                errorsFLK1.getWarnings(), errorsFLK1.getErrors());

        boolean convertDoc;

        convertDoc = convertOneDocument(id, errorsFLK1, registrationType, document);

        if (convertDoc) {
            LOGGER.info("update status document {}", id);
            // MessageFormat writes the Long as the literal 2 into the statement text, while the
            // document id is bound as a parameter.
            String updateQuery = MessageFormat.format("update DOCUMENT d set d.TS_STATUS={0} where d.id =:docid",
                    Long.valueOf(2L));
            Query query = getEntityManager().createNativeQuery(updateQuery);
            query.setParameter("docid", id);
            query.executeUpdate();
            LOGGER.info("end update status document {}", id);
        }
    }

    /**
     * Validates the fields of the stored form data against the form definition and collects error
     * and warning lines. The definition comes from the shared cache keyed by code and version and
     * is loaded on a miss; labels come from a second cache entry keyed by the definition's id.
     * Fields in sheet groups of form_328_04 numbered above 0 are not checked. The persistence
     * context is cleared at the end, so entities loaded before this call, including the document
     * passed in, are detached afterwards; convertOneDocument reloads the form data by id.
     */
    private ErrorWrapper checkByFLK1(Document document) {
        LOGGER.debug("checkByFLK1 start for document={}", document.getId());
        FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(document.getId());

        StringBuilder errors = new StringBuilder();
        StringBuilder warnings = new StringBuilder();

        // Load Fno + FNO Fields
        String fnoCacheKey = getFnoCacheKey(fnoData);

        // On a miss the definition is loaded and stored, then read back from the cache, so the
        // rest of the method always works with the FnoCacheValue object that the cache holds.
        Object cacheValueFnoFields = commonHighCache.get(fnoCacheKey);
        if (cacheValueFnoFields == null) {
            LOGGER.debug(MessageFormat.format("checkByFLK1 load fno - code: {0}, version: {1}",
                    fnoData.getCode(), fnoData.getVersion()));
            FNO fno = getService(FnoDOMService.class).findFnoByCodeAndVersion(fnoData.getCode(),
                    fnoData.getVersion());
            LOGGER.info("Fno by code and version. code: " + fnoData.getCode()
                    + " version: " + fnoData.getVersion() + ". fno: " + fno);
            addFnoToCache(fno, fnoCacheKey);
            cacheValueFnoFields = commonHighCache.get(fnoCacheKey);
        }
        FnoCacheValue fnoCacheValue = (FnoCacheValue) cacheValueFnoFields;
        FNO fno = fnoCacheValue.getFno();
        // The same FNO object is handed out from the cache to later calls and sessions, so it is
        // detached here before the script checker and the loops use it.
        getSession().evict(fno); // Исключаем fno из управления hibernate

        // A fresh script checker is bound to this form data and definition for each call,
        // replacing the one the previous call left in the field.
        checkerByScript = new CheckerByScript(fnoData, fno);

        Map<Long, String> localizationMap = new HashMap<>();

        // Script messages are loaded only for a definition with a revision; without one the
        // checker gets an empty map.
        if (fno.getRevision() != null) {
            localizationMap = getService(LocalizationService.class).
                    getScriptMessages(fno.getCode(), fno.getVersion(), fno.getRevisionNumber(),
                    Localizations.RUS.name());
        }

        checkerByScript.setLocalizationMap(localizationMap);

        // Labels map a field's label code to its Russian text and are cached per definition id, so
        // only the first check of a form pays for the lookup.
        Map<Long, String> labels = (Map<Long, String>) commonHighCache.get(FNO_LOCALIZATION_CACHE_KEY_BASE
                + fno.getId());
        if (labels == null) {
            labels = getService(LocalizationService.class).getLocalizationForFNO(fno.getId(),
                    Localizations.RUS.name());
            commonHighCache.put(FNO_LOCALIZATION_CACHE_KEY_BASE + fno.getId(), labels);
        }

        for (FormData formData : fnoData.getFormDatas()) {
            LOGGER.debug("checkByFLK1 formData.name={}", formData.getName());
            int sheetGroup = 0;
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                LOGGER.debug("checkByFLK1 sheetGroupData.number={}", sheetGroupData.getNumber());

                // Если это форма 328.04 и не первая группа листов, то пропускаем проверку полей
                final boolean skipCheckFields = "form_328_04".equals(formData.getName()) &&
                        sheetGroupData.getNumber() > 0;

                int page = 0;
                int nextSheetGroup = 0;
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    LOGGER.debug("checkByFLK1 sheetData.name={}", sheetData.getName());
                    final Map<String, Field> mapFnoFields = fnoCacheValue.getFields();

                    if (!skipCheckFields) {
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                            // index is passed as null here, so none of the lines collected by this
                            // method carry a row prefix.
                            checkField(mapFnoFields, fieldData, errors, null, warnings, labels);
                        }
                    }

                    if (page == 0) {
                        nextSheetGroup = sheetGroup + sheetData.getRowDatas().size();
                    }

                    page++;
                }

                sheetGroup = nextSheetGroup;
            }
        }

        getEntityManager().clear(); // Явно очищаем persistence context после работы с документом

        LOGGER.debug("checkByFLK1 end for document={}", document.getId());
        return new ErrorWrapper(errors.toString(), warnings.toString());
    }

    /**
     * Builds the key as prefix_code_version; code 328.00 with version 1 gives
     * TSServiceImpl_FnoMapCache_328.00_1, so each code and version pair gets its own entry.
     */
    private String getFnoCacheKey(FnoData fnodata) {
        return String.format("%s_%s_%s", keyMainFnoMapCache, fnodata.getCode(), fnodata.getVersion());
    }

    /**
     * Indexes the fields of the main form and of each attachment form by field name into one map
     * and stores the map with the FNO. Attachments are merged after the main form, so an
     * attachment field whose name already appears replaces the main form's entry.
     */
    private void addFnoToCache(FNO fno, String cacheKey) {
        LOGGER.debug("TSServiceImpl#addFnoToCache loading, cache key = " + cacheKey);
        Map<String, Field> mapFnoFields = getMapFnoFields(fno.getMainForm());
        for (AttachmentForm attachmentForm : fno.getMainForm().getAttachmentForms()) {
            mapFnoFields.putAll(getMapFnoFields(attachmentForm));
        }
        commonHighCache.put(cacheKey, new FnoCacheValue(fno, mapFnoFields));
        LOGGER.debug("TSServiceImpl#addFnoToCache loaded, cacheKey = " + cacheKey);
    }

    /**
     * Collects sheet-level fields first, then the fields inside rows. With a repeated name the
     * later put wins, so a row field overrides a sheet field of the same name, and later sheets
     * override earlier ones.
     */
    private Map<String, Field> getMapFnoFields(Form localForm) {
        Map<String, Field> mapFields = new HashMap<>();

        for (Sheet sheet : localForm.getSheetGroup().getSheets()) {
            for (Field field : sheet.getFields()) {
                mapFields.put(field.getFieldName(), field);
            }
            for (Row row : sheet.getRows()) {
                for (Field field : row.getFields()) {
                    mapFields.put(field.getFieldName(), field);
                }
            }
        }

        return mapFields;
    }

    /**
     * Validates one field value when its name is both in FIELDS_FOR_CHECK and in the definition
     * map: first FieldChecker on the raw data, then the script checker under the id
     * pageName.fieldName. A ValidateException is turned into one line appended to warnings or
     * errors; any other exception leaves this method.
     */
    public void checkField(Map<String, Field> mapFieldLocal,
                           FieldData fieldData, StringBuilder errors, Integer index, StringBuilder warnings,
                           Map<Long, String> labels) {

        final String fieldName = fieldData.getName();
        Field field = mapFieldLocal.get(fieldName);
        // И не будем вызывать checkByScript для всех филдов
        try {
            // The containsKey test guarantees that field is non-null inside the try, and the catch
            // block relies on this too, since only this branch throws ValidateException.
            if (FIELDS_FOR_CHECK.contains(fieldName) && mapFieldLocal.containsKey(fieldName)) {
                // For a field named excise_sum on a page named p1, the script checker receives the
                // id p1.excise_sum.
                String id = field.getSheet().getPageName() + "." + field.getFieldName();
                // Контроль без скриптов
                FieldChecker.check(field, fieldData.getData());
                // Контроль на основе скрпитов
                checkerByScript.checkField(id, fieldData);
            } else {
                LOGGER.info("### checkField field not contains in fno - fieldName={}", fieldName);
            }
        } catch (ValidateException e) {
            final String errorFieldPrefix;
            // With a row index the line gets a prefix, for example index 3 gives Строка 3, in
            // front of the label.
            if (index != null) {
                errorFieldPrefix = MessageFormat.format("Строка {0},", index);
            } else {
                errorFieldPrefix = "";
            }
            // The label is looked up by the field's label code. A code with no entry gives null,
            // which MessageFormat prints as the text null.
            String errorField = labels.get(field.getLabelCode());
            String errorMessage = e.getMessage();
            LOGGER.debug("### checkField throw exception - fieldName={}, error={}, fieldData={}",
                    fieldName, errorMessage, fieldData.getData());

            final String lFieldName = field.getFieldName().toLowerCase();
            // Warnings keep the raw label and message; errors go through errorLocalization first.
            if (WARNINGS_FIELDS.contains(lFieldName) && errorMessage != null
                    && errorMessage.toLowerCase().contains("расчет некорректен")) {
                // Produces a line of the form prefix label : message; ending with a newline, for
                // example Label : text; for a call without an index.
                warnings.append(MessageFormat.format("{0}{1} : {2};\n", errorFieldPrefix, errorField,
                        errorMessage));
            } else {
                errorField = errorLocalization.getFieldName(errorField, fieldData);
                errorMessage = errorLocalization.getErrorMessage(errorMessage, fieldData);

                // Both branches append the same line, so every non-null localized message becomes
                // an error line. A message localized to null adds nothing, and the field then
                // counts as passed.
                if (errorMessage != null && (errorMessage.toLowerCase().contains("расчет некорректен")
                        || errorMessage.toLowerCase().contains("занижена налоговая база"))) {
                    LOGGER.error("check by FLK1 error!!! " + errorMessage);
                    errors.append(MessageFormat.format("{0} : {1};\n", errorField, errorMessage));
                } else {
                    if (errorMessage != null) {
                        LOGGER.error("check by FLK1 error!!! " + errorMessage);
                        errors.append(MessageFormat.format("{0} : {1};\n", errorField, errorMessage));
                    }
                }
            }
        }


    }

    /**
     * Returns false without storing anything when no form data exists or when
     * skipInsteadPrevConverting says to wait. Otherwise it returns true once a result has been
     * stored, whether the declaration was processed or saved with errors. Without FLK1 errors it
     * runs the second-stage form check, passes its text (or null) to facade.processFno, then
     * either auto-rejects or runs the 328.00 CITS, confirm and recall steps, and finally queues
     * the IBD export. With FLK1 errors it only stores those errors through saveErrorConvert.
     */
    public boolean convertOneDocument(Long docId, ErrorWrapper errorFLK1,
                                      RegistrationType registrationType, Document document) throws
            BusinessException, RecallFnoException {
        LOGGER.info("processFno started  document id {}", docId);


        // Инициализация здесь нужна чтобы скомпилировать код. На самом деле правильное значение устанавливается либо
                // в функции проверки ошибок ФЛК, либо в функции обработки в СОТО
        DeclarationProcessingResultDTO resultDTO = null;
        FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocIdForReview(docId);
        if (fnoData == null) {
            LOGGER.error("fnoData is null, docId = {}", docId);
            return false;
        }

        if (skipInsteadPrevConverting(fnoData)) { // skipping Form_328 submitted instead of a previous one that is being sent
            return false;
        }

        // ошибки ФЛК
        final boolean fLKErrorsEmpty = StringUtil.isEmptyString(errorFLK1.getErrors());
        // Blank warnings are turned into null, so the facade receives either real text or nothing.
        String warnings = errorFLK1.getWarnings();
        if (StringUtil.isEmptyTrimedString(warnings)) {
            warnings = null;
        }

        String newFlkErros = "";

        if (fLKErrorsEmpty) {
            try {
                final StringBuilder errors = new StringBuilder();
                getService(Fno328FLKCheckService.class).checkForm(fnoData, errors);
                newFlkErros = errors.toString();
                // Empty second-stage errors are passed as null, so the facade never sees an empty
                // error string.
                resultDTO = facade.processFno(fnoData, newFlkErros.length() == 0
                        ? null : newFlkErros, warnings, registrationType, true);
                // Updated right after the facade call; if a later step throws, saveErrorConvert
                // updates the notification again from its own result.
                updateTSFno328ReceptionNotification(resultDTO);
                // A null flag counts as no FLK error, so processing continues with the 328.00
                // steps.
                if (resultDTO.getFlkErrorPresent() != null && resultDTO.getFlkErrorPresent()) {
                    autoReject(document, resultDTO.getFlkError());
                } else {
                    processF328Document(fnoData, document.getRegisterNumber());
                    // The local steps in processF328Document, including the local recall of the
                    // previous document, run before the remote recall in recallDeclaration.
                    recallDeclaration(fnoData, document.getRegisterNumber());
                }
                sendToExternalSystems(resultDTO, fnoData);
            } catch (RecallFnoException e) {
                System.out.println("System error while recall: " + docId + " - " + e.getMessage());
                throw e;
            } catch (Exception e) {
                LOGGER.error("Not save normal declaration document id {}", e, docId);
                resultDTO = saveErrorConvert(document, fnoData, e.getMessage(),
                        warnings, registrationType, true);
            }
        } else {
            StringBuilder sbErrors = new StringBuilder();
            if (errorFLK1.getErrors() != null) {
                sbErrors.append(errorFLK1.getErrors());
            }

            String allErrors = sbErrors.toString();

            if (StringUtil.isEmptyString(allErrors)) {
                throw new IllegalStateException("saveErrorConvert has empty errors");
            }
            resultDTO = saveErrorConvert(document, fnoData, allErrors, warnings,
                    registrationType, true);
        }



        LOGGER.info("processFno finished   document id {}", docId);
        return true;
    }

    /**
     * Asks the F328 handler to reject the document with reason INCORRECT_FILLING_OF_THE_STATEMENT
     * and the given error text. Any failure is logged and swallowed, so the caller continues as if
     * the rejection had gone through.
     */
    private void autoReject(Document document, String allErrors) {
        try {
            getService(F328ProcessFacadeHandler.class).rejectDocument(document.getRegisterNumber(),
                    document, MotivatedRefusalType.INCORRECT_FILLING_OF_THE_STATEMENT, allErrors);
        } catch (Exception e) {
            LOGGER.error("SOTO converting autoReject error: ", e);
        }
    }

    /**
     * Returns true only for a 328.00 form whose pt_electronic, instead_previous and
     * rr_not_affect_base_size all equal true ignoring case, and whose previous document (the first
     * one found by prev_mark_num) is in SENDING or SENDED status. Any exception yields false, for
     * example get(0) failing when no document has that number, and the form is then converted
     * normally. Example: all three flags true and the previous document SENDED gives true, so
     * convertOneDocument returns false and TS_STATUS is not set.
     */
    private boolean skipInsteadPrevConverting(FnoData fnoData) {
        try {
            final boolean pt_electronic = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData,
                    "pt_electronic"));
            final boolean instead_previous = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData,
                    "instead_previous"));
            final boolean rr_not_affect_base_size = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData,
                    "rr_not_affect_base_size"));

            if (!pt_electronic || !FnoCodeEnum.FNO_328_00.getCode().equals(fnoData.getCode()) || !rr_not_affect_base_size
                    || !instead_previous) {
                return false;
            }

            String prev_mark_num = FnoDataHelper.getFieldValue(fnoData, "prev_mark_num");
            DocumentLight docLite = getDocumentService().findDocumentsLightByRegisterNumber(prev_mark_num).get(0);
            TabDocStatus status  = getService(TabService.class).findDocStatusByDocId(docLite.getId());
            return DocStatusEnum.SENDING.getStatusId().equals(status.getId()) || DocStatusEnum.SENDED.getStatusId().
                    equals(status.getId());

        } catch (Exception e) {
            LOGGER.error("Error while checking instead revoked form - document id {}", fnoData.getDocumentId());
            return false;
        }

    }

    /**
     * Acts on 328.00 forms only. With pt_electronic set, a new form, or one replacing a
     * declaration in status CONFIRM_REJECTED, triggers a CITS request; otherwise a replacement
     * with rr_not_affect_base_size is auto-confirmed. Independently of pt_electronic, a
     * replacement with rr_not_affect_base_size recalls the previous document locally. Example:
     * pt_electronic false, instead_previous true and rr_not_affect_base_size true sends nothing
     * and confirms nothing, but still recalls.
     */
    private void processF328Document(FnoData dataObject, String regNumber) throws BusinessException, RecallFnoException {
        if (FnoCodeEnum.FNO_328_00.getCode().equals(dataObject.getCode())) {
            // указывается ли ПТ в электронном виде?
            final boolean pt_electronic = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject,
                    "pt_electronic"));
            // указывается ли только взамен ранее представленной декларации
            final boolean instead_previous = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject,
                    "instead_previous"));
            // указывается ли, новые данные, на базу не влияют
            final boolean rr_not_affect_base_size = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject,
                    "rr_not_affect_base_size"));
            // Stays empty unless instead_previous is set, which is also the only case in which the
            // recall below uses it.
            String prev_mark_num = "";
            boolean prev_decl_refused = false;
            if (instead_previous) {
                prev_mark_num = FnoDataHelper.getFieldValue(dataObject, "prev_mark_num");
                final Declaration declaration = declarationFacade.findDeclarationByNumber(prev_mark_num);
                // A missing declaration leaves prev_decl_refused false, so the replacement is not
                // treated as following a rejection.
                if (declaration != null && declaration.getStatus().equals(DeclarationStatus.CONFIRM_REJECTED)) {
                    prev_decl_refused = true;
                }
            }

            if (pt_electronic) {
                if (!instead_previous || (instead_previous && prev_decl_refused)) {
                    getService(F328ProcessFacadeHandler.class).sendCitsRequest(dataObject.getDocument(), dataObject);
                } else if (instead_previous && rr_not_affect_base_size) {
                    getService(F328ProcessFacadeHandler.class).autoConfirm(dataObject.getDocument(), dataObject);
                }
            }
            if (rr_not_affect_base_size && instead_previous) {
                recallDocumentEasy(prev_mark_num);
            }
        }
    }

    /**
     * Tells the remote declaration service to recall the previous number in favour of regNumber,
     * under the same condition that made processF328Document recall the previous document locally.
     * A RecallFnoException from the client reaches convertOneDocument, which rethrows it.
     */
    private void recallDeclaration(FnoData dataObject, String regNumber) throws RecallFnoException {
        if (FnoCodeEnum.FNO_328_00.getCode().equals(dataObject.getCode())) {
            // указывается ли только взамен ранее представленной декларации
            final boolean instead_previous = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject,
                    "instead_previous"));
            // указывается ли, новые данные, на базу не влияют
            final boolean rr_not_affect_base_size = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject,
                    "rr_not_affect_base_size"));
            if (rr_not_affect_base_size && instead_previous) {
                String prev_mark_num = FnoDataHelper.getFieldValue(dataObject, "prev_mark_num");
                DeclProcessRestClient.recallEasyFno(prev_mark_num, regNumber);
            }
        }
    }

    /**
     * Recalls the document with the given register number directly, without a TSRecall. From
     * document version 10, an ACCEPTED document becomes RECALLED, while a document in any other
     * status gets a storno registry and its status is not changed here. Below version 10 the
     * document always becomes RECALLED. Journal entries with action ids 6 and 9 follow. Every
     * failure, including an unknown number, is rethrown as BusinessException.
     */
    private void recallDocumentEasy(String prev_mark_num) throws BusinessException {
        try {
            Document doc = getDocumentService().findDocumentByRegisterNumber(prev_mark_num);
            if (StringUtil.isNullObject(doc)) {
                LOGGER.error("recallDocumentEasy: document {} not found", prev_mark_num);
                throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_DOCUMENT_NULL, prev_mark_num);
            }
            LOGGER.error("recallDocumentEasy fake error: change recall status to PROCESSED");
            if (doc.getDocVersion().getVersion() >= 10) {
                if (DocStatusEnum.ACCEPTED.getStatusId().equals(doc.getDocStatus().getId())) {
                    getService(DocumentService.class).updateDocumentStatus(doc,
                            getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.RECALLED.getStatusId()));
                    getEntityManager().merge(doc);
                } else {
                    getService(StornoRegistryBuilderService.class).generateStornoRegistry(doc.getId(),
                            StornoRegistryTypeEnum.STORNO_RECALL);
                }
            } else {
                getService(DocumentService.class).updateDocumentStatus(doc,
                        getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.RECALLED.getStatusId()));
                getEntityManager().merge(doc);
            }
            getService(LogService.class).logMsg(doc, "TSServiceImpl.pocessOneRecall");
            LOGGER.error("recallDocumentEasy fake error: change document status to RECALLED");

            getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 6L, null, null,
                    CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
            getService(FnoActionJournalService.class).saveTSAction(doc.getId(), 9L,
                    null, null, null);
            LOGGER.error("recallDocumentEasy fake error: recall finished successfully!");
            LOGGER.debug("<<< Action journal filled: accountId {}, docId {}, actionTypeId {}", null,
                    doc.getId(), Long.valueOf(6L));
        } catch (Exception e) {
            LOGGER.info("recallDocumentEasy exception: ", e);
            LOGGER.error("recallDocumentEasy fake error: recall finished with unexpected exception!");
            throw new BusinessException(e);
        }
        LOGGER.info("recallDocumentEasy finished   doc regnum {}", prev_mark_num);
        LOGGER.error("recallDocumentEasy fake error: finished doc regnum  {}", prev_mark_num);
    }

    /**
     * Queues the form for IBD only when the configuration switch is on, a declaration came back
     * and the FLK flag is not true. The converted XML and message id are stored as an F328Request
     * with status IS_TOTALLY_NEW. Failures are logged and swallowed, so checkFno still marks the
     * document as converted.
     */
    private void sendToExternalSystems(DeclarationProcessingResultDTO resultDTO, FnoData fnoData) {

        try {
            if (isIbdF328SendingOn() && resultDTO != null && resultDTO.getDeclaration() != null
                    && !Boolean.TRUE.equals(resultDTO.getFlkErrorPresent())) {
                F328Converter converter = new F328Converter(resultDTO.getDeclaration(), fnoData);
                F328Request request = new F328Request();
                request.setDocId(resultDTO.getDocumentId());
                request.setSendDate(new Date());
                request.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
                request.setXml(converter.getXmlString());
                request.setMessageId(converter.getMessageId());
                persistEntity(request);
            }
        } catch (Exception e) {
            LOGGER.error("Error sending f328 to IBD - ", e);
        }
    }

    /**
     * Only the exact string 1 enables sending; a missing parameter or any other value disables it.
     */
    private boolean isIbdF328SendingOn() throws ConfigurationParameterException, ConfigurationException {
        final String sendingValue = (Configurator
                .getConfiguration(ServerConfiguration.class))
                .getParameter(ServerConfiguration.ServerConfigurationParameter.IBD_F328_SENDING_IS_ON);

        return sendingValue != null && sendingValue.equals("1");
    }

    /**
     * Uses the payer's RNN, falling back to the IIN. With neither set it returns null without a
     * lookup, and that null is passed on to the facade. Otherwise the type is looked up for the
     * payer and the document's tax office department code.
     */
    private RegistrationType getRegistrationType(Document document) {
        String payerId = document.getPayerRnn();
        if (payerId == null) {
            payerId = document.getPayerIin();
        }
        if (payerId != null) {
            LOGGER.debug("Tax payer id - {}", payerId);
            String cno = document.getTaxOrg().getDepartmentCode();
            LOGGER.debug("Tax org code - {}", cno);
            return getService(TaxPayerRegistrationService.class).getRegistrationType(payerId, cno);
        }
        return null;
    }

    /**
     * Stores the form with its error text through the facade, updates the reception notification,
     * and then auto-rejects the document with the facade's FLK error text. Empty or null errors
     * are refused. Both that refusal and any facade failure surface as a BusinessException that
     * carries only the message.
     */
    private DeclarationProcessingResultDTO saveErrorConvert(Document document,
                                                            FnoData fnoData, String errors,
                                                            String warnings,
                                                            RegistrationType registrationType,
                                                            boolean saveDecl) throws BusinessException {
        LOGGER.debug("saveErrorConvert begin");

        DeclarationProcessingResultDTO resultDTO;

        try {
            if (StringUtil.isEmptyString(errors)) {
                throw new IllegalStateException("saveErrorConvert has empty or null errors, docId="
                        + fnoData.getDocumentId());
            }
            resultDTO = facade.saveError(fnoData, errors, warnings, registrationType, saveDecl);
            updateTSFno328ReceptionNotification(resultDTO);
            autoReject(document, resultDTO.getFlkError());
            LOGGER.debug("saveErrorConvert saved");
        } catch (Exception e) {
            LOGGER.debug("saveErrorConvert exception");
            throw new BusinessException(e.getMessage());
        }

        LOGGER.debug("saveErrorConvert end");
        return resultDTO;
    }

    /**
     * Wraps facade.saveDecl and turns any failure into a BusinessException with the same message.
     */
    private void saveDecl(DeclarationProcessingResultDTO resultDTO) throws BusinessException {
        LOGGER.debug("saveDecl begin");
        try {
            facade.saveDecl(resultDTO);
        } catch (Exception e) {
            LOGGER.debug("saveDecl exception");
            throw new BusinessException(e.getMessage());
        }
        LOGGER.debug("saveDecl end");
    }

    /**
     * Files a recall request after checks in a fixed order; each failure throws RecallException
     * with its deny reason. The checks are: the three search flags, the document lookup, the
     * allowed tax office, the five-year check on the acceptance date, and no audit in progress for
     * the payer and period. On success the document is locked in READ mode, the recall is saved as
     * PROCESSEDING, and a recall notification is created. processTSRecallException takes such
     * exceptions and records the denial.
     */
    @Override
    public void recallDocument(TSRecall tSRecall, DocumentSearchForTSRecallParameters searchForTSRecallParameters)
            throws BusinessException {
        assertPermission(FunctionCodeEnum.R_TS_RECALL_CREATE);

        LOGGER.debug("recallDocument start check...");

        if (!searchForTSRecallParameters.isProvisionDocuments()) {
            LOGGER.debug("RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_PROVIDED),
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE);
        }
        if (searchForTSRecallParameters.isNotFoundAcceptedByTS()) {
            LOGGER.debug("RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_ACCEPTED_IN_TS),
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS);
        }
        if (searchForTSRecallParameters.isWrongRequisites()) {
            LOGGER.debug("RecallDenyReasonEnum.WRONG_REQUISITES_IN_RECALL_DECLARATION");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_WRONG_REQUISITES),
                    RecallDenyReasonEnum.WRONG_REQUISITES_IN_RECALL_DECLARATION);
        }

        // With a CHANGED recall type only documents with TS_STATUS 2 are found; see
        // findDocumentIdByRegNumber.
        tSRecall.setDocument(findAndCheckDocument(tSRecall.getRecallType(),
                searchForTSRecallParameters.getRegNumber()));
        if (tSRecall.getDocument() == null) {
            LOGGER.debug("RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND),
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS);
        }

        if (!getDocumentService().isRecallAllowedInCurrentTaxOrg(
                tSRecall.getDocument().getPayerRnn(),tSRecall.getDocument().getTaxOrg().getDepartmentCode(),
                getCurrentAccount().getTaxDepartment().getDepartmentCode())) {
            LOGGER.debug("RecallDenyReasonEnum.WRONG_NO_CODE");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_IMPOSSIBLE_CURRENT_TAX_ORG),
                    RecallDenyReasonEnum.WRONG_NO_CODE);
        }

        if (!getDocumentService().lessThenNYearsAgo(tSRecall.getDocument().getAcceptDate(), 5)) {
            LOGGER.debug("RecallDenyReasonEnum.TIME_EXCEEDED");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_TO_OLD),
                    RecallDenyReasonEnum.TIME_EXCEEDED);
        }

        // The period end defaults to the search's commodity max accept date and is replaced by the
        // document's own period end when both the period and the report year are set.
        Date periodEndDate = searchForTSRecallParameters.getCommodityMaxAcceptDate();
        if (tSRecall.getDocument().getDocPeriod() != null && tSRecall.getDocument().getReportYear() != null) {
            try {
                // The period end string of the form dd.MM and the year yyyy are joined into
                // dd.MM.yyyy and parsed. A parse failure keeps the default date.
                periodEndDate = new SimpleDateFormat("dd.MM.yyyy").parse(tSRecall.getDocument()
                        .getDocPeriod().getEndDate() + "." + tSRecall.getDocument().getReportYear());
            } catch (ParseException e) {
                LOGGER.error("TSServiceImpl doc period parse error " + tSRecall.getDocument()
                        .getRegisterNumber(),e);
                e.printStackTrace();
            }
        }

        if (getDocumentService().isInAuditJournalByTSCBC(tSRecall.getDocument().getPayerRnn(), periodEndDate)) {
            LOGGER.debug("RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS");
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_IN_AUDIT_JOURNAL),
                    RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS);
        }

        // есть попадание в условия выборки
        LOGGER.debug("recall is correct.");

        LOGGER.debug("recall.Document lock...");
        getSession().lock(tSRecall.getDocument(), LockMode.READ);
        // Рассмотрение заявления
        tSRecall.setStatus(RecallStatusEnum.PROCESSEDING);
        tSRecall = saveRecall(tSRecall);
        // Создаем оповещение
        LOGGER.debug("TaxAccountRecallNotification notification prepared");

        // Called here with a null reason and an empty string, whereas processTSRecallException
        // passes the deny reason and null.
        getNotificationService().createTSRecallNotification(tSRecall, null, "");
        LOGGER.debug("TaxAccountRecallNotification notification done");
    }

    /**
     * @param recall                      заявление
     * @param searchForTSRecallParameters форма поиска
     * @return результат проверки - найденный ДИИ
     * @throws BusinessException Некорректны реквизиты в заявлении
     */
    @Override
    public DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall,
                                                                 DocumentSearchForTSRecallParameters searchForTSRecallParameters)
            throws BusinessException {
        // Unlike recallDocument, the three search flags make this method return null instead of
        // throwing. A tax office mismatch only sets knoMatches to false instead of denying. A
        // missing document throws DocumentNotFoundException, while age and audit failures throw
        // RecallException.
        assertPermission(FunctionCodeEnum.R_TS_RECALL_CREATE);

        if (!searchForTSRecallParameters.isProvisionDocuments() || searchForTSRecallParameters.isNotFoundAcceptedByTS()
                || searchForTSRecallParameters.isWrongRequisites()) {
            return null;
        }

        DocumentLight doc = findAndCheckDocumentLight(recall.getRecallType(),
                searchForTSRecallParameters.getRegNumber());


        if (doc == null) {
            throw new DocumentNotFoundException(CommonBundleHolder.getMessage(ExceptionKeyHolder.
                    MESSAGE_TS_RECALL_DOCUMENT_NOT_FOUND));
        }
        getDocumentService().isRecallAllowed(doc);
        // не старше 5 лет
        if (!getDocumentService().lessThenNYearsAgo(doc.getAcceptDate(), 5)) {
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_TO_OLD),
                    RecallDenyReasonEnum.TIME_EXCEEDED);
        }

        final DocumentCheckFnoTSRecallResult checkFnoRecallResult = new DocumentCheckFnoTSRecallResult();
        // True when the document's tax office department code equals the current department code
        // in the search parameters; a document from another office still passes the check.
        checkFnoRecallResult.setKnoMatches(isEqualKNO(searchForTSRecallParameters, doc));

        Date periodEndDate = searchForTSRecallParameters.getCommodityMaxAcceptDate();
        if (doc.getDocPeriod() != null && doc.getReportYear() != null) {
            try {
                periodEndDate = new SimpleDateFormat("dd.MM.yyyy").parse(doc.getDocPeriod()
                        .getEndDate() + "." + doc.getReportYear());
            } catch (ParseException e) {
                LOGGER.error("TSServiceImpl doc period parse error " + doc.getRegisterNumber(),e);
                e.printStackTrace();
            }
        }

        if (getDocumentService().isInAuditJournalByTSCBC(doc.getPayerRnn(), periodEndDate)) {
            throw new RecallException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_TS_RECALL_DOCUMENT_IN_AUDIT_JOURNAL),
                    RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS);
        }
        checkFnoRecallResult.setFindDocId(doc.getId());
        return checkFnoRecallResult;
    }

    /**
     * Stamps the creation time with the current moment and persists the recall; the same instance
     * is returned, so the caller can keep using either reference.
     */
    @Override
    public TSRecall saveRecall(TSRecall recall) {
        LOGGER.debug("Recall saving...");
        recall.setCreateDate(new Date());
        getEntityManager().persist(recall);
        LOGGER.debug("Recall id = {}", recall.getId());
        LOGGER.debug("Recall saved.");
        return recall;
    }

    /**
     * Records a denial only when the exception carries a deny reason. A clone of the request is
     * saved as NOT_PROCESSED. If no document was attached, a deny notification is built from the
     * search parameters; otherwise a recall notification with the reason is created. An exception
     * without a reason records nothing.
     */
    @Override
    public void processTSRecallException(RecallException e, TSRecall recall,
                                         DocumentSearchForTSRecallParameters searchForTSRecallParameters) {
        LOGGER.debug("Start processTSRecallException...");

        if (e.getRecallDenyReason() != null) {
            TSRecall newRecall = (TSRecall) recall.clone();
            newRecall.setStatus(RecallStatusEnum.NOT_PROCESSED);
            newRecall = saveRecall(newRecall);
            // Создаем оповещение
            if (newRecall.getDocument() == null) {
                LOGGER.debug("document not found...");
                getService(NotificationService.class).createTSRecallDenyNotification(newRecall,
                        searchForTSRecallParameters, e.getRecallDenyReason());
            } else {
                LOGGER.debug("document found...");
                getService(NotificationService.class).createTSRecallNotification(newRecall,
                        e.getRecallDenyReason(), null);
            }
        }
        LOGGER.debug("Finish processTSRecallException.");
    }

    /**
     * Empty status or recall-type lists return an empty list without querying, since both are
     * always bound to IN clauses in findTSRecallsBuildQuery.
     */
    @Override
    public List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters recallSearchParameters) {
        LOGGER.debug("findTSRecalls...");
        if (recallSearchParameters.getStatuses().isEmpty() || recallSearchParameters.getRecallType().isEmpty()) {
            return new ArrayList<TSRecallSearchResultDto>();
        } else {
            Query query = findTSRecallsBuildQuery(recallSearchParameters);
            return query.getResultList();
        }
    }

    private boolean isEqualKNO(DocumentSearchForTSRecallParameters searchParameters, DocumentLight doc) {
        return doc.getTaxOrg().getDepartmentCode().equals(searchParameters.getCurrentDepartmentCode());
    }

    /**
     * Builds a JPQL query that selects TSRecallSearchResultDto rows and left-joins the document,
     * so recalls without one still appear. Filters are appended only for criteria that are set,
     * each with its own named parameter kept in a map. All parameters are bound after the text is
     * final, so every key in the map must match a placeholder in the text.
     */
    private Query findTSRecallsBuildQuery(TSRecallSearchParameters recallSearchParameters) {
        Map<String, Object> queryParameters = new HashMap<String, Object>();

        StringBuilder stringBuilder = new StringBuilder(
                "SELECT new com.epam.sono.business.entity.inis." +
                        "recall.dto.TSRecallSearchResultDto(t.taxDepartmentCode,t.binInn," +
                        "t.tsRecallNotification.declarationBuyerNum," +
                        "t.tsRecallNotification.declarationBuyerDate,t.createDate,t.recallType," +
                        "t.tsRecallNotification.createDate,t.tsRecallNotification.id,t.tsRecallNotification.result," +
                        "t.id,t.recallPlaceDate," +
                        "t.status,t.source,t.payerRnn," +
                        "t.tsRecallNotification.fnoRegNumber,d.submitDate,t.reason," +
                        "t.payerDirectorName,t.taxInspector,t.payerName,d.id," +
                        "t.spoz.id) FROM TSRecall t LEFT JOIN t.document AS d ");

        // Caps the rows at resultCount; every later filter starts with AND, so this clause must
        // stay first after WHERE.
        stringBuilder.append("WHERE rownum <= :resultCount ");
        queryParameters.put("resultCount", (long) recallSearchParameters.getResultCount());

        Long id = recallSearchParameters.getId();
        if (id != null) {
            stringBuilder.append("AND t.id= :id ");
            queryParameters.put("id", id);
        }

        Long spozId = recallSearchParameters.getSpozId();
        if (spozId != null) {
            stringBuilder.append("AND t.spoz.id = (:spozId) ");
            queryParameters.put("spozId", spozId);
        }

        String registerNumber = recallSearchParameters.getRegNumber();
        if (registerNumber != null) {
            queryParameters.put("registerNumber", registerNumber);
            stringBuilder.append("AND t.tsRecallNotification.fnoRegNumber = :registerNumber ");
        }

        String payerRnn = recallSearchParameters.getPayerRnn();
        if (payerRnn != null) {
            queryParameters.put("payerRnn", payerRnn);
            stringBuilder.append("AND t.payerRnn = :payerRnn ");
        }

        queryParameters.put("recallType", recallSearchParameters.getRecallType());
        stringBuilder.append("AND t.recallType in (:recallType) ");

        // With no tax office codes given, the current user's department code is added to the
        // caller's own list, so the parameters object still holds that code after the call.
        List<String> taxOrgCodeList = recallSearchParameters.getTaxOrgCode();
        if (taxOrgCodeList.isEmpty()) {
            taxOrgCodeList.add(getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }

        queryParameters.put("taxOrgCodeList", taxOrgCodeList);
        stringBuilder.append("AND t.taxDepartmentCode in (:taxOrgCodeList) ");

        String taxInspector = recallSearchParameters.getTaxInspector();
        if (taxInspector != null) {
            queryParameters.put("taxInspector", taxInspector);
            stringBuilder.append("AND t.taxInspector = :taxInspector ");
        }

        String payerName = recallSearchParameters.getPayerName();
        if (payerName != null) {
            queryParameters.put("payerName", payerName);
            stringBuilder.append("AND t.payerName = :payerName ");
        }

        String binIin = recallSearchParameters.getBinInn();
        if (binIin != null) {
            queryParameters.put("binInn", binIin);
            stringBuilder.append("AND t.binInn = :binInn ");
        }

        Date periodStartDate = recallSearchParameters.getPeriodStartDate();
        Date periodEndDate = recallSearchParameters.getPeriodEndDate();
        // Both bounds are required; with only one set, no date filter applies. Both ends are
        // inclusive.
        if (periodStartDate != null && periodEndDate != null) {
            queryParameters.put("periodStartDate", periodStartDate);
            queryParameters.put("periodEndDate", periodEndDate);
            stringBuilder.append("AND t.createDate >= :periodStartDate AND t.createDate <= :periodEndDate ");
        }

        queryParameters.put("statusList", recallSearchParameters.getStatuses());
        stringBuilder.append("AND t.status in (:statusList) ");

        List<String> recallDenyReasonEnumList = recallSearchParameters.getDenyReason();
        if (!recallDenyReasonEnumList.isEmpty()) {
            queryParameters.put("denyReasonList", recallDenyReasonEnumList);
            stringBuilder.append("AND t.tsRecallNotification.result in (:denyReasonList)");
        }

        Query result = getEntityManager().createQuery(stringBuilder.toString());

        for (String key : queryParameters.keySet()) {
            result.setParameter(key, queryParameters.get(key));
        }

        LOGGER.debug(queryParameters.toString());

        return result;
    }

    /**
     * Counts documents with the given form code and register number whose RNN or IIN column equals
     * payerIdentifier. With no match it retries through checkExistDocumentSpecialCase, which maps
     * an IIN/BIN to an RNN first. A NoResultException is handled like a zero count.
     */
    @Override
    public boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerIdentifier) {
        LOGGER.debug("TSServiceImpl#checkExistDocumentByParams: fno code - {}, reg number - {}, rnn - {}",
                fnoCode, fnoRegNumber, payerIdentifier);
        Query query = getEntityManager().createNativeQuery(
                "SELECT COUNT(D.ID) FROM DOCUMENT D,TAB_DOC_VERSION VERSION, TAB_DOC TABDOC\n"
                        + "WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID\n"
                        + " AND TABDOC.CODE=:fnoCode " + " AND (D.PAYER_RNN=:payerId  OR D.PAYER_IIN=:payerId) "
                        + " AND D.REGISTER_NUMBER = :regNum ");
        query.setParameter("fnoCode", fnoCode);
        query.setParameter("payerId", payerIdentifier);
        query.setParameter("regNum", fnoRegNumber);

        try {
            Object result = query.getSingleResult();
            long count = Long.parseLong(result.toString());
            if (count > 0) {
                return true;
            } else {
                return checkExistDocumentSpecialCase(fnoCode, fnoRegNumber, payerIdentifier);
            }
        } catch (NoResultException e) {
            LOGGER.debug("TSServiceImpl#checkExistDocumentByParams: can't find document");
            return checkExistDocumentSpecialCase(fnoCode, fnoRegNumber, payerIdentifier);
        }
    }

    /**
     * Only identifiers that pass BinCheck are retried, using the RNN the taxpayer registry returns
     * for them. A failed lookup (FnoCheckException) or an invalid identifier gives false.
     */
    private boolean checkExistDocumentSpecialCase(String fnoCode, String fnoRegNumber, String payerIdentifier) {
        if (BinCheck.isValid(payerIdentifier)) {
            try {
                String rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(payerIdentifier);
                Query query = getEntityManager().createNativeQuery(
                        "SELECT COUNT(D.ID) FROM DOCUMENT D,TAB_DOC_VERSION VERSION, TAB_DOC TABDOC\n"
                                + "WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID\n"
                                + " AND TABDOC.CODE=:fnoCode " + " AND (D.PAYER_RNN=:payerId  OR D.PAYER_IIN=:payerId) "
                                + " AND D.REGISTER_NUMBER = :regNum ");
                query.setParameter("fnoCode", fnoCode);
                query.setParameter("payerId", rnn);
                query.setParameter("regNum", fnoRegNumber);
                Object result = query.getSingleResult();
                long count = Long.parseLong(result.toString());
                return count > 0;
            } catch (FnoCheckException e1) {
                LOGGER.debug("TSServiceImpl#checkExistDocumentByParams: can't find document");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Resolves the id with the shared status and code filters, then loads the lightweight
     * DocumentLight entity; returns null when no document matches.
     */
    private DocumentLight findDocumentLightByRegNumber(String fnoRegNumber, RecallTypeEnum recallType) {
        Long docId = findDocumentIdByRegNumber(fnoRegNumber, recallType);
        if (docId == null) {
            return null;
        }
        return getEntityManager().find(DocumentLight.class, docId);
    }

    /**
     * Same lookup as findDocumentLightByRegNumber, but loads the full Document entity.
     */
    private Document findDocumentByRegNumber(String fnoRegNumber, RecallTypeEnum recallType) {
        Long docId = findDocumentIdByRegNumber(fnoRegNumber, recallType);
        if (docId == null) {
            return null;
        }
        return getEntityManager().find(Document.class, docId);
    }

    /**
     * Finds the id of a 328.00 or 323.00 document with this register number in one of the listed
     * statuses. A CHANGED recall type also requires TS_STATUS 2, the value checkFno writes after
     * conversion. No match returns null. More than one match makes getSingleResult throw
     * NonUniqueResultException, which is not caught here.
     */
    private Long findDocumentIdByRegNumber(String fnoRegNumber, RecallTypeEnum recallType) {
        StringBuilder findQuery = new StringBuilder();
        findQuery.append("SELECT D.ID FROM DOCUMENT D,TAB_DOC_VERSION VERSION, TAB_DOC TABDOC\n"
                + "WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID\n" + " AND D.DOC_STATUS_ID in ("
                + DocStatusEnum.ACCEPTED.getStatusId() + "," + DocStatusEnum.PROCESSED.getStatusId() + ","
                + DocStatusEnum.ERROR.getStatusId() + "," + DocStatusEnum.REVERSED.getStatusId() + ","
                + DocStatusEnum.XML_ERROR.getStatusId() + ","
                + DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId() + ","
                + DocStatusEnum.WAITING_UPLOAD_XML.getStatusId() + ","
                + DocStatusEnum.PROCESSED_ERROR.getStatusId() + ","
                + DocStatusEnum.REVERSED_ERROR.getStatusId() + ","
                + DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId() + ","
                + DocStatusEnum.UPLOADING_XML_RMI.getStatusId() + ","
                + DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId() +")"
                + " AND TABDOC.CODE in ('" + FnoCodeEnum.FNO_328_00.getCode() + "','" + FnoCodeEnum.FNO_323_00.getCode()
                + "') ");
        findQuery.append(" AND D.REGISTER_NUMBER = :regNum ");
        if (recallType.equals(RecallTypeEnum.CHANGED)) {
            findQuery.append(" AND D.TS_STATUS = 2");
        }
        Query query = getEntityManager().createNativeQuery(findQuery.toString());
        query.setParameter("regNum", fnoRegNumber);

        try {
            Object result = query.getSingleResult();
            return Long.parseLong(result.toString());
        } catch (NoResultException nre) {
            LOGGER.error(nre.getMessage(), nre);
            return null;
        }
    }

    /**
     * Delegates to findDocumentByRegNumber; the only conditions applied are the status, code and
     * TS_STATUS filters of that lookup.
     */
    private Document findAndCheckDocument(RecallTypeEnum recallType, String intFnoRegNumber) {
        return findDocumentByRegNumber(intFnoRegNumber, recallType);
    }

    private DocumentLight findAndCheckDocumentLight(RecallTypeEnum recallType, String intFnoRegNumber) {
        return findDocumentLightByRegNumber(intFnoRegNumber, recallType);
    }

    /**
     * Finds the document id with the named query findDocIdByRegNumber, then reports whether any
     * recall with discriminator 2 in PROCESSEDING status refers to that id as the recalled or the
     * replacement document. An unknown register number gives false.
     */
    @Override
    public boolean documentIsRecallProcessing(String regNumber) {
        Query query = getEntityManager().createNamedQuery("findDocIdByRegNumber");
        query.setParameter("regNumber", regNumber);

        Object result;
        try {
            result = query.getSingleResult();
        } catch (NoResultException nre) {
            return false;
        }

        if (result != null) {
            Long docId = Long.parseLong(result.toString());

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT COUNT(R.ID) FROM RECALL R ").append("WHERE R.DISCRIMINATOR=2 AND R.STATUS = :status ")
                    .append("AND ( R.DOC_ID = :docId OR R.NEW_DOC_ID = :docId )");

            Query recallQuery = getEntityManager().createNativeQuery(sb.toString());
            recallQuery.setParameter("status", RecallStatusEnum.PROCESSEDING.getStatusId());
            recallQuery.setParameter("docId", docId);
            return Long.parseLong(recallQuery.getSingleResult().toString()) > 0;

        } else {
            return false;
        }
    }

    /**
     * Returns ids of recalls with discriminator 2 still in PROCESSEDING status, oldest creation
     * first, at most maxResult of them.
     */
    @Override
    public List<BigDecimal> getRecallIds(Long maxResult) {
        Query query = getEntityManager().createNativeQuery("SELECT R.ID FROM RECALL R WHERE R.DISCRIMINATOR=2 "
                + "AND R.STATUS =" + RecallStatusEnum.PROCESSEDING.getStatusId() + " ORDER BY R.CREATE_DATE");
        query.setMaxResults(maxResult.intValue());
        return ids(query);
    }

    /**
     * Carries out one saved recall. The replacement document, if any, and the recalled document
     * must both be 328.00 or 323.00 forms; otherwise the recall is cancelled with
     * NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE. It then calls the remote recall when
     * checkRecallInSOTO allows, adds a storno registry for 328.00 from version 10, marks the
     * recall and notification PROCESSED and the document RECALLED, and writes journal entries. A
     * BusinessException cancels the recall with its message; any other exception is only logged,
     * and no cancellation is recorded for it.
     */
    @Override
    public void pocessOneRecall(long id) {
        LOGGER.info("processOneRecall started  recall id {}", id);
        LOGGER.error("Recall fake error: started  recall id {}", id);
        TSRecall recall = getEntityManager().find(TSRecall.class, id);
        try {
            if (recall.getNewDocId() != null) {
                LOGGER.error("Recall fake error: new doc id {}", recall.getNewDocId());
                DocumentLight docLight = getEntityManager().find(DocumentLight.class, recall.getNewDocId());
                String docLightFnoCode = docLight.getDocVersion().getDoc().getCode();
                LOGGER.error("Recall fake error: new doc reg number {} and fno code {}",
                        docLight.getRegisterNumber(), docLightFnoCode);
                if (!(docLightFnoCode.equals(FnoCodeEnum.FNO_328_00.getCode())
                        || docLightFnoCode.equals(FnoCodeEnum.FNO_323_00.getCode()))) {
                    saveCancellRecall(recall, "Документ заявление-замена не является Заявлением",
                            RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE.name());
                    return;
                }
            }

            Document doc = recall.getDocument();
            String fnoCode = doc.getDocVersion().getDoc().getCode();
            LOGGER.error("Recall fake error: recalling doc id {}, reg number {} and fno code {}",
                    doc.getId(), doc.getRegisterNumber(), fnoCode);
            if (!(fnoCode.equals(FnoCodeEnum.FNO_328_00.getCode())
                    || fnoCode.equals(FnoCodeEnum.FNO_323_00.getCode()))) {
                saveCancellRecall(recall, "Отзываемый документ не является Заявлением",
                        RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE.name());
                return;
            }
            // When checkRecallInSOTO returns false the remote call is skipped, but the local
            // status changes below still happen.
            if (checkRecallInSOTO(recall.getDocumentId(), recall.getRecallType())) {
                LOGGER.error("Recall fake error: check Recall finished successfully. Start processing in SOTO!");
                DeclProcessRestClient.recallFno(recall.getDocumentId(), recall.getId(),
                        recall.getRecallPlaceDate(), recall.getNewDocId(), recall.getAccount().getLogin(),
                        recall.getSpoz().getCode());
            }
            // A 328.00 form from version 10 gets a storno registry; older 328.00 versions and
            // 323.00 forms do not.
            if (FnoCodeEnum.FNO_328_00.equalsCode(doc.getCode()) && doc.getDocVersion().getVersion() >= 10) {
                getService(StornoRegistryBuilderService.class).generateStornoRegistry(doc.getId(),
                        StornoRegistryTypeEnum.STORNO_RECALL);
            }

            recall.setStatus(RecallStatusEnum.PROCESSED);
            getEntityManager().merge(recall);
            LOGGER.error("Recall fake error: change recall status to PROCESSED");
            getService(DocumentService.class).updateDocumentStatus(doc,
                    getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.RECALLED.getStatusId()));
            getEntityManager().merge(doc);
            getService(LogService.class).logMsg(doc, "TSServiceImpl.pocessOneRecall");
            LOGGER.error("Recall fake error: change document status to RECALLED");
            TSRecallNotification notification = recall.getTsRecallNotification();
            notification.setStatus(RecallStatusEnum.PROCESSED.name());
            getEntityManager().merge(notification);
            LOGGER.error("Recall fake error: change notification status to PROCESSED");

            getService(FnoActionJournalService.class).saveFnoAction(recall.getDocument().getId(),
                    6L, recall.getAccount().getId(), null,
                    CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID,
                            recall.getDocument().getId().toString()));

            getService(FnoActionJournalService.class).saveTSAction(recall.getDocument().getId(),
                    9L, recall.getAccount().getId(), null,
                    new ClientLoggingDataDto(recall.getAccount().getIpAddress(), null, null));
            LOGGER.error("Recall fake error: recall finished successfully!");
            LOGGER.debug("<<< Action journal filled: accountId {}, docId {}, actionTypeId {}",
                    getCurrentAccount().getId(), recall.getDocument().getId(), Long.valueOf(6L));
        } catch (BusinessException e) {
            System.out.println("Business error while recall: " + e.getMessage());
            LOGGER.error("Not process normal recall id {}", e, id);
            // The exception text becomes the recall's error description, and the fixed Russian
            // sentence is stored as the notification result.
            saveCancellRecall(recall, e.getLocalizedMessage(), "Произошла системная ошибка при отзыве заявления," +
                    " из за содержащихся специфических данных.");
        } catch (Exception e) {
            System.out.println("System error while recall: " + e.getMessage());
            LOGGER.info("pocessOneRecall exception: ", e);
            LOGGER.error("Recall fake error: recall finished with unexpected exception!");
        }

        LOGGER.info("processOneRecall finished   recall id {}", id);
        LOGGER.error("Recall fake error: finished recall id {}", id);
    }

    /**
     * Sets TS_STATUS for one document with both values bound as parameters; nothing changes when
     * no document has that id.
     */
    @Override
    public void updateDocumentTsStatus(Long docId, Long tsStatus) {
        LOGGER.debug("updateDocumentTsStatus begin");
        Query query = getEntityManager().createNativeQuery("update DOCUMENT d set d.TS_STATUS = :tsStatus where d.id = "
                + ":docid");
        query.setParameter("tsStatus", tsStatus);
        query.setParameter("docid", docId);
        query.executeUpdate();
        LOGGER.debug("updateDocumentTsStatus end");
    }

    /**
     * Marks the recall NOT_PROCESSED with localizedMessage as its error description, and stores
     * result on the linked notification, also marked NOT_PROCESSED. The notification must exist,
     * since it is used without a null check.
     */
    private void saveCancellRecall(TSRecall recall, String localizedMessage, String result) {
        LOGGER.error("Recall fake error: saveCancellRecall started");
        //отзыв без успеха
        recall.setStatus(RecallStatusEnum.NOT_PROCESSED);
        recall.setErrorDescr(localizedMessage);
        getEntityManager().merge(recall);

        TSRecallNotification notification = recall.getTsRecallNotification();
        notification.setResult(result);
        notification.setStatus(RecallStatusEnum.NOT_PROCESSED.name());
        getEntityManager().merge(notification);
        LOGGER.error("Recall fake error: saveCancellRecall finished");
    }

    /**
     * Any recall type whose status id is not 0 passes at once. For status id 0 the document must
     * have filling status 2 and TS_STATUS 2. For example, a document still at TS_STATUS 1 gives
     * false, and pocessOneRecall then skips the remote recall.
     */
    private boolean checkRecallInSOTO(Long documentId, RecallTypeEnum recallType) {
        LOGGER.error("Recall fake error: check Recall started");
        if (!recallType.getStatusId().equals(0L)) {
            LOGGER.error("Recall fake error: checkRecallInSOTO finished - result true" );
            return true;
        }

        Query query = getEntityManager().createNativeQuery("select  D.ID FROM DOCUMENT D where "
                + "D.DOC_FILLING_STATUS= 2"
                + " " + " AND D.ID=:docid AND D.TS_STATUS =2");

        query.setParameter("docid", documentId);
        Object result;
        try {
            result = query.getSingleResult();
            Long docId = Long.parseLong(result.toString());
            LOGGER.info("find docId = {}", docId);
            LOGGER.error("Recall fake error: result true! Find docId = {}, recall type = {}", docId,
                    recallType.getStatusId());
            return true;
        } catch (NoResultException e) {
            LOGGER.debug("can't find document by id {}", e, documentId);
            LOGGER.error("Recall fake error: result false! can't find docId = {}, recall type = {}", documentId,
                    recallType.getStatusId());
            return false;
        }
    }

    /**
     * Looks for a submitted 328.00 or 323.00 document with TS_STATUS 2 and filling status 2, in
     * one of the listed statuses, matching the register number and the payer's RNN or IIN. Returns
     * its id, or null when nothing matches; several matches make getSingleResult throw.
     */
    @Override
    public Long findDocumentIdByRecallNewRegNum(String regNum, String payerIdentifier) {
        LOGGER.debug("checkNewRegNum finding document regNum {}...", regNum);

        Query query = getEntityManager().createNativeQuery(
            "SELECT D.ID FROM DOCUMENT D,TAB_DOC_VERSION VERSION, TAB_DOC TABDOC\n"
                + "WHERE D.DOC_VERSION_ID=VERSION.ID AND VERSION.DOC_ID =TABDOC.ID\n"
                + "AND TABDOC.CODE in ('"  + FnoCodeEnum.FNO_328_00.getCode() + "','" + FnoCodeEnum.FNO_323_00.getCode()
                + "') AND D.DOC_STATUS_ID in (" + DocStatusEnum.ACCEPTED.getStatusId() + ","
                + DocStatusEnum.PROCESSED.getStatusId() + ","
                + DocStatusEnum.ERROR.getStatusId() + ","
                + DocStatusEnum.REVERSED.getStatusId() + ","
                + DocStatusEnum.XML_ERROR.getStatusId() + ","
                + DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId() + ","
                + DocStatusEnum.WAITING_UPLOAD_XML.getStatusId() + ","
                + DocStatusEnum.PROCESSED_ERROR.getStatusId() + ","
                + DocStatusEnum.REVERSED_ERROR.getStatusId() + ","
                + DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId() + ","
                + DocStatusEnum.UPLOADING_XML_RMI.getStatusId() + ","
                + DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId() + ")"
                + " AND D.DOC_FILLING_STATUS=2 AND D.SUBMIT_DATE IS NOT "
                + "NULL AND D.TS_STATUS=2"
                + " AND (D.PAYER_RNN=:payerId "
                + " OR D.PAYER_IIN=:payerId) "
                + " AND D.REGISTER_NUMBER = :regNum ");
        query.setParameter("payerId", payerIdentifier);
        query.setParameter("regNum", regNum);

        try {
            Object result = query.getSingleResult();
            Long docId = Long.parseLong(result.toString());
            LOGGER.debug("checkNewRegNum docId = {}", docId);
            return docId;
        } catch (NoResultException e) {
            LOGGER.debug("checkNewRegNum can't find document by regNum {}", e, regNum);
            return null;
        }
    }

    /**
     * Finds the reception notifications for the result's document id and updates only the first.
     * The FLK error text is copied only when the flag is true, and the notification is always
     * marked completed. A null result or no matching notification changes nothing.
     */
    private void updateTSFno328ReceptionNotification(DeclarationProcessingResultDTO resultDTO) {
        if (resultDTO != null) {
            Query query = getEntityManager().createNamedQuery("TSFno328ReceptionNotification.findByDocId");
            query.setParameter("docId", resultDTO.getDocumentId());

            List<TSFno328ReceptionNotification> notificationList =
                    (List<TSFno328ReceptionNotification>) query.getResultList();
            if (notificationList.size() > 0) {
                TSFno328ReceptionNotification notification = notificationList.get(0);
                if (notification != null) {
                    if (Boolean.TRUE.equals(resultDTO.getFlkErrorPresent())) {
                        notification.setFlkErrors(resultDTO.getFlkError());
                    }
                    notification.setCompletedPresent(true);
                    getNotificationService().saveNotification(notification);
                }
            }
        }
    }

    /**
     * Runs the named query, binding payerRnnOrIinBin as the iin parameter whatever kind of
     * identifier it holds.
     */
    @Override
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode,
                                                                            List<Long> ignoreStatuses,
                                                                            String payerRnnOrIinBin) {
        Query query = getEntityManager().createNamedQuery("DocumentLight.findByRegNumberDocStatusFnoCode");
        query.setParameter("regNum", regNumber);
        query.setParameter("docCode", fnoCode);
        query.setParameter("ignoreStatuses", ignoreStatuses);
        query.setParameter("iin", payerRnnOrIinBin);
        return query.getResultList();
    }

    /**
     * Uses the same named query as the four-argument overload and binds payerIinBin as its iin
     * parameter.
     */
    @Override
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode,
                                                                            List<Long> ignoreStatuses,
                                                                            String payerRnn, String payerIinBin) {
        Query query = getEntityManager().createNamedQuery("DocumentLight.findByRegNumberDocStatusFnoCode");
        query.setParameter("regNum", regNumber);
        query.setParameter("docCode", fnoCode);
        query.setParameter("ignoreStatuses", ignoreStatuses);
        query.setParameter("iin", payerIinBin);
        return query.getResultList();
    }

    /**
     * Documents below version 10 always get form version 2018. From version 10 the date decides:
     * 2018 before START_VERSION_2019_DATE and 2019 from that moment on. Example: version 12 with a
     * date exactly at the start moment gives 2019, because before is strict.
     */
    @Override
    public int getRefusalFormVersion(int docVersion, Date date) {
        if (docVersion < 10) {
            return 2018;
        } else {
            if (date.before(START_VERSION_2019_DATE)) {
                return 2018;
            } else {
                return 2019;
            }
        }
    }

    /**
     * Re-queues CITS saldo requests sent before the working day found dayInterval back and tried
     * fewer than 3 times. Each one is set back to IS_TOTALLY_NEW and its attempt count grows by
     * one. A request at attempt 2 becomes 3 and is not selected again, which caps the number of
     * resends.
     */
    @Override
    public void resendCitsSaldoRequest(int dayInterval) {
        Date sendDate = getService(TabService.class).getLastWorkDayWithInterval(dayInterval);
        Query query = getEntityManager().createQuery(
                "from CitsSaldoRepeatRequest r where r.citsSaldoRequest.sendDate < :sendDate and r.attemptNumber < 3");
        query.setParameter("sendDate", sendDate);

        List<CitsSaldoRepeatRequest> repeatRequestList = query.getResultList();

        for (CitsSaldoRepeatRequest repeatRequest : repeatRequestList) {
            repeatRequest.getCitsSaldoRequest().setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            repeatRequest.setAttemptNumber(repeatRequest.getAttemptNumber() + 1);
            mergeEntity(repeatRequest);
        }
    }


    /**
     * This and the REST wrappers below print and swallow any exception and return null, so a
     * caller must treat null as a failed call.
     */
    @Override
    public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter){
        OutgoingDeclarationList result  = null;
        try {
            result = DeclProcessRestClient.findOutgoingDeclarations(filter);
        } catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Collection<DeclarationOperation> getAvailableOperations(long id){
        Collection<DeclarationOperation> result  = null;
        try {
            result = DeclProcessRestClient.getAvailableOperations(id);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<DeclarationHistoryData> findDeclarationHistory(long id){
        List<DeclarationHistoryData> result  = null;
        try {
            result = DeclProcessRestClient.findDeclarationHistory(id);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the operation through the REST client and marks the document ready for charging when
     * the result asks for it. For confirm or reject parameters it then creates the matching
     * notification and a history entry. The parameter class is compared exactly, so a subclass of
     * DeclarationConfirmParameters or DeclarationRejectParameters triggers no notification. Any
     * exception is printed and swallowed, and the method returns whatever the REST call gave,
     * possibly with the later steps not done.
     */
    @Override
    public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters parameters){
        ProcessDeclarationResult result  = null;
        try {
            result = DeclProcessRestClient.processDeclaration(parameters);
            if (result.getChargeOnSono()) {
                chargeDecl(result.getDeclaration());
            }
            if (result!=null){
                Class<? extends DeclarationStoreParameters> declParamClass=parameters.getClass();
                if (declParamClass==DeclarationConfirmParameters.class){
                    DeclarationNotificationProcessingResult processingResultDTO=getService(TSNotificationsCreationHelperService.class).createDeclarationConfirmedNotification(result.getDeclaration());
                    if(processingResultDTO!=null)
                        this.createDeclarationHistory(result.getDeclaration().getId(), processingResultDTO.getCreateDate(), HistoryActionType.DECLARATION_CONFIRMED_NOTIFICATION_CREATED);
                }else if (declParamClass==DeclarationRejectParameters.class) {
                    DeclarationNotificationProcessingResult processingResultDTO=getService(TSNotificationsCreationHelperService.class).createRefusalNotification(result.getDeclaration());
                    if(processingResultDTO!=null) {
                        if (processingResultDTO != null) {
                            this.createDeclarationHistory(result.getDeclaration().getId(), processingResultDTO.getCreateDate(), HistoryActionType.MOTIVATED_REFUSAL_NOTIFICATION_CREATED);
                        }
                    }
                }
            }
        } catch (Exception e){
            System.out.println("Error while process decl: " + parameters.getDeclarationId());
            System.out.println("Error while process decl error: " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Flags the document for charging only when the declaration's tax period starts at or after
     * START_VERSION_2019_DATE. The CHARGE_READY_FLAG=0 condition makes a repeated call change
     * nothing, and a null period start leaves the flag alone.
     */
    private void chargeDecl(DeclarationData d) {
        Date periodStart = d.getF328TaxPeriodStart();
        if (periodStart != null && (periodStart).compareTo(START_VERSION_2019_DATE) >= 0) {
            getEntityManager().createNativeQuery(
                    "update document set CHARGE_READY_FLAG=1 where CHARGE_READY_FLAG=0 and id = :id")
                    .setParameter("id", d.getDocId())
                    .executeUpdate();
        }
    }

    /**
     * A failed history call is printed and ignored, so it never undoes the notification created
     * before it in processDeclaration.
     */
    @Override
    public void createDeclarationHistory(long id,Date createDate, HistoryActionType actionType){
        try{
            DeclProcessRestClient.createDeclarationHistory(id, createDate, actionType);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public DeclarationErrors findErrorsForDeclaration(String xmlId){
        DeclarationErrors result  = null;
        try {
            result =DeclProcessRestClient.findErrorsForDeclaration(xmlId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DeclarationData findDeclaration(Long declId){
        DeclarationData result  = null;
        try {
            result =DeclProcessRestClient.findDeclaration(declId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DeclarationData findDeclarationByRegNumber(String regNumber){
        DeclarationData result  = null;
        try {
            result =DeclProcessRestClient.findDeclarationByRegNumber(regNumber);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public List<CommodityData> getCommoditiesByDeclId(Long declId){
        List<CommodityData> result = null;
        try {
            result = DeclProcessRestClient.getCommoditiesByDeclId(declId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MotivatedRefusalData findMotivatedRefusal(Long declId){
        MotivatedRefusalData result  = null;
        try {
            result = DeclProcessRestClient.findMotivatedRefusal(declId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void processMotivatedRefusal(MotivatedRefusalParameters parameters){
        try {
            DeclProcessRestClient.processMotivatedRefusal(parameters);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Обертка для передачи наружу ошибок ФЛК и суммовых контролей.
     */
    class ErrorWrapper implements Serializable {
        private static final long serialVersionUID = 5282074134293216942L;
        /**
         * Empty or null text means FLK1 passed, which lets convertOneDocument go on to the
         * second-stage check; any other text is stored as the error result.
         */
        private String errors;
        /**
         * Blank text is turned into null by convertOneDocument before it reaches the facade.
         */
        private String warnings;

        ErrorWrapper(String errors, String warnings) {
            this.errors = errors;
            this.warnings = warnings;
        }

        public String getErrors() {
            return errors;
        }

        public void setErrors(String errors) {
            this.errors = errors;
        }

        public String getWarnings() {
            return warnings;
        }

        public void setWarnings(String warnings) {
            this.warnings = warnings;
        }
    }

    /**
     * Cache entry pairing a form definition with its name-to-Field index over the main and
     * attachment forms. Both are fixed at construction and shared by every check that hits the
     * same cache key.
     */
    public class FnoCacheValue {
        private final FNO fno;
        private final Map<String, Field> fields;

        public FnoCacheValue(FNO k, Map<String, Field> v) {
            this.fno = k;
            this.fields = v;
        }

        public FNO getFno() {
            return fno;
        }

        public Map<String, Field> getFields() {
            return fields;
        }

        @Override
        public String toString() {
            // Shows the definition and the number of indexed fields, not the fields themselves.
            return "(" + fno.toString() + ", size: " + fields.size() + ")";
        }
    }
}
