/*
 * Rebuilds a missed declaration notification from a NOTIFICATION synchronization record.
 * processSynchronization parses the account ID and declaration status from the record's params and
 * loads the declaration through the remote facade. It then removes a stale motivated refusal where
 * needed, creates or reuses the notification, and finally adds the matching history entry dated
 * with the notification's create date. Both creation steps check for existing data first, so a
 * record replayed after a partial success duplicates nothing. Failures surface as
 * SynchronizationException codes: 1 for bad input or an unsupported status, 2 when the status is
 * missing from the declaration history, and 3 for any other error.
 */
package com.epam.sono.business.server.impl.synchronization.handler;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.parameters.NotificationParameter;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.ts.notifications.TSNotificationsCreationHelperService;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.util.exception.SynchronizationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.HistoryActionType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class NotificationHandler implements SynchronizationHandler {
    
    private static final Logger LOGGER = Logger.getLogger(NotificationHandler.class);
    
    private HandlerContext context;
    /**
     * Created once per handler through TSServiceLocator and used for every declaration read and
     * write.
     */
    private final SotoDeclarationFacadeRemote facade;
    
    public NotificationHandler(HandlerContext context) {
        this.context = context;
        this.facade = TSServiceLocator.createDeclarationFacade();
    }

    @Override
    public void processSynchronization(Synchronization sync) throws SynchronizationException {
        Long declId = sync.getObjectID();
        // Only ACCOUNT_ID and DECL_STATUS are kept; a malformed params string fails here with code
        // 1 before anything else runs.
        Map<String, String> params = parseParams(sync.getParams());
        
        String accountIdParam = params.get(NotificationParameter.ACCOUNT_ID.name());
        String declStatusParam = params.get(NotificationParameter.DECL_STATUS.name());
        
        Long accountId = null;
        try {
            // Non-breaking spaces (U+00A0) are stripped before parsing. A null or non-numeric
            // value makes Long.parseLong throw NumberFormatException, which falls back to the
            // fixed ID assigned below.
            accountIdParam = accountIdParam != null ? accountIdParam.replaceAll("\u00A0", "") : accountIdParam;
            accountId = Long.parseLong(accountIdParam);
        } catch (NumberFormatException e) {
            LOGGER.warn("missing account ID. syncId = " + sync.getId());
            accountId = 64l;
        }
        
        DeclarationStatus status = null;
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for a null one; both become code 1.
            status = DeclarationStatus.valueOf(DeclarationStatus.class, declStatusParam);
        } catch (IllegalArgumentException ex) {
            throwException("missing or invalid declaration status: " + declStatusParam);
        } catch (NullPointerException ex) {
            throwException("missing or invalid declaration status: " + declStatusParam);
        }
        
        Declaration decl = facade.findDeclaration(declId, true, false);
        if (decl == null) {
            // throwException always throws, so decl is non-null past this point.
            throwException("unknown declId: " + declId);
        }
        
        try {
            // Runs before notification creation, so a refusal on a REGISTERED or PAPER_RECEIVED
            // declaration is removed even if a later step fails.
            processMotivatedRefusal(decl);
            
            LOGGER.debug("SONO-SOTO getting TSNotificationsCreationHelperService...");
            TSNotificationsCreationHelperService notifService = 
                    context.findService(TSNotificationsCreationHelperService.class);
            LOGGER.debug("SONO-SOTO TSNotificationsCreationHelperService found");
            
            DeclarationNotificationProcessingResultDTO resultDTO = createNotification(notifService, status, decl, accountId);
            LOGGER.debug("SONO-SOTO notification was created");

            // Needs resultDTO from the previous step, since the history entry takes the
            // notification's create date.
            createDeclarationHistory(notifService, status, declId, resultDTO);
            LOGGER.debug("SONO-SOTO decl history was created");
        } catch (SynchronizationException e) {
            // Rethrown as is so codes 1 and 2 from the steps above keep their meaning instead of
            // becoming 3.
            throw e; 
        } catch (Exception e) {
            LOGGER.error("SONO-SOTO recovering " + status + "notification failed for decl: " + declId, e);
            // Any other exception thrown in these steps becomes code 3, which the recovery service
            // treats as retryable.
            throw new SynchronizationException(e, 3);
        }
    }

    /**
     * Returns a DTO holding the notification's create date, taken either from an existing
     * notification found by docId or from a newly created one. Only CONFIRMED and CONFIRM_REJECTED
     * are handled; any other status fails with code 1.
     */
    private DeclarationNotificationProcessingResultDTO createNotification(TSNotificationsCreationHelperService service,
            DeclarationStatus status, Declaration decl, Long accountId) throws SynchronizationException {
        
        String queryName = null;
        if (status == DeclarationStatus.CONFIRMED) {
            queryName = "DeclarationConfirmedNotification.findForDocId";
        } else if (status == DeclarationStatus.CONFIRM_REJECTED) {
            queryName = "MotivatedRefusalNotification.findForDocId";
        } else {
            LOGGER.debug("SONO-SOTO recovering notification is not supported for status: " + status);
            throw new SynchronizationException("Unsupported declaration status: " + status, 1);
        }
        
        DeclarationNotificationProcessingResultDTO resultDTO = null;
        Notification notification = findExistingNotification(queryName, decl);
        // An existing notification short-circuits creation; the returned DTO carries only its
        // create date, which is all createDeclarationHistory reads.
        if (notification != null) {
            LOGGER.debug("Notification already exist");
            resultDTO = new DeclarationNotificationProcessingResultDTO();
            resultDTO.setCreateDate(notification.getCreateDate());
            return resultDTO;
        }
        
        LOGGER.debug("SONO-SOTO recovering " + status + " notification...");
        List<DeclarationHistory> list = facade.findDeclarationHistory(decl.getId());
        // For either status the history must hold an entry with that status, else code 2; only the
        // CONFIRMED notification uses the returned timestamp.
        Date statusDate = checkStatusInHistory(list, status, decl.getId());
        
        if (status == DeclarationStatus.CONFIRMED) {
            resultDTO = service.createDeclarationConfirmedNotification(decl, accountId, statusDate);
        } else if (status == DeclarationStatus.CONFIRM_REJECTED) {
            resultDTO = service.createRefusalNotification(decl, accountId);
        } else {
            LOGGER.debug("SONO-SOTO recovering notification is not supported for status: " + status);
            throw new SynchronizationException("not supported declaration status: " + status, 1);
        }
        LOGGER.debug("SONO-SOTO recovering " + status + " notification complete");
        
        return resultDTO;
        
    }
    
    /**
     * Adds one history entry whose action type matches the status, dated with the notification's
     * create date, unless an entry of that action type already exists for the declaration.
     */
    private void createDeclarationHistory(TSNotificationsCreationHelperService notifService, 
              DeclarationStatus status, long declarationId, DeclarationNotificationProcessingResultDTO resultDTO) 
                      throws SynchronizationException {
        HistoryActionType actionType = null;
        if (status == DeclarationStatus.CONFIRMED) {
            actionType = HistoryActionType.DECLARATION_CONFIRMED_NOTIFICATION_CREATED;
        } else if (status == DeclarationStatus.CONFIRM_REJECTED) {
            actionType = HistoryActionType.MOTIVATED_REFUSAL_NOTIFICATION_CREATED;
        } else {
            LOGGER.debug("SONO-SOTO recovering notification is not supported for status: " + status);
            throw new SynchronizationException("not supported declaration status: " + status, 1);
        }
        LOGGER.debug("Action type for " + status + ":" + actionType.name());
        List<DeclarationHistory> list = facade.findDeclarationHistory(declarationId);
        for (DeclarationHistory history : list) {
            if (actionType.equals(history.getHistoryActionType())) {
                LOGGER.debug("Declaration history already created");
                return;
            }
        }
        facade.createDeclarationHistory(declarationId, resultDTO.getCreateDate(), 
                actionType);
    }
    
    /**
     * Parses comma-separated key=value pairs; for example "ACCOUNT_ID=7,DECL_STATUS=CONFIRMED"
     * gives {ACCOUNT_ID=7, DECL_STATUS=CONFIRMED}. Null params give an empty map, which leads to
     * the fallback account and a code 1 status failure.
     */
    private Map<String, String> parseParams(String params) throws SynchronizationException {
        Map<String, String> result = new HashMap<String, String>();
        if (params != null) {
            String[] list = params.split(",");
            for (String param : list) {
                // Every pair is checked against both keys, so each pair is validated. Unknown keys
                // are ignored but must still be well formed, and a repeated key keeps its last
                // value.
                processKeyValue(param, NotificationParameter.ACCOUNT_ID.name(), result);
                processKeyValue(param, NotificationParameter.DECL_STATUS.name(), result);
            } 
        }
        return result;
    }

    private void processKeyValue(String param, String key, Map<String, String> result) 
            throws SynchronizationException {
        // An entry with no '=', an empty value such as "A=" (split drops the trailing empty
        // string), or a value containing '=' gives a length other than 2 and fails with code 1. An
        // empty params string splits into one empty entry and fails the same way.
        String[] keyValue = param.split("=");
        if (keyValue.length != 2) {
            throwException("invalid key-value parameter: " + param);
        }
        if (keyValue[0].equals(key)) {
            result.put(key, keyValue[1]);
        }
    }

    /**
     * Acts only when the declaration has a motivated refusal and its status is REGISTERED or
     * PAPER_RECEIVED. An IllegalArgumentException from the removal becomes code 1; any other error
     * reaches the caller's code 3 handling.
     */
    private void processMotivatedRefusal(Declaration decl) throws SynchronizationException {
        if (decl == null || decl.getMotivatedRefusal() == null) {
            return;
        }
        // remove MotivatedRefusal for REGISTERED, PAPER_RECEIVED
        if (decl.getStatus().equals(DeclarationStatus.REGISTERED) 
                || decl.getStatus().equals(DeclarationStatus.PAPER_RECEIVED)) {
            try {
                facade.removeMotivatedRefusal(decl.getMotivatedRefusal().getId());
                LOGGER.debug("SONO-SOTO motivated refusal was removed for REGISTERED or PAPER_RECEIVED decl: " + decl.getId());
            } catch (IllegalArgumentException ex) {
                LOGGER.error("SONO-SOTO failed to remove motivated refusal for decl: " + decl.getId(), ex);
                throwException("failed to remove motivated refusal");
            }
        }    
    }
    
    /**
     * Returns the timestamp of the first history entry whose status equals the given one, skipping
     * null entries and null statuses.
     */
    private Date checkStatusInHistory(List<DeclarationHistory> list, DeclarationStatus status, Long declId) throws SynchronizationException {
        for (DeclarationHistory hist : list) {
            if (hist != null && hist.getStatus() != null && hist.getStatus().equals(status)) {
                return hist.getTimeStamp();
            }
        }
        LOGGER.error("SONO-SOTO declaration status was not found in declaration history: " + status + " of decl " + declId);
        throw new SynchronizationException("Declaration status was not found in declaration history", 2);
    }
    
    /**
     * Logs and throws code 1, which the recovery service answers by setting the attempt number to
     * its cap.
     */
    private void throwException(String msg) throws SynchronizationException{
        LOGGER.error("SONO-SOTO failed to process synchronization for notification recovery: " + msg);
        throw new SynchronizationException(msg, 1);
    }
    
    private void checkCreatedNotifications(String queryStr, Declaration decl, 
            DeclarationStatus status) throws SynchronizationException {
        if (decl == null) {
            return;
        }
        Query query = context.entityManager().createNamedQuery(queryStr);
        query.setParameter("docId", decl.getDocId());
        List<Notification> list = query.getResultList();
        if (!list.isEmpty()) {
            LOGGER.error("SONO-SOTO notification already created for status: " + status + " of decl " + decl.getId());
            throw new SynchronizationException("Notification already created", 2);
        }
        return;
    }
    
    /**
     * Runs the named query with the declaration's docId and returns the first match, or null when
     * there is none.
     */
    private Notification findExistingNotification(String queryStr, Declaration decl) {
        Query query = context.entityManager().createNamedQuery(queryStr);
        query.setParameter("docId", decl.getDocId());
        List<Notification> list = query.getResultList();
        return list.isEmpty() ? null : list.get(0);
    }
    
    private void checkAccount(Long accountId) throws SynchronizationException {
        AdministrationService service = context.findService(AdministrationService.class);
        AccountLite account = service.findAccountLiteById(accountId);
        if (account == null) {
            LOGGER.error("SONO-SOTO failed to find NI account for source id SOURCE_SONO: " + accountId);
            throw new SynchronizationException("NI account not found for source id SOURCE_SONO", 2);
        }
    }
}
