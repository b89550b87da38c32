/*
 * Tracks tax-debt inquiries sent for suspension requests and processes the replies that come back
 * for them. Unprocessed reply records (status 0) are fetched in batches, and each one is handled
 * by processDebtReply. That method sets the source Debt's comment and status and marks the reply
 * and its DocumentDebt links as status 1. It then writes a history entry for each linked document
 * and finally asks SuspensionService to re-check the document the inquiry was sent with.
 * Separately, the class builds automatic suspension-rejection decisions from a document's parsed
 * form fields and copies selected notification history entries from one document's notification to
 * another's.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

/**
 * Relies on AbstractService for getEntityManager and getService, so every collaborator is looked
 * up at call time rather than held in fields.
 */
public class DebtServiceImpl extends AbstractService implements DebtService {

    private final Logger LOGGER = Logger.getLogger(DebtServiceImpl.class);
    
    public static final String COMMENT_CREATE_MESSAGE = "Запрос сформирован";
    public static final String COMMENT_SENT_MESSAGE = "Запрос отправлен в ЦУЛС";
    public static final String COMMENT_GIVE_MESSAGE = "Ответ получен";
    public static final String COMMENT_GIVE_MESSAGE_ERROR = "Сведения о задолженности не получены";
    public static final String AUTO_USER = "Автоматический отказ в приостановлении";
    public static final String REASON = "наличие налоговой задолженности на дату подачи заявления";
    /**
     * Login of the account recorded as the one that accepted automatic rejection decisions.
     */
    public static final String ACCOUNT_SUSPENSION_REJECTION = "_SA_SUSPENSION_REJECTION";

    @Override
    public Debt findDebtByMessageId(String messageId) {
        // Any failure, including no match or more than one match for getSingleResult, is logged
        // and turns into null, so callers must check for null as processDebtReply does.
        try {
            return (Debt) getEntityManager()
                    .createNamedQuery("Debt.FindDebtByMessageId")
                    .setParameter("messageId", messageId)
                    .getSingleResult();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Debt findDebtByDateByInnAndDate(Date dateReq, String payerIin) {
        // Same catch-all pattern as findDebtByMessageId: a missing or non-unique debt for this IIN
        // and date yields null rather than an exception.
        try {
            return (Debt) getEntityManager()
                    .createNamedQuery("Debt.findDebtByIinAndDate")
                    .setParameter("dateReq", dateReq).setParameter("iin", payerIin)
                    .getSingleResult();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public DocumentDebt findDebtByDocId(Long docId) {
        try {
            List<DocumentDebt> docDebtList = getEntityManager()
                    .createNamedQuery("DocumentDebt.FindDebtByDocId")
                    .setParameter("idDoc", docId)
                    .getResultList();
            // When a document has several debt links, only the first row of the query result is
            // returned, so the query's ordering decides which one.
            if (docDebtList == null || docDebtList.isEmpty()) {
                return null;
            }

            return docDebtList.get(0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public List<DocumentDebt> findDebtByDebtId(Long debtId) {
        // Unlike the finders above there is no try/catch here, so query errors reach the caller;
        // an empty list means the debt has no linked documents.
        return getEntityManager()
                .createNamedQuery("DocumentDebt.findDocDebtByDebtId")
                .setParameter("idDebt", debtId)
                .getResultList();
    }

    @Override
    public void updateDebtCommToSendMessage(Long idDebt, String comm) {
        // Bulk JPQL update that bypasses the persistence context, so a Debt instance already
        // loaded in the same context keeps its old comment.
        getEntityManager().createNamedQuery("Debt.updateDebtComment")
                .setParameter("debtComm", comm)
                .setParameter("debtID", idDebt).executeUpdate();
    }

    @Override
    public void updateDebtCommentAndStatus(Debt sourceDebt, String comment, Long statusId) {
        // Mutates the passed object before merging, so the caller's instance reflects the new
        // values even if it was detached.
        sourceDebt.setCommentDebt(comment);
        sourceDebt.setDebtStatus(statusId);
        getEntityManager().merge(sourceDebt);
    }

    @Override
    public List<SuspensionDebtConfirmRegister> findNewDebtConfirms(int maxResult) {
        // status 0 marks replies that have not been processed yet
        return getEntityManager()
                .createNamedQuery("findSuspensionDebtConfirmRegisterByStatus")
                .setParameter("status", 0)
                .setMaxResults(maxResult)
                .getResultList();
    }

    @Override
    public void processDebtReply(SuspensionDebtConfirmRegister confirm) {
        boolean isErrorMessage;
        // A non-null response id takes precedence: any non-zero id is an error and zero is success
        // even when errorsDebt has text. Only when the id is null does a non-empty errorsDebt mark
        // an error.
        if (confirm.getIdResponse() != null) {
            isErrorMessage = confirm.getIdResponse() != 0;
        } else {
            isErrorMessage = (confirm.getErrorsDebt() != null && !confirm.getErrorsDebt().isEmpty());
        }

        Debt sourceDebt = findDebtByMessageId(confirm.getMessageId());
        // The reply is still marked status 1 here; otherwise findNewDebtConfirms, which selects
        // only status 0, would keep returning the same orphan reply.
        if (sourceDebt == null) {
            updateDebtConfirmStatus(confirm.getId(), 1);
            LOGGER.error("Debt reply. No source debt found. Reply id = {}. Return...", confirm.getId());
            return;
        }

        if (isErrorMessage) {
            updateDebtCommentAndStatus(sourceDebt, COMMENT_GIVE_MESSAGE_ERROR, DebtStatusEnum.ERROR.getStatusId());
        } else {
            // On success the debt value carried by the reply is stored directly as the debt status
            // id.
            updateDebtCommentAndStatus(sourceDebt, COMMENT_GIVE_MESSAGE, confirm.getDebt());
        }

        // The suspension check runs only after the debt, the reply and every linked document have
        // been updated. A reply that fails earlier leaves its status at 0 and will be picked up
        // again.
        updateDebtConfirmStatus(confirm.getId(), 1);
        updateDocumentDebtsStatus(sourceDebt.getId(), 1);
        saveDebtReceivedHistoryMessage(sourceDebt.getId());

        Document document = getService(DocumentService.class).findDocumentById(sourceDebt.getIdDocSendToCits());
        getService(SuspensionService.class).checkSuspensionAfterRepliesReceived(document);
    }

    private void saveDebtReceivedHistoryMessage(Long debtId) {
        // Writes one history message with action type 14 for each document linked to the debt, so
        // one reply can produce several entries.
        List<DocumentDebt> docDebts = findDebtByDebtId(debtId);
        SuspensionService suspensionService = getService(SuspensionService.class);
        for (DocumentDebt docDebt : docDebts) {
            suspensionService.saveHistoryMessage(14L, docDebt.getIdDocument());
        }
    }

    private void updateDocumentDebtsStatus(Long debtId, int status) {
        List<DocumentDebt> documentDebts = findDebtByDebtId(debtId);
        for (DocumentDebt debt : documentDebts) {
            debt.setStatus(status);
            getEntityManager().merge(debt);
        }
    }

    @Override
    public void saveNewDecisionByDept(Document doc) {
        try {
            // Decisions built here are always negative (status false), credited to the automatic
            // user name and carrying the fixed debt reason.
            SuspensionDecision decision = new SuspensionDecision();
            decision.setCreateDate(new Date());
            decision.setAcceptedByFio(AUTO_USER);
            decision.setErrorDescription(REASON);
            decision.setStatus(false);

            // The suspension period is read from the document's own parsed form data; a blank
            // FROM_A or TO_A leaves that end of the period null.
            FnoData fnoData = getService(FnoDataService.class).getParsedDocument(doc.getId(), doc.getDocData());
            decision.setPeriodStartDate(getFieldValueInDateType(fnoData, SuspensionServiceImpl.FROM_A));
            decision.setPeriodEndDate(getFieldValueInDateType(fnoData, SuspensionServiceImpl.TO_A));

            getService(SuspensionService.class).saveNewDecision(decision, doc,
                    getService(AdministrationService.class).findAccountByLogin(ACCOUNT_SUSPENSION_REJECTION));
        } catch (SaveDocumentException ex) {
            LOGGER.error("Error while saving/creating a new decision on suspension");
        }
    }

    @Override
    public void updateDebtConfirmStatus(Long id, Integer status) {
        Integer result = getEntityManager()
                .createNamedQuery("updateSuspensionDebtConfirmRegisterStatus")
                .setParameter("status", status)
                .setParameter("id", id)
                .executeUpdate();
        // The update targets a single id, so a result other than 1 means no reply with that id
        // exists. This is only logged at debug level, never raised.
        if (result == 1) {
            LOGGER.debug("Debt reply(id={}): changed status to {} successfully", id, status);
        } else {
            LOGGER.debug("Debt reply(id={}): NO ITEM CHANGED - query with status {} updated 0 rows", id, status);
        }
    }

    @Override
    public void copyHistoryMessage(Long oldDocId, Long newDocId) {
        NotificationService notificationService = getService(NotificationService.class);
        // get(0) throws if either document has no SuspensionReception notification; when several
        // exist, only the first of each is used.
        Long oldNotifId = notificationService.findNotificationIdsByDocIds(SuspensionReception.class, oldDocId).get(0);
        Notification newNotification = notificationService.findNotificationsByDocIds(SuspensionReception.class, newDocId).get(0);
        List<LogNotificationHistory> logNotificationHistory = notificationService.findAllNotificationHistory(oldNotifId);
        for (LogNotificationHistory history : logNotificationHistory) {
            Long actionTypeId = history.getActionType().getId();
            // only these action types are carried over to the new notification
            if (7L == actionTypeId
                    || 8L == actionTypeId
                    || 9L == actionTypeId
                    || 14L == actionTypeId
                    || 11L == actionTypeId) {
                history.setNotification(newNotification);
                // Reassigning the notification and clearing the id prepares each selected entry to
                // be saved under the new notification rather than as the old document's record.
                history.setId(null);
                // The anonymous system account replaces the original author on every copied entry
                // and is looked up again for each one.
                AccountLite accountLite = getService(AdministrationService.class).findAccountByLogin("_SA_ANONYMOUS");
                history.setAccount(accountLite);
                notificationService.saveNotificationHistory(history);
            }
        }
    }

    private Date getFieldValueInDateType(FnoData fnoData, String fieldName) {
        // Returns null when the field value is empty; otherwise it parses day.month.year with dot
        // separators, for example a value written as dd.MM.yyyy.
        String fValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
        if (StringUtil.isEmptyString(fValue)) {
            return null;
        }
        return DateUtil.parseDate(fValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
}
