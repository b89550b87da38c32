/*
 * Declares handling of EHD status replies for suspensions: fetching new replies up to maxCount,
 * processing a reply or marking it failed, and recording comments, additional info and history
 * messages by status id.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;

import java.util.List;

public interface EhdNotificationsStatusService extends Service {
    void updateSentComment(Long ehdStatusId, String comment);

    List<SuspensionEhdStatusResponse> findNewEhdStatusReplies(int maxCount);

    /**
     * processEhdStatusReply and updateEhdStatusFailed both take the whole reply object rather than
     * its id.
     */
    void processEhdStatusReply(SuspensionEhdStatusResponse reply);

    void updateEhdStatusFailed(SuspensionEhdStatusResponse reply);

    void updateAdditionalInfo(SuspensionEhdStatusResponse reply, String info);

    SuspensionEhdStatusResponse findResponseByEhdStatusId(Long statusId);

    List<EhdNotificationStatus> findEhdStatusByDocId(Long docId);

    void saveSentHistoryMessageByStatusId(String historyMessage, Long statusId);
}
