/*
 * Turns a parsed tax declaration into charge documents, one per payer RNN and tax office code, and
 * stores each one in a new registry of its own. It also turns registries into outgoing message
 * records. generateChargeDocument is the main entry: it checks parsing, deferral, exclusions,
 * liquidation-related recharging and pending prepays, then runs the template's charge rules
 * (calculateCharges, calculateChargeRules, then buildSingleCharge, buildListOfCharges or
 * buildRowListOfCharges), deducts prepays, splits large documents and saves them.
 * generateRegistryForRepeatSend and rechargeDocumentFromInis rebuild charge documents by copying
 * earlier ones, and copies made for repeat sending are linked to the head of their chain.
 * prepareToSending locks a registry, builds its registry, document and charge info records and
 * reuses notice ids found up the chain; the three checked generation exceptions become document
 * statuses and error records instead of reaching the caller.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.DateValueConverting;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.IntegerFormat;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.MsuCodeValuePresenter;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.RNNValuePresenter;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.TaxCodeValuePresenter;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.ValueFormat;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.ValueFormatFactory;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeGenError;
import com.epam.sono.business.entity.fnodata.charge.ChargeLight;
import com.epam.sono.business.entity.fnodata.charge.DocumentKnoChange;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.DocumentType;
import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Prepay;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.fnodata.charge.RegistryLight;
import com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.dto.FieldDataDto;
import com.epam.sono.business.entity.fnodom.TaxPayerCategory;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.DocumentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocTypeChargeExclude;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.ErrorHandlingService;
import com.epam.sono.business.server.api.ExternalASTProcessingService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.charge.ChargeRegistryBuilderService;
import com.epam.sono.business.server.api.charge.ChargeRegulationService;
import com.epam.sono.business.server.api.charge.ChargeScriptExecutionService;
import com.epam.sono.business.server.api.charge.RuleBuildService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.impl.ExternalASTProcessingServiceImpl;
import com.epam.sono.business.server.impl.chargescript.DataContextProviderDecorator;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.list.FieldPair;
import com.epam.sono.business.server.util.ChargeDocumentKey;
import com.epam.sono.business.server.util.ChargeHelper;
import com.epam.sono.business.server.util.FormRulesParameters;
import com.epam.sono.business.server.util.MessageUtil;
import com.epam.sono.business.server.util.PrepayAnalysisUtil;
import com.epam.sono.business.server.util.cache.ChargeRuleStructure;
import com.epam.sono.business.server.util.cache.DeclarationTypeRuleStructure;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.CurrencyException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.QueryOverloadException;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.hibernate.LockMode;
import org.hibernate.exception.LockAcquisitionException;

/**
 * Build charges and creates registries with received charges
 */
public class ChargeRegistryBuilderServiceImpl extends AbstractRegistryBuilderService implements
        ChargeRegistryBuilderService {

    /**
     * Constructor - initialize FNOPrepayVersions map
     */

    public ChargeRegistryBuilderServiceImpl() {
        super();
        // The map is static but filled by every constructor call; repeated puts write the same
        // pairs, so extra instances leave it unchanged. Keys are template codes and values are the
        // field keys that check100_150 passes to FnoFieldCodeService.
        fnoPrepayVersions.put("100.00", "100_00_Prepay");
        fnoPrepayVersions.put("110.00", "110_00_Prepay");
        fnoPrepayVersions.put("150.00", "150_00_Prepay");

        /**
         * regexp pattern for currency code
         */
        CURRENCY_PATTERN = Pattern
                .compile("\\d{1,3}");
    }

    /**
     * Looked up on each call through the inherited service locator rather than kept in a field.
     */
    private FnoFieldCodeService getFnoFieldCodeService() {
        return getService(FnoFieldCodeService.class);
    }

    /**
     * Tells whether a charge's string number is the prepay field of the document's template
     * version. The field key comes from fnoPrepayVersions by template code and is resolved to a
     * code for this version by FnoFieldCodeService; a null resolved code gives false.
     * deductPrepayCharges uses the result to choose which of several charges takes the prepay
     * reduction.
     */
    private Boolean check100_150(DocumentLightCharge document, String stringNum) {
        String prepvers = getFnoFieldCodeService().getFnoCode(document.getDocVersion().getVersion().toString(), document.getDocVersion().getDoc().getCode(),fnoPrepayVersions.get(document.getDocVersion().getDoc().getCode()));
        if (prepvers == null){
         return false;
        }else{
           if(prepvers.equals(stringNum)){
               return true;
           } else {
               return false;
           }
        }
    }

    private static final Logger LOG = Logger.getLogger(
            ChargeRegistryBuilderServiceImpl.class
    );
    /**
     * Default charge kind
     */
    private static final Long DEFAULT_CHARGE_KIND = 1L;
    /**
     * Default repeat mode value
     */
    private static final String REGISTRY_REPEAT_MODE = "0";
    /**
     * Default document repeat mode value
     */
    private static final String DOCUMENT_REPEAT_MODE = "00";
    /**
     * SONO registry structure version
     */
    private static final Integer REGISTRY_STRUCTURE_VERSION = 2;
    /**
     * SONO document structure version
     */
    private static final Integer DOCUMENT_STRUCTURE_VERSION = 3;
    /**
     * Code of receiving from electronic media
     */
    private static final String RECEIVE_METHOD_EL = "02";
    /**
     * Code of receiving via TO
     */
    private static final String RECEIVE_METHOD_ORD = "01";

    /**
     * Default document currency
     */
    private static final String DEFAULT_CURRENCY = "KZT";
    /**
     * normal document repeat type
     */
    private static final String NORMAL_REPEAT_TYPE = "30";
    /**
     * error document repeat type
     */
    private static final String ERROR_REPEAT_TYPE = "20";

    /**
     * Field codes of form 531.00 that prepareToSending removes from a charge's comma-separated
     * string number before sending; all other codes in that list are kept.
     */
    private static final String FIELD_531_01_001_M = "531.01.001.M";
    private static final String FIELD_531_02_001_H = "531.02.001.H";
    private static final String FIELD_531_03_001_C = "531.03.001.C";
    private static final String FIELD_531_01_001_B = "531.01.001.B";
    private static final String FIELD_531_02_001_B = "531.02.001.B";
    private static final String FIELD_531_03_001_B = "531.03.001.B";

    /**
     * Maximum number of charges in one charge document
     */
    private static final Long MAX_CHARGE_COUNT = 500L;
    /**
     * Original initial declaration type
     */
    private static final Long INIS_MAIN = 1L;
    /**
     * Regular initial declaration type
     */
    private static final Long INIS_REGULAR = 2L;
    /**
     * Final initial declaration type
     */
    private static final Long INIS_FINAL = 4L;
    /**
     * Additional initial declaration type
     */
    private static final Long INIS_ADD = 3L;

    /**
     * Notice initial declaration type
     */
    private static final Long INIS_NOTICE = 6L;

    /*
     * Template code for deferred charge generation
     */
    private static final String DEFERRED_300 = "300.00";

    /*
     * Template code 300.00
     */
    private static final String FNO_300 = "300.00";

    /*
     * Year 2009 for report
     */
    private static final Integer YEAR_2009 = 2009;

    /*
     * Quarter 4 identifier
     */
    private static final Long FOURTH_QUARTER_ID = 16L;

    /**
     * An error message that is displayed with the program correspondence
     */
    private static final String PROCESSED_ERROR_ON_SONO_MESSAGE = "Ошибка в XML";

    /**
     * fno 920.00 code
     */
    private static final String FNO_920 = "920.00";
    /**
     * fno 910.00 code
     */
    private static final String FNO_910 = "910.00";
    /**
     * fno 851.00 code
     */
    private static final String FNO_851 = "851.00";
    /**
     * fno 200.00 code
     */
    private static final String FNO_200 = "200.00";

    /**
     * Together with the template codes above these make up FNO_CODES_NO_CHARGE_WITH_FINAL_DATE,
     * for which isDocumentsRecharged compares period and year before asking for final-date
     * charging.
     */
    private static final String FNO_220 = "220.00";
    private static final String FNO_240 = "240.00";
    private static final String FNO_700 = "700.00";
    private static final String FNO_701 = "701.00";
    private static final String FNO_701_01 = "701.01";


    /**
     * 'Repeat mode' value for registry/regular send
     */
    private static final String REGISTRY_REPEAT_MODE_RESEND = "0";

    /*
     * Соответствие FNO Formcode-FNOPrepayCode
     */
    private static Map<String, String> fnoPrepayVersions = new HashMap<String, String>();

    /*
     * Список отчетных годов, для которых используются особые шаблоны в form300
     */
    private static Set<Integer> yearsForTemplates = new HashSet<Integer>() {

        // Needed because the set is an anonymous HashSet subclass, and HashSet is Serializable.
        private static final long serialVersionUID = 1730746651652882508L;

        {
            // Report years for which defineTpCategorySpecialCase may give a 300.00 declaration the
            // subsoil payer category.
            add(2012);
            add(2013);
            add(2014);
        }
    };

    /*
     * Код категории плательщика
     */
    private static final Integer PAYER_CATEGORY_SUBSOIL = 1;

    /*
     * Intermediate statuses of document
     */
    private static final Set<Long> INTERMEDIATE_STATUSES =
            new HashSet<Long>(
                    Arrays.asList(
                            DocStatusEnum.SENDED.getStatusId(),
                            DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
                            DocStatusEnum.SENDING.getStatusId(),
                            DocStatusEnum.PROCESSING.getStatusId()
                    )
            );

    /*
     * FNO codes that not fall under the definition of the date of final payment of liquidation(INIS_Final)
     */

    private static final Set<String> FNO_CODES_NO_CHARGE_WITH_FINAL_DATE =
            new HashSet<String>(
                    Arrays.asList(
                            FNO_920,
                            FNO_300,
                            FNO_910,
                            FNO_851,
                            FNO_200,
                            FNO_220,
                            FNO_240,
                            FNO_700,
                            FNO_701,
                            FNO_701_01
                    )
            );

    /**
     * Compiled regexp pattern for currency code
     */
    private final Pattern CURRENCY_PATTERN;

    /**
     * Makes sure the declaration has FNO data before any charge work. One row or several rows both
     * count as parsed, several only logging a warning. No row sets the document to EMPTY_FNO_DATA
     * and returns false, so both public generators stop early.
     */
    private boolean isDocumentParsed(Long docId) {
        boolean isParsed = true;
        try {
            Query query = getEntityManager().createNamedQuery("FnoData.findIdByDocId");
            query.setParameter("docId", docId);
            // Only the exception matters here; the returned id is discarded.
            query.getSingleResult();
        } catch (NoResultException e) {
            LOG.error("[{}] There is no FNO_DATA for document with ID = {} ", docId, docId);
            DocumentService documentService = getService(DocumentService.class);
            documentService.updateDocumentStatus(docId, DocStatusEnum.EMPTY_FNO_DATA.getStatusId());
            isParsed = false;
        } catch (NonUniqueResultException e) {
            LOG.warn("[{}] There is more than one FNO_DATA for document with ID = {} ", docId, docId);
        }
        return isParsed;
    }

    /**
     * Applies only to additional declarations of template 300.00. If the parent's status is
     * FORM300_DEFERRED_ERROR, this document is put in the same status and true stops generation.
     * Any other template, type or parent status gives false with no side effects.
     */
    private boolean isDocumentDiffered(DocumentLightCharge document) {
        if (document.getDocVersion().getDoc().getCode().equals(DEFERRED_300)
                && document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
            Long parentDocStatusId = null;
            // The query may return several statuses and only the first is used; an empty or null
            // result leaves the parent status null, so nothing is deferred.
            List<Long> docStatuses = getEntityManager()
                    .createNamedQuery("Document.findParentDocStatusId")
                    .setParameter("id", document.getId())
                    .getResultList();
            if (docStatuses != null && !docStatuses.isEmpty()) {
                parentDocStatusId = docStatuses.get(0);
            }
            if (parentDocStatusId != null && parentDocStatusId.equals(DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId())) {
                LOG.error("[{}] Charge generation deferred because of main form has status 30", document.getId());
                getService(DocumentService.class).
                        updateDocumentStatus(document.getId(), DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId());
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a 300.00 declaration whose period id equals FOURTH_QUARTER_ID and whose report
     * year is 2009. A null period gives false before its id is read, because of the order of the
     * checks.
     */
    private boolean isFno300In2009Q4(DocumentLightCharge document) {
        return
                FNO_300.equals(document.getDocVersion().getDoc().getCode()) &&
                        document.getPeriod() != null &&
                        FOURTH_QUARTER_ID.equals(document.getPeriod().getId()) &&
                        YEAR_2009.equals(document.getReportYear());
    }

    /**
     * True for 300.00 with a report year after 2009, e.g. 2010; a null year gives false.
     * isDocumentsRecharged uses it beside FNO_CODES_NO_CHARGE_WITH_FINAL_DATE.
     */
    private boolean isFno300After2009(DocumentLightCharge document) {
        return FNO_300.equals(document.getDocVersion().getDoc().getCode()) &&
            (document.getReportYear() != null) &&
            ( document.getReportYear().intValue() > YEAR_2009.intValue());
    }

    /**
     * Uses the declaration kind code from getDocTypeCode to decide whether this document or
     * earlier ones must be charged with a final (liquidation) date. It returns true only when
     * generateChargeDocument must stop for now. Kinds 1, 2, 3 and 6 may call chargeWithFinalDate
     * for this document but always end with false, so generation goes on. Kind 4 (final) looks for
     * earlier documents to recharge and returns true when at least one was queued. An undefined
     * kind records a generation error and also returns true.
     */
    private boolean isDocumentsRecharged(DocumentLightCharge document)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        LOG.debug("[IsDocsRecharged] Check for recharged documents for given doc:" + document.getId());
        TabDocVersion docVersion = document.getDocVersion();
        String docCode = docVersion.getDoc().getCode();
        Integer docVersionInt = docVersion.getVersion();
        Long declarationTypeId = document.getDeclarationType().getId();
        // A null result means the kind could not be determined for this code, version and
        // declaration type.
        Long typeCode = getDocTypeCode(document.getId(), docCode, docVersionInt, declarationTypeId, false);
        LOG.debug("[IsDocsRecharged] given doc parameters: docVersionInt=" + docVersionInt +
                "; docCode=" + docCode + "; typeCode=" + typeCode);
        if (typeCode == null){
            LOG.error("[{}] Can't define doc kind for document {}", document.getId(),document.getRegisterNumber());
            // Returning true here stops generateChargeDocument and leaves the document in the
            // PROCESSED_ERROR status that saveGenError sets.
            saveGenError(document.getId(),"Невозможно определить вид декларации "+document.getRegisterNumber());
            return true;
        }

        DocumentService docService = getService(DocumentService.class);
        ChargeRegulationService chargeRegulationService = getService(ChargeRegulationService.class);
        HelpService helpService = getService(HelpService.class);

        // Main declaration: look for a final declaration of the same payer; when there is none,
        // nothing happens here.
        if (typeCode.equals(INIS_MAIN) ) {
            DocumentLightCharge finalDoc = docService.findFinalForUser(document);
            if (finalDoc != null) {
                // When this document and the found final one are both 300.00 for the fourth
                // quarter of 2009, the document is charged normally, without the final date.
                if ( this.isFno300In2009Q4(document)
                        && this.isFno300In2009Q4(finalDoc)) {
                    LOG.debug("[IsDocsRecharged] Document is " + FNO_300 +
                            " reported in 4th quarter 2009. Found same LIQUIDATION." );
                    return false;
                }
                // For the listed template codes, and for 300.00 after 2009, the final date applies
                // only when the final declaration covers another period or another year.
                if (  FNO_CODES_NO_CHARGE_WITH_FINAL_DATE.contains(document.getDocVersion().getDoc().getCode())
                      || this.isFno300After2009(document) ) {

                    // Periods match when both are null, or when both are present with equal ids;
                    // one null and one present counts as different. Example: ids 5 and 5 match,
                    // but 5 and null do not.
                    Boolean period = false;
                    if (document.getPeriod()==null && finalDoc.getPeriod()==null) {
                        period = true;
                    } else {
                       if (document.getPeriod()!=null && finalDoc.getPeriod()!=null) {
                        if (document.getPeriod().getId().longValue() == finalDoc.getPeriod().getId().longValue()) {
                            period = true;
                        }
                       }
                    }
                    // Report years follow the same rule and are compared as int values, so two
                    // equal Integer objects match.
                    Boolean reportYear = false;
                    if ((document.getReportYear()==null) && (finalDoc.getReportYear()==null)) {
                        reportYear = true; } else {
                      if ((document.getReportYear()!=null) && (finalDoc.getReportYear()!=null)) {
                        if ( document.getReportYear().intValue() == finalDoc.getReportYear().intValue() ) {
                            reportYear = true;
                        }
                      }
                    }

                    // The same period and year means the final declaration covers this very
                    // period, so no final-date charging is requested.
                    if(period && reportYear){
                        LOG.debug("[IsDocsRecharged] Document is not final, found LIQUIDATION, but no charge with final date." );
                    } else {
                        LOG.debug("[IsDocsRecharged] Document is not final, but found final for this user, so charge with final date." );
                        chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                        LOG.debug("[IsDocsRecharged] Updated DocumentType with id=" + declarationTypeId);
                    }

                } else {
                    // Any other template code is charged with the final date as soon as the payer
                    // has a final declaration.
                    LOG.debug("[IsDocsRecharged] Document is not final, but found final for this user, so charge with final date.");
                    chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                    LOG.debug("[IsDocsRecharged] Updated DocumentType with id=" + declarationTypeId );
                }
            }
        }
        // Additional declarations and notices: except for 300.00 in the fourth quarter of 2009,
        // chargeWithFinalDate is called without looking for a final declaration at all.
        if (typeCode.equals(INIS_ADD) || typeCode.equals(INIS_NOTICE)) {
            if ( this.isFno300In2009Q4(document) ) {
                // For 300.00 in the fourth quarter of 2009, the final date applies only when the
                // related documents include a liquidation declaration but no primary one.
                List<Long> types = Arrays.asList(
                        DeclarationTypeEnum.LIQUIDATION.getTypeId(),
                        DeclarationTypeEnum.PRIMARY.getTypeId());
                List<DocumentLightCharge> relatedDocuments = docService.findRelatedDocs(document, types);
                boolean hasPrimary = false;
                boolean hasLiquid = false;
                for (DocumentLightCharge relatedDocument : relatedDocuments) {
                    if (relatedDocument.getDeclarationType().isPrimary()) {
                        hasPrimary = true;
                    }
                    if (relatedDocument.getDeclarationType().isLiquidation()) {
                        hasLiquid = true;
                    }
                }
                if (!hasPrimary && hasLiquid) {
                    LOG.debug("[IsDocsRecharged] (ADD) Document is " + FNO_300 +
                            " reported in 4th quarter 2009, found final for this user, " +
                            "so charge with final date.");
                    chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                    LOG.debug("[IsDocsRecharged] (ADD) Updated DocumentType with id=" + declarationTypeId);
                }
            } else {
                LOG.debug("[IsDocsRecharged] (ADD) Document is not final, but found final for this user, so charge with final date.");
                chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                LOG.debug("[IsDocsRecharged] (ADD) Updated DocumentType with id=" + declarationTypeId );
            }
        }

        // Regular declarations follow the same period and year rule as main ones, but without the
        // 2009 fourth-quarter exception.
        if (typeCode.equals(INIS_REGULAR)) {
            DocumentLightCharge finalDoc = docService.findFinalForUser(document);
            if (finalDoc != null) {
                if ( FNO_CODES_NO_CHARGE_WITH_FINAL_DATE.contains(document.getDocVersion().getDoc().getCode()) || this.isFno300After2009(document))	 {

                    Boolean period = false;
                    if (document.getPeriod()==null && finalDoc.getPeriod()==null) {
                        period = true;
                    }    else {
                        if (document.getPeriod()!=null && finalDoc.getPeriod()!=null) {
                             if (document.getPeriod().getId().longValue() == finalDoc.getPeriod().getId().longValue()) {
                                period = true;
                             }
                        }
                    }
                    Boolean reportYear = false;
                    if ((document.getReportYear()==null) && (finalDoc.getReportYear()==null)) { reportYear = true; } else {
                        if ((document.getReportYear()!=null) && (finalDoc.getReportYear()!=null)) {
                            if ( document.getReportYear().intValue() == finalDoc.getReportYear().intValue() ) {
                                reportYear = true;
                            }
                        }
                    }

                    if(period && reportYear){
                        LOG.debug("[IsDocsRecharged] Document is not final, found LIQUIDATION, but no charge with final date." );
                    } else {
                        LOG.debug("[IsDocsRecharged] (REG) Document is not final, but found final for this user, so charge with final date.");
                        chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                        LOG.debug("[IsDocsRecharged] (REG) Updated DocumentType with id=" + declarationTypeId);
                    }
                    // Отчетность с расчетным датой,но есть Ликвидация - начислять с учетом расчетной даты
                } else {
                    LOG.debug("[IsDocsRecharged] (REG) Document is not final, but found final for this user, so charge with final date.");
                    chargeRegulationService.chargeWithFinalDate(document.getId(), declarationTypeId);
                    LOG.debug("[IsDocsRecharged] (REG) Updated DocumentType with id=" + declarationTypeId );
                }
            }
        }
        // Final declaration: compute its payment date, find the payer's documents to recharge
        // against it, and handle each one by its status.
        if (typeCode.equals(INIS_FINAL)) {
            //Обрабатываем ликвидацию - ищем документы для перезачисления
            LOG.debug("[IsDocsRecharged](FIN) Document is final, defining final date...");
            // May throw WrongChargeScriptException when no rule gives a final date or the date
            // cannot be parsed; generateChargeDocument records that as a generation error.
            Date paymentDate = defineFinalDate(document);
            LOG.debug("[IsDocsRecharged](FIN) Final date defined:" + paymentDate);
            List<DocumentLightCharge> foundDocsForRecharge = getService(DocumentService.class)
                    .findDocumentsForRecharging(document, paymentDate, false);
            List<DocumentLightCharge> rechargeDocs = new ArrayList<DocumentLightCharge>();
            // For 300.00 in the fourth quarter of 2009, primary declarations of that quarter are
            // never recharged. Additional declarations and notices of that quarter are recharged
            // only if no primary of that quarter is among the found documents. Every other found
            // document is kept.
            if (this.isFno300In2009Q4(document)) {
                for (DocumentLightCharge foundDoc : foundDocsForRecharge) {
                    if (this.isFno300In2009Q4(foundDoc)) {
                        if (foundDoc.getDeclarationType().isPrimary()) {
                            continue;  // Первичку не перезачитываем
                        }
                        if (foundDoc.getDeclarationType().isAdditional() || foundDoc.getDeclarationType().isAdditionalNotice()) {
                            boolean hasPrimary = false; //но если нет первички, то перезачитываем доп!
                            // The inner scan runs over the whole found list, not only over the
                            // documents kept so far.
                            for (DocumentLightCharge currentDoc : foundDocsForRecharge) {
                                if (currentDoc.getDeclarationType().isPrimary() && isFno300In2009Q4(currentDoc)) {
                                    hasPrimary = true;
                                }
                            }
                            if (!hasPrimary) {
                                rechargeDocs.add(foundDoc);
                            }
                        } else {
                            rechargeDocs.add(foundDoc);
                        }
                    } else {
                        rechargeDocs.add(foundDoc);
                    }
                }
            } else {
                rechargeDocs.addAll(foundDocsForRecharge);
            }
            LOG.debug("[IsDocsRecharged](FIN) Found docs to recharge, count:" + rechargeDocs.size());
            Boolean needRecharge = false;
            if (!rechargeDocs.isEmpty()) {
                LOG.debug("[IsDocsRecharged](FIN)       Processing found Docs for recharge...");

                for (DocumentLightCharge rechargeDoc : rechargeDocs) {
                    // Each status group below calls chargeWithFinalDate and adds a wait record
                    // naming this final document as the second id. Documents in a status that no
                    // branch handles are left untouched and do not set needRecharge.
                    Long docStatusID = rechargeDoc.getDocStatus().getId();
                    LOG.debug("[IsDocsRecharged](FIN) REcharging document with ID:" + rechargeDoc.getId() +
                        "; docStatus is" + docStatusID );
                    // Обрабатываем все промежуточные статусы
                    if ( INTERMEDIATE_STATUSES.contains(docStatusID)) {
                        // For a document that is still being sent, the type of the registry it is
                        // in decides the action. A charge registry gets a WAITING_CHARGE_ANY
                        // record, and a reverse registry gets WAITING_CHARGE_PROCESSED only for a
                        // correction storno. needRecharge is set in every case, even when neither
                        // branch ran.
                        Registry reg = helpService.findRegistrTypeForSendingDocument(rechargeDoc.getId());
                        RegistryTypeEnum regType = reg.getRegistryType();
                        LOG.debug("[IsDocsRecharged](FIN) document to recharge is in working state, found registry with ID:" +
                                reg.getId() + "; regType=" + regType);
                        if (regType.equals(RegistryTypeEnum.CHARGE)) {
                            chargeRegulationService.chargeWithFinalDate(rechargeDoc.getId(),
                                    rechargeDoc.getDeclarationType().getId() );
                            chargeRegulationService.addWaitRecord(rechargeDoc.getId(), document.getId(),
                                    ChargeRegulationService.WAITING_CHARGE_ANY );
                            LOG.debug("[IsDocsRecharged](FIN) working state is for CHARGE");
                            LOG.debug("[IsDocsRecharged](FIN) added to wait list FirstDocId="
                                    + rechargeDoc.getId() + "; SecondDocId=" + document.getId() +
                                    "; WAITING_CHARGE_ANY" );

                        } else if (regType.equals(RegistryTypeEnum.REVERSE)) {
                            if (reg.getStornoRegistryType().equals(StornoRegistryTypeEnum.STORNO_CORRECTION)) {
                                chargeRegulationService.chargeWithFinalDate(rechargeDoc.getId(),
                                        rechargeDoc.getDeclarationType().getId() );
                                chargeRegulationService.addWaitRecord(rechargeDoc.getId(), document.getId(),
                                        ChargeRegulationService.WAITING_CHARGE_PROCESSED );
                                LOG.debug("[IsDocsRecharged](FIN) working state is for STORNO_CORRECTION");
                                LOG.debug("[IsDocsRecharged](FIN) added to wait list FirstDocId="
                                        + rechargeDoc.getId() + "; SecondDocId=" + document.getId() +
                                        "; WAITING_CHARGE_PROCESSED" );
                            }
                        }
                        needRecharge = true;
                    } else if  (docStatusID.equals(DocStatusEnum.ERROR.getStatusId()) ||
                                rechargeDoc.getDocStatus().getId().equals(DocStatusEnum.REVERSED.getStatusId()) ||
                                rechargeDoc.getDocStatus().getId().equals(DocStatusEnum.MANUALLY_REVERSED.getStatusId()) ||
                                rechargeDoc.getDocStatus().getId().equals(DocStatusEnum.XML_ERROR.getStatusId())) {
                        // Ошибочный документ - перезачисляем с учетом расчетной даты
                        chargeRegulationService.chargeWithFinalDate(rechargeDoc.getId(),
                                rechargeDoc.getDeclarationType().getId() );
                        // Documents in ERROR, REVERSED, MANUALLY_REVERSED or XML_ERROR are
                        // recharged and wait for this final document with
                        // WAITING_CHARGE_PROCESSED.
                        chargeRegulationService.addWaitRecord(rechargeDoc.getId(), document.getId(),
                                ChargeRegulationService.WAITING_CHARGE_PROCESSED );
                        LOG.debug("[IsDocsRecharged](FIN) document to recharge is in error state");
                        LOG.debug("[IsDocsRecharged](FIN) added to wait list FirstDocId="
                                + rechargeDoc.getId() + "; SecondDocId=" + document.getId() +
                                "; WAITING_CHARGE_PROCESSED" );
                        needRecharge = true;
                    } else if (rechargeDoc.getDocStatus().getId().equals(DocStatusEnum.REVERSED_ERROR.getStatusId())) {
                        // A REVERSED_ERROR document is recharged only if one of its charge
                        // documents qualifies and refers to a charge document already PROCESSED or
                        // PROCESSED_WITH_ERROR. A qualifying charge document is either
                        // REVERSED_ERROR itself or REVERSED in a registry whose storno type is not
                        // synchro. The first match ends the scan.
                        List<ChargeDocument> chDocs = docService.findChargeDocumentByDocId(rechargeDoc.getId());
                        for (ChargeDocument chDoc : chDocs) {
                            if ( !DocStatusEnum.REVERSED_ERROR.getStatusId().equals(chDoc.getDocStatus().getId()) &&
                                     (  !DocStatusEnum.REVERSED.getStatusId().equals(chDoc.getDocStatus().getId()) ||
                                         StornoRegistryTypeEnum.STORNO_SYNHRO.equals(chDoc.getRegistry().getStornoRegistryType())) ) {
                                continue;
                            }
                            ChargeDocumentLight checkChDoc = getEntityManager()
                                    .find(ChargeDocumentLight.class, chDoc.getRefDocId());
                            if(checkChDoc.getDocStatusId().equals(DocStatusEnum.PROCESSED.getStatusId()) ||
                                    checkChDoc.getDocStatusId().equals(DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId())){
                                chargeRegulationService.chargeWithFinalDate(rechargeDoc.getId(),
                                        rechargeDoc.getDeclarationType().getId() );
                                chargeRegulationService.addWaitRecord(rechargeDoc.getId(), document.getId(),
                                        ChargeRegulationService.WAITING_CHARGE_PROCESSED );
                                LOG.debug("[IsDocsRecharged](FIN) document to recharge is in error state");
                                LOG.debug("[IsDocsRecharged](FIN) added to wait list FirstDocId="
                                        + rechargeDoc.getId() + "; SecondDocId=" + document.getId() +
                                        "; WAITING_CHARGE_PROCESSED" );
                                needRecharge = true;
                                break;
                            }
                        }
                    } else if  (  docStatusID.equals(DocStatusEnum.PROCESSED.getStatusId()) ||
                                  docStatusID.equals(DocStatusEnum.PROCESSED_ERROR.getStatusId()) ||
                                  docStatusID.equals(DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId())) {
                        //Мы сделаем сторно всем и начислим заново
                        LOG.debug("[IsDocsRecharged](FIN) document to recharge is in processed state, generating storno for document with ID="+
                                rechargeDoc.getId());
                        // Processed documents are first reversed with a correction storno and then
                        // recharged. When no initial id is found, no storno is made, but the
                        // recharge still goes ahead.
                        StornoRegistryBuilderService stornoService = getService(StornoRegistryBuilderService.class);
                        try {
                            stornoService.generateStornoRegistry(rechargeDoc.getId(), StornoRegistryTypeEnum.STORNO_CORRECTION);
                        }catch (NoInitialIDFoundException e){
                            // no storno generated, the document is recharged anyway
                        }
                        chargeRegulationService.chargeWithFinalDate(rechargeDoc.getId(),
                                rechargeDoc.getDeclarationType().getId());
                        chargeRegulationService.addWaitRecord(rechargeDoc.getId(), document.getId(),
                                ChargeRegulationService.WAITING_CHARGE_PROCESSED );
                        LOG.debug("[IsDocsRecharged](FIN) document to recharge is in processed state");
                        LOG.debug("[IsDocsRecharged](FIN) added to wait list FirstDocId="
                                + rechargeDoc.getId() + "; SecondDocId=" + document.getId() +
                                "; WAITING_CHARGE_PROCESSED" );
                        needRecharge = true;
                    }
                }
                LOG.debug("[IsDocsRecharged](FIN)       Processing found Docs for recharge... Ok");
                // True makes generateChargeDocument return, so the final declaration gets no
                // charges in this call. False with a non-empty list means every found document was
                // in a status no branch handles.
                return needRecharge;
            } else {
                LOG.debug("[IsDocsRecharged](FIN) No docs for recharge found, continuing charging normally...");
            }
        }
        return false;
    }

    /**
     * Documents that cannot carry prepays never wait. Otherwise each prepay document still in an
     * intermediate status (sent, sending, waiting for confirmation, processing) gets a
     * WAITING_CHARGE_ANY record against this document. True then makes generateChargeDocument
     * return before any charge is built. A prepay query that returns too many documents throws
     * ChargeGenerationDeferredException.
     */
    private boolean needToWaitPrepay(DocumentLightCharge document) throws ChargeGenerationDeferredException {
        if (!PrepayAnalysisUtil.canHavePrepays(document)) {
            return false;
        }
        List<DocumentLightCharge> prepayDocs = findPrepayDocuments(document, INTERMEDIATE_STATUSES);
        ChargeRegulationService chargeRegulationService = getService(ChargeRegulationService.class);
        for (DocumentLightCharge prepayDoc : prepayDocs) {
            chargeRegulationService.addWaitRecord(prepayDoc.getId(), document.getId(),
                    ChargeRegulationService.WAITING_CHARGE_ANY);
        }
        return !prepayDocs.isEmpty();
    }

    /**
     * Generate charge document & registries and save it into db
     *
     * @param id         FNODocument's id
     * @param serverMark Server mark that defines what server will send generated doc
     */
    public void generateChargeDocument(Long id, Byte serverMark) {
        // The order of checks matters: parsing and deferral come first; exclusions are checked on
        // the document and then on its parent; final-date recharging is skipped for 328.00.
        // Pending prepays are waited for before charges are built, because createChargeDocument
        // deducts only prepays whose documents are already processed.
        LOG.debug("[{}] Generate charges for document with ID = {}", id, id);
        if (!isDocumentParsed(id)) {
            LOG.debug("[{}] Document was not parsed -> Return", id);
            return;
        }
        DocumentLightCharge document = getEntityManager().find(DocumentLightCharge.class, id);
        if (isDocumentDiffered(document)) {
            LOG.debug("[{}] Document was differed -> Return", id);
            return;
        }

        TabDocVersion docVersion = document.getDocVersion();
        FnoModelService fnoModelService = getService(FnoModelService.class);
        // A null or empty list of exclusions skips the exclusion step completely.
        List<TabChargeExclude> chargeExcludes = fnoModelService.findChargeExcludesByDocVersionId(docVersion.getId());
        DocumentService documentService = getService(DocumentService.class);
        if (chargeExcludes != null && chargeExcludes.size() != 0) {
            // If the document's declaration subtypes exactly match one exclusion entry, or failing
            // that its parent's do, the document is marked not subject to charge and generation
            // ends.
            if (isDocumentForExclude(document, chargeExcludes)) {
                setDocNotChargeSubject(id);
                return;
            } else if (document.getParentDocId() != null) {
                DocumentLightCharge patentDocument = getEntityManager().find(DocumentLightCharge.class, document.getParentDocId());
                if (isDocumentForExclude(patentDocument, chargeExcludes)) {
                    setDocNotChargeSubject(id);
                    return;
                }
            }
        }
        try {
            // If no category field is true this stays null, and the 300.00 special case is tried
            // just before charges are built. A WrongChargeScriptException from the rule structure
            // is caught below and recorded as a generation error.
            Integer tpCategory = defineTpCategory(document);

            if ( document.getDocVersion() == null || document.getDocVersion().getDoc() == null ||
                    document.getDocVersion().getDoc().getCode() == null ||
                    !FnoCodeEnum.FNO_328_00.getCode().equals( document.getDocVersion().getDoc().getCode() ) )   {

                // When recharging queued other documents, this document keeps its current status
                // and gets no charges in this call.
                if (isDocumentsRecharged(document)) {
                    LOG.debug("[{}] Some documents for current final document were recharged -> Return", id);
                    return;
                }
            }

            if (needToWaitPrepay(document)) {
                LOG.debug("[{}] Some prepay documents need to be charged first -> Return", id);
                return;
            }

            // The special case is tried only when no category field was set, and it may still
            // leave the category null.
            if (tpCategory == null) {
                tpCategory = defineTpCategorySpecialCase(document);
            }
            List<ChargeDocument> chargeDocList = createChargeDocument(document, tpCategory);
            if (!chargeDocList.isEmpty()) {
                // Splitting happens before saving, so every saved charge document, and with it
                // every registry, holds at most MAX_CHARGE_COUNT charges.
                chargeDocList = divDocuments(chargeDocList);
                for (ChargeDocument chargeDoc : chargeDocList) {
                    // Each chunk of a split document carries the declaration's register number.
                    chargeDoc.setDocumentNumber(document.getRegisterNumber());
                    saveDocumentIntoRegistry(chargeDoc, serverMark, REGISTRY_REPEAT_MODE);
                }
                // The status becomes SENDING only when at least one charge document was saved. An
                // empty list keeps whatever status calculateCharges or its helpers may have set.
                documentService.updateDocumentStatus(document.getId(), DocStatusEnum.SENDING.getStatusId());
                LOG.debug("Document status updated to 7 for docId=" + document.getId());
            }
        } catch (MissedDataInDeclarationException e) {
            LOG.error("[{}] {}", id, e.getMessage());
            saveGenError(id, e.getMessage());
        } catch (WrongChargeScriptException e) {
            LOG.error("[{}] {}", id, e.getMessage());
            saveGenError(id, e.getMessage());
        } catch (ChargeGenerationDeferredException e) {
            LOG.error("[{}] {}", id, e.getMessage());
            // A deferral is not treated as a script error: the document goes to
            // FORM300_DEFERRED_ERROR with the localized reason instead of PROCESSED_ERROR.
            documentService.updateDocumentStatus(id, DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(), e.
                    getLocalizedMessage());
        }
    }

    private boolean isDocumentForExclude(
            DocumentLightCharge document,
            List<TabChargeExclude> chargeExcludes) {
        // A document without declaration subtypes is never excluded.
        return (document.getDeclarationSubTypes() != null &&
                hasDocTypes(document.getDeclarationSubTypes(), chargeExcludes));
    }

    /**
     * This method updates status to IS_NOT_SUBJECT_TO_CHARGE
     *
     * @param docId FNODocument's id
     */
    private void setDocNotChargeSubject(Long docId) {
        LOG.debug("[{}] Document is excluded from charge process -> Return", docId);
        // Also writes a history element with the two system labels and no message, in the same
        // form checkIsDeferred uses.
        getService(DocumentService.class).updateDocumentStatusAndHistoryElement(
                docId,
                DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
                "СОНО",
                "CEӨС",
                null
        );
    }

    /**
     * This method check is doc have declaration types(decTypes) for exclude form processing(list chargeExcludes)
     *
     * @param decTypes       DeclarationSubTypes
     * @param chargeExcludes TabChargeExclude list
     * @return boolean have/have not types
     */
    private boolean hasDocTypes(Set<TabDeclarationType> decTypes, List<TabChargeExclude> chargeExcludes) {

        // An exclusion matches when its type set has the same size as the document's subtype set
        // and holds every subtype id, so the two sets must coincide. Example: subtypes {A, B}
        // match an exclusion {A, B}, but not {A, B, C}, where the sizes differ, nor {A, C}. The
        // first matching exclusion returns true.
        if (chargeExcludes != null) {
            if (decTypes.size() > 0) {
                for (TabChargeExclude exclude : chargeExcludes) {
                    Set<TabDocTypeChargeExclude> typeChargeExcludes = exclude.getTabDocTypeChargeExcludes();
                    // The size check comes first; without it, a document whose subtypes are a
                    // subset of the exclusion's types would also match.
                    boolean hasContains = typeChargeExcludes.size() == decTypes.size();
                    for (TabDeclarationType declarationType : decTypes) {
                        hasContains = hasContains && hasDocType(declarationType, exclude);
                    }
                    if (hasContains) {
                        return hasContains;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method check is declaration type(declarationType) present in excludes list TabDocTypeChargeExclude(docTypes)
     *
     * @param declarationType DeclarationType
     * @param chargeExclude   TabChargeExclude
     * @return boolean is present
     */
    private boolean hasDocType(TabDeclarationType declarationType, TabChargeExclude chargeExclude) {
        // Compares by declaration type id; an exclusion with a null type set never matches.
        Set<TabDocTypeChargeExclude> docTypes = chargeExclude.getTabDocTypeChargeExcludes();
        if (docTypes != null) {
            for (TabDocTypeChargeExclude docType : docTypes) {
                if (declarationType.getId().equals(docType.getTabDocTypeId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private Integer defineTpCategorySpecialCase(DocumentLightCharge document) {

        // Returns category 1 (subsoil) only for 300.00 declarations of report years 2012 to 2014
        // whose properties 'num' and 'date_' both exist with non-empty values. Every other case
        // gives null.
        if (FNO_300.equals(document.getDocVersion().getDoc().getCode())) {
            if (yearsForTemplates.contains(document.getReportYear())) {

                Map<String, DocumentProperty> docProps = getService(DocumentService.class).findDocumentPropertiesByDocId(document.getId());

                DocumentProperty contractNum = docProps.get("num");
                DocumentProperty contractDate = docProps.get("date_");
                if (contractNum != null && contractDate != null) {
                    if (!StringUtil.isEmptyString(contractNum.getPropertyValue()) &&
                            !StringUtil.isEmptyString(contractDate.getPropertyValue())) {
                        return PAYER_CATEGORY_SUBSOIL;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Create copy of ChargeDocument
     *
     * @param chargeDoc document for copy
     * @return ChargeDocument - copy
     */
    public ChargeDocument copyChargeDocument(ChargeDocument chargeDoc) {
        // Builds an unsaved copy whose status is always SENDING, whatever the source status. Tax
        // office and MSU fall back to those of the source's registry when the source has none. The
        // copy has no registry and no parent id; callers set them.
        try {
            ChargeDocument newChargeDoc = new ChargeDocument();
            newChargeDoc.setDocument(chargeDoc.getDocument());
            newChargeDoc.setDocStatus(getStatusReference(DocStatusEnum.SENDING));
            newChargeDoc.setPayerRnn(chargeDoc.getPayerRnn());
            newChargeDoc.setPayerCategory(chargeDoc.getPayerCategory());
            newChargeDoc.setCurrency(chargeDoc.getCurrency());
            if (chargeDoc.getTaxOrgCode() != null) {
                newChargeDoc.setTaxOrgCode(chargeDoc.getTaxOrgCode());
            } else {
                newChargeDoc.setTaxOrgCode(chargeDoc.getRegistry().getTaxCode());
            }
            if (chargeDoc.getMsu() != null) {
                newChargeDoc.setMsu(chargeDoc.getMsu());
            } else {
                newChargeDoc.setMsu(chargeDoc.getRegistry().getMsu());
            }
            newChargeDoc.setDocumentNumber(chargeDoc.getDocumentNumber());
            for (Charge charge : chargeDoc.getCharges()) {
                Charge stornoCharge = new Charge();
                BeanUtils.copyProperties(charge, stornoCharge, null);
                // Clearing the id after copying the properties makes each copied charge a new row
                // rather than the source charge.
                stornoCharge.setId(null);
                newChargeDoc.addCharge(stornoCharge);
            }
            return newChargeDoc;
        } catch (ReflectionUsageException e) {
            LOG.debug("Copy document creation failed for ChargeDocument with ID = {}", chargeDoc.getId());
            // The reflection failure is rethrown unchecked, so callers such as
            // generateRegistryForRepeatSend do not catch it.
            throw new RuntimeException("Copy document creation failed for ChargeDocument with ID = " + chargeDoc.getId(), e);
        }
    }

    /**
     * Find chargeDocuments with reverse_error in list
     *
     * @param chargeDocs list of chargeDocument
     * @return true - in list exist doc with reverse_error; false - not
     */
    private boolean hasReverseErrorDoc(List<ChargeDocument> chargeDocs) {
        // A single REVERSED_ERROR document is enough to switch generateRegistryForRepeatSend from
        // copying to full regeneration.
        for (ChargeDocument chargeDoc : chargeDocs) {
            if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(chargeDoc.getDocStatus().getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Define parentChargeDocId for chargeDocument using parentDocument in star
     *
     * @param chargeDoc  chargeDoc for set parentChargeDocId
     * @param parentDoc chargeDoc with true parentChargeDocId
     */
    private void setParentDocIdByStar(ChargeDocument chargeDoc, ChargeDocument parentDoc) {
        // Points every copy at the head of its chain: the parent's own parent when it has one,
        // otherwise the parent itself. Example: original 10, with no parent, gives a copy with
        // parent 10; copying that copy gives parent 10 again, not the copy's id.
        if (parentDoc.getParentChargeDocId() != null) {
            chargeDoc.setParentChargeDocId(parentDoc.getParentChargeDocId());
        } else {
            chargeDoc.setParentChargeDocId(parentDoc.getId());
        }

    }

    /**
     * Find unique chargeDocs that have no copies with reverse_error and found such copies
     *
     * @param allChargeDocs list of all chargeDocuments
     * @return list of actual chargeDocs
     */
    private List<ChargeDocument> findActualDocs(List<ChargeDocument> allChargeDocs) {
        // Without the CITS flag, every non-REVERSED_ERROR document is kept, and a REVERSED_ERROR
        // one is added only when no kept document has the same payer RNN and registry tax office
        // id. With the flag, the first pass is skipped and every document goes through that
        // duplicate check, so only the first document for each RNN and office remains. Example
        // without the flag: A (RNN 1, office 5, SENDING) and B (RNN 1, office 5, REVERSED_ERROR)
        // keep only A, while C (RNN 1, office 6, REVERSED_ERROR) is also kept.
        List<ChargeDocument> actualDocs = new ArrayList<ChargeDocument>();
        if (!isCitsReady()) {
            for (ChargeDocument chargeDoc : allChargeDocs) {
                if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(chargeDoc.getDocStatus().getId())) {
                    actualDocs.add(chargeDoc);
                }
            }
        }
        for (ChargeDocument chargeDoc : allChargeDocs) {
            if (isCitsReady() || DocStatusEnum.REVERSED_ERROR.getStatusId().equals(chargeDoc.getDocStatus().getId())) {
                Boolean consists = false;
                for (ChargeDocument actualDoc : actualDocs) {
                    if (actualDoc.getPayerRnn().equals(chargeDoc.getPayerRnn())) {
                        // Registries must be set on every document here; offices are compared by
                        // id.
                        if (actualDoc.getRegistry().getTaxCode().getId().equals(chargeDoc.getRegistry().getTaxCode().getId())) {
                            consists = true;
                            break;
                        }
                    }
                }
                if (!consists) {
                    actualDocs.add(chargeDoc);
                }
            }
        }
        return actualDocs;
    }

    /**
     * Recharge document for synchro (for synchro documents with reverse_error)
     *
     * @param chargeDocList old chargeDocument list
     * @return list of new chargeDoc
     * @throws MissedDataInDeclarationException
     * @throws WrongChargeScriptException
     * @throws ChargeGenerationDeferredException
     **/
    private List<ChargeDocument> rechargeDocumentForSynchro(DocumentLightCharge document, List<ChargeDocument> chargeDocList)
            throws MissedDataInDeclarationException, WrongChargeScriptException, ChargeGenerationDeferredException {
        boolean isInserted;
        // Charges are regenerated from the declaration with a null payer category. Each new charge
        // document is paired with every old one of the same payer RNN whose registry office equals
        // the new document's tax office. Each pair gives one copy, so several matching old
        // documents give several copies. A new document with no pair is copied once, with no
        // parent.
        List<ChargeDocument> generatedChargeDocs = this.createChargeDocument(document, null);
        List<ChargeDocument> newChargeDocList = new ArrayList<ChargeDocument>();
        for (ChargeDocument generatedChargeDoc : generatedChargeDocs) {
            isInserted = false;
            for (ChargeDocument oldChargeDoc : chargeDocList) {
                if (oldChargeDoc.getPayerRnn().equals(generatedChargeDoc.getPayerRnn())) {
                    // TaxOrg objects are compared with equals here, while findActualDocs compares
                    // their ids.
                    if (oldChargeDoc.getRegistry().getTaxCode().equals(generatedChargeDoc.getTaxOrgCode())) {
                        // the registry of the old charge document is reused by the regenerated one
                        generatedChargeDoc.setRegistry(oldChargeDoc.getRegistry());
                        ChargeDocument tempChargeDoc = this.copyChargeDocument(generatedChargeDoc);
                        ChargeDocument corOldChargeDoc;
                        // With a ref document, the copy keeps REVERSED_ERROR only when the old
                        // document was REVERSED_ERROR, otherwise it is SENDING, and its parent
                        // comes from the ref document's chain. Without one, it stays SENDING with
                        // its parent from the old document.
                        if (oldChargeDoc.getRefDocId() != null) {
                            corOldChargeDoc = getEntityManager().
                                    find(ChargeDocument.class, oldChargeDoc.getRefDocId());
                            if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(oldChargeDoc.getDocStatus().getId())) {
                                tempChargeDoc.setDocStatus(getStatusReference(DocStatusEnum.SENDING));
                            } else {
                                tempChargeDoc.setDocStatus(getStatusReference(DocStatusEnum.REVERSED_ERROR));
                            }
                        } else {
                            corOldChargeDoc = oldChargeDoc;
                        }
                        this.setParentDocIdByStar(tempChargeDoc, corOldChargeDoc);
                        newChargeDocList.add(tempChargeDoc);
                        isInserted = true;
                    }
                }
            }
            if (!isInserted && (chargeDocList.get(0) != null)) {
                ChargeDocument tempChargeDoc = this.copyChargeDocument(generatedChargeDoc);
                newChargeDocList.add(tempChargeDoc);
            }
        }
        return newChargeDocList;
    }

    /**
     * Generate storno registry for document with status reversed_error
     *
     * @param id Current document ID
     */
    public void generateRegistryForRepeatSend(Long id, Byte serverMark, boolean isRmsspRecord) {
        // Documents in FORM300_DEFERRED_ERROR or UNFORESEEN_ERROR are not resent; they are set
        // back to ACCEPTED, with the RMSSP start date when asked, and the method returns. Without
        // the CITS flag, charge documents are rebuilt: regenerated when any actual one is
        // REVERSED_ERROR, otherwise copied one to one. With the flag, the existing outgoing
        // registry records are reset for resending instead.
        LOG.debug("[{}] [RepeatSend] Generate storno charges for document with ID = {}", id, id);
        if (!isDocumentParsed(id)) {
            LOG.debug("[{}] [RepeatSend] Document was not parsed -> Return", id);
            return;
        }
        DocumentLightCharge document = getEntityManager().find(DocumentLightCharge.class, id);
        DocumentService docService = getService(DocumentService.class);
        if (DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId().equals(document.getDocStatus().getId()) ||
                DocStatusEnum.UNFORESEEN_ERROR.getStatusId().equals(document.getDocStatus().getId())) {
            // ACCEPTED is set without generating charges in this call.
            docService.updateDocumentStatus(id, DocStatusEnum.ACCEPTED.getStatusId());
            if (isRmsspRecord) {
                docService.setRmsspRecordStartDate(document.getId());
            }
            return;
        }

        // Deferral is checked only after the reset above, so a 300.00 additional document already
        // in FORM300_DEFERRED_ERROR is reset rather than deferred again.
        if (isDocumentDiffered(document)) {
            LOG.debug("[{}] [RepeatSend] Document was differed -> Return", id);
            return;
        }
        if (isRmsspRecord) {
            docService.setRmsspRecordStartDate(document.getId());
        }

        // All charge documents that qualify for storno and resend are read, then narrowed by
        // findActualDocs.
        List<ChargeDocument> allChargeDocList = getService(StornoRegistryBuilderService.class)
                .findChargeDocsForStornoAndRepeatSend(id);
        List<ChargeDocument> chargeDocList = findActualDocs(allChargeDocList);
        if (!isCitsReady()) {
            List<ChargeDocument> newChargeDocList = new ArrayList<ChargeDocument>();
            if (hasReverseErrorDoc(chargeDocList)) {
                try {
                    newChargeDocList = rechargeDocumentForSynchro(document, chargeDocList);
                } catch (MissedDataInDeclarationException e) {
                    LOG.error("[{}] [RepeatSend] {}", id, e.getMessage());
                    saveGenError(id, e.getMessage());
                    return;
                } catch (WrongChargeScriptException e) {
                    LOG.error("[{}] [RepeatSend] {}", id, e.getMessage());
                    saveGenError(id, e.getMessage());
                    return;
                } catch (ChargeGenerationDeferredException e) {
                    // A deferral is only logged; the new list stays empty, so no new registries
                    // are saved below.
                    LOG.error("[{}] [RepeatSend] {}", id, e.getMessage());
                }
            } else {
                for (ChargeDocument oldChargeDoc : chargeDocList) {
                    ChargeDocument tempChargeDoc = this.copyChargeDocument(oldChargeDoc);
                    this.setParentDocIdByStar(tempChargeDoc, oldChargeDoc);
                    newChargeDocList.add(tempChargeDoc);
                }
            }

            // Repeat type 30 is used, and the old charges are reversed with a synchro storno that
            // is not sent on its own. When the declaration itself is REVERSED_ERROR, no storno is
            // made and type 20 is used. This step runs before the check for new charge documents
            // and does not depend on it.
            String repeatMode = NORMAL_REPEAT_TYPE;
            if (!DocStatusEnum.REVERSED_ERROR.getStatusId().equals(document.getDocStatus().getId())) {
                getService(StornoRegistryBuilderService.class)
                        .generateStornoRegistryWithoutSend(id, StornoRegistryTypeEnum.STORNO_SYNHRO);
            } else {
                repeatMode = ERROR_REPEAT_TYPE;
            }
            if (!newChargeDocList.isEmpty()) {
                newChargeDocList = divDocuments(newChargeDocList);
                for (ChargeDocument chargeDoc : newChargeDocList) {
                    chargeDoc.setDocumentNumber(document.getRegisterNumber());
                    try {
                        // A missing new tax office ends the method; documents passed to
                        // saveDocumentIntoRegistry in earlier iterations are not revisited, and
                        // the status does not change to SENDING.
                        saveDocumentIntoRegistry(chargeDoc, serverMark, repeatMode);
                    } catch (MissedDataInDeclarationException e) {
                        LOG.error("[RepeatSend] No new kno in TaxOrg guid for doc " + document.getId());
                        saveGenError(document.getId(), e.getMessage());
                        return;
                    }
                }
                // Runs the named delete of the declaration's reply count records before the status
                // moves to SENDING.
                getEntityManager().createNamedQuery("ChargeReplyCount.deleteFilledDocRecord")
                        .setParameter("docID", document.getId()).executeUpdate();
                docService.updateDocumentStatus(document.getId(), DocStatusEnum.SENDING.getStatusId());
                LOG.debug("[RepeatSend] Document status updated to 7 for docId=" + document.getId());
            } else {
                LOG.debug("[RepeatSend] Unable to find chargeDocs for docId=" + document.getId());
            }
        } else {
            StornoRegistryBuilderService stornoRegistryService = getService(StornoRegistryBuilderService.class);
            for (ChargeDocument chargeDocument : chargeDocList) {
                // Documents without a registry are skipped; a registry with no outgoing record
                // only logs and the loop goes on.
                if (chargeDocument.getRegistry() != null) {
                    try {
                        ChargeCallbackRegister callbackRegister =
                                stornoRegistryService.findEisiStornoRegistry(chargeDocument.getRegistry().getId());                      // find registry in Cit's send tables
                        callbackRegister.setTransportId(MessageUtil.getUniqueId(callbackRegister));                 //set transportId for resending MQ message into Cits
                        resendExpiredMessage(callbackRegister);                                                     //update callbackRegister and register again in eisi
                        createReplyCount(chargeDocument.getDocument().getId(), chargeDocument.getId(),              //create ChargeReplyCount record
                                chargeDocument.getRegistry().getId());                                              //with transportId related to doc_id and cd_id
                    } catch (NoInitialIDFoundException e) {
                        LOG.debug("[{}] [RepeatSend] No eisi registry for registry with id = ", chargeDocument.getRegistry().getId());
                    }
                }
            }
        }
    }

    /**
     * Reads the CITS_READY_FLAG server parameter on every call. Only the exact string '1' counts
     * as ready, and any failure while reading the configuration counts as not ready.
     */
    private boolean isCitsReady() {
        try {
            if ("1".equals(
                    Configurator.getConfiguration(ServerConfiguration.class).
                            getParameter(ServerConfiguration.ServerConfigurationParameter.CITS_READY_FLAG))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The method that generates INIS storno for the charge document and re-charges it
     */
    public void rechargeDocumentFromInis(ChargeDocument currentDoc) {
        // Reverses the charge document with a stub INIS storno, then copies it into new registries
        // with its original server mark and repeat mode 0. It then clears the charge document's
        // reply count records and sets the declaration to SENDING. Unlike the copies made for
        // repeat sending, this copy gets no parent id.
        LOG.debug("[{}] [PrepayStorno] Recharge charge document with ID = {}", currentDoc.getId(), currentDoc.getId());
        StornoRegistryBuilderService stornoRegistryBuilderService = getService(StornoRegistryBuilderService.class);
        stornoRegistryBuilderService.generateStubStornoRegistry(currentDoc, StornoRegistryTypeEnum.STORNO_INIS);
        ChargeDocument newChargeDoc = copyChargeDocument(currentDoc);
        // copyChargeDocument does not carry the liquidation charge document id, so it is set here.
        newChargeDoc.setLiquidChargeDocId(currentDoc.getLiquidChargeDocId());
        List<ChargeDocument> newChargeDocList = new ArrayList<ChargeDocument>();
        newChargeDocList.add(newChargeDoc);
        newChargeDocList = divDocuments(newChargeDocList);
        for (ChargeDocument chargeDoc : newChargeDocList) {
            chargeDoc.setDocumentNumber(currentDoc.getDocumentNumber());
            try {                                                                                          //save new chargeDoc into new registry
                saveDocumentIntoRegistry(chargeDoc, currentDoc.getRegistry().getServerMark(), REGISTRY_REPEAT_MODE);
            } catch (MissedDataInDeclarationException e) {
                LOG.error("[RepeatSend] No new kno in TaxOrg guid for doc " + currentDoc.getDocument().getId());
                saveGenError(currentDoc.getDocument().getId(), e.getMessage());
                // On a missing tax office the stub storno already made stays in place, and the
                // declaration keeps the status set by saveGenError.
                return;
            }
        }
        // Reply count records are deleted by charge document id here, while the repeat-send path
        // deletes them by declaration id.
        getEntityManager().createNamedQuery("ChargeReplyCount.deleteChargeDocRecord")
                .setParameter("docID", currentDoc.getId()).executeUpdate();
        DocumentService docService = getService(DocumentService.class);
        Long docId = currentDoc.getDocument().getId();
        docService.updateDocumentStatus(docId, DocStatusEnum.SENDING.getStatusId());
        LOG.debug("[PrepayStorno] Document status updated to 7 for docId=" + docId);
        LOG.debug("[{}] [PrepayStorno] Recharge charge document with ID = {} OK", currentDoc.getId(), currentDoc.getId());
    }

    /**
     * Define final date for document if final flag is set
     *
     * @param document source document
     * @return Final date
     */
    public Date defineFinalDate(DocumentLightCharge document) throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Scans forms in key order and each form's rules in order. It takes the first rule that
        // has a tax-record-year date and is not a charge-list rule, together with that rule's form
        // parameters. The formula runs as a date script on that form's data, is parsed as
        // dd.MM.yyyy and passed to the holiday calendar with offset 0. No such rule, or a result
        // that cannot be parsed, throws WrongChargeScriptException.
        ChargeScriptExecutionService chargeService = getService(ChargeScriptExecutionService.class);
        ExternalASTProcessingService astService = getService(ExternalASTProcessingService.class);
        PaymentDate finalDate = null;
        FormRulesParameters currentParameters = null;
        ChargeRegistryBuilderServiceImpl.ChargeDocInfo chDocInfo = buildWrappersMap(document);
        Map<String, FormRulesParameters> wrappersMap = chDocInfo.map;
        Set<Map.Entry<String, FormRulesParameters>> formRulesParametersSet = wrappersMap.entrySet();
        for (Map.Entry<String, FormRulesParameters> entry : formRulesParametersSet) {
            for (Rule rule : entry.getValue().getRules()) {
                if (rule.getTaxRecordYear() != null) {
                    if (!rule.isChargeList()) {
                        finalDate = rule.getTaxRecordYear();
                        break;
                    }
                }
            }
            if (finalDate != null) {
                currentParameters = entry.getValue();
                break;
            }
        }
        if (finalDate == null) {
            throw new WrongChargeScriptException("Не указана дата для ликвидационной отчетности " + document.getRegisterNumber());
        }
        String dateScript = ChargeHelper.buildCalcScript(finalDate.getFormula(), "paymentDate ");
        // Loads the declaration's data into the chosen form's data context before the script runs.
        astService.fillByData(currentParameters.getDateHolder(), document, currentParameters.getDataContextProvider());
        String dateValue = chargeService.execute(
                currentParameters.getDataContextProvider(),
                document, dateScript, ValueFormatFactory.getFactory().getValueFormat(DateValueConverting.class));
        // A new SimpleDateFormat is made per call, since its instances are not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        Date paymentDate;
        try {
            paymentDate = dateFormat.parse(dateValue);
        } catch (ParseException e) {
            throw new WrongChargeScriptException("Невозможно распарсить дату уплаты для ликвидационной отчетности " + document.getRegisterNumber());
        }
        return calculateDateRegardHolidays(paymentDate);
    }

    /**
     * Work with situation when document contains more charges than MAX_CHARGE_COUNT.
     * In such a situation corresponding document is divided into several parts by 500 charges in each
     *
     * @param docList    list of documents to divide
     * @return list of divided documents
     */
    private List<ChargeDocument> divDocuments(List<ChargeDocument> docList) {

        // For each document, fullRegCount is the number of charges divided by 500 with integer
        // division. That many new documents are filled with 500 charges each, and the source is
        // kept only if charges remain. Example: 1234 charges give two new documents of 500, and
        // the source keeps 234; exactly 1000 give two new ones and the source is dropped; 499 give
        // none and the source is returned unchanged. New chunks copy currency, status,
        // declaration, payer RNN and category, and tax office.
        List<ChargeDocument> newDocList = new ArrayList<ChargeDocument>();
        for (ChargeDocument doc : docList) {
            Long fullRegCount = doc.getCharges().size() / MAX_CHARGE_COUNT;
            int i = 0;
            while (i < fullRegCount) {
                ChargeDocument cDoc = new ChargeDocument();
                cDoc.setCurrency(doc.getCurrency());
                cDoc.setDocStatus(doc.getDocStatus());
                cDoc.setDocument(doc.getDocument());
                cDoc.setPayerRnn(doc.getPayerRnn());
                cDoc.setPayerCategory(doc.getPayerCategory());
                cDoc.setTaxOrgCode(doc.getTaxOrgCode());
                // Charges are moved, not copied: each one is pointed at the chunk and removed
                // through the iterator, so the source set shrinks while chunks fill.
                cDoc.setCharges(new HashSet<Charge>());
                Iterator<Charge> cIter = doc.getCharges().iterator();
                // MAX_CHARGE_COUNT is a Long, so the int size is widened for the comparison.
                while (cDoc.getCharges().size() < MAX_CHARGE_COUNT) {
                    Charge currentCharge = cIter.next();
                    cDoc.getCharges().add(currentCharge);
                    currentCharge.setDocument(cDoc);
                    cIter.remove();

                }
                newDocList.add(cDoc);
                i++;
            }
            if (doc.getCharges().size() > 0) {
                newDocList.add(doc);
            }
        }
        return newDocList;
    }

    /**
     * Try to locate a not locked registry with room for chargeCount charges and 'filling' status.
     *
     * @param taxOrg      register KNO
     * @param serverMark  server mark - identifies correspondent application server to load document for
     * @param chargeCount charges count in charged document
     * @return Registry or null if no such registry is found
     */
    private Registry getFillingRegistry(Long docId, TaxOrg taxOrg, Byte serverMark, int chargeCount) {
        // The query's chargeCount parameter is 500 minus the document's charge count, e.g. 380 for
        // 120 charges. Registries are then tried in order with a no-wait upgrade lock, and one
        // held by another process is skipped. The first one locked is returned, or null when none
        // is found or all are locked.
        Query query = getEntityManager().createNamedQuery("Registry.findRegistriesChargesCount")
                .setParameter("statusId", RegistryStatusEnum.FILLING.getStatusId())
                .setParameter("taxCodeId", taxOrg.getId())
                .setParameter("serverMark", serverMark)
                .setParameter("chargeCount", (MAX_CHARGE_COUNT - chargeCount));
        List<Long> registryIdsList = query.getResultList();
        LOG.debug("[{}] Number of available registries is : {}", docId, registryIdsList.size());
        Registry registry = null;
        for (Long registryId : registryIdsList) {
            try {
                // UPGRADE_NOWAIT makes the load fail at once, instead of waiting, when the row is
                // already locked.
                registry = (Registry) getSession().load(Registry.class, registryId, LockMode.UPGRADE_NOWAIT);
            } catch (LockAcquisitionException ex) {
                LOG.debug("[{}] Registry with ID = {} is locked by another process -> Continue", docId, registryId);
                continue;
            }
            break;
        }
        return registry;
    }

    private void defineSendKno(Registry currentRegistry, Long docId) throws MissedDataInDeclarationException {
        // ruleTaxOrg keeps the tax office the rules produced. The sending office is replaced only
        // when exactly one KNO change is stored for this document and this office's department
        // code; zero or several changes leave it as is. A new code missing from the guide throws,
        // and a change that was used is marked reply-sent and merged.
        currentRegistry.setRuleTaxOrg(currentRegistry.getTaxCode());
        Query query = getEntityManager().createNamedQuery("DocumentKnoChange.findKnoChangesForDoc");
        query.setParameter("docId", docId);
        query.setParameter("oldKno", currentRegistry.getTaxCode().getDepartmentCode());
        List<DocumentKnoChange> docKnoChanges = query.getResultList();
        if (docKnoChanges.size() == 1) {
            DocumentKnoChange docKnoChange = docKnoChanges.get(0);
            TaxOrg taxOrg = getService(GuidesService.class).getTaxOrgByCodeNK(docKnoChange.getNewKno());
            if (taxOrg == null) {
                throw new MissedDataInDeclarationException("КОГД учета не найден в справочнике");
            }
            currentRegistry.setTaxCode(taxOrg);
            docKnoChange.setReplySent(true);
            getEntityManager().merge(docKnoChange);
        }
    }

    /**
     * Save charge document into a new registry for further sending.
     *
     * @param cDoc       charge document
     * @param serverMark server mark
     * @param repeatMode registry repeat mode
     */
    public void saveDocumentIntoRegistry(ChargeDocument cDoc, Byte serverMark, String repeatMode)
            throws MissedDataInDeclarationException {
        // Every call creates a fresh FILLING registry that holds only this charge document, so its
        // count is always 1 and its amount equals the document's charge sum. The KNO change is
        // applied after the registry fields are set and before persisting, so if it throws,
        // persistEntity is not reached.
        Long docId = cDoc.getDocument().getId();
        LOG.debug("[{}] Adding generated docs to the new registry", docId);
        // initRegistry gives a FILLING registry for the charge document's tax office with this
        // server mark.
        Registry currentRegistry = initRegistry(cDoc.getTaxOrgCode(), serverMark);
        cDoc.setRegistry(currentRegistry);
        currentRegistry.addDocument(cDoc);
        currentRegistry.setAmountValue(getChargeDocumentSum(cDoc));
        currentRegistry.setCount(1L);
        currentRegistry.setRepeateMode(repeatMode);
        currentRegistry.setMsu(cDoc.getMsu());
        defineSendKno(currentRegistry, docId);
        persistEntity(currentRegistry);
    }

    /**
     * Finds id's of all registries that are ready for sending out, and returns them
     *
     * @param serverMark server mark
     * @return List<Long> id's of registries found
     */
    public List<Long> findRegistriesForSending(Byte serverMark) {
        // Selects FILLING registries for the given server mark; the list may be empty.
        Query query = getEntityManager().createNamedQuery("findRegistriesForSending");
        query.setParameter("status", RegistryStatusEnum.FILLING.getStatusId());
        query.setParameter("serverMark", serverMark);
        return query.getResultList();
    }

    /**
     * Save information about exception into database
     *
     * @param docId   document identifier
     * @param message error message
     */
    private void saveGenError(Long docId, String message) {
        // Sets the declaration to PROCESSED_ERROR, with a fixed XML error message in its history
        // and notification. It stores the full message separately, cut to its first 3999
        // characters, so a 5000-character message keeps 3999.
        DocumentService docService = getService(DocumentService.class);
        docService.updateDocumentStatusAndHistoryElement(
                docId,
                DocStatusEnum.PROCESSED_ERROR.getStatusId(),
                "СОНО",
                "CEӨС",
                PROCESSED_ERROR_ON_SONO_MESSAGE);
        getService(NotificationService.class).updateNotificationErrDescr(PROCESSED_ERROR_ON_SONO_MESSAGE, docId);
        ChargeGenError error = new ChargeGenError();
        error.setDocument(getDocumentReference(docId));
        error.setGenDate(new Date());

        if (message.length() > 3999) {
            message = message.substring(0, 3999);
        }

        error.setErrorText(message);
        getService(ErrorHandlingService.class).saveChargeGenError(error);
    }

    /**
     * Initialize registry for corresponding document.
     *
     * @param taxOrg     - tax code
     * @param serverMark server mark
     * @return initialized ChargeRegistry
     */
    private Registry initRegistry(TaxOrg taxOrg, Byte serverMark) {
        // Wraps the inherited initializer, always with FILLING status, and adds the server mark.
        Registry registry = super.initRegistry(taxOrg, RegistryStatusEnum.FILLING);
        registry.setServerMark(serverMark);
        return registry;
    }

    /**
     * Method tries to define currency type for charges in current document, or uses currency by default
     *
     * @param docId id of the current document,
     * @return CurrencyType
     */

    private CurrencyType getCurrencyType(Long docId) {
        // Uses the first value of the 'currency_code' field. A value of 1 to 3 digits is looked up
        // as a numeric code, anything else as a symbol. No field, a null value or an unknown code
        // falls back to KZT.
        LOG.debug("[{}] Define currency type...", docId);
        GuidesService guidesService = getService(GuidesService.class);
        HelpService hs = getService(HelpService.class);
        List<FieldDataDto> currencyField = hs.findValueForField(docId, "currency_code");
        CurrencyType currency = null;
        if (currencyField != null && currencyField.size() > 0) {
            String currencyValue = currencyField.get(0).getData();
            if (currencyValue != null) {
                // matches() requires the whole value to be digits, so '12a' or a four-digit value
                // is looked up by symbol.
                Matcher currencyMatcher = CURRENCY_PATTERN.matcher(currencyValue);
                if (currencyMatcher.matches()) {
                    currency = guidesService.getCurrencyByCode(currencyValue);
                } else {
                    currency = guidesService.getCurrencyBySymbol(currencyValue);
                }
            }
            if (currency == null) {
                currency = guidesService.getCurrencyBySymbol(DEFAULT_CURRENCY);
            }
        } else {
            currency = guidesService.getCurrencyBySymbol(DEFAULT_CURRENCY);
        }
        LOG.debug("[{}] Define currency type.. OK ({})", docId, currency.getCode());
        return currency;
    }

    /*
    * The method determines the code of the category of the taxpayer who filed the declaration
    *
    * @param doc correspondent document
    *
    * @return Code of the category of taxpayers or null if not defined
    */

    private Integer defineTpCategory(DocumentLightCharge doc) throws WrongChargeScriptException {
        // Walks the payer categories of the document's rule structure in that structure's order.
        // It returns the first one whose field's first value parses as boolean true, which is
        // 'true' in any letter case. Empty values or any other text move on, and null is returned
        // when none matches.
        Integer result = null;
        LOG.debug("[{}] Define taxPayerCategory...", doc.getId());
        List<TaxPayerCategory> payerCategories = getService(RuleBuildService.class).getStructure(doc).getTpCategories();
        HelpService helpService = getService(HelpService.class);
        for (TaxPayerCategory payerCategory : payerCategories) {
            List<FieldDataDto> catValues = helpService.findValueForField(doc.getId(), payerCategory.getFieldName());
            if (!catValues.isEmpty()) {
                if (Boolean.parseBoolean(catValues.get(0).getData())) {
                    result = payerCategory.getCategory();
                    break;
                }
            }
        }
        LOG.debug("[{}] Define taxPayerCategory...OK ({})", doc.getId(), result);
        return result;
    }

    /*
    * The method creates chdoc (ChargeDocument) filling its parameters so that created chdoc can be stored to registry
    */

    private List<ChargeDocument> createChargeDocument(
            DocumentLightCharge doc, Integer tpCategory)
            throws MissedDataInDeclarationException, WrongChargeScriptException, ChargeGenerationDeferredException {
        // Each (RNN, tax office code) key from calculateCharges becomes one unsaved charge
        // document in SENDING status; all of them share one currency read once per declaration. A
        // code missing from the tax offices is formatted as an MSU code; the MSU's UGD tax office
        // is then used and the MSU kept on the document. A code unknown in both guides throws.
        LOG.debug("[{}] Creating list of charge-docs...", doc.getId());
        List<ChargeDocument> docList = new ArrayList<ChargeDocument>();
        // Exceptions from rule evaluation propagate before currency or tax offices are looked up.
        Map<ChargeDocumentKey, List<Charge>> chargeCollection = calculateCharges(doc);
        if (!chargeCollection.isEmpty()) {
            CurrencyType currency = getCurrencyType(doc.getId());
            Set<Map.Entry<ChargeDocumentKey, List<Charge>>> mapEntrys = chargeCollection.entrySet();
            for (Map.Entry<ChargeDocumentKey, List<Charge>> entry : mapEntrys) {
                ChargeDocument chargeDocument = new ChargeDocument();
                chargeDocument.setDocument(getDocumentReference(doc.getId()));
                chargeDocument.setDocStatus(getStatusReference(DocStatusEnum.SENDING));
                chargeDocument.setPayerRnn(entry.getKey().getRnn());
                chargeDocument.setPayerCategory(tpCategory);
                chargeDocument.setCharges(new HashSet<Charge>());
                chargeDocument.setCurrency(currency);
                TaxOrg taxCode = getService(GuidesService.class).getTaxOrgReferenceByCodeNK(entry.getKey().getTaxCode());
                if (taxCode != null) {
                    chargeDocument.setTaxOrgCode(taxCode);
                } else {
                    ValueFormat msuCodePresenter = ValueFormatFactory.getFactory().getValueFormat(MsuCodeValuePresenter.class);
                    MSU msu = getService(GuidesService.class).getMSUByCode(msuCodePresenter.formatValue(entry.getKey().getTaxCode()));
                    if (msu == null) {
                        throw new WrongChargeScriptException("Неизвестный КОГД " + entry.getKey().getTaxCode());
                    }
                    chargeDocument.setTaxOrgCode(getService(GuidesService.class).getTaxOrgReferenceByCodeNK(msu.getCodeUGD()));
                    chargeDocument.setMsu(msu);
                }
                List<Charge> chargeList = entry.getValue();
                for (Charge charge : chargeList) {
                    charge.setDocument(chargeDocument);
                    chargeDocument.addCharge(charge);
                }
                docList.add(chargeDocument);
            }
        }
        // Prepays are deducted only when something was generated, so an empty list never triggers
        // the single-document check.
        if (!docList.isEmpty() && PrepayAnalysisUtil.canHavePrepays(doc)) {
            deductPrepayCharges(doc, docList);
        }
        LOG.debug("[{}] Creating list of charge-docs...OK ({})", doc.getId(), docList.size());
        return docList;
    }

    /**
     * Decrease charge sum by the sum of prepays if they exist
     *
     * @param doc     current document
     * @param docList list of charge documents
     */
    private void deductPrepayCharges(DocumentLightCharge doc, List<ChargeDocument> docList)
            throws ChargeGenerationDeferredException {
        // Prepay deduction needs exactly one charge document; more than one charge is allowed only
        // for the newer 100.00, 110.00 and 150.00 versions from checkMoreThenOne. The prepay sum
        // is subtracted from one charge: the only one, or among several the first whose string
        // number matches the prepay field. Example: a charge of 1000 with prepays of 300 and 200
        // becomes 500.
        if (docList.size() != 1) {
            LOG.debug("[{}] Only one charge document must be to deduct prepays", doc.getId());
            throw new ChargeGenerationDeferredException(ExceptionKeyHolder.MESSAGE_CHARGE_TOO_MANY_CHARGE_DOCUMENTS);
        }
        ChargeDocument chargeDocument = docList.get(0);

        if ((chargeDocument.getCharges().size() != 1) && (!checkMoreThenOne(doc))){
            LOG.debug("[{}] Only one charge must be to deduct prepays. Charge Document Id = {}", chargeDocument.getDocument().getId(), chargeDocument.getId());
            throw new ChargeGenerationDeferredException(ExceptionKeyHolder.MESSAGE_CHARGE_TOO_MANY_CHARGES);
        }
        // Computing the sum also stores the Prepay records, before any charge is changed.
        BigDecimal prepaySum = calculatePrepaySum(doc, chargeDocument);
        // When no string number matches, this first element of the set's iteration order takes the
        // deduction.
        Charge charge = chargeDocument.getCharges().iterator().next();
        if ((chargeDocument.getCharges().size() != 1) && (checkMoreThenOne(doc))){
            Iterator it = chargeDocument.getCharges().iterator();
            while (it.hasNext()){
                Charge chargeFno100_150 = (Charge) it.next();
                if (check100_150(doc, chargeFno100_150.getStringNum())){
                    charge = chargeFno100_150;
                    break;
                }
            }
        }
        // Only the chosen charge is changed, in place; the other charges keep their sums.
        charge.setPaymentSumValue(charge.getPaymentSumValue().subtract(prepaySum));
    }

    /*
     * Method check 150.00.v14 and above, 100.00.v27 and above, 110.00.v32 and above
     */
    private boolean checkMoreThenOne(DocumentLightCharge doc) {
        // True for 150.00 from version 14, 100.00 from version 27 and 110.00 from version 32; e.g.
        // 100.00 version 26 gives false.
        if ( (FnoCodeEnum.FNO_150_00.getCode().equals(doc.getDocVersion().getDoc().getCode()) && doc.getDocVersion().getVersion() >= 14 ) ||
                (FnoCodeEnum.FNO_100_00.getCode().equals(doc.getDocVersion().getDoc().getCode()) && doc.getDocVersion().getVersion() >= 27 ) ||
                (FnoCodeEnum.FNO_110_00.getCode().equals(doc.getDocVersion().getDoc().getCode()) && doc.getDocVersion().getVersion() >= 32 )
           ){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Calculate sum of prepays for corresponding document and store prepay records
     *
     * @param doc                    current document
     * @param chargeDocument current chargeDocument
     * @return sum of prepays
     */
    private BigDecimal calculatePrepaySum(DocumentLightCharge doc, ChargeDocument chargeDocument)
            throws ChargeGenerationDeferredException {
        // All prepay records written in one call share one version, one more than the highest
        // stored for the declaration, and the same timestamp. The charge sum of each processed
        // prepay document, in the charge document's currency, is added and recorded; a currency
        // mismatch defers generation. With no prepay documents, a single record with null document
        // and sum still marks the new version, and zero is returned.
        List<DocumentLightCharge> prepayDocuments = findPrepayDocuments(doc, PrepayAnalysisUtil.PREPAY_PROCESSED_STATUSES);
        BigDecimal paymentSum = new BigDecimal(0);
        Long version = findLastPrepaysVersion(doc.getId()) + 1;
        Date versionDate = new Date();
        if (!prepayDocuments.isEmpty()) {
            DocumentService documentService = getService(DocumentService.class);
            for (DocumentLightCharge document : prepayDocuments) {
                BigDecimal prepaySum;
                try {
                    prepaySum = documentService.findChargeSumByDocId(document.getId(), chargeDocument.getCurrency());
                } catch (CurrencyException e) {
                    throw new ChargeGenerationDeferredException(ExceptionKeyHolder.MESSAGE_CHARGE_OTHER_CURRENCY);
                }
                paymentSum = paymentSum.add(prepaySum);
                // One record per prepay document, holding that document's own sum.
                Prepay prepay = new Prepay(chargeDocument, document.getId(), prepaySum, version, versionDate);
                persistEntity(prepay);
            }
        } else {
            // This placeholder still advances the version, so the next call writes the next
            // version even when nothing was deducted.
            Prepay prepay = new Prepay(chargeDocument, null, null, version, versionDate);
            persistEntity(prepay);
        }
        return paymentSum;
    }

    private List<DocumentLightCharge> findPrepayDocuments(DocumentLightCharge doc, Set<Long> statuses)
            throws ChargeGenerationDeferredException {
        List<DocumentLightCharge> prepayDocuments;
        try {
            // An overloaded prepay search becomes a deferral instead of a generation error.
            prepayDocuments = getService(DocumentService.class).findDocsForPrepayAnalysis(doc, statuses, true);
        } catch (QueryOverloadException e) {
            LOG.debug("[{}] Too many prepay-documents to deduct", doc.getId());
            throw new ChargeGenerationDeferredException(ExceptionKeyHolder.MESSAGE_CHARGE_TOO_MANY_DOCUMENTS);
        }
        return prepayDocuments;
    }

    /**
     * Find version correspondent to last loaded prepay
     *
     * @param docId                Identifier of correspondent document
     * @return Version of prepays, 0 if no prepays were loaded and saved earlier
     */
    public Long findLastPrepaysVersion(Long docId) {
        // The query gives null when no prepay exists; that maps to 0, so the first version written
        // is 1.
        Long version = (Long) getEntityManager().createNamedQuery("prepay.findLastVersion")
                .setParameter("docId", docId).getSingleResult();
        return version == null ? 0 : version;
    }

    /*
    * Constructs Map wrappersMap(form_name, form rules parameters)
    */
    private ChargeRegistryBuilderServiceImpl.
            ChargeDocInfo buildWrappersMap(DocumentLightCharge doc) throws WrongChargeScriptException {
        // Creates one FormRulesParameters per rule structure of the declaration type. They are
        // keyed by form name in a TreeMap, so later loops visit forms in name order. A named form
        // gets the ids of its form data rows in this declaration; a null name or 'full_fno' gets
        // an empty list. The structure's not-obligatory flag is returned with the map.
        Map<String, FormRulesParameters> wrappers = new TreeMap<String, FormRulesParameters>();
        LOG.debugBeginMethodTime("buildWrappersMap");
        LOG.debugMethodStarts("buildWrappersMap -> wrapper creation");

        ChargeDocInfo cdi = new ChargeDocInfo();
        DeclarationTypeRuleStructure dtrs = getService(RuleBuildService.class).getStructure(doc);
        // The query is created once and its parameters are reset on each pass.
        Query formQuery = getEntityManager().createNamedQuery("FormData.findFormByDocumentIdAndFormName");
        for (ChargeRuleStructure structure : dtrs) {
            List<Long> formIDList;
            FormRulesParameters params = new FormRulesParameters();
            params.setChargeRuleStructure(structure);
            String formName = structure.getFormName();
            params.setFormId(structure.getFormID());
            if (formName != null && !formName.equals("full_fno")) {
                formQuery.setParameter("docId", doc.getId());
                formQuery.setParameter("name", formName);
                formIDList = formQuery.getResultList();
            } else {
                formIDList = Collections.<Long>emptyList();
            }
            params.setFormDataId(formIDList);
            // A later structure with the same form name replaces the earlier one.
            wrappers.put(formName, params);
        }
        LOG.debugEndMethodTime("buildWrappersMap");
        cdi.map = wrappers;
        cdi.isNotOblifgatory = dtrs.isNotObligatoryForRegistry();
        return cdi;
    }

    private void checkIsDeferred(DocumentLightCharge doc, ExceptionKeyHolder message, boolean mayNotProcess) throws ChargeGenerationDeferredException {
        // When the structure is not obligatory for a registry, the declaration is marked not
        // subject to charge and the method returns normally, so calculateCharges returns an empty
        // map. Otherwise generation is deferred with the given message key.
        if (mayNotProcess) {
            getService(DocumentService.class).updateDocumentStatusAndHistoryElement(
                    doc.getId(),
                    DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
                    "СОНО",
                    "CEӨС",
                    null
            );
        }else{
            throw new ChargeGenerationDeferredException(message);
        }
    }

    /**
     * Detects all rules for processing parsing document and performs all necessary rules
     *
     * @param doc FNODocument for which charging is performed
     * @return collection of charges
     * @throws MissedDataInDeclarationException
     *
     */

    private Map<ChargeDocumentKey, List<Charge>>
    calculateCharges(DocumentLightCharge doc)
            throws MissedDataInDeclarationException, WrongChargeScriptException, ChargeGenerationDeferredException {
        // Runs every form's rules and merges their charges into one map sorted by key. Forms
        // without per-row rules are filled once and run with a null form data id. The others run
        // once per form data row, so a form with no rows runs nothing. Outcomes are combined with
        // RuleCountEnum, and the highest one counts.
        LOG.debug("      Calculating charges...");
        Map<ChargeDocumentKey, List<Charge>> docChargeMap = new TreeMap<ChargeDocumentKey, List<Charge>>();
        ExternalASTProcessingService astService = getService(ExternalASTProcessingService.class);
        RuleCountEnum runRule = RuleCountEnum.NO_RULES_FOUND;
        LOG.debug("calculateCharges : before  ChargeRegistryBuilderService.buildWrappersMap. Doc = [{}]", doc.getId());
        ChargeDocInfo cdi = buildWrappersMap(doc);
        Map<String, FormRulesParameters> wrappersMap = cdi.map;
        boolean isNotObligatory = cdi.isNotOblifgatory;
        LOG.debug("calculateCharges : after  ChargeRegistryBuilderService.buildWrappersMap. Doc = [{}]", doc.getId());
        Set<String> formNames = wrappersMap.keySet();
        for (String formName : formNames) {
            FormRulesParameters params = wrappersMap.get(formName);
            if (!params.isRulesOnForm()) {
                LOG.debug("calculateCharges : before fillByData, single case. Doc = [{}]", doc.getId());
                astService.fillByData(params.getDateHolder(), doc, params.getDataContextProvider());
                LOG.debug("calculateCharges : after fillByData, single case . Doc = [{}]", doc.getId());

                LOG.debug("calculateCharges : before calculateChargeRules, single case. Doc = [{}]", doc.getId());
                runRule = runRule.calculateStatus(calculateChargeRules(doc, docChargeMap, params, null));
                LOG.debug("calculateCharges : after calculateChargeRules, single case. Doc = [{}]", doc.getId());
            } else {
                for (Long formDataId : params.getFormDataId()) {
                    LOG.debug("calculateCharges : before fillByData, multiple case. Doc = [{}]", doc.getId());
                    astService.fillByData(params.getDateHolder(), doc, formDataId, params.getFormId(), params.getDataContextProvider());
                    LOG.debug("calculateCharges : after fillByData, multiple case. Doc = [{}]", doc.getId());

                    LOG.debug("calculateCharges : before calculateChargeRules, multiple case. Doc = [{}]", doc.getId());
                    runRule = runRule.calculateStatus(calculateChargeRules(doc, docChargeMap, params, formDataId));
                    LOG.debug("calculateCharges : after calculateChargeRules, multiple case. Doc = [{}]", doc.getId());
                }
            }
        }
        // An empty result becomes a status or an exception according to the combined outcome. No
        // rules at all defers generation. Rules whose conditions all failed are deferred, or
        // marked not subject to charge when optional. Rules that ran but produced nothing set
        // CHARGE_SUM_ABSENT for additional declarations and notices; any other type takes the same
        // deferred or not-subject path.
        if (docChargeMap.isEmpty()) {
            if (runRule.equals(RuleCountEnum.NO_RULES_FOUND)) {
                LOG.debug("[{}] No rules was found document {} with reg number {}", doc.getId(), doc.getId(), doc.getRegisterNumber());
                throw new ChargeGenerationDeferredException(ExceptionKeyHolder.MESSAGE_CHARGE_NO_RULES_FOUND);
            }
            if (runRule.equals(RuleCountEnum.NO_CONDITIONS_MET)) {
                LOG.debug("[{}] No suitable condition for document {} with reg number {}", doc.getId(), doc.getId(), doc.getRegisterNumber());
                checkIsDeferred(doc, ExceptionKeyHolder.MESSAGE_CHARGE_NO_SUITABLE_RULES, isNotObligatory);
            } else {
                if (doc.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()) ||
                	doc.getDeclarationType().getId().equals(DeclarationTypeEnum.NOTICE.getTypeId())) {
                    getService(DocumentService.class).
                	updateDocumentStatusAndHistoryElement( doc.getId(),
                			DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
                			"СОНО",
                			"CEӨС",
                			null
                			);
                } else {
                	LOG.debug("[{}] Rules returned no charges for document {} with reg number {}", doc.getId(), doc.getId(), doc.getRegisterNumber());
                	checkIsDeferred(doc, ExceptionKeyHolder.MESSAGE_CHARGE_NO_GENERATED_CHARGES, isNotObligatory);
                }
            }
        }
        LOG.debug("[{}] Calculating charges...OK ({})", doc.getId(), docChargeMap.size());
        return docChargeMap;
    }

    /*
    * The method checks the conditions of the rules of the process of creating charges. Performs rules that are generating accruals. Completes all necessary charges
     */

    private RuleCountEnum calculateChargeRules(DocumentLightCharge doc,
                                                           Map<ChargeDocumentKey, List<Charge>> docChargeMap,
                                                           FormRulesParameters params,
                                                           Long formDataId
    )
            throws WrongChargeScriptException, MissedDataInDeclarationException {
        // When the published version has no rules, the declaration is set to ACCEPTED and
        // NO_RULES_FOUND is returned. Otherwise the rules of params run, and the result is
        // SOMETHING_RULES_APPLIED if any condition gave '1', else NO_CONDITIONS_MET. Each charge
        // built is appended to docChargeMap under its (RNN, tax office code) key, so rules and
        // forms sharing a key end up in one charge document.
        RuleService ruleService = getService(RuleService.class);
        ChargeScriptExecutionService chargeService = getService(ChargeScriptExecutionService.class);
        DocumentService docService = getService(DocumentService.class);
        List<Rule> rulesList = ruleService.findRulesForPublishedVersion(doc.getDocVersion());
        if (rulesList.isEmpty()) {
            LOG.error("[{}] No rule was found for document {} with reg number {}. Check template's rules : code {}, version {}",
                    doc.getId(),
                    doc.getId(),
                    doc.getRegisterNumber(), doc.getDocVersion().getDoc().getCode(), doc.getDocVersion().getVersion());
            // When every form returns this, generateChargeDocument's handler for the resulting
            // deferral sets FORM300_DEFERRED_ERROR over this status; the repeat-send path only
            // logs it, so ACCEPTED stays.
            docService.updateDocumentStatus(doc.getId(), DocStatusEnum.ACCEPTED.getStatusId());
            return RuleCountEnum.NO_RULES_FOUND;
        }

        boolean isFinal = false;
        boolean isChargeAsFinal = false;
        Date finalDate = null;
        List<DocumentType> types = docService.findDocumentTypes(doc.getId());
        // Only the first type that is either liquidation or flagged counts. A liquidation type
        // takes the final date from this declaration, and a flagged one from the payer's final
        // declaration if there is one. Otherwise the final date stays null.
        for (DocumentType type : types) {
            if (type.getId().getTypeID().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                isFinal = true;
                LOG.debug("[{}] Source document with ID = {} is final", doc.getId(), doc.getId());
                break;
            } else if (type.isTypeFlag()) {
                isChargeAsFinal = true;
                LOG.debug("[{}] Source document with ID = {} need to be charged with final date", doc.getId(), doc.getId());
                break;
            }
        }
        if (isFinal) {
            finalDate = defineFinalDate(doc);
            LOG.debug("[{}] Final date for source document : {}", doc.getId(), finalDate);
        } else if (isChargeAsFinal) {
            TabDocVersion docVersion = doc.getDocVersion();
            LOG.debug("[{}] Searching for final for user {} and docVersion {}...", doc.getId(), doc.getPayerRnn(), docVersion.getId());
            DocumentLightCharge finalDoc = docService.findFinalForUser(doc);
            if (finalDoc != null) {
                LOG.debug("[{}] Found final doc with ID= {} for source ", doc.getId(), finalDoc.getId());
                finalDate = defineFinalDate(finalDoc);
                LOG.debug("[{}] Final date for found final document : {}", doc.getId(), finalDate);
            } else {
                LOG.debug("[{}] No final doc found for source, finalDate remain null", doc.getId());
            }
        }

        int rulesExecuted = 0;
        for (Rule rule : params.getRules()) {
            // The condition must give exactly the string '1'; null or any other value skips the
            // rule without counting it.
            String script = ChargeHelper.buildConditionScript(rule.getCondition(), "tax year " + rule.getName());
            String scriptResult =
                    chargeService.execute(params.getDataContextProvider(),
                            doc,
                            formDataId,
                            params.getFormId(),
                            script,
                            ValueFormatFactory.getFactory().getValueFormat(null));
            String ruleName = rule.getName();
            if (scriptResult == null || !scriptResult.equals("1")) {
                LOG.debug("[{}] scriptResult <> 1! script: {}, scriptResult: {}, ruleName: {}", doc.getId(), script, scriptResult, ruleName);
                continue;
            }

            rulesExecuted++;
            List<Charge> charges = new ArrayList<Charge>();
            Map<String, Charge> rowCharge = new HashMap<String, Charge>();
            // A rule with a KNO formula whose sum formula starts with the multi-MSU-by-BIN
            // function gives one charge per row, keyed by tax code. Charge-list rules aggregate
            // rows by KBK and date, and every other rule builds at most one charge.
            if (rule.getKnoFormula() != null && rule.getFormula().startsWith("@formula.multi_msu_by_bin")) {
                rowCharge = buildRowListOfCharges(rule, doc, formDataId, finalDate, params);
            } else if (rule.isChargeList()) {
                // The rule's string numbers from params become the comment of every charge in the
                // list.
                charges = buildListOfCharges(rule, doc, formDataId, finalDate, params.getRuleStringNums(rule));
            } else {
                charges = buildSingleCharge(rule, doc, formDataId, params, finalDate);
            }
            if (charges.isEmpty() && rowCharge.isEmpty()) {
                LOG.debug("[{}] No one charge was generated by rule ({})", doc.getId(), rule.getName());
                continue;
            }

            String rnn;
            // The RNN comes from the rule's formula when it has one, otherwise from the
            // declaration. A formula that mentions 'iin' is taken as giving an IIN or BIN, which
            // is converted through the taxpayer registry; a failed lookup gives null.
            if (rule.isRnn()) {
                rnn = chargeService.execute(
                        params.getDataContextProvider(),
                        doc,
                        formDataId,
                        params.getFormId(),
                        ChargeHelper.buildCalcScript(rule.getRnnFormula(), " rnn formula " + ruleName),
                        ValueFormatFactory.getFactory().getValueFormat(RNNValuePresenter.class));
                if (rule.getRnnFormula().contains("iin")) {
                    try {
                        rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(rnn);
                    } catch (FnoCheckException e) {
                        rnn = null;
                        LOG.debug("No RNN found for given IIN");
                    }
                }
            } else {
                rnn = doc.getPayerRnn();
            }
            // A missing RNN stops the whole generation with a data error naming the rule's RNN
            // formula.
            if (rnn == null) {
                throw new MissedDataInDeclarationException("не определить РНН в правиле " + rule.getRnnFormula());
            }
            String taxOrgCode;

            // Row charges carry their own tax code in the map key, formatted with
            // TaxCodeValuePresenter; the rule's KNO formula is not run for them.
            if (!rowCharge.isEmpty()) {
                for (Map.Entry<String, Charge> entry : rowCharge.entrySet()) {
                    ValueFormat presenter = ValueFormatFactory.getFactory().getValueFormat(TaxCodeValuePresenter.class);
                    taxOrgCode = presenter.formatValue(entry.getKey());
                    Charge charge = entry.getValue();
                    ChargeDocumentKey key = new ChargeDocumentKey(rnn, taxOrgCode);
                    if (docChargeMap.containsKey(key)) {
                        docChargeMap.get(key).add(charge);
                    } else {
                        List<Charge> currentList = new ArrayList<Charge>();
                        currentList.add(charge);
                        docChargeMap.put(key, currentList);
                    }
                }
            } else {
                if (rule.isKno()) {
                    taxOrgCode = chargeService.execute(
                            params.getDataContextProvider(),
                            doc,
                            formDataId,
                            params.getFormId(),
                            ChargeHelper.buildCalcScript(rule.getKnoFormula(), " kno " + ruleName),
                            ValueFormatFactory.getFactory().getValueFormat(TaxCodeValuePresenter.class));

                } else {
                    // Without a KNO formula, the declaration's own tax office code is used.
                    taxOrgCode = doc.getTaxOrg().getDepartmentCode();
                }
                // A KNO formula that gives null stops generation in the same way.
                if (taxOrgCode == null) {
                    throw new MissedDataInDeclarationException("не определить КОГД в правиле " + rule.getKnoFormula());
                }
                ChargeDocumentKey key = new ChargeDocumentKey(rnn, taxOrgCode);
                // Charges under a key already present are appended to its list instead of starting
                // a new one.
                if (docChargeMap.containsKey(key)) {
                    docChargeMap.get(key).addAll(charges);
                } else {
                    List<Charge> currentList = new ArrayList<Charge>();
                    currentList.addAll(charges);
                    docChargeMap.put(key, currentList);
                }
            }
        }
        if (rulesExecuted > 0) {
            return RuleCountEnum.SOMETHING_RULES_APPLIED;
        }
        return RuleCountEnum.NO_CONDITIONS_MET;
    }

    /*
    * Method builds list of charges grouped by KBK and payment date
    */
    private List<Charge> buildListOfCharges(Rule rule,
                                            DocumentLightCharge doc,
                                            Long formDataID, Date finalDate, String commentStringNum)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Sums the formula's value field over rows grouped by all other fields, which must include
        // the first KBK's field and the tax-year date field. One charge is made per group whose
        // date, parsed as dd.MM.yyyy, lies in the declaration's own date interval. Groups outside
        // the interval are dropped silently, while a missing date or KBK throws. Each charge's
        // date is the earlier of its own date and the final date.
        LOG.debug("[{}] Building list of charges...", doc.getId());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        DateInterval di;
        try {
            // The interval comes from the declaration's own dates in dd.MM.yyyy; a parse failure
            // is a data error.
            di = ExternalASTProcessingServiceImpl.makeIntervalFromDocument(doc, dateFormat);
        } catch (ParseException e) {
            throw new MissedDataInDeclarationException("Wrong date format in document reg_num = "
                    + doc.getRegisterNumber() + " . Exceprtion : " + e.getMessage());
        }

        // Only the first KBK of the rule is used; its formula must name a field, because it is
        // turned into a field path rather than run.
        Iterator<Kbk> kbkIteration = rule.getKbk().iterator();
        Kbk kbk = null;
        if (kbkIteration.hasNext()) {
            kbk = kbkIteration.next();
        }
        String kbkName = kbk.getFormula();
        FieldNamePath kbkFieldNamePath = makeFieldPath(kbkName);

        String dateFieldName = rule.getTaxYear().getFormula();
        FieldNamePath dateFieldNamePath = makeFieldPath(dateFieldName);


        FieldPair parseFormula = parseFormula(rule.getFormula());

        Set<FieldNamePath> groupKey = parseFormula.getKey();
        // Both checks compare parsed paths, so the two fields must appear in the sum formula with
        // the same page and field names.
        if (!groupKey.contains(kbkFieldNamePath)) {
            throw new WrongChargeScriptException("Field for KBK has a wrong name. Required : "
                    + kbkName);
        }
        if (!groupKey.contains(dateFieldNamePath)) {
            throw new WrongChargeScriptException("Field for Payment Date has a wrong name. Required : "
                    + dateFieldName);
        }
        HelpService helpService = getService(HelpService.class);
        Long docID = doc.getId();
        Long versionFormat = helpService.getFormatVersion(docID);
        final FieldNamePath aggregatedField = parseFormula.getValueField();
        Map<Map<FieldNamePath, Object>, Double> map;
        // Format version 2 switches to the aggregation for large forms; null or any other version
        // uses the normal one.
        if ((versionFormat == null) || (!versionFormat.equals(new Long(2L)))) {
            map = helpService.calculateAggregateFunction(groupKey,
                    aggregatedField, docID, formDataID);
        } else {
            map = helpService.calculateAggregateFunctionForLargeForm(groupKey,
                    aggregatedField, docID, formDataID);
        }
        List<Charge> result = new ArrayList<Charge>();
        Set<Map<FieldNamePath, Object>> keys = map.keySet();
        for (Map<FieldNamePath, Object> key : keys) {
            String rawDate = (String) key.get(dateFieldNamePath);
            if (rawDate == null) {
                throw new MissedDataInDeclarationException(
                        "Payment date is missed. ");
            }
            Date paymentDate;
            try {
                paymentDate = dateFormat.parse(rawDate);
            } catch (ParseException e) {
                throw new MissedDataInDeclarationException(
                        "Невозможно определить дату уплаты на указанный налоговый период");
            }
            if (di.isDateInInterval(paymentDate)) {
                Charge charge = new Charge();
                String budgetCode = (String) key.get(kbkFieldNamePath);
                if (budgetCode == null) {
                    throw new MissedDataInDeclarationException(
                            "KBK is missed. ");
                }
                charge.setBudgetCode(budgetCode);
                charge.setChargeKind(DEFAULT_CHARGE_KIND);
                this.tuneChargeType(rule, charge);
                //if the final date is set and it is early than the actual date, we use it
                charge.setPaymentDate(getFirstDate(doc.getId(), paymentDate, finalDate));
                Double paymentSum = map.get(key);
                Long declTypeId = doc.getDeclarationType().getId();
                // Example: a sum of 0.0004 on an additional declaration is skipped, while the same
                // sum on a primary one is kept; any sum above 0.001 in absolute value is always
                // kept.
                if (Math.abs(paymentSum) > 0.001
                        || (!(declTypeId.equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())
                        || declTypeId.equals(DeclarationTypeEnum.NOTICE.getTypeId()))))
                {
                    charge.setPaymentSum(paymentSum);
                    charge.setStringNum(commentStringNum);
                    result.add(charge);
                }
            }
        }

        LOG.debug("[{}] Building list of charges...OK ({})", doc.getId(), result.size());
        return result;
    }


    /**
     * Determine first and final date
     *
     * @param docId      Identifier of correspondent document
     * @param actualDate Calculated payment date field value
     * @param finalDate  Filed in calculated final date from documents
     * @return Earliest one among compatible and defined payment date of calculated final date from documents
     */

    private Date getFirstDate(Long docId, Date actualDate, Date finalDate) {
        // Returns the final date when it is set and the actual date is on or after it, otherwise
        // the actual date. Example: actual 25.04 with final 10.04 gives 10.04, actual 05.04 gives
        // 05.04, and a null final date always keeps the actual date.
        if ((finalDate != null) && (!actualDate.before(finalDate))) {
            LOG.debug("[{}] Final date is earlier than actual date (actual date : {}, final date : {})", docId, actualDate, finalDate);
            return finalDate;
        } else {
            LOG.debug("[{}] Actual date is earlier than final date (actual date : {}, final date : {})", docId, actualDate, finalDate);
            return actualDate;
        }
    }

    /**
     * Method for building row list of charges grouped by KBK and payment date
     *
     * @param rule        current rule to execute
     * @param doc         current document
     * @param formDataID  form ID
     * @param finalDate   Date of final payment
     * @param params      Document's rules parameters
     * @return charges map
     * @throws MissedDataInDeclarationException Data error
     * @throws WrongChargeScriptException       Charge script error
     */
    private Map<String, Charge> buildRowListOfCharges(
            Rule rule,
            DocumentLightCharge doc,
            Long formDataID,
            Date finalDate,
            FormRulesParameters params
    )
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Sums the value field per distinct value of the single non-formula key field. Each kept
        // sum becomes a charge keyed by that value, or, for the multi-MSU-by-BIN formula, by the
        // code of the active MSU for that BIN. A missing KBK, date or MSU throws, and a later row
        // mapping to the same key replaces the earlier charge.
        LOG.debug("[{}] Building list of charges...", doc.getId());

        Map<String, Charge> rowCharge = new HashMap<String, Charge>();
        // Both are computed once per rule, so all row charges of a rule share one KBK and one
        // payment date.
        String kbk = getPaymentKBK(doc, rule, formDataID, params);
        Date date = getPaymentDate(doc, rule, formDataID, params, finalDate);

        Set<FieldNamePath> groupKey = new HashSet<FieldNamePath>();
        FieldPair fp = parseFormula(rule.getFormula());
        List<FieldNamePath> fnpList = new ArrayList<FieldNamePath>(fp.getKey());
        String fieldKey = null;
        String pageName = null;
        // The '@formula.x' token is parsed as a key field too, so pages whose name contains
        // 'formula' are skipped; if several real key fields remain, the last one wins.
        for (FieldNamePath fnpTmp: fnpList){
            if (!fnpTmp.getPageName().contains("formula") ) {
                fieldKey = fnpTmp.getFieldName();
                pageName = fnpTmp.getPageName();
            }
        }
        FieldNamePath fnpvList = fp.getValueField();

        String fieldData = fnpvList.getFieldName();
        // The string number comes from the value field name: 'field_300_05_01' becomes '300_05_01'
        // and then '300.05.01'. One form field name is mapped by hand below.
        String stringNum=fieldData.replace("field_","").replaceAll("_",".");
        if ("form_300_05_n_h_1".equals(fieldData)){
            stringNum = "300.05.H";
        }
        String pageName1 = fnpvList.getPageName();
        FieldNamePath fnp = new FieldNamePath(pageName, fieldKey);
        groupKey.add(fnp);
        HelpService helpService = getService(HelpService.class);
        Map<Map<FieldNamePath, Object>, Double> map = helpService.calculateAggregateFunction(
                groupKey,
                new FieldNamePath(pageName1, fieldData),
                doc.getId(), formDataID);
        List<Charge> result = new ArrayList<Charge>();
        Set<Map<FieldNamePath, Object>> keys = map.keySet();
        boolean isMsuByBin = rule.getFormula().startsWith("@formula.multi_msu_by_bin(");
        for (Map<FieldNamePath, Object> key : keys) {
            Charge charge  = new Charge();
            if (kbk != null) {
                charge.setBudgetCode(kbk);
                if (date != null) {
                    charge.setPaymentDate(date);
                    charge.setChargeKind(DEFAULT_CHARGE_KIND);
                    this.tuneChargeType(rule, charge);
                    Double paymentSum = map.get(key);
                    Long declTypeId = doc.getDeclarationType().getId();
                    if (Math.abs(paymentSum) > 0.001
                            || (!(declTypeId.equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())
                            || declTypeId.equals(DeclarationTypeEnum.NOTICE.getTypeId()))))
                    {
                        charge.setPaymentSum(paymentSum);
                        String keyRowCharge = null;
                        keyRowCharge = key.get(fnp).toString();
                        if (isMsuByBin) {
                            GuidesService guidesService = getService(GuidesService.class);
                            // Only an active MSU for the BIN counts; its code replaces the BIN as
                            // the key, and calculateChargeRules then formats that key as a tax
                            // code.
                            MSU msuByBin = guidesService.getMSUActiveByBin(keyRowCharge);
                            if (msuByBin == null) {
                                throw new MissedDataInDeclarationException("не определить КОГД в правиле "
                                        + rule.getFormula());
                            }
                            keyRowCharge = msuByBin.getCode();
                        }
                        charge.setStringNum(stringNum);
                        rowCharge.put(keyRowCharge, charge);
                    }
                } else {
                    LOG.error(
                            "[{}] Can't define payment date. Stop charge generation for document with number : {}",
                            doc.getId(), doc.getRegisterNumber());
                    throw new MissedDataInDeclarationException(
                            "Невозможно определить дату уплаты");
                }
            } else {
                LOG.error(
                        "[{}] Can't define KBK. Stop charge generation for document with number : {}",
                        doc.getId(), doc.getRegisterNumber());
                throw new MissedDataInDeclarationException(
                        "Невозможно определить КБК");
            }
        }

        LOG.debug("[{}] Building list of charges...OK ({})", doc.getId(), result.size());
        return rowCharge;
    }

    /**
     * Create field path
     *
     * @param fieldullName String
     * @return field path
     */
    private FieldNamePath makeFieldPath(String fieldullName) {

        // Drops one leading '@', so '@page.field' and 'page.field' give the same path.
        if (fieldullName.startsWith("@")) {
            fieldullName = fieldullName.substring(1);
        }
        return new FieldNamePath(fieldullName);
    }

    /**
     * Parses formula into group key fields and the last (aggregated) field
     *
     * @return pair of group key fields and aggregated field
     */
    private FieldPair parseFormula(String formula) {

        // Finds every '@name' token made of letters, digits, '_' and '.', and keeps only tokens
        // that contain a dot. Each is split at its dots into page and field, and any third part is
        // ignored. Every such token but the last becomes a group key field, and the last is the
        // value to aggregate. Example: '@formula.sum(@p1.kbk, @p1.date, @p1.amount)' gives the key
        // {formula.sum, p1.kbk, p1.date} and the value p1.amount; with no dotted token, the key is
        // empty and the value null.
        Set<FieldNamePath> groupKey = new HashSet<FieldNamePath>();

        Pattern p = Pattern.compile("@[a-zA-Z0-9][_.a-zA-Z0-9]*");

        Matcher matcher = p.matcher(formula);
        FieldNamePath currentFNP = null;
        while (matcher.find()) {
            String fieldPath = matcher.group();
            if (fieldPath.startsWith("@")) {
                fieldPath = fieldPath.substring(1);
                String[] splittedName = fieldPath.split("[.]");
                if (splittedName != null && splittedName.length > 1) {
                    if (currentFNP != null) {
                        groupKey.add(currentFNP);
                    }
                    currentFNP = new FieldNamePath(splittedName[0],
                            splittedName[1]);
                }
            }
        }

        final FieldNamePath aggregatedField = currentFNP;
        return new FieldPair(groupKey, aggregatedField);
    }

    /**
     * Method for building list with only one charge
     *
     * @param rule        current rule to execute
     * @param doc         current document
     * @param formDataID  form ID
     * @param params      Document's rules parameters
     * @param finalDate   Date of final payment
     * @return list with the charge, empty if no charge is needed
     */
    private List<Charge> buildSingleCharge(
            Rule rule,
            DocumentLightCharge doc,
            Long formDataID,
            FormRulesParameters params,
            Date finalDate)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Computes the sum, KBK and payment date before deciding, so a script error in any of them
        // throws even when the sum would be dropped. Template 328.00 counts as a regular
        // declaration here, so its zero sums are always kept. A kept charge needs both a KBK and a
        // date, otherwise MissedDataInDeclarationException is thrown; a dropped one leaves the
        // list empty.
        LOG.debug("[{}] Processing rule: ID = {}, name : {}...", doc.getId(), rule.getId(), rule.getName());
        List<Charge> cList = new ArrayList<Charge>();
        Charge charge = new Charge();
        charge.setChargeKind(DEFAULT_CHARGE_KIND);
        Double paymentSum = getPaymentSum(doc, rule, formDataID, params);
        String kbk = getPaymentKBK(doc, rule, formDataID, params);
        Date date = getPaymentDate(doc, rule, formDataID, params, finalDate);
        Long declTypeId;
        if (doc.getDocVersion() != null && doc.getDocVersion().getDoc() != null &&
                FnoCodeEnum.FNO_328_00.getCode().equals(doc.getDocVersion().getDoc().getCode())) {
            declTypeId = DeclarationTypeEnum.REGULAR.getTypeId();
        } else {
            declTypeId = doc.getDeclarationType().getId();
        }

        charge.setStringNum(params.getRuleStringNums(rule));
        if (Math.abs(paymentSum) > 0.001
                || (!(declTypeId.equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())
                || declTypeId.equals(DeclarationTypeEnum.NOTICE.getTypeId()))))
        {
            charge.setPaymentSum(paymentSum);
            this.tuneChargeType(rule, charge);
            if (kbk != null) {
                charge.setBudgetCode(kbk);
            } else {
                LOG.error(
                        "[{}] Can't define KBK. Stop charge generation for document with number : {}",
                        doc.getId(), doc.getRegisterNumber());
                throw new MissedDataInDeclarationException(
                        "Невозможно определить КБК");
            }
            if (date != null) {
                charge.setPaymentDate(date);
            } else {
                LOG.error(
                        "[{}] Can't define payment date. Stop charge generation for document with number : {}",
                        doc.getId(), doc.getRegisterNumber());
                throw new MissedDataInDeclarationException(
                        "Невозможно определить дату уплаты");
            }
            cList.add(charge);
        }
        LOG.debug("[{}] Processing rule: ID = {}...OK", doc.getId(), rule.getId());
        return cList;
    }

    private void tuneChargeType(Rule rule, Charge charge) {
        // Maps rule charge types 0, 1 and 2 to 1, 2 and 3; any other value leaves the charge's
        // type as it was.
        switch (rule.getChargeType()) {
            case 0:
                charge.setChargeType(1);
                break;
            case 1:
                charge.setChargeType(2);
                break;
            case 2:
                charge.setChargeType(3);
                break;
        }

    }

    /**
     * Getting payment date from the FNO and defined payment field
     *
     * @param doc         current document
     * @param rule        current rule
     * @param formDataID  form ID
     * @param params      Document's rules parameters
     * @param finalDate   Date of final payment
     * @return Date for payment
     */
    private Date getPaymentDate(DocumentLightCharge doc, Rule rule, Long formDataID, FormRulesParameters params, Date finalDate)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Picks one of the rule's four date formulas from two flags. The document is final when
        // the first 'dt_final' value is exactly 'true'; it is next-year when the submission year
        // in the guide for this template, version, report year and period equals the report year
        // plus one. The choices are: not final and same year, taxYear; not final and next year,
        // nextTaxYear; final and same year, taxRecordYear; final and next year, nextTaxRecordYear.
        LOG.debug("[{}] Retrieving payment date...", doc.getId());
        HelpService help = getService(HelpService.class);
        ChargeScriptExecutionService chargeService = getService(ChargeScriptExecutionService.class);
        GuidesService guidesService = getService(GuidesService.class);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date paymentDate;

        boolean isFinal = false;
         LOG.debug("[{}] Define final sign...", doc.getId());
        List<FieldDataDto> finalKind = help.findValueForField(doc.getId(), "dt_final");
        LOG.debug("[{}] Define final sign...OK ({})", doc.getId(), finalKind);
        if (!finalKind.isEmpty()) {
            FieldDataDto finalFNO = finalKind.get(0);
            if (finalFNO != null && finalFNO.getData() != null) {
                if (finalFNO.getData().equals("true")) {
                    isFinal = true;
                }
            }
        }
         LOG.debug("[{}] Define submission date...", doc.getId());
        SubmissionDate submissionDate = guidesService.getSubmissionDate(
                doc.getDocVersion().getDoc().getCode(),
                doc.getDocVersion().getVersion(),
                doc.getReportYear(),
                doc.getPeriod()
                );
        LOG.debug("[{}] Define submission date...OK ({})", doc.getId(), submissionDate);
        // A missing guide entry, a missing formula, or a submission year other than the report
        // year or the next one, all throw.
        if (submissionDate == null) {
            throw new WrongChargeScriptException("Дата уплаты на указанный налоговый период отсутствует в справочнике");
        }
        boolean isNext;
        // Example: report year 2013 with submission year 2014 is next-year; with 2013 it is
        // same-year; with 2015 it throws.
        if (submissionDate.getYear() == doc.getReportYear() + 1) {
            isNext = true;
        } else if (submissionDate.getYear().equals(doc.getReportYear())) {
            isNext = false;
        } else {
            throw new MissedDataInDeclarationException(
                    "Невозможно определить дату уплаты на указанный налоговый период");
        }
        PaymentDate paymentDate2;
        if (!isFinal && !isNext) {
            paymentDate2 = rule.getTaxYear();
        } else if (!isFinal && isNext) {
            paymentDate2 = rule.getNextTaxYear();
        } else if (!isNext) {
            paymentDate2 = rule.getTaxRecordYear();
        } else {
            paymentDate2 = rule.getNextTaxRecordYear();
        }
        PaymentDate paymentDate1 = paymentDate2;
        if (paymentDate1 == null) {
            throw new WrongChargeScriptException(
                    "Невозможно определить скрипт по расчету даты уплаты");
        }
         LOG.debug("[{}] Calculate date script...", doc.getId());
        // The date formula runs in the context of the current form row, chosen by formDataID.
        String dateScript = ChargeHelper.buildCalcScript(paymentDate1.getFormula(), " payment date ");
        String dateValue = chargeService.execute(
                params.getDataContextProvider(),
                doc, formDataID, params.getFormId(), dateScript,
                ValueFormatFactory.getFactory().getValueFormat(DateValueConverting.class));
         LOG.debug("[{}] Calculate date script...OK ({})", doc.getId(), dateValue);

        try {
            paymentDate = dateFormat.parse(dateValue);
             LOG.debug("[{}] Retrieving payment date...OK ({})", doc.getId(), dateValue);
        } catch (Exception e) {
            String periodStr =
                    doc.getPeriod() == null ? "<null>" : doc.getPeriod().getId().toString();
            throw new MissedDataInDeclarationException("Невозможно определить дату уплаты на указанный налоговый период "
                    + periodStr + " " + doc.getRegisterNumber());
        }
        // The parsed date is moved by the holiday calendar first and only then compared with the
        // final date.
        return getFirstDate(doc.getId(), calculateDateRegardHolidays(paymentDate), finalDate);
    }

    /**
     * Method get paymentSum - parse script of payment sum
     *
     * @param doc         current document
     * @param rule        current rule to execute
     * @param formDataID  form ID
     * @param params      Document's rules parameters
     * @return paymentSum
     */

    private Double getPaymentSum(DocumentLightCharge doc, Rule rule, Long formDataID, FormRulesParameters params)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // The sum script runs against a decorated data context. A null result counts as 0, and a
        // non-numeric result throws with the rule's formula in the message. Example: '1500.50'
        // gives 1500.5.
        LOG.debug("[{}] Retrieving payment sum...", doc.getId());
        ChargeScriptExecutionService chargeService = getService(ChargeScriptExecutionService.class);
        String script = ChargeHelper.buildCalcScript(rule.getFormula(), " formula " + rule.getName());
        DataContextProvider numberNotNull = new DataContextProviderDecorator(params.getDataContextProvider());
        String resSum =
                chargeService.execute(numberNotNull, doc, formDataID, params.getFormId(), script,
                        ValueFormatFactory.getFactory().getValueFormat(null));
        Double paymentSum;

        try {
            paymentSum = Double.parseDouble(resSum == null ? "0" : resSum);
            LOG.debug("[{}] Retrieving payment sum...OK ({})", doc.getId(), paymentSum);
        } catch (NumberFormatException e) {
            LOG.error("[{}] Wrong data for script : {}", doc.getId(), rule.getFormula());
            LOG.error(
                    "[{}] Can't define payment sum. Stop charge generation for document with number : {}",
                    doc.getId(), doc.getRegisterNumber());
            throw new MissedDataInDeclarationException(
                    "Невозможно определить сумму к уплате. Неверные данные для скрипта: "
                            + rule.getFormula());
        }
        return paymentSum;
    }

    /**
     * Getting KBK from the FNO and form
     *
     * @param doc         current document
     * @param rule        current rule
     * @param formDataID  form ID
     * @param params      Document's rules parameters. Get map of All Forms with their Id's and AstObjects
     * @return KBK Charge budget
     */
    private String getPaymentKBK(DocumentLightCharge doc,
                                 Rule rule, Long formDataID, FormRulesParameters params)
            throws MissedDataInDeclarationException, WrongChargeScriptException {
        // Tests every KBK condition of the rule in list order, and for each one that gives '1'
        // runs its formula with integer formatting. When several match, the last value is
        // returned. No KBK or no match returns null, which the charge builders turn into an error.
        LOG.debug("[{}] Retrieving payment KBK...", doc.getId());
        String paymentKBK = null;
        ChargeScriptExecutionService chargeService = getService(ChargeScriptExecutionService.class);
        String ruleName = rule.getName();
        List<Kbk> kbkList = rule.getKbk();
        if (kbkList != null && !kbkList.isEmpty()) {
            for (Kbk kbk : kbkList) {
                String conditionResult =
                        chargeService.execute(params.getDataContextProvider(), doc, formDataID,
                                params.getFormId(),
                                ChargeHelper.buildConditionScript(kbk.getCondition(),
                                        "kbk condition " + ruleName),
                                ValueFormatFactory.getFactory().getValueFormat(null));
                if (conditionResult.equals("1")) {
                    paymentKBK = chargeService.execute(params.getDataContextProvider(), doc, formDataID, params.getFormId(),
                            ChargeHelper.buildCalcScript(kbk.getFormula(), "kbk formula " + ruleName),
                            ValueFormatFactory.getFactory().getValueFormat(IntegerFormat.class));
                }
            }
        }
        LOG.debug("[{}] Retrieving payment KBK...OK ({})", doc.getId(), paymentKBK);
        return paymentKBK;
    }

    /**
     * Moves an existing notice id to the new document. The single stored document record holding
     * that notice is removed, and getSingleResult throws if there is none or more than one.
     */
    private void setExistingNoticeToNewDoc(DocumentSonoInfo sonoDoc, String notice) {
        DocumentSonoInfo dsi = (DocumentSonoInfo) getEntityManager().createNamedQuery("selectDocumentSonoInfoByNotId")
                .setParameter("noticeId", notice).getSingleResult();
        getEntityManager().remove(dsi);
        sonoDoc.setNoticeId(notice);
    }

    /**
     * Looks for notices of the charge document itself, then of its child charge documents in query
     * order. It returns the first non-empty list, or null when none has any.
     */
    private List<String> findNoticesByChargeDocId(Long chargeDocId) {
        List<String> result = getEntityManager().createNamedQuery("findNoticesByChargeDocId")
                .setParameter("docId", chargeDocId).getResultList();
        if (result == null || result.size() == 0) {
            List<Long> children = getEntityManager().createNamedQuery("findChildrenChDocsByChargeDocId").
                    setParameter("docId", chargeDocId).getResultList();
            if (children != null && children.size() != 0) {
                for (Long child : children) {
                    result = getEntityManager().createNamedQuery("findNoticesByChargeDocId")
                            .setParameter("docId", child).getResultList();
                    if (result != null && result.size() != 0) {
                        return result;
                    }
                }
            }
            return null;
        } else return result;
    }

    private ChargeDocumentLight findChargeDocLightById(Long chargeDocId) {
        return getEntityManager().find(ChargeDocumentLight.class, chargeDocId);
    }

    /**
     * Преобразование регистра в структуру для отправки
     *
     * @param regID идентификатор регистра который будет отправлен
     * @param systemCode код системы, в которой выполняется метод
     */
    public void prepareToSending(Long regID, String systemCode) {
        try {
            // A registry locked by another process makes the load fail at once, and the whole
            // build is skipped for this call.
            RegistryLight registryLight = (RegistryLight) getSession().load(RegistryLight.class, regID, LockMode.UPGRADE_NOWAIT);
            // The status is SENDING while the records are built and CREATED once they are
            // persisted, both within this call.
            registryLight.setRegistryStatusId(RegistryStatusEnum.SENDING.getStatusId());
            LOG.debug("Preparing registryLight with ID = {} for sending...", regID);
            RegistrySonoInfo registrySonoInfo = new RegistrySonoInfo();
            registrySonoInfo.setCreateDate(registryLight.getCreateDate());
            registrySonoInfo.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            // The registry-level repeat mode is always the default '0'; repeat types are set per
            // document below.
            registrySonoInfo.setRepeatMode(REGISTRY_REPEAT_MODE);
            registrySonoInfo.setSourceCode(systemCode);
            registrySonoInfo.setStructureVersion(REGISTRY_STRUCTURE_VERSION);
            registrySonoInfo.setTaxCode(registryLight.getTaxOrg().getDepartmentCode());
            registrySonoInfo.setTaxDepartment(registryLight.getTaxOrg());
            registrySonoInfo.setTotalAmount(registryLight.getAmount());
            registrySonoInfo.setTotalCount(registryLight.getCount());
            registrySonoInfo.setSendDate(registryLight.getSendDate());
            registrySonoInfo.setSourceRegisterId(registryLight.getId());
            registrySonoInfo.setMsu(registryLight.getMsu());
            Set<DocumentSonoInfo> docSonoSet = new HashSet<DocumentSonoInfo>();
            Set<ChargeDocumentLight> docSet = registryLight.getDocuments();
            for (ChargeDocumentLight chargeDoc : docSet) {
                // A reply count record is created for every charge document as it is packed.
                createReplyCount(chargeDoc.getDocument().getId(), chargeDoc.getId(), registryLight.getId());    // display doc has been sent
                DocumentLightCharge doc = chargeDoc.getDocument();
                DocumentSonoInfo docSono = new DocumentSonoInfo();
                docSono.setDocumentNumber(chargeDoc.getDocNumber());
                docSono.setSourceChargeDocumetId(chargeDoc.getId());
                // set document type
                String docCode = doc.getDocVersion().getDoc().getCode();
                Integer docVersion = doc.getDocVersion().getVersion();
                // Template 328.00 is sent with no document type.
                docSono.setDocumentType(FnoCodeEnum.FNO_328_00.getCode().equals(docCode) ? null
                        : getDocTypeCode(doc.getId(), docCode, docVersion, doc.getDeclarationType().getId(), false));
                // set currency type
                docSono.setCurrencyCode(chargeDoc.getCurrency().getSymbol());
                docSono.setDocumentCode(docCode);
                docSono.setDocumentVersion(docVersion.longValue());
                docSono.setPayerRnn(chargeDoc.getPayerRnn());
                docSono.setPayerCategory(chargeDoc.getPayerCategory());
                docSono.setPeriodYear(doc.getReportYear().longValue());
                // Media types 1, 2 and 3 are sent with the office receive method, and all others
                // as electronic.
                Long mediaType = doc.getMediaType().getId();
                // set receive method
                if (mediaType == 1 || mediaType == 2 || mediaType == 3) {
                    docSono.setReceiveMethod(RECEIVE_METHOD_ORD);
                } else {
                    docSono.setReceiveMethod(RECEIVE_METHOD_EL);
                }
                docSono.setRegisterNumber(doc.getRegisterNumber());
                // Copies made for repeat sending have a parent id: REVERSED_ERROR ones are sent
                // with type 20, others with 30, and documents without a parent with '00'.
                if (chargeDoc.getParentChargeDocId() != null) {
                    if (chargeDoc.getDocStatusId().equals(DocStatusEnum.REVERSED_ERROR.getStatusId())) {
                        docSono.setRepeateMode(ERROR_REPEAT_TYPE);
                    } else {
                        docSono.setRepeateMode(NORMAL_REPEAT_TYPE);
                    }
                } else {
                    docSono.setRepeateMode(DOCUMENT_REPEAT_MODE);
                }
                docSono.setStructureVersion(DOCUMENT_STRUCTURE_VERSION);
                docSono.setSubmitDate(doc.getSubmitDate());
                TabDocPeriod docPeriod = doc.getPeriod();
                // Period codes come from the period id by the arithmetic below, chosen by period
                // group: group 1 divides by 4, group 2 subtracts id/4, group 3 subtracts 16.
                // Example: id 8 in group 1 gives 2, and id 17 in group 3 gives 1.
                if (docPeriod != null) {
                    Long periodType = docPeriod.getDocPeriodGroup().getId();
                    int period = docPeriod.getId().intValue();
                    String periodName = docPeriod.getPeriodDesc();
                    if (periodType == 1) {
                        docSono.setPeriodQuarterCode(period / 4);
                        docSono.setPeriodQuarterName(periodName);
                    } else if (periodType == 2) {
                        docSono.setPeriodMonthCode(period - period / 4);
                        docSono.setPeriodMonthName(periodName);
                    } else if (periodType == 3) {
                        docSono.setPeriodHalfYearCode(period - 16);
                        docSono.setPeriodHalfYearName(periodName);
                    }
                }
                // Notice number and date are copied together only when the number exists; contract
                // number and date are copied separately.
                if (doc.getNoticeNumberStr() != null) {
                    docSono.setNoticeNumberStr(doc.getNoticeNumberStr());
                    docSono.setNoticeDate(doc.getNoticeDate());
                }
                if (doc.getContractNumberStr() != null) {
                    docSono.setContractNumberStr(doc.getContractNumberStr());
                }
                if (doc.getContractDate() != null) {
                    docSono.setContractDate(doc.getContractDate());
                }
                // Template 510.00 also carries up to four dates read from document properties; an
                // absent property or one without a value leaves its date unset.
                if (FnoCodeEnum.FNO_510_00.getCode().equals(doc.getDocVersion().getDoc().getCode())) {
                    Date winnerDate = getDateDocProperty(doc, FnoPropertyEnum.FNO_510_00_WINNER_DATE.getName());
                    if (winnerDate != null) {
                        docSono.setWinnerDate(winnerDate);
                    }
                    Date conversationDate = getDateDocProperty(doc, FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE.getName());
                    if (conversationDate != null) {
                        docSono.setConversationDate(conversationDate);
                    }
                    Date licenceDate = getDateDocProperty(doc, FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName());
                    if (licenceDate != null) {
                        docSono.setLicenceDate(licenceDate);
                    }
                    Date letterDate = getDateDocProperty(doc, FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName());
                    if (letterDate != null) {
                        docSono.setLetterDate(letterDate);
                    }
                }
                docSono.setRegistry(registrySonoInfo);
                Set<ChargeSonoInfo> sonoCharges = new HashSet<ChargeSonoInfo>();
                Set<ChargeLight> chargeSet = chargeDoc.getCharges();
                if (chargeSet != null) {
                    for (ChargeLight charge : chargeSet) {
                        ChargeSonoInfo chargeSono = new ChargeSonoInfo();
                        // Every charge is sent with kind 1 and as not a fine participant, whatever
                        // the stored charge kind.
                        chargeSono.setNotFineParticipant(false);
                        chargeSono.setBudgetCode(charge.getBudgetCode());
                        chargeSono.setChargeKind(1);
                        chargeSono.setDocument(docSono);
                        chargeSono.setPaymentDate(charge.getPaymentDate());
                        chargeSono.setPaymentSum(charge.getPaymentSum());
                        chargeSono.setChargeType(charge.getChargeType());
                        // For 531.00, the listed field codes are removed from the comma-separated
                        // string number, together with the separator after them unless they come
                        // last. Example: '531.01.001.M, 531.04.002' becomes '531.04.002', and a
                        // list holding only removed codes becomes null.
                        if (FnoCodeEnum.FNO_531_00.getCode().equals(doc.getDocVersion().getDoc().getCode()) &&
                                charge.getStringNum() != null && charge.getStringNum().length() > 0) {
                            String stringNum = charge.getStringNum();
                            String[] strNum = stringNum.split(", ");
                            for (int i = 0; i < strNum.length; i++) {
                                if (FIELD_531_01_001_M.equals(strNum[i]) || FIELD_531_02_001_H.equals(strNum[i])
                                        || FIELD_531_03_001_C.equals(strNum[i]) || FIELD_531_01_001_B.equals(strNum[i])
                                        || FIELD_531_02_001_B.equals(strNum[i]) || FIELD_531_03_001_B.equals(strNum[i])) {
                                    if (strNum.length > (i + 1)) {
                                        stringNum = stringNum.replaceFirst(strNum[i] + ", ", "");
                                    } else {
                                        stringNum = stringNum.replaceFirst(strNum[i], "");
                                    }
                                }
                            }
                            if (stringNum.length() == 0) {
                                stringNum = null;
                            }
                            chargeSono.setStringNum(StringUtil.truncSeparator(stringNum, ",", 20 ));
                        } else {
                            chargeSono.setStringNum(StringUtil.truncSeparator(charge.getStringNum(), ",", 20 ));
                        }
                        sonoCharges.add(chargeSono);
                    }
                }
                docSono.setChargeSet(sonoCharges);

                //Extract notice from parent and define it to doc
                ChargeDocumentLight tempDoc = chargeDoc;
                // Walks up the parent chain until a notice id is set. At each step it reuses the
                // first notice of the parent charge document, or failing that of the ref document,
                // then moves to the parent. If nothing is found, a new unique id is generated
                // below.
                while (tempDoc != null && (tempDoc.getParentChargeDocId() != null || tempDoc.getRefDocId() != null)) {
                    if (docSono.getNoticeId() != null){
                        break;
                    }
                    List<String> notices = this.findNoticesByChargeDocId(tempDoc.getParentChargeDocId());
                    if (notices != null && notices.size() > 0) {
                        this.setExistingNoticeToNewDoc(docSono, notices.get(0));
                    } else if (tempDoc.getRefDocId()!=null) {
                        List<String> refNotices = this.findNoticesByChargeDocId(tempDoc.getRefDocId());
                        if (refNotices != null && refNotices.size() > 0) {
                            setExistingNoticeToNewDoc(docSono, refNotices.get(0));
                        }
                    }
                    if (tempDoc.getParentChargeDocId()!=null){
                        tempDoc = this.findChargeDocLightById(tempDoc.getParentChargeDocId());
                    }else {
                        tempDoc = null;
                    }
                }
                if (docSono.getNoticeId() == null) {
                    docSono.setNoticeId(MessageUtil.getUniqueId(docSono));
                }
                docSonoSet.add(docSono);
            }
            registrySonoInfo.setDocumentSet(docSonoSet);
            // The list id is a new unique id each time the registry is packed.
            registrySonoInfo.setListId(MessageUtil.getUniqueId(registrySonoInfo));
            // The registry record, with its document and charge sets, is persisted and the light
            // registry merged in the same call.
            persistEntity(registrySonoInfo);
            registryLight.setRegistryStatusId(RegistryStatusEnum.CREATED.getStatusId());
            mergeEntity(registryLight);
            LOG.debug("Preparing registry with ID = {} for sending...OK", regID);
        }catch(LockAcquisitionException ex) {
           LOG.debug("Registry with ID = {} is in progress stage -> Skip one", regID);
        }
    }

    private Date getDateDocProperty(DocumentLightCharge doc, String propertyName) {
        DocumentProperty dateProperty = this.getPropertyByDocId(doc.getId(), propertyName);
        // Null when the property or its value is absent; otherwise the value is parsed by the
        // project's DateFormat.
        if (dateProperty != null && dateProperty.getPropertyValue() != null) {
            return DateFormat.parse(dateProperty.getPropertyValue());
        } else {
            return null;
        }
    }

    /*
	 * Reset cancelled message status to make resending
	 */
    public void resendExpiredMessage(ChargeRegistryOutgoingMessage registry) {
        // Sets the same IS_TOTALLY_NEW status that new registry records get in prepareToSending,
        // then merges the record.
        registry.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        getEntityManager().merge(registry);
    }

    private DocumentProperty getPropertyByDocId(Long docId, String propertyName) {
        // Returns the first match or null; several properties with the same name are not an error.
        Query query = getEntityManager().createNamedQuery("findPropertyByDocId");
        query.setParameter("docId", docId);
        query.setParameter("propertyName", propertyName);
        List<DocumentProperty> result = query.getResultList();
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Enum for selecting processing route
     */
    enum RuleCountEnum {
        /**
         * Priorities rank the outcomes: no rules (-1) is below no condition met (0), which is
         * below some rule applied (1).
         */
        NO_RULES_FOUND(-1),
        NO_CONDITIONS_MET(0),
        SOMETHING_RULES_APPLIED(1);

        private int priority = -1;

        RuleCountEnum(int priority) {
            this.priority = priority;
        }

        int getPriority() {
            return priority;
        }

        /**
         * Keeps the outcome with the higher priority, and the receiver on a tie. Example:
         * NO_RULES_FOUND combined with NO_CONDITIONS_MET gives NO_CONDITIONS_MET, and once
         * SOMETHING_RULES_APPLIED is reached it stays.
         */
        public RuleCountEnum calculateStatus(RuleCountEnum otherRuleCount) {
            return this.getPriority() < otherRuleCount.getPriority() ? otherRuleCount : this;
        }
    }

    private Date calculateDateRegardHolidays(Date date) {
        // Used for both payment dates and final dates, always with an offset of 0.
        return getService(TabService.class)
                .calculateDateRegardHolidays(date, 0);
    }

    /**
     * Class that encapsulates data structures required to perform taxPayer budget charges
     */
    private static class ChargeDocInfo {
        /**
         * Filled by buildWrappersMap: form name to rule parameters, plus the not-obligatory flag
         * that calculateCharges passes to checkIsDeferred.
         */
        public Map<String, FormRulesParameters> map = null;
        public boolean isNotOblifgatory = false;
    }
}
