/*
 * Manages special tax mode (Stm) records from creation to the reply that settles them.
 * processStmDocument creates a Patent, NoticeSnr or StmApplication in CREATED status for a
 * submitted form, and findStmsForSending picks such records for generateRegistryForStm, which
 * builds and persists an outgoing registry message or, on a build failure, records SONO_ERROR
 * through handleStmException. Incoming StmConfirm replies with status 0 are matched back to their
 * Stm by message id in processStmReply, which updates the Stm status, the latest reception
 * notification, the document status and its status note, then marks the reply with status 1. A
 * second group of methods works on SpecialTaxModeImported rows: it turns queued StmRequest rows
 * into start or finish records and works out from them which modes are open for a payer on a given
 * date.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRErrors;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRFinish;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRStart;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmDecision;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.notification.reception.StmDecisionTypeEnum;
import com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision;
import com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent;
import com.epam.sono.business.entity.reference.TabStmStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.StmStatusEnum;
import com.epam.sono.business.entity.stm.NoticeSnr;
import com.epam.sono.business.entity.stm.Patent;
import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.entity.stm.StmApplication;
import com.epam.sono.business.entity.stm.StmErrorMessage;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.PerformanceLogger;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.impl.charge.AbstractRegistryBuilderService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.integration.inis.builder.stm.PatentRegistryBuilder;
import com.epam.sono.business.server.impl.integration.inis.builder.stm.StmRegistryBuilder;
import com.epam.sono.business.server.impl.integration.inis.builder.stm.StmRegistryBuilderFactory;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.FieldValidateException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.PatentWrongYearException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.logging.PerformanceLog;
import com.firstlinesoftware.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * getService, getEntityManager and getSession, used throughout, are inherited; every read and
 * write here goes through that entity manager or Hibernate session.
 */
public class StmServiceImpl extends AbstractRegistryBuilderService implements StmService {

    private final Logger  LOGGER                        = Logger.getLogger(StmServiceImpl.class);
    public static final String UNKNOWN_FIELD = "unknown";
    /**
     * User-facing text written into the notification and the document status note when a registry
     * cannot be built for a non-notice Stm.
     */
    private static final String FILLED_ERRORS_MSG = "Форма не может быть отправлена. Ошибка в заполнении формы.";
    /**
     * Counterpart of FILLED_ERRORS_MSG for notice-type Stms; callers append NOTICE to it for the
     * notification text.
     */
    private static final String FILLED_ERRORS_MSG_NOTICE =
        "Уведомление не может быть отправлено в ИНИС для дальнейшей обработки. Ошибки в заполнении";
    /**
     * MessageFormat pattern for a mode that starts: {0} is the SnrModeEnum constant name and {1}
     * the start date in day.month.year form.
     */
    private static final String NEW_MODE = "Дата начала применения {0} - {1}.";
    /**
     * MessageFormat pattern for a mode that ends: {0} is the finishing tax organ, {1} the
     * SnrModeEnum constant name and {2} the finish date.
     */
    private static final String OLD_MODE = "В органе государственных доходов {0} действие {1} прекращено c {2}.";
    private static final String NEW_ROW = "\r\n";
    /**
     * Reminder appended to every notice-SNR message; it begins with two CRLF pairs so it sits in
     * its own paragraph after the preceding text.
     */
    public static final String NOTICE = NEW_ROW + NEW_ROW
        + "Напоминаем, согласно нормам статьи 74 Налогового Кодекса РК при изменении "
        + "Места нахождения налогоплательщику необходимо представить в Орган государственных доходов "
        + "по месту нахождения (жительства, пребывания) налоговое заявление (уведомление) о постановке "
        + "на регистрационный учет с изменением соответствующих регистрационных данных.";
    private static final String ERROR_MSG = "Ошибки: ";
    /**
     * Values of StmConfirm.getDocumentType that select the branch in the patent, application and
     * notice reply handlers; a reply whose type matches none of them changes nothing but is still
     * marked processed.
     */
    private static final String STM_FORM_911_PRINTED = "STM_Form911_Printed";
    private static final String STM_CONDEMN_SYS_ERRORS = "STM_Condemn_Sys_Errors";
    private static final String STM_CONDEMN_ERRORS = "STM_Condemn_Errors";
    private static final String STM_FORM_FINISH = "STM_Form_Finish";
    private static final String STM_NOTICE_SNR = "STM_Notice_Response";
    private static final String STM_NOTICE_SNR_ERROR = "STM_Notice_Error_Response";

    /**
     * Prefixed to the system error text of a patent reply rejected with STM_CONDEMN_SYS_ERRORS.
     */
    private static final String INIS_ERRORS_MSG = "Форма не подлежит обработке в ИНИС: ";
    private static final String PATENT_PRINTED_MSG =
        "Патент готов к выдаче. За получением обратитесь в орган государственных доходов.";
    private static final String PATENT_GIVEN_MSG = "Патент выдан, смотрите лист 2.";
    /**
     * Used for the notification attached to a refused patent; the shorter
     * PATENT_CONDEMN_ERRORS_MSG_2 goes into the document status note.
     */
    private static final String PATENT_CONDEMN_ERRORS_MSG =
        "Отказано в выдаче патента, Решение на странице 2. ";
    private static final String PATENT_CONDEMN_ERRORS_MSG_2 =
        "Отказано в выдаче патента.";
    private static final String STM_STOPPED_MSG =
        "Применение специального налогового режима прекращено с: ";
    private static final String STM_APPLIED_MSG =
        "Предоставлено право применения специального налогового режима, Решение на странице 2. ";
    private static final String STM_DECLINED_MSG =
        "Отказано в применении специального налогового режима, Решение на странице 2. ";
    /**
     * Value of StmDecision.getDeclined that means the mode was denied; any other value, null
     * included, counts as applied in stmApplied.
     */
    private static final Integer STM_DECLINED_ID = 1;

    /**
     * Form codes that processStmDocument accepts; documents with any other code produce no Stm.
     */
    private static final List STM_FORM_CODES = Arrays.asList(
        FnoCodeEnum.FNO_911_00.getCode(),
        FnoCodeEnum.PATENT_START.getCode(),
        FnoCodeEnum.SIMPLE_START.getCode(),
        FnoCodeEnum.PATENT_END.getCode(),
        FnoCodeEnum.SIMPLE_END.getCode(),
        FnoCodeEnum.NOTICE_SNR.getCode());


    /**
     * Builds the outgoing message for one Stm from the FnoData of its source document. On success
     * a patent message goes to PatentService and is persisted only if that service returns true,
     * while other messages are persisted at once and the Stm moves to MSG_CREATED. Any build
     * failure is turned into a SONO_ERROR status with a readable description, and nothing is
     * persisted.
     */
    @Override
    public void generateRegistryForStm(Stm stm) {
        Long docId = stm.getSourceDoc().getId();
        FnoDataService fnoService = getService(FnoDataService.class);
        FnoData fnoData = fnoService.findFnoDataByDocId(docId);

        PerformanceLogger logger = getService(PerformanceLogger.class);
        PerformanceLog performanceLog = logger.newLogObject("patent");
        OutgoingMessage registry;
        try {
            // Only the 911 form needs version-dependent field codes; every other form passes this
            // empty map to the builder.
            Map<String, String> fnoCodes = new HashMap<>();
            if (FnoCodeEnum.FNO_911_00.getCode().equals(fnoData.getCode())) {
                fnoCodes = getFno911VersionDependentFieldCodes(fnoData.getDocument().getDocVersion().getVersion().toString());
            }
            // The builder is chosen by the runtime class of the Stm, so Patent, StmApplication and
            // NoticeSnr each get their own registry layout.
            StmRegistryBuilder builder = StmRegistryBuilderFactory.getStmRegistryBuilder(stm.getClass());
            builder.setGuidesService(getService(GuidesService.class));
            registry = builder.buildRegistry(stm, fnoData, fnoCodes);
            performanceLog.log("registry built");
        } catch (PatentWrongYearException e) {
            handleStmException(stm, "Срок действия патента ранее 2012 года." +
                " За получением патента обратитесь в орган государственных доходов", e.getMessage());
            return;
        }catch (FieldValidateException exc) {
            String error = findErrorMessageByFieldLabel(stm, exc.getFieldName());
            handleStmException(stm,exc.getMessage() + ": " + error, exc.getMessage() + ": " + error);
            return;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                if ("NOTICE_SNR_STM".equals(stm.getStmType())) {
                    handleStmException(stm, FILLED_ERRORS_MSG_NOTICE + NOTICE, e.getMessage());
                } else {
                    handleStmException(stm, FILLED_ERRORS_MSG + findErrorMessage(stm, e.getMessage()), e.getMessage());
                }
            } else {
                handleIncorrectFormException(stm);
            }
            return;
        }

        // In the patent branch the Stm status is not changed here and the performance log is
        // written; the other branch sets MSG_CREATED with a null description, which selects the
        // status-only update query.
        if (registry instanceof PatentSonoInfo) {
            if (getService(PatentService.class).processPatent((PatentSonoInfo) registry)) {
                getEntityManager().persist(registry);
            }
            performanceLog.log("patent processed");
            logger.writeLog(performanceLog);
        } else {
            getEntityManager().persist(registry);
            updateStmStatus(stm.getId(), StmStatusEnum.MSG_CREATED.getStatusId(), null);
        }
    }

    /**
     * Dry run of the patent builder that only checks whether a registry could be built, reporting
     * a problem as FieldValidateException. Whatever code fnoData carries, it always uses the 911
     * field codes and PatentRegistryBuilder.
     */
    @Override
    public void checkBuildRegistry(FnoData fnoData) throws FieldValidateException {
        // Распаковка FnoData
        FnoData passFnoData = fnoData;
        // FnoData that carries only a document id is copied into a new object with the Document
        // loaded, because the version lookup below walks getDocument().getDocVersion().
        if (fnoData.getDocument() == null) {
            passFnoData = new FnoData();
            passFnoData.setDocument(getEntityManager().find(Document.class, fnoData.getDocumentId()));
            passFnoData.setFormDatas(fnoData.getFormDatas());
            passFnoData.setCode(fnoData.getCode());
            passFnoData.setFormatVersion(fnoData.getFormatVersion());
            passFnoData.setVersion(fnoData.getVersion());
        }
        Map<String, String> fnoCodes;
        // The document must have a doc version; its version number picks which field codes the
        // builder gets.
        fnoCodes = getFno911VersionDependentFieldCodes(passFnoData.getDocument().getDocVersion().getVersion().toString());

        // Создание билдера
        PatentRegistryBuilder patentRegistryBuilder = new PatentRegistryBuilder();

        // Метод вызова билдера
        patentRegistryBuilder.tryBuildRegistry(fnoCodes, passFnoData);

    }

    /**
     * For the notice type the notification gets the message with the NOTICE reminder, while the
     * stored status description keeps only the short message.
     */
    @Override
    public void handleIncorrectFormException(Stm stm) {
        if ("NOTICE_SNR_STM".equals(stm.getStmType())) {
            handleStmException(stm,
                    FILLED_ERRORS_MSG_NOTICE +
                            NOTICE,
                    FILLED_ERRORS_MSG_NOTICE);
        } else {
            handleStmException(stm, FILLED_ERRORS_MSG, FILLED_ERRORS_MSG);
        }
    }

    /**
     * errorDescription goes to the latest notification and the document status note, and
     * statusDescription is stored on the Stm row together with SONO_ERROR. The document status
     * changes only for NoticeSnr (REFUSED_IN_INIS) and Patent (PATENT_REFUSED); an StmApplication
     * keeps its document status.
     */
    private void handleStmException(Stm stm, String errorDescription, String statusDescription) {
        Long docId = stm.getSourceDoc().getId();
        updateStmStatus(stm.getId(), StmStatusEnum.SONO_ERROR.getStatusId(), statusDescription);

        getService(NotificationService.class).updateNotificationErrDescr(errorDescription, docId);
        DocumentService documentService = getService(DocumentService.class);
        documentService.addStatusNote(stm.getSourceDoc(), errorDescription);
        if(stm instanceof NoticeSnr) {
            documentService.updateDocumentStatusAndHistoryElement(docId, DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
                "СОНО", "CE\u04e8\u0421", null);
        } else if(stm instanceof Patent) {
            documentService.updateDocumentStatusAndHistoryElement(docId, DocStatusEnum.PATENT_REFUSED.getStatusId(),
                "СОНО", "CE\u04e8\u0421", null);
        }
        LOGGER.error("Stm. Errors during fnoData expanding. DocId = {}. Return...", docId);
    }

    /* for a missing mandatory field, looks up the translated error message for that field label;
    returns it only when exactly one message is found, otherwise an empty string */
    private String findErrorMessage(Stm stm, String errorMessage) {
        // The field label is whatever follows the fixed prefix: for the prefix followed by "X",
        // the lookup runs with fieldLabel "X".
        if (errorMessage.startsWith("Обязательное поле не заполнено. Поле: ")) {
            FnoDOMService fnoDOMService = getService(FnoDOMService.class);
            Long fnoId = fnoDOMService.findFnoIdByCodeVersion(stm.getSourceDoc().getDocVersion().getDoc().getCode(),
                    stm.getSourceDoc().getDocVersion().getVersion());
            // The FNO entity is loaded only to get the revision number the named query needs
            // alongside code and version.
            FNO fno = getEntityManager().find(FNO.class, fnoId);

            List<StmErrorMessage> stmErrorMessages = getEntityManager().
                    createNamedQuery("findStmErrorMessages").
                    setParameter("fnoCode", stm.getSourceDoc().getDocVersion().getDoc().getCode()).
                    setParameter("fieldLabel", errorMessage.substring("Обязательное поле не заполнено. Поле: ".length())).
                    setParameter("fnoVersion", stm.getSourceDoc().getDocVersion().getVersion()).
                    setParameter("fnoRevision", fno.getRevision().getNumber()).
                    getResultList();
            // The leading space lets the result be appended directly after FILLED_ERRORS_MSG; zero
            // or several matches give the empty string below.
            if (stmErrorMessages.size() == 1) {
                return " " + stmErrorMessages.iterator().next().getErrorMessageRus();
            }
        }
        return "";
    }

    /**
     * Same lookup by form code, version and revision as findErrorMessage, but the caller already
     * has the label. The fallback differs: with no match or several matches the label itself comes
     * back, so label "X" yields "X".
     */
    private String findErrorMessageByFieldLabel(Stm stm, String fieldLabel) {
        FnoDOMService fnoDOMService = getService(FnoDOMService.class);
        Long fnoId = fnoDOMService.findFnoIdByCodeVersion(stm.getSourceDoc().getDocVersion().getDoc().getCode(),
            stm.getSourceDoc().getDocVersion().getVersion());
        FNO fno = getEntityManager().find(FNO.class, fnoId);

        List<StmErrorMessage> stmErrorMessages = getEntityManager().
            createNamedQuery("findStmErrorMessages").
            setParameter("fnoCode", stm.getSourceDoc().getDocVersion().getDoc().getCode()).
            setParameter("fieldLabel", fieldLabel).
            setParameter("fnoVersion", stm.getSourceDoc().getDocVersion().getVersion()).
            setParameter("fnoRevision", fno.getRevision().getNumber()).
            getResultList();
        if (stmErrorMessages.size() == 1) {
            return " " + stmErrorMessages.iterator().next().getErrorMessageRus();
        }
        return fieldLabel;
    }


    /**
     * Named query filtered by CREATED status and FULLY filling status, capped at maxResult; these
     * are the Stms that generateRegistryForStm is run on.
     */
    @Override
    public List<Stm> findStmsForSending(int maxResult) {
        Query query = getEntityManager().createNamedQuery("findStmsForSending");
        query.setParameter("status", StmStatusEnum.CREATED.getStatusId());
        query.setParameter("fillingStatus", DocFillingStatusEnum.FULLY);
        query.setMaxResults(maxResult);
        return query.getResultList();
    }

    /**
     * Status 0 marks a reply not yet handled; processStmReply sets it to 1 in every path, so each
     * reply is picked up once.
     */
    @Override
    public List<StmConfirm> findNewStmConfirms(int maxResult) {
        return getEntityManager().createNamedQuery("findStmConfirmByStatus").
                setParameter("status", 0).setMaxResults(maxResult).getResultList();
    }

    /**
     * Dispatches a reply by the subclass of the Stm it answers. A reply with no matching Stm is
     * still marked 1, so it is not fetched again.
     */
    @Override
    public void processStmReply(StmConfirm stmConfirm) {
        Stm sourceStm = findSourceStmByMesId(stmConfirm.getMessageId());
        if (sourceStm == null) {
            updateStmConfirmStatus(stmConfirm.getId(), 1);
            LOGGER.error("Stm reply. No source stm found. Reply id = {}. Return...",stmConfirm.getId());
            return;
        }
        if (sourceStm instanceof Patent) {
            processPatentReply(stmConfirm, (Patent) sourceStm);
        } else if (sourceStm instanceof StmApplication) {
            processStmApplication(stmConfirm, (StmApplication) sourceStm);
        } else if (sourceStm instanceof NoticeSnr) {
            processNoticeSNRReply(stmConfirm, (NoticeSnr) sourceStm);
        }
        updateStmConfirmStatus(stmConfirm.getId(), 1);
    }

    /**
     * A printed patent with patent data attached is added to the notification with the "given"
     * message, and without data only the "ready" message is used; both set PATENT_PRINTED, mark
     * the document PATENT_GIVEN and pass the patent to SuspensionService. System errors set
     * INIS_ERROR and REFUSED_IN_INIS, and decision errors go to processDecisionForPatent.
     */
    private void processPatentReply(StmConfirm stmConfirm, Patent sourcePatent) {
        LOGGER.debug("Patent reply. Patent type = {}", stmConfirm.getDocumentType());
        if (STM_FORM_911_PRINTED.equals(stmConfirm.getDocumentType())) {
            if (stmConfirm.getStmPatent() != null) {
                addPatentToNotification(stmConfirm.getStmPatent(), sourcePatent.getSourceDoc().getId());
                updateStmStatusAndNotification(sourcePatent, StmStatusEnum.PATENT_PRINTED, PATENT_GIVEN_MSG);
            } else {
                updateStmStatusAndNotification(sourcePatent, StmStatusEnum.PATENT_PRINTED, PATENT_PRINTED_MSG);
            }
            getService(DocumentService.class).updateDocumentStatusAndHistoryElement(sourcePatent.getSourceDoc().getId(),
                DocStatusEnum.PATENT_GIVEN.getStatusId(), "ИНИС", "БСАЖ", null);
            getService(SuspensionService.class).processPatentApplication(sourcePatent);
        } else if (STM_CONDEMN_SYS_ERRORS.equals(stmConfirm.getDocumentType())) {
            updateStmStatusAndNotification(sourcePatent, StmStatusEnum.INIS_ERROR,
                INIS_ERRORS_MSG + stmConfirm.getSystemErrors());
            getService(DocumentService.class).updateDocumentStatusAndHistoryElement(sourcePatent.getSourceDoc().getId(),
                DocStatusEnum.REFUSED_IN_INIS.getStatusId(), "ИНИС", "БСАЖ", null);
        } else if (STM_CONDEMN_ERRORS.equals(stmConfirm.getDocumentType())) {
            processDecisionForPatent(stmConfirm, sourcePatent);
        }
    }

    /**
     * A normal response lists the started and finished modes and marks the document
     * APPLICATION_PROCESSED. For an error response, non-blank system errors win over the per-error
     * list, and the document becomes REFUSED_IN_INIS in both cases.
     */
    private void processNoticeSNRReply(StmConfirm stmConfirm, NoticeSnr sourceNoticeSNR) {
        LOGGER.debug("Notice SNR reply. Notice SNR type = {}", stmConfirm.getDocumentType());
        if (STM_NOTICE_SNR.equals(stmConfirm.getDocumentType())) {
            updateSNRFinishStatusAndNotification(sourceNoticeSNR, StmStatusEnum.STM_NOTICE_SNR_CHANGE, stmConfirm);
            getService(DocumentService.class).updateDocumentStatusAndHistoryElement(sourceNoticeSNR.getSourceDoc().getId(),
                    DocStatusEnum.APPLICATION_PROCESSED.getStatusId(), "ИНИС", "БСАЖ", null);
        } else if (STM_NOTICE_SNR_ERROR.equals(stmConfirm.getDocumentType())) {
            if (!StringUtils.isEmptyStringTrim(stmConfirm.getSystemErrors())) {
                updateStmStatusAndNotification(sourceNoticeSNR, StmStatusEnum.INIS_ERROR,
                        stmConfirm.getSystemErrors() +
                                NOTICE);
            } else {
                updateSNRErrorStatusAndNotification(sourceNoticeSNR, StmStatusEnum.STM_NOTICE_SNR_ERROR,
                        stmConfirm.getNoticeSNRErrors());
            }
            getService(DocumentService.class).updateDocumentStatusAndHistoryElement(sourceNoticeSNR.getSourceDoc().getId(),
                    DocStatusEnum.REFUSED_IN_INIS.getStatusId(), "ИНИС", "БСАЖ", null);
        }
    }

    /**
     * Unlike the patent and notice handlers, no branch here changes the document status; only the
     * Stm status, the notification and the status note are updated.
     */
    private void processStmApplication(StmConfirm stmConfirm, StmApplication sourceApplication) {
        LOGGER.debug("Stm reply. Stm type = {}", stmConfirm.getDocumentType());
        if (STM_FORM_FINISH.equals(stmConfirm.getDocumentType())) {
            // The finish date is formatted day.month.year with dots and appended to
            // STM_STOPPED_MSG.
            updateStmStatusAndNotification(sourceApplication, StmStatusEnum.STM_STOPPED,
                STM_STOPPED_MSG + DateUtil.formatDate(stmConfirm.getFinishDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        } else if (STM_CONDEMN_SYS_ERRORS.equals(stmConfirm.getDocumentType())) {
            updateStmStatusAndNotification(sourceApplication, StmStatusEnum.INIS_ERROR,
                stmConfirm.getSystemErrors());
        } else if (STM_CONDEMN_ERRORS.equals(stmConfirm.getDocumentType())) {
            processDecisionForApplication(stmConfirm, sourceApplication);
        }
    }

    /**
     * The id must belong to an existing Stm, because the overload below dereferences the entity
     * returned by find.
     */
    public void updateStmStatusAndNotification(Long stmId, StmStatusEnum status, String note) {
        updateStmStatusAndNotification(getEntityManager().find(Stm.class, stmId), status, note);
    }

    /**
     * The Stm status changes with its description left out of the update, and the same note goes
     * both into the latest notification's error description and into the document status note.
     */
    public void updateStmStatusAndNotification(Stm stm, StmStatusEnum status, String note) {
        updateStmStatus(stm.getId(), status.getStatusId(), null);
        getService(NotificationService.class).updateNotificationErrDescr(note, stm.getSourceDoc().getId());
        getService(DocumentService.class).addStatusNote(stm.getSourceDoc(), note);
    }

    /**
     * Each error text is followed by CRLF and NOTICE comes last: errors "A" and "B" give
     * "A\r\nB\r\n" followed by NOTICE with its own leading blank lines.
     */
    private void updateSNRErrorStatusAndNotification(Stm stm, StmStatusEnum status, Set<NoticeSNRErrors> noticeSNRErrors) {
        StringBuilder note = new StringBuilder();
        for (NoticeSNRErrors noticeSNRError : noticeSNRErrors) {
            note.append(noticeSNRError.getTextError() + NEW_ROW);
        }
        note.append(NOTICE);
        updateStmStatusAndNotification(stm, status, note.toString());
    }

    /**
     * Each start entry gets its own CRLF line from NEW_MODE. The finish block gets one extra CRLF
     * before its lines, leaving a blank line between the two groups, and NOTICE closes the note.
     * Empty or null start or finish sets are skipped.
     */
    private void updateSNRFinishStatusAndNotification(Stm stm, StmStatusEnum status, StmConfirm noticeConfirm) {
        StringBuilder note = new StringBuilder();
        if (noticeConfirm.getNoticeSNRStart() != null && noticeConfirm.getNoticeSNRStart().size() > 0) {
            for (NoticeSNRStart noticeSNRStart : noticeConfirm.getNoticeSNRStart()) {
                note.append(NEW_ROW);
                note.append(MessageFormat.format(NEW_MODE,
                        SnrModeEnum.byStatusId(noticeSNRStart.getStmType()).name(),
                        DateUtil.formatDate(noticeSNRStart.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)));
            }
        }
        if (noticeConfirm.getNoticeSNRFinish() != null && noticeConfirm.getNoticeSNRFinish().size() > 0) {
            note.append(NEW_ROW);
            for (NoticeSNRFinish noticeSNRFinish : noticeConfirm.getNoticeSNRFinish()) {
                note.append(NEW_ROW);
                note.append(MessageFormat.format(OLD_MODE,noticeSNRFinish.getFinishTaxOrg(),
                                SnrModeEnum.byStatusId(noticeSNRFinish.getStmType()).name(),
                                DateUtil.formatDate(noticeSNRFinish.getFinishDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)));
            }
        }
        note.append(NOTICE);
        updateStmStatusAndNotification(stm, status, note.toString());
    }

    /**
     * The message id is looked up in the patent, application and notice info tables in that order.
     * Only a single match counts; zero or several matches move on to the next table, and null
     * comes back when none matches.
     */
    private Stm findSourceStmByMesId(String messageId) {
        List<PatentSonoInfo> patentSonoInfos = getEntityManager().createNamedQuery("findPatInfoByMesId").
                setParameter("messageId", messageId).getResultList();
        if (patentSonoInfos != null && patentSonoInfos.size() == 1) {
            return findStmById(patentSonoInfos.get(0).getSourcePatentId());
        }
        List<StmApplicationSonoInfo> applicationSonoInfos = getEntityManager().createNamedQuery("findStmApplInfoByMesId").
                setParameter("messageId", messageId).getResultList();
        if (applicationSonoInfos != null && applicationSonoInfos.size() == 1) {
            return findStmById(applicationSonoInfos.get(0).getSourceStmApplId());
        }
        List<NoticeSNRSonoInfo> noticeSonoInfos = getEntityManager().createNamedQuery("findStmNoticeSnrByMesId").
                setParameter("messageId", messageId).getResultList();
        if (noticeSonoInfos != null && noticeSonoInfos.size() == 1) {
            return findStmById(noticeSonoInfos.get(0).getSourceNotId());
        }
        return null;
    }

    /**
     * getSingleResult throws when no row or more than one row matches, so the id must identify
     * exactly one Stm.
     */
    private Stm findStmById(Long id) {
        return (Stm) getEntityManager().createNamedQuery("findStmById").setParameter("id", id).getSingleResult();
    }

    /**
     * The number of updated rows is only logged; an update that changes nothing does not raise an
     * error.
     */
    private void updateStmConfirmStatus(Long id, Integer status) {
        LOGGER.debug("Stm reply(id={}): changing status to {}", id, status);
        Integer result =  getEntityManager().createNamedQuery("updateStmConfirmStatus").
                setParameter("status", status).setParameter("id", id).executeUpdate();
        if (result == 1) {
            LOGGER.debug("Stm reply(id={}): changed status to {} successfully", id, status);
        } else {
            LOGGER.debug("Stm reply(id={}): NO ITEM CHANGED - query with status {} updated 0 rows", id, status);
        }
    }

    /**
     * Works for any Stm subtype despite the parameter name. A non-null description selects the
     * query that also writes it, and getReference supplies the status entity without loading the
     * row. Returns the number of rows updated.
     */
    public int updateStmStatus(Long patentId, Long statusId, String statusDescription) {
        Query query = getEntityManager().createNamedQuery(statusDescription != null ? "updateStmStatusAndDescr" : "updateStmStatus");
        TabStmStatus statusEntity = getEntityManager().getReference(TabStmStatus.class, statusId);
        query.setParameter("status", statusEntity);
        if (statusDescription != null) {
            query.setParameter("description", statusDescription);
        }
        query.setParameter("id", patentId);
        return query.executeUpdate();
    }


    /**
     * Creates the Stm for a submitted form. Documents without a version, or with a code outside
     * STM_FORM_CODES, are ignored.
     */
    @Override
    public void processStmDocument(Document doc) {
        if (doc == null || doc.getDocVersion() == null) {
            return;
        }
        String code = doc.getDocVersion().getDoc().getCode();
        if (!STM_FORM_CODES.contains(code)) {
            return;
        }
        Stm stm;
        // 911 forms become Patent and notice forms NoticeSnr; the remaining accepted codes (patent
        // and simplified start or end) become StmApplication.
        if (FnoCodeEnum.FNO_911_00.getCode().equals(code)) {
            stm = new Patent();
        } else if (FnoCodeEnum.NOTICE_SNR.getCode().equals(code)) {
            stm = new NoticeSnr();
        } else {
            stm = new StmApplication();
        }
        stm.setCreateDate(new Date());
        // The stored source document is reloaded through DocumentService by id rather than taken
        // from the argument.
        stm.setSourceDoc(getService(DocumentService.class).findDocumentLightById(doc.getId()));
        stm.setStatus(getEntityManager().getReference(TabStmStatus.class, StmStatusEnum.CREATED.getStatusId()));
        getEntityManager().persist(stm);
    }

    /**
     * The Stm and the document both become PATENT_REFUSED. The notification attachment, added only
     * when the reply carries a decision, uses the long message, while the document status note
     * gets PATENT_CONDEMN_ERRORS_MSG_2.
     */
    private void processDecisionForPatent(StmConfirm stmConfirm, Patent sourcePatent) {
        updateStmStatus(sourcePatent.getId(), StmStatusEnum.PATENT_REFUSED.getStatusId(), null);
        DocumentService documentService = getService(DocumentService.class);
        documentService.updateDocumentStatusAndHistoryElement(sourcePatent.getSourceDoc().getId(),
            DocStatusEnum.PATENT_REFUSED.getStatusId(), "ИНИС", "БСАЖ", null);
        addDecisionToNotification(PATENT_CONDEMN_ERRORS_MSG, stmConfirm.getStmDecision(),
            sourcePatent.getSourceDoc().getId(), StmDecisionTypeEnum.PATENT_REFUSE);
        documentService.addStatusNote(sourcePatent.getSourceDoc(), PATENT_CONDEMN_ERRORS_MSG_2);
    }

    /**
     * A decision sets STM_APPLIED or STM_DENIED with the matching notification text. Without a
     * decision, an error list sets INIS_ERROR with that list as the note, and with neither nothing
     * changes.
     */
    private void processDecisionForApplication(StmConfirm stmConfirm, StmApplication sourceApplication) {
        if (stmConfirm.getStmDecision() != null) {
            if (stmApplied(stmConfirm)) {
                updateStmStatus(sourceApplication.getId(), StmStatusEnum.STM_APPLIED.getStatusId(), null);
                addDecisionToNotification(STM_APPLIED_MSG, stmConfirm.getStmDecision(),
                    sourceApplication.getSourceDoc().getId(), StmDecisionTypeEnum.STM_APPLICATION);
            } else {
                updateStmStatus(sourceApplication.getId(), StmStatusEnum.STM_DENIED.getStatusId(), null);
                addDecisionToNotification(STM_DECLINED_MSG, stmConfirm.getStmDecision(),
                    sourceApplication.getSourceDoc().getId(), StmDecisionTypeEnum.STM_APPLICATION);
            }
        } else if (stmConfirm.getStmErrorList() != null) {
            updateStmStatusAndNotification(sourceApplication, StmStatusEnum.INIS_ERROR,
                stmConfirm.getStmErrorList());
        }
    }

    private boolean stmApplied(StmConfirm stmConfirm) {
        return !STM_DECLINED_ID.equals(stmConfirm.getStmDecision().getDeclined());
    }

    /**
     * A null decision produces no attachment, so nothing is written. Otherwise the error list is
     * appended after ERROR_MSG, giving for example STM_DECLINED_MSG followed by "Ошибки: " and the
     * list text as the notification's error description.
     */
    private void addDecisionToNotification(String errorDescription, StmDecision refuseDecision, Long docId, StmDecisionTypeEnum decisionType) {
        NotificationStmDecision notificationStmDecision = formStmDecisionForNotification(refuseDecision);
        if (notificationStmDecision != null) {
            notificationStmDecision.setType(decisionType);
            if (refuseDecision != null && refuseDecision.getErrorsList() != null) {
                errorDescription = errorDescription + ERROR_MSG;
                errorDescription = errorDescription + refuseDecision.getErrorsList();
            }
            setAttachmentToDocNotification(docId, notificationStmDecision, errorDescription);
        }
    }

    /**
     * Called with a null error description, so attaching a patent clears any earlier description
     * on the notification.
     */
    public void addPatentToNotification(StmPatent patent, Long docId) {
        NotificationStmPatent notificationStmPatent = formStmPatentForNotification(patent);
        if (notificationStmPatent != null) {
            setAttachmentToDocNotification(docId, notificationStmPatent, null);
        }
    }

    /**
     * Acts only when exactly one latest notification id is found for the document. Existing
     * attachments are cleared so the notification holds just this one, both sides of the link are
     * set, onNoticePersist runs before persist, and only decision attachments are sent on through
     * sendNotificationToEIS.
     */
    private void setAttachmentToDocNotification(Long docId, ReceptionNotificationAttachment attachment, String errorDescription) {
        NotificationService notificationService = getService(NotificationService.class);
        List<Long> notifications = notificationService.findLastNotificationIdsByFnoID(FnoReceptionNotification.class, docId);
        if (notifications != null && notifications.size() == 1) {
            FnoReceptionNotification not = getEntityManager().getReference(FnoReceptionNotification.class, notifications.get(0));

            if (not.getAttachments() != null && not.getAttachments().size() > 0) {
                not.getAttachments().clear();
            } else {
                Set<ReceptionNotificationAttachment> notificationStmDecisionSet = new HashSet<>();
                not.setAttachments(notificationStmDecisionSet);
            }
            not.getAttachments().add(attachment);
            attachment.setNotification(not);
            not.setErrorDescription(errorDescription);
            not.onNoticePersist();
            getEntityManager().persist(not);
            if (attachment instanceof NotificationStmDecision) {
                getService(NotificationService.class).sendNotificationToEIS(not);
            }
        }
    }

    /**
     * Field-by-field copy of the reply decision into the notification entity; a missing tax mode
     * date falls back to the acceptance date.
     */
    private NotificationStmDecision formStmDecisionForNotification(StmDecision refuseDecision) {
         if (refuseDecision == null) {
           return null;
         }
        NotificationStmDecision stmDecision = new NotificationStmDecision();
        stmDecision.setDocumentGave(refuseDecision.getDocumentGave());
        stmDecision.setStaffName(refuseDecision.getStaffName());
        stmDecision.setSendedDocument(refuseDecision.getSendedDocument());
        stmDecision.setRecipientDate(refuseDecision.getRecipientDate());
        stmDecision.setRecipientName(refuseDecision.getRecipientName());
        stmDecision.setDirectorName(refuseDecision.getDirectorName());
        stmDecision.setDescription(refuseDecision.getDescription());
        stmDecision.setIncomeNumber(refuseDecision.getIncomeNumber());
        stmDecision.setAcceptanceDate(refuseDecision.getAcceptanceDate());
        stmDecision.setTpName(refuseDecision.getTpName());
        stmDecision.setBin(refuseDecision.getBin());
        stmDecision.setRnn(refuseDecision.getRnn());
        stmDecision.setTaxOrgName(refuseDecision.getTaxOrgName());
        stmDecision.setCondemnNum(refuseDecision.getCondemnNum());
        stmDecision.setPrintDate(refuseDecision.getPrintDate());
        stmDecision.setDateTo(refuseDecision.getDateTo());
        stmDecision.setDateFrom(refuseDecision.getDateFrom());
        stmDecision.setTaxModeName(refuseDecision.getTaxModeName());
        stmDecision.setDeclined(refuseDecision.getDeclined());
        if (refuseDecision.getTaxModeDate() != null) {
            stmDecision.setTaxModeDate(refuseDecision.getTaxModeDate());
        } else {
            stmDecision.setTaxModeDate(refuseDecision.getAcceptanceDate());
        }
        return stmDecision;
    }

    /**
     * Field-by-field copy; each "kk" setter takes the matching "Kz" getter of the reply patent.
     */
    private NotificationStmPatent formStmPatentForNotification(StmPatent patent) {
        if (patent == null) {
            return null;
        }
        NotificationStmPatent notificationPatent = new NotificationStmPatent();
        notificationPatent.setTaxOrgName(patent.getTaxOrgName());
        notificationPatent.setTaxOrgNamekk(patent.getTaxOrgNameKz());
        notificationPatent.setTpName(patent.getTpName());
        notificationPatent.setTpNamekk(patent.getTpNameKz());
        notificationPatent.setBin(patent.getBin());
        notificationPatent.setRnn(patent.getRnn());
        notificationPatent.setTpByPlaceLive(patent.getTpByPlaceLive());
        notificationPatent.setTpByPlaceLivekk(patent.getTpByPlaceLiveKz());
        notificationPatent.setDateFrom(patent.getDateFrom());
        notificationPatent.setDateTo(patent.getDateTo());
        notificationPatent.setBusinessType(patent.getBusinessType());
        notificationPatent.setBusinessTypekk(patent.getBusinessTypeKz());
        notificationPatent.setTpBusinessAddress(patent.getTpBusinessAddress());
        notificationPatent.setTpBusinessAddresskk(patent.getTpBusinessAddressKz());
        notificationPatent.setTpCertSeries(patent.getTpCertSeries());
        notificationPatent.setTpCertNumber(patent.getTpCertNumber());
        notificationPatent.setTpCertIssueDate(patent.getTpCertIssueDate());
        notificationPatent.setIncomeSum(patent.getIncomeSum());
        notificationPatent.setIncomeSumkk(patent.getIncomeSumKz());
        notificationPatent.setDirectorName(patent.getDirectorName());
        notificationPatent.setDirectorNamekk(patent.getDirectorNameKz());
        notificationPatent.setDocumentGave(patent.getDocumentGave());
        notificationPatent.setPatentSeries(patent.getPatentSeries());
        notificationPatent.setPatentNumber(patent.getPatentNumber());
        notificationPatent.setConfirmMoment(patent.getConfirmMoment());
        return notificationPatent;
    }

    /**
     * A null query result becomes an empty list; any other list is filtered to the modes currently
     * open per tax department.
     */
    @Override
    public List<SpecialTaxModeImported> getLastOpenedSTMList(Long taxPayerId) {
        List<SpecialTaxModeImported> openedStmList = getPayerSpecTaxModeList(taxPayerId);
        if (openedStmList == null) {
            openedStmList = new ArrayList<>(1);
        } else {
            openedStmList =  getOpenedSTMListOrderByActionDateDesc(openedStmList);
        }
        return openedStmList;
    }

    /**
     * Sorts the given list in place, newest action date first; the ascending variant below sorts
     * in place too, so callers see their list reordered.
     */
    private void orderSTMListByActionDateDesc(List<SpecialTaxModeImported> stmList) {
        Collections.sort(stmList, new Comparator<SpecialTaxModeImported>() {
            public int compare(SpecialTaxModeImported o1, SpecialTaxModeImported o2) {
                return o2.getActionDate().compareTo(o1.getActionDate());
            }
        });
    }

    private void orderSTMListByActionDateAsc(List<SpecialTaxModeImported> stmList) {
        Collections.sort(stmList, new Comparator<SpecialTaxModeImported>() {
            public int compare(SpecialTaxModeImported o1, SpecialTaxModeImported o2) {
                return o1.getActionDate().compareTo(o2.getActionDate());
            }
        });
    }

    /**
     * Walks records newest first and lets only the newest past record of each tax department
     * decide. A department is claimed even when that record is a finish, so a start followed later
     * by a finish in the same department adds nothing, and the older start is skipped. Records
     * dated in the future are ignored and do not claim a department.
     */
    private List<SpecialTaxModeImported> getOpenedSTMListOrderByActionDateDesc(List<SpecialTaxModeImported> stmList) {
        // An empty list is returned as it is; any other list goes through the date and
        // action-type filter below.
        if (stmList.isEmpty()) {
            return stmList;
        }
        orderSTMListByActionDateDesc(stmList);
        List<Long> taxOrgIds = new ArrayList<>();
        List<SpecialTaxModeImported> openedStmList = new ArrayList<>();
        for(SpecialTaxModeImported stm: stmList) {
            if (!taxOrgIds.contains(stm.getTaxDepartmentId()) && stm.getActionDate().before(new Date())) {
                taxOrgIds.add(stm.getTaxDepartmentId());
                if (stm.getActionType()) {
                    openedStmList.add(stm);
                }
            }
        }
        return openedStmList;
    }

    /**
     * Hibernate Criteria query for all non-deleted imported mode records of the payer, with no
     * date filter.
     */
    @Override
    public List<SpecialTaxModeImported> getPayerSpecTaxModeList(Long taxPayerId) {
        Criteria criteria = getSession().createCriteria(SpecialTaxModeImported.class, "STM");
        criteria.add(Restrictions.eq("STM.taxPayerId", taxPayerId));
        criteria.add(Restrictions.eq("STM.deleted", false));
        return criteria.list();
    }

    /**
     * True when getOpenSTMForDate finds a record; the list is sorted ascending as a side effect.
     */
    @Override
    public boolean checkOpenSTMForDate(List<SpecialTaxModeImported> stmList, Date date){
        SpecialTaxModeImported openSTM = getOpenSTMForDate(stmList, date);
        return openSTM != null;
    }

    /**
     * Replays records in ascending date order up to and including the date: each start becomes the
     * current open record and each finish clears it, whatever its code or department. So a start
     * of one code followed by a later finish of another code gives null. The date match uses
     * Date.equals, i.e. the exact instant.
     */
    @Override
    public SpecialTaxModeImported getOpenSTMForDate(List<SpecialTaxModeImported> stmList,Date date) {

        orderSTMListByActionDateAsc(stmList);
        SpecialTaxModeImported openSTM = null;
        for (SpecialTaxModeImported stm : stmList) {
            if (stm.getActionDate().before(date) || stm.getActionDate().equals(date)) {
                if (stm.getActionType()) {
                    openSTM = stm;
                } else {
                    openSTM = null;
                }
            }
        }
        return openSTM;
    }

    /**
     * Collects starts dated on or before the date that no later finish of the same code has closed
     * by then, then keeps one record per code.
     */
    @Override
    public List<SpecialTaxModeImported> getOpenSTMsForDate(List<SpecialTaxModeImported> stmList, Date date) {
        orderSTMListByActionDateAsc(stmList);
        List<SpecialTaxModeImported> openSTMs = new ArrayList<>();
        for (SpecialTaxModeImported stm : stmList) {
            // Skips records dated after the date; a record equal to the date is kept.
            if (!stm.getActionDate().before(date) && !stm.getActionDate().equals(date)) continue;
            if (!stm.getActionType() || isStmClosed(stmList, stm, date)) continue;
            openSTMs.add(stm);
        }
        return removeDublicateCodeStm(openSTMs);
    }

    /**
     * Only the code is compared, not the department. The first finish in list order that falls on
     * a later calendar day than the start decides the result: the start counts as closed only if
     * that finish is strictly before the date, and a finish on or after the date returns false
     * without checking further finishes.
     */
    private boolean isStmClosed(List<SpecialTaxModeImported> stms, SpecialTaxModeImported openedStm, Date date){
        for (SpecialTaxModeImported stm : stms) {
            if(stm.getActionType() == SpecialTaxModeImported.ACTION_TYPE_FINISH && stm.getCode().intValue() == openedStm.getCode().intValue()){
                if(DateUtil.compareWithoutTime(stm.getActionDate(), openedStm.getActionDate())>0){
                     return stm.getActionDate().after(date) || stm.getActionDate().equals(date) ? false : true;
                }
            }
        }
        return false;
    }

    /**
     * Groups records by code and keeps the one with the newest action date per code. The result
     * follows HashMap iteration order, so its order is not defined.
     */
    private List<SpecialTaxModeImported> removeDublicateCodeStm(List<SpecialTaxModeImported> stmsList){

        Map<Integer,List<SpecialTaxModeImported>> map =new HashMap<Integer, List<SpecialTaxModeImported>>();
        for(SpecialTaxModeImported stm:stmsList){
            Integer key = stm.getCode();
            if(map.containsKey(key)){
                List<SpecialTaxModeImported> list = map.get(key);
                list.add(stm);
            }
            else{
                List<SpecialTaxModeImported> list = new ArrayList<SpecialTaxModeImported>();
                list.add(stm);
                map.put(key, list);
            }
        }

        List<SpecialTaxModeImported> stmsWithoutDublicate = new ArrayList<SpecialTaxModeImported>();
        for (Map.Entry<Integer,List<SpecialTaxModeImported>> paramMap : map.entrySet()) {
             List<SpecialTaxModeImported> stms = paramMap.getValue();
             orderSTMListByActionDateDesc(stms); // сортировка по дате
             stmsWithoutDublicate.add(stms.get(0)); // берем последний из кода
        }

        return stmsWithoutDublicate;
    }

    /**
     * The 19 field names cover the document number, date and sum groups plus one BIN field of form
     * 911. The codes FnoFieldCodeService returns for the given form version are what the registry
     * builders receive as fnoCodes.
     */
    private Map<String, String> getFno911VersionDependentFieldCodes(String fnoVersion) {
        String[] fieldNames = {
                "field_911_00_101202_doc_num",
                "field_911_00_101202_doc_date",
                "field_911_00_101202_doc_sum",
                "field_911_00_103101_doc_num",
                "field_911_00_103101_doc_date",
                "field_911_00_103101_doc_sum",
                "field_911_00_902101_doc_num",
                "field_911_00_902101_doc_date",
                "field_911_00_902101_doc_sum",
                "field_911_00_901101_doc_num",
                "field_911_00_901101_doc_date",
                "field_911_00_901101_doc_sum",
                "field_911_00_901101_employer_doc_num",
                "field_911_00_901101_employer_doc_date",
                "field_911_00_901101_employer_doc_sum",
                "field_911_00_904101_doc_num",
                "field_911_00_904101_doc_date",
                "field_911_00_904101_doc_sum",
                "field_911_00_bin_msu"
        };
        return getService(FnoFieldCodeService.class).getFnoCodes(fnoVersion, "911", fieldNames);
    }

    /**
     * Status 0 marks pending requests; processed ones get 1 and failed ones 2, so neither is
     * selected again.
     */
    @Override
    public List<StmRequest> findStmRequestsToProcess(int maxCount) {
        Criteria criteria = getSession().createCriteria(StmRequest.class);
        criteria.add(Restrictions.eq("status", 0));
        return criteria.setMaxResults(maxCount).list();
    }

    /**
     * Turns one queued request into a SpecialTaxModeImported record. A missing taxpayer or tax
     * department is rethrown as RuntimeException naming the request, before anything is written.
     */
    @Override
    public void processStmRequest(StmRequest stmRequest) {
        TaxPayer taxPayer = null;
        try {
            taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(stmRequest.getIin());
        } catch (NoObjectException exc) {
            throw new RuntimeException(MessageFormat.format("Failed to find taxPayer with iin/bin {0} while processing StmRequest {1}",
                    stmRequest.getIin(), stmRequest.getId()), exc);
        }

        TaxDepartment taxDepartment = null;
        try {
            taxDepartment = getService(TaxDepartmentService.class).findTaxDepartmentByCode(stmRequest.getCogd());
        } catch (NoObjectException e) {
            throw new RuntimeException(MessageFormat.format("No tax department found with id {0} while processing StmRequest {1}",
                    stmRequest.getCogd(), stmRequest.getId()), e);
        }

        SpecialTaxModeImported stm = new SpecialTaxModeImported();

        // Operation type 1 records a start at the start date and 0 a finish at the finish date;
        // any other value leaves action date and type unset.
        if (stmRequest.getOperationType() == 1) {
            stm.setActionDate(stmRequest.getStartDate());
            stm.setActionType(SpecialTaxModeImported.ACTION_TYPE_START);
        } else if (stmRequest.getOperationType() == 0) {
            stm.setActionDate(stmRequest.getFinishDate());
            stm.setActionType(SpecialTaxModeImported.ACTION_TYPE_FINISH);
        }
        stm.setTaxDepartmentCode(taxDepartment.getDepartmentCode());
        stm.setTaxDepartmentId(taxDepartment.getId());
        stm.setCode(stmRequest.getCode());
        stm.setTaxPayerId(taxPayer.getId());
        stm.setTaxPayerRnn(taxPayer.getRnn());
        stm.setDeleted(false);
        stm.setVersion(1L);

        // The new record is persisted before the request is marked 1, and the request is merged
        // back because it may be detached.
        getEntityManager().persist(stm);
        stmRequest.setStatus(1);
        getEntityManager().merge(stmRequest);
    }

    /**
     * Status 2 keeps a failed request out of findStmRequestsToProcess, which selects only status
     * 0.
     */
    @Override
    public void processStmRequestError(StmRequest stmRequest) {
        stmRequest.setStatus(2);
        getEntityManager().merge(stmRequest);
    }
}
