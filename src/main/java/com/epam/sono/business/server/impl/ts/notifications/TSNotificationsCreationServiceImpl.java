/*
 * Builds and stores notifications about declarations processed by the tax service. The
 * confirmed-declaration and motivated-refusal paths both follow the same steps. They load the form
 * document by the DTO's id and copy document and tax payer data onto a new notification. They then
 * fill an attachment that points back to it and save both through NotificationService under the
 * DTO's account. Each path returns a SUCCESSFUL result. Other declaration notifications go through
 * createTSNotification, which hands the DTO to a processor chosen by notification type and turns
 * any exception into a FAILED result. START_VERSION_2019_DATE is read once at class load and
 * decides whether a refusal attachment is marked as report version 2019.
 */
package com.epam.sono.business.server.impl.ts.notifications;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.ts.TSService;
import com.epam.sono.business.server.api.ts.notifications.NotificationProcessor;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.server.impl.ts.notifications.processors.IncomingNotAcceptedNotificationProcessor;
import com.epam.sono.business.server.impl.ts.notifications.processors.IncomingReceivedNotificationProcessor;
import com.epam.sono.business.server.impl.ts.notifications.processors.IncomingRevokedNotificationProcessor;
import com.epam.sono.business.server.impl.ts.notifications.processors.OutgoingExcludedByErrorsNotificationProcessor;
import com.epam.sono.business.server.impl.ts.notifications.processors.OutgoingNotAcceptedNotificationProcessor;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.InnerOperationsInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.IncomingDeclarationInfoDto;
import com.epam.soto.business.entity.notifications.enums.CurrencyCodeType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.entity.notifications.inner.InnerOperationsAttachment;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

public class TSNotificationsCreationServiceImpl extends AbstractPersistingService implements TSNotificationsCreationService {

    private static final Logger LOGGER = Logger.getLogger(TSNotificationsCreationServiceImpl.class);

    /**
     * Set only by the static block below; fillReportVersion compares a refusal's tax-period start
     * date against it.
     */
    private static Date START_VERSION_2019_DATE;

    public static final String FNO_328_NAME = "Заявление о ввозе товаров и уплате косвенных налогов";

    /**
     * Built lazily by getProcessors on first use and kept for later calls. The keys are the values
     * each processor returns from getSupportedNotification.
     */
    private Map<String, NotificationProcessor> processors;

    static {
        // Any failure lands in the catch: a missing configuration parameter, or a value that does
        // not match the yyyy-MM-dd HH:mm:ss pattern. The fallback is a hard-coded instant, and
        // GregorianCalendar takes its month argument zero-based.
        try {
            String conf =
                    Configurator.getConfiguration(ServerConfiguration.class)
                            .getParameter(
                                    ServerConfiguration
                                            .ServerConfigurationParameter.TS_VERSION_2019_START_DATE);
            START_VERSION_2019_DATE = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(conf);
        } catch (Exception e) {
            LOGGER.error("System variable for version 2019 start date is absent. using default 01.10.2019");
            START_VERSION_2019_DATE = new GregorianCalendar(2019, 9, 1, 0, 0, 0).getTime();
        }
    }

    /**
     * Null input is rejected before any work. An unknown document id also throws, from
     * getDocumentByDto, so in both cases nothing is built or saved. Exceptions from the fill or
     * save steps are not caught here, unlike in createTSNotification.
     */
    @Override
    public DeclarationNotificationProcessingResultDTO createDeclarationProcessedNotification(
            DeclarationConfirmedInfoDto confirmedInfoDto) throws IllegalStateException {
        if (confirmedInfoDto == null) {
            throw new IllegalStateException("DeclarationConfirmedInfoDto can't be NULL!!!");
        }
        Document document = this.getDocumentByDto(confirmedInfoDto);
        DeclarationConfirmedNotification confirmedNotification = new DeclarationConfirmedNotification();
        // This must run before the result is built, because it stamps createDate, which is copied
        // into the result below.
        this.fillCommonFieldByDocument(confirmedNotification, document);
        DeclarationConfirmedAttachment confirmedAttachment = new DeclarationConfirmedAttachment();
        // The back-reference is set before filling. The later shared steps choose their behaviour
        // from the attachment's runtime type, so here they take the confirmed-declaration
        // branches.
        confirmedAttachment.setDeclarationConfirmedNotification(confirmedNotification);
        this.fillAbstractTSNotificationAttach(confirmedAttachment, confirmedInfoDto);
        this.fillConfirmAttachment(confirmedAttachment, confirmedInfoDto, document);
        // Only this confirmed path turns the DTO's tax map into tax elements; the refusal path
        // never calls fillTaxInfo.
        this.fillTaxInfo(confirmedNotification, confirmedInfoDto);
        confirmedNotification.setNotificationType("TS_DECL_328_CONFIRMED");
        confirmedNotification.setName(NotificationNameEnum.TS_DECLARATION_328_PROCESSED.getName());
        // The notification's tax office code is the DTO's processing CNO, the same value
        // fillInnerOperationsAttach copies onto the attachment.
        confirmedNotification.setCodeNk(confirmedInfoDto.getProcessedCno());
        confirmedNotification.setNotificationAttachment(confirmedAttachment);
        this.saveTSNotification(confirmedNotification, confirmedInfoDto.getAccount());
        DeclarationNotificationProcessingResultDTO currentNotificationResult = new DeclarationNotificationProcessingResultDTO();
        // The id is read only after saveTSNotification, so the result carries whatever id the
        // entity holds once saved.
        currentNotificationResult.setNotificationId(confirmedNotification.getId());
        currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.SUCCESSFUL);
        currentNotificationResult.setCreateDate(confirmedNotification.getCreateDate());
        return currentNotificationResult;
    }

    /**
     * Copies the corrected and recalled registration numbers first, then the shared
     * inner-operations fields. For this attachment type, that shared step also looks up the
     * declaration to fetch its mark date.
     */
    private void fillConfirmAttachment(DeclarationConfirmedAttachment confirmedAttachment,
                                       DeclarationConfirmedInfoDto confirmedInfoDto, Document document) {

        confirmedAttachment.setCorrectedDeclRegNumber(confirmedInfoDto.getCorrectedDeclRegNumber());
        confirmedAttachment.setRecallingDeclRegNumber(confirmedInfoDto.getRecallingDeclRegNumber());
        this.fillInnerOperationsAttach(confirmedAttachment, confirmedInfoDto, document);
    }

    /**
     * Mirrors createDeclarationProcessedNotification, with different type and name values and
     * refusal-specific attachment fields. No tax elements are attached. A null DTO or an unknown
     * document id throws IllegalStateException before anything is saved.
     */
    @Override
    public DeclarationNotificationProcessingResultDTO createMotivatedRefusalNotification(
            MotivatedRefusalInfoDto refusalInfoDto) {
        if (refusalInfoDto == null) {
            throw new IllegalStateException("MotivatedRefusalInfoDto can't be NULL!!!");
        }
        Document document = this.getDocumentByDto(refusalInfoDto);
        MotivatedRefusalNotification refusalNotification = new MotivatedRefusalNotification();
        this.fillCommonFieldByDocument(refusalNotification, document);
        RefusalAttachment refusalAttachment = new RefusalAttachment();
        refusalAttachment.setRefusalNotification(refusalNotification);
        this.fillAbstractTSNotificationAttach(refusalAttachment, refusalInfoDto);
        this.fillRefusalAttachment(refusalAttachment, refusalInfoDto, document);
        refusalNotification.setNotificationType("TS_MOTIV_REF_FORMED");
        refusalNotification.setName(NotificationNameEnum.TS_MOTIVATED_REFUSAL_FORMED.getName());
        refusalNotification.setCodeNk(refusalInfoDto.getProcessedCno());
        refusalNotification.setNotificationAttachment(refusalAttachment);
        this.saveTSNotification(refusalNotification, refusalInfoDto.getAccount());
        DeclarationNotificationProcessingResultDTO currentNotificationResult = new DeclarationNotificationProcessingResultDTO();
        currentNotificationResult.setNotificationId(refusalNotification.getId());
        currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.SUCCESSFUL);
        currentNotificationResult.setCreateDate(refusalNotification.getCreateDate());
        return currentNotificationResult;
    }

    /**
     * Copies the other refused registration number and the violations text as given. It then turns
     * each refusal reason into a record, and finally fills the shared inner-operations fields,
     * which for a refusal may set report version 2019.
     */
    private void fillRefusalAttachment(RefusalAttachment refusalAttachment, MotivatedRefusalInfoDto refusalInfoDto, Document document) {
        refusalAttachment.setOtherRefusedRegNumber(refusalInfoDto.getOtherRefusedRegNumber());
        refusalAttachment.setViolations(refusalInfoDto.getViolations());
        this.fillRefusalNotificationAttachmentRecords(refusalAttachment, refusalInfoDto.getReasonTypes());
        this.fillInnerOperationsAttach(refusalAttachment, refusalInfoDto, document);
    }

    /**
     * Each reason type becomes one RefusalAttachmentReason linked back to the attachment. An empty
     * set gives an empty record set, while a null set makes the loop throw and aborts the whole
     * refusal creation.
     */
    private void fillRefusalNotificationAttachmentRecords(RefusalAttachment refusalAttachment, Set<RefusalReasonType> reasonTypeSet) {
        Set<RefusalAttachmentReason> refusalAttachmentReasonSet = new HashSet<>();
        for (RefusalReasonType type : reasonTypeSet) {
            RefusalAttachmentReason reasonRecord = new RefusalAttachmentReason();
            reasonRecord.setRefusalAttachment(refusalAttachment);
            reasonRecord.setRefusalType(type);
            refusalAttachmentReasonSet.add(reasonRecord);
        }
        refusalAttachment.setMotivatedRefusalRecords(refusalAttachmentReasonSet);
    }

    /**
     * Copies identification, dates, period, status and form name from the document, then adds tax
     * payer data found by the payer's RNN. It expects a non-null doc version with a non-null doc,
     * version number and status. The form version number is stored as text, so version 10 becomes
     * "10".
     */
    private void fillCommonFieldByDocument(Notification notification, Document document) {
        notification.setFnoDocId(document.getId());
        notification.setCompletedPresent(true);
        notification.setCreateDate(new Date());
        notification.setFnoAcceptDate(document.getAcceptDate());
        notification.setFnoCode(document.getDocVersion().getDoc().getCode());
        notification.setFnoVersion(document.getDocVersion().getVersion().toString());
        notification.setFnoDocPeriod(document.getDocPeriod());
        String fnoName = this.getService(FnoModelService.class).findFnoNameByDocVersion(document.getDocVersion());
        notification.setFnoName(fnoName);
        notification.setFnoRegNumber(document.getRegisterNumber());
        notification.setFnoReportYear(document.getReportYear());

        // Marks the notification as completed and stamps createDate with the current time; the
        // create methods later copy that date into their results.
        notification.setFnoStatus(document.getDocStatus().getStatusDesc());
        notification.setFnoSubmitDate(document.getSubmitDate());
        notification.setNpRnn(document.getPayerRnn());
        // A payer missing from the registry is not treated as an error. It is marked
        // INVALID_TAX_PAYER with an empty IIN/BIN, and the tax payer id is left unset. Other
        // exceptions from the lookup still propagate.
        try {
            TaxPayer taxPayer = this.getService(TaxPayerRegistryService.class).findTaxPayerByRnn(document.getPayerRnn());
            notification.setNpTaxPayerId(taxPayer.getId());
            notification.setNpType(taxPayer.getType());
            notification.setNpInnBin(taxPayer.getIinBin());
        } catch (NoObjectException noe) {
            notification.setNpType(TaxPayerTypeEnum.INVALID_TAX_PAYER);
            notification.setNpInnBin("");
        }
    }

    /**
     * Produces one DeclarationTaxElement per tax type in the DTO's map, each holding its sum and
     * linked to the notification. The currency is resolved once from the buyer country and shared
     * by every element. A null or empty map leaves the notification's tax elements untouched.
     */
    private void fillTaxInfo(TSOperationNotification notification, OperationInfoDto operationInfoDto) {
        Map<DeclarationTaxType, BigDecimal> taxMap = operationInfoDto.getTaxMap();
        if (taxMap != null && taxMap.size() > 0) {
            Set<DeclarationTaxElement> taxElements = new HashSet<>();
            CurrencyCodeType currencyCode = this.resolveCurrencyCodeForTaxes(operationInfoDto.getBuyerCountry());
            for (DeclarationTaxType taxType : taxMap.keySet()) {
                DeclarationTaxElement taxElement = new DeclarationTaxElement();
                taxElement.setNotification(notification);
                taxElement.setTaxType(taxType);
                taxElement.setTaxSum(taxMap.get(taxType));
                taxElement.setCurrencyCodeType(currencyCode);
                taxElements.add(taxElement);
            }
            if (taxElements.size() > 0) {
                notification.setDeclarationTaxElements(taxElements);
            }
        }
    }

    /**
     * Delegates to CurrencyCodeType, so the currency depends only on the buyer's country code.
     */
    private CurrencyCodeType resolveCurrencyCodeForTaxes(String countryCode) {
        return CurrencyCodeType.getCurrencyCodeTypeByCountryCode(countryCode);
    }

    /**
     * Fills fields common to confirmed and refusal attachments from the DTO: buyer number and
     * date, inspector and tax office head names, CNO and processing date. It adds the report year
     * and optional period text from the document, then runs three steps that depend on the
     * document or attachment type.
     */
    private void fillInnerOperationsAttach(InnerOperationsAttachment attachment,
                                           InnerOperationsInfoDto infoDto, Document document) {
        attachment.setBuyerNumber(infoDto.getBuyerNumber());
        attachment.setBuyerDate(infoDto.getBuyerDate());
        attachment.setProcessedInspectorName(infoDto.getProcessedInspectorFio());
        attachment.setProcessedTaxOrgHeadName(infoDto.getProcessedTaxOrgHeadName());
        attachment.setProcessedCno(infoDto.getProcessedCno());
        attachment.setProcessingDate(infoDto.getProcessedDate());
        attachment.setFnoYear(document.getReportYear());
        // A document with no period leaves the period text unset instead of throwing.
        if (document.getDocPeriod() != null) {
            attachment.setFnoPeriodDescr(document.getDocPeriod().getPeriodDesc());
        }
        this.fillFno320Info(attachment, infoDto, document);
        this.fillReportVersion(attachment, document);
        this.fillDeclarationConfirmedAttachmentFields(attachment, document);
    }

    /**
     * Only confirmed attachments get a mark date, taken from the declaration found by the
     * document's registration number. If that lookup returns null, the next line throws and
     * creation fails.
     */
    private void fillDeclarationConfirmedAttachmentFields(InnerOperationsAttachment attachment, Document document) {
        if (attachment instanceof DeclarationConfirmedAttachment) {
            Declaration declaration =
                    TSServiceLocator
                            .createDeclarationFacade()
                            .findDeclarationByNumber(document.getRegisterNumber());
            attachment.setMarkDate(declaration.getOkMarkDate());
        }
    }

    /**
     * A confirmed attachment always gets version 2019. A refusal gets it only when three
     * conditions hold: the form version is at least 10, the report year is at least 2019, and the
     * period start falls on or after START_VERSION_2019_DATE. For example, a start text "01.10"
     * with report year 2020 becomes "01.10.2020", which parses to a date not before the threshold,
     * so 2019 is set. Otherwise the version stays unset.
     */
    private void fillReportVersion(InnerOperationsAttachment attachment, Document document) {
        if (attachment instanceof RefusalAttachment) {
            if (document.getDocVersion().getVersion() >= 10 && document.getReportYear() >= 2019) {
                try {
                    String startDayC = document.getDocPeriod().getStartDate() + "." + document.getReportYear();
                    Date periodStartDate = new SimpleDateFormat("dd.MM.yyyy").parse(startDayC);
                    if (!periodStartDate.before(START_VERSION_2019_DATE)) {
                        attachment.setReportVersion(2019);
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        } else if (attachment instanceof DeclarationConfirmedAttachment) {
            attachment.setReportVersion(2019);
        }
    }

    private void fillAbstractTSNotificationAttach(AbstractTSNotificationAttachment attachment, OperationInfoDto infoDto) {
        attachment.setPresentType(infoDto.getDeclarationPresentType());
    }

    /**
     * Looks for the related FNO 320 document within the DTO's tax period and copies its
     * registration number and declaration type. Period text and report year are copied only if
     * FnoDataHelper confirms the found document's tax period matches the interval, allowing for
     * leap years.
     */
    private void fillFno320Info(InnerOperationsAttachment attachment, InnerOperationsInfoDto infoDto, Document document) {
        // Both bounds are reduced to date only, so the time of day in the DTO does not affect
        // matching.
        DateInterval interval = new DateInterval(DateUtil.getDateOnly(infoDto.getTaxPeriodStart()), DateUtil.getDateOnly(infoDto.getTaxPeriodEnd()));
        DocumentLight fno320Light = this.findFno320DocLight(
                infoDto.getFno320RegNumber(), document.getPayerRnn(), document.getPayerIin(), interval);
        if (fno320Light != null) {
            attachment.setFno320RegNumber(fno320Light.getRegisterNumber());
            attachment.setFno320DeclTypeDesc(fno320Light.getDeclarationType().getTypeDesc());
            if (FnoDataHelper.checkDocTaxPeriodConsideringLeapYear(fno320Light, interval)) {
                attachment.setFno320DocPeriodDesc(fno320Light.getDocPeriod().getPeriodDesc());
                attachment.setFno320ReportYear(fno320Light.getReportYear());
            }
        } else {
            LOGGER.warn("Fno 320 document with reg number: " + infoDto.getFno320RegNumber() + " rnn: "
                    + document.getPayerRnn() + " iin/bin: " + document.getPayerIin() + " fno code: "
                    + FnoCodeEnum.FNO_320_00.getCode());
        }
    }

    /**
     * Saves without an account or timestamp; the two create methods above use the other overload.
     */
    public void saveTSNotification(TSBaseNotification notification) {
        this.getService(NotificationService.class)
                .saveNotification(notification);
    }

    /**
     * Passes the current moment from DateUtil as the save time, alongside the account taken from
     * the DTO.
     */
    public void saveTSNotification(TSBaseNotification notification, AccountLite accountLite) {
        this.getService(NotificationService.class)
                .saveNotification(notification, accountLite, DateUtil.getCurrentMoment());
    }

    /**
     * Turns a null lookup result into IllegalStateException, so the create methods can rely on a
     * non-null document.
     */
    public Document getDocumentByDto(InnerOperationsInfoDto innerOperationsInfoDto) {
        Document document = this.findDocumentById(innerOperationsInfoDto.getDocumentId());
        if (document == null) {
            throw new IllegalStateException("Critical error!!! Can't find document with id = " + innerOperationsInfoDto.getDocumentId() + "!!!");
        }
        return document;
    }

    public Document findDocumentById(Long docId) {
        return this.getService(DocumentService.class).findDocumentById(docId);
    }

    /**
     * Queries by registration number, the FNO 320 code, a status list holding only -1, and the
     * payer's RNN and IIN/BIN. FnoDataHelper then picks the document that fits the interval, and
     * its result may be null, which fillFno320Info handles.
     */
    private DocumentLight findFno320DocLight(
            String fno320RegNum, String payerRnn, String payerIinBin, DateInterval interval) {
        List<DocumentLight> docs =
                this.getService(TSService.class)
                        .findDocumentLightByRegNumberDocStatusFnoCode(
                                fno320RegNum,
                                FnoCodeEnum.FNO_320_00.getCode(),
                                Arrays.asList(-1L),
                                payerRnn,
                                payerIinBin);
        return FnoDataHelper.selectDocForIntervalConsideringLeapYear(docs, interval);
    }

    /**
     * Runs the named query with the payer id, a fixed notification type, and the mark number, mark
     * date and XML id from the DTO. It returns the raw result list, which may be empty.
     */
    private List<IncomingDeclarationNotification> findAlreadySavedIncomDeclNotificationsForTaxPayer(
            TaxPayer taxPayer, IncomingDeclarationInfoDto infoDto) {
        Query query =
                this.getEntityManager().
                        createNamedQuery("findAlreadyReceivedIncomingDeclNotificationsForTaxPayer");
        query.setParameter("payerId", taxPayer.getId());
        query.setParameter("notificationType", "TS_INCOMING_DECL_RECEIVED");
        query.setParameter("markNum", infoDto.getMarkNum());
        query.setParameter("markDate", infoDto.getMarkDate());
        query.setParameter("xmlId", infoDto.getXmlId());
        return query.getResultList();
    }

    /**
     * Never throws. An exception from lookup or processing is logged with the DTO and turned into
     * a FAILED result. An unsupported type yields a null processor, so calling process throws and
     * also ends in that FAILED result.
     */
    @Override
    public <T extends DeclarationInfoDto> DeclarationNotificationProcessingResultDTO createTSNotification(T infoDto) {
        try {
            return this.getProcessor(infoDto.getNotificationType())
                    .process(this.getEntityManager(), this.getService(NotificationService.class), infoDto);
        } catch (Exception e) {
            LOGGER.error("Unhandled exception for:" + infoDto, e);
            return this.createErrorResultDTO(infoDto);
        }
    }

    /**
     * Only logs a warning for an unknown type and returns null; the caller's catch turns this into
     * a FAILED result.
     */
    private NotificationProcessor getProcessor(String notificationType) {
        NotificationProcessor processor = this.getProcessors().get(notificationType);
        if (processor == null) {
            LOGGER.warn("Unsupported notification type:" + notificationType);
        }
        return processor;
    }

    private Map<String, NotificationProcessor> getProcessors() {
        // The map is built on the first call and cached in the field; later calls return the same
        // instance.
        return this.processors != null ? this.processors : (this.processors = this.initProcessors());
    }

    /**
     * Registers five processors under each one's supported notification type. If two reported the
     * same type, the one later in the array would replace the earlier one in the map.
     */
    private Map<String, NotificationProcessor> initProcessors() {
        NotificationProcessor[] processors = new NotificationProcessor[]{
                new IncomingNotAcceptedNotificationProcessor(),
                new OutgoingExcludedByErrorsNotificationProcessor(),
                new OutgoingNotAcceptedNotificationProcessor(),
                new IncomingReceivedNotificationProcessor(),
                new IncomingRevokedNotificationProcessor()
        };

        Map<String, NotificationProcessor> map = new HashMap<>();
        for (NotificationProcessor processor : processors) {
            map.put(processor.getSupportedNotification(), processor);
        }
        return map;
    }

    /**
     * Echoes the DTO's identifiers (declaration notification id, XML id, mark number and date,
     * registry name) so the caller can match the failure to its input. It stamps the current
     * moment and sets FAILED, with no notification id.
     */
    protected DeclarationNotificationProcessingResultDTO createErrorResultDTO(DeclarationInfoDto infoDto) {
        DeclarationNotificationProcessingResultDTO currentNotificationResult =
                new DeclarationNotificationProcessingResultDTO();
        currentNotificationResult.setDeclarationNotificationId(infoDto.getDeclarationNotificationId());
        currentNotificationResult.setXmlId(infoDto.getXmlId());
        currentNotificationResult.setMarkNum(infoDto.getMarkNum());
        currentNotificationResult.setMarkDate(infoDto.getMarkDate());
        currentNotificationResult.setRegistryName(infoDto.getRegistryName());
        currentNotificationResult.setCreateDate(DateUtil.getCurrentMoment());
        currentNotificationResult.setProcessingStatus(DeclarationNotificationProcessingStatus.FAILED);
        return currentNotificationResult;
    }
}
