/*
 * Tracks the status of EHD notification requests and applies the replies that come back for them.
 * findNewEhdStatusReplies returns a batch of replies still in STATUS_NEW, and
 * processEhdStatusReply moves one reply out of that state before copying its result code onto
 * every notification status with the same message id. For each matched status it then writes a
 * "reply received" history entry and has SuspensionService recheck the sent document's suspension.
 * The INIS and CAS action pairs turn a system type into history action types for both that reply
 * path and saveSentHistoryMessageByStatusId.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EhdNotificationsStatusServiceImpl extends AbstractService implements EhdNotificationsStatusService {

    private final Logger LOGGER = Logger.getLogger(EhdNotificationsStatusServiceImpl.class);

    // Notification history action types per system: {sent, reply received}; 12 and 16 (request
    // created) are written by SuspensionServiceImpl.
    private static final long[] INIS_ACTIONS = {13L, 15L};
    /**
     * actions returns these arrays themselves, not copies, so callers must only read them.
     */
    private static final long[] CAS_ACTIONS = {17L, 18L};

    @Override
    public void updateSentComment(Long ehdStatusId, String comment) {
        // This is a bulk update, so an EhdNotificationStatus already loaded in the current
        // persistence context keeps its old comment.
        getEntityManager().createNamedQuery(EhdNotificationStatus.UPDATE_EHD_STATUS_COMMENT)
                .setParameter("statusComment", comment)
                .setParameter("statusID", ehdStatusId).executeUpdate();
    }

    @Override
    public List<SuspensionEhdStatusResponse> findNewEhdStatusReplies(int maxCount) {
        // maxCount caps the batch size, and the rows come in the named query's order.
        return getEntityManager().createNamedQuery(SuspensionEhdStatusResponse.FIND_STATUS_RESPONSE_BY_STATUS)
                .setParameter("status", SuspensionEhdStatusResponse.STATUS_NEW)
                .setMaxResults(maxCount)
                .getResultList();
    }

    @Override
    public void processEhdStatusReply(SuspensionEhdStatusResponse reply) {
        // Several statuses can share one message id, and each of them receives the same result.
        List<EhdNotificationStatus> statuses = getEntityManager()
                .createNamedQuery(EhdNotificationStatus.FIND_EHD_STATUS_BY_MESSAGE_ID)
                .setParameter("messageId", reply.getMessageId())
                .getResultList();
        // The reply leaves STATUS_NEW even without a matching request, so it is not read again.
        updateReplyStatus(reply, SuspensionEhdStatusResponse.STATUS_PROCESSED);
        if (statuses.isEmpty()) {
            LOGGER.error("EHD status reply. No source status found. Reply id = {}. Return...", reply.getId());
            return;
        }
        // trimToEmpty turns null into "", and the length check is needed because commons-lang
        // isNumeric accepts "". For example, " 3 " becomes 3L, while "", "abc" or "-1" become
        // null.
        String code = StringUtils.trimToEmpty(reply.getMessageResult());
        EhdNotificationStatusEnum result = EhdNotificationStatusEnum.getByStatusId(
                StringUtils.isNumeric(code) && code.length() > 0 ? Long.valueOf(code) : null);
        for (EhdNotificationStatus status : statuses) {
            status.setEhdNotificationsStatus(result.getStatusId());
            status.setComment(result.getComment());
            // Each matched status is reset to NOT_PROCESSED even if it was processed before.
            status.setProcessedStatus(EhdNotificationStatus.NOT_PROCESSED);
            getEntityManager().merge(status);
            // A status whose system type is neither INIS nor CAS is still updated but gets no
            // history entry.
            long[] actions = actions(status.getSystemType());
            if (actions != null) {
                getService(SuspensionService.class).saveHistoryMessage(actions[1], status.getIdDocumentSent());
            }
        }
        // The suspension checks run in a second loop, so a document with several matching statuses
        // is checked only after all of them carry the new result.
        for (EhdNotificationStatus status : statuses) {
            getService(SuspensionService.class).checkSuspensionAfterRepliesReceived(
                    getService(DocumentService.class).findDocumentById(status.getIdDocumentSent()));
        }
    }

    @Override
    public void updateEhdStatusFailed(SuspensionEhdStatusResponse reply) {
        updateReplyStatus(reply, SuspensionEhdStatusResponse.STATUS_FAILED);
    }

    @Override
    public void updateAdditionalInfo(SuspensionEhdStatusResponse reply, String info) {
        // The managed row is changed, so the status set in another transaction is kept.
        getEntityManager().find(SuspensionEhdStatusResponse.class, reply.getId()).setAdditionalInfo(info);
    }

    @Override
    public SuspensionEhdStatusResponse findResponseByEhdStatusId(Long statusId) {
        List<SuspensionEhdStatusResponse> responses = getEntityManager()
                .createNamedQuery(SuspensionEhdStatusResponse.FIND_EHD_STATUS_RESPONSE_BY_EHD_STATUS_ID)
                .setParameter("ehdStatusId", statusId)
                .getResultList();
        // Only the first row in query order is returned, and null means no response exists.
        return responses.isEmpty() ? null : responses.get(0);
    }

    @Override
    public List<EhdNotificationStatus> findEhdStatusByDocId(Long docId) {
        return getEntityManager().createNamedQuery(EhdNotificationStatus.FIND_EHD_STATUS_BY_DOCUMENT_ID)
                .setParameter("documentId", docId)
                .getResultList();
    }

    @Override
    public void saveSentHistoryMessageByStatusId(String historyMessage, Long statusId) {
        // historyMessage is matched against the system type constants. Anything other than INIS or
        // CAS, or a statusId with no row, writes nothing.
        long[] actions = actions(historyMessage);
        EhdNotificationStatus status = getEntityManager().find(EhdNotificationStatus.class, statusId);
        if (actions != null && status != null) {
            getService(SuspensionService.class).saveHistoryMessage(actions[0], status.getIdDocumentSent());
        }
    }

    private void updateReplyStatus(SuspensionEhdStatusResponse reply, int status) {
        // rows is 0 when no response has this id, and that case is only logged at debug level.
        int rows = getEntityManager().createNamedQuery(SuspensionEhdStatusResponse.UPDATE_STATUS_RESPONSE_STATUS)
                .setParameter("status", status)
                .setParameter("id", reply.getId())
                .executeUpdate();
        LOGGER.debug("EHD status reply(id={}): status {}, rows updated {}", reply.getId(), status, rows);
    }

    /**
     * A null systemType falls through both equals calls and yields null.
     */
    private static long[] actions(String systemType) {
        if (EhdNotificationStatus.NOTIFICATION_SYSTEM_INIS.equals(systemType)) {
            return INIS_ACTIONS;
        }
        return EhdNotificationStatus.NOTIFICATION_SYSTEM_CAS.equals(systemType) ? CAS_ACTIONS : null;
    }
}
