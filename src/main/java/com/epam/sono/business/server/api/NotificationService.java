/*
 * Declares the notification service. Its groups of methods find notifications by id, document ids,
 * register number or taxpayer rnn/iin, and sync them against a caller's local ids and last sync
 * date. Others save, send, delete and update notifications, with online and Offline variants.
 * Further methods build reception and recall notifications, maintain their history elements and
 * raznoska elements, and serve reference lookups such as statuses, media types and committee
 * names. Several finders take a Class token so results come back typed as a Notification subtype.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.NotificationTypeDto;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface NotificationService extends Service {

    List<Notification> findAllNotifications();

    List<Long> findNotificationsForTaxPayer(String rnn, String iin);

    List<Long> findOrphanNotificationsForTaxPayer(String rnn, String iin);

    /**
     * Returns a raw List[] array, so callers must know which element type each slot holds. The
     * caller passes its last sync date, taxpayer identifiers and the ids it already holds locally.
     */
    List[] getNotificationsForSync(Date lastSyncDate, String rnn, String iin,
                                   List<Long> localOrphanNoticeIds,
                                   List<Long> localNoticeIds,
                                   List<Long> localDocsIds);

    /**
     * Returns a Date from the server side, alongside finders that take Date parameters.
     */
    Date getServerDate();

    Notification findNotificationById(Long id);

    List<NotificationTypeDto> findNotificationTypesByIds(List<Long> ids);

    List<Notification> findNotificationsByDocId(Long docId);

    Notification findFirstNotificationByDocId(Long docId);

    /**
     * Filters the given ids by a Date, returning full Notification objects rather than ids.
     */
    List<Notification> findUpdatedNotifications(List<Long> notificationIds, Date date);

    List<SyncRegistration> getSyncRegistrationForTable(String tableName);

    List<SyncRegistration> getSyncRegistrationForTableProfile(String tableName, Long profileId);

    <E extends Notification> List<E> findNotificationsByDocIds(Class<E> entityClass, Long... docIds);

    /**
     * The List<Long> overload returns the base Notification type, with no Class token.
     */
    List<Notification> findNotificationsByDocIds(List<Long> docIds);

    /**
     * Offline
     */
    <E extends Notification> List<E> findNotificationsByDocIdsOffline(Class<E> entityClass, Long... docIds);

    /**
     * Boxed Boolean, so the return type admits null as well as true and false.
     */
    Boolean isFnoReceptionNotificationsExistForDocId(Long docId);

    Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId);

    /**
     * The status is passed as a Long id, not a TabDocStatus as elsewhere in this interface.
     */
    Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long docStatusId);

    /**
     * Unlike most finders here, declares BusinessException.
     */
    List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria) throws BusinessException;

    /**
     * Takes ListProperties in addition to the criteria and returns a ListModel instead of a plain
     * list.
     */
    ListModel<SearchResultNotification> findNotificationsFromKnp(NotificationSearchCriteria searchCriteria, ListProperties listProperties) throws BusinessException;

    List<TaxAccountRecallNotification> findNotificationsByRecallIds(List<Long> recallIds);

    void processNotification(NdsReturnNotification notification,
                             Set<NdsReturnError> errors,
                             NdsReturnNotificationTypeEnum typeEnum,
                             NotificationNameEnum nameEnum);

    /**
     * The shorter overload; the one below also takes an AccountLite and a Date.
     */
    void saveNotification(Notification notification);

    void saveNotification(Notification notification, AccountLite accountLite, Date date);

    /**
     * Takes the same Notification type as the save methods.
     */
    void sendNotificationToEIS(Notification notification);

    /**
     * Offline counterpart of saveNotification, matching the other Offline finders here.
     */
    void saveNotificationOffline(Notification notification);

    void deleteNotification(Long id);

    /**
     * Builds the notification from a document register number, while the overload below builds it
     * from a Document.
     */
    FnoReceptionNotification createFnoReceptionNotification(String fnoRegNum);

    /**
     * Builds the notification from a Document instead of a register number string.
     */
    FnoReceptionNotification createFnoReceptionNotification(Document d);

    /**
     * Fills an existing notification from a Document and returns nothing, so results go into the
     * passed notification.
     */
    void fillAllFnoDocument(FnoReceptionNotification notification, Document d);

    Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long notificationId);

    List<String> findRnnList();

    /**
     * Takes a localization string and returns names keyed by string.
     */
    Map<String, String> findFnoNames(String localization);

    Map<String, String> findTaxCommitteeNames();

    List<String> findTaxCommitteeCodes();

    List<String> findAllDocStatuses();

    List<String> findAllDeclarationTypes();

    List<TabMediaType> findAllMediaTypes();

    void saveNotificationHistory(LogNotificationHistory history);

    /**
     * Takes a primitive long, so null cannot be passed, unlike the Long ids elsewhere.
     */
    List<LogNotificationHistory> findAllNotificationHistory(long id);

    /**
     * Recall notifications carry a deny reason enum and extra register numbers as one string.
     */
    void createRecallNotification(Recall recall,
                                  RecallDenyReasonEnum recallDenyReasonEnum,
                                  String additionalRegNumbers);

    /**
     * Deny variant additionally takes the search parameters used for the recall.
     */
    void createRecallDenyNotification(Recall recall,
                                      DocumentSearchForRecallParameters searchParameters,
                                      RecallDenyReasonEnum recallDenyReasonEnum,
                                      String additionalRegNumbers);

    void createTSRecallNotification(TSRecall recall,
                                    RecallDenyReasonEnum recallDenyReasonEnum,
                                    String additionalRegNumbers);

    /**
     * The TS deny variant takes no additionalRegNumbers, unlike the other three recall builders.
     */
    void createTSRecallDenyNotification(TSRecall recall,
                                        DocumentSearchForTSRecallParameters searchParameters,
                                        RecallDenyReasonEnum recallDenyReasonEnum);

    /**
     * Takes a notification id and returns a boxed Boolean.
     */
    Boolean resign(Long notificationId);

    /**
     * Shares its last four parameters with addFnoHistoryElementToFnoReceptionNotification, but
     * this one addresses the target by document id.
     */
    void addOrUpdateHistoryElemForProcessingStatus(Long docId,
                                                   TabDocStatus tabDocStatus,
                                                   Date actualDate,
                                                   String system,
                                                   String systemKk);

    List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(Long logNotificationHistoryId);

    /**
     * Same status, date, system and systemKk arguments as the method above, but the target
     * notification object is passed directly.
     */
    void addFnoHistoryElementToFnoReceptionNotification(FnoReceptionNotification fnoReceptionNotification,
                                                        TabDocStatus tabDocStatus,
                                                        Date actualDate,
                                                        String system,
                                                        String systemKk);

    /**
     * Replaces the element set of the notification with the given id with newElements.
     */
    void replaceFnoRaznoskaElements(Long notificationId, Set<FnoRaznoskaElement> newElements);

    /**
     * Keyed by document id and returns nothing.
     */
    void addStornoInfoToTaxAccountRecallNotification(Long docId);

    <E extends Notification> E findLastNotificationByFnoID(Class<E> entityClass, Long fnoID);

    <E extends Notification> List<E> findNotificationsByDocRegNum(Class<E> entityClass, String docRegNum);

    /**
     * Takes ids and a sync date, like findUpdatedNotifications, and returns full notifications.
     */
    List<Notification> findNotificationsForSync(List<Long> notificationIds, Date syncDate);

    /**
     * Returns HEADs rnn(БИИ КА).
     */
    List<String> findRnnByHeadRnn(String headBiin);

    /**
     * Despite the plural name, this takes a notification type and a single document id, not a
     * list of document ids.
     */
    List<Long> findNotificationIdsByDocIds(Class<? extends Notification> type, Long docId);

    /**
     * Returns the reception notification subtype directly, with no Class token.
     */
    List<FnoReceptionNotification> findFnoReceptionNotificationsByDocIds(List<Long> notificationIds);

    /**
     * Returns a base notification type from the soto package instead of a Notification subtype.
     */
    List<TSBaseNotification> findFnoTSBaseNotificationsByDocIds(List<Long> notificationIds);

    /**
     * Last and All variants share the same Class token and Long arguments and both return ids.
     */
    List<Long> findLastNotificationIdsByFnoID(Class<? extends Notification> type, Long notificationId);

    List<Long> findAllNotificationIdsByFnoID(Class<? extends Notification> type, Long notificationId);

    /**
     * Keyed by document id and returns a boxed Boolean.
     */
    Boolean isCompletedNotificationForDocId(Long docId);

    /**
     * Updates one field of one notification by id, and returns nothing.
     */
    void updateNotificationErrDescr(String errDescr, Long id);

    /**
     * The status is passed as a Long id rather than a TabDocStatus.
     */
    void updateNotificationFnoStatus(Long tabDocStatusId, Long id);
}
