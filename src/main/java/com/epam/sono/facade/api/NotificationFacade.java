package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodata.application.LetterTNDToResume;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.NotificationTypeDto;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Facade for getting notifications or notification's section data from database
 */
public interface NotificationFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "NotificationFacade";

    /**
     * Returns all notifications
     *
     * @return
     */
    List<Notification> findAllNotifications();

    /**
     * Returns notification ids, not entities. Both the rnn and the iin are passed as strings.
     */
    List<Long> findNotificationsForTaxPayer(String rnn, String iin);

    /**
     * Same parameters as findNotificationsForTaxPayer; the orphan variant returns its own id list.
     */
    List<Long> findOrphanNotificationsForTaxPayer(String rnn, String iin);

    /**
     * Used for MOBILE tax payer
     *
     * @param lastSyncDate
     * @param rnn
     * @param iin
     * @param localOrphanNoticeIds
     * @param localNoticeIds
     * @param localDocsIds
     * @return
     */
    List[] getNotificationsForSync(Date lastSyncDate, String rnn, String iin,
                                   List<Long> localOrphanNoticeIds, List<Long> localNoticeIds,
                                   List<Long> localDocsIds);

    /**
     * Returns a server date
     *
     * @return
     */
    Date getServerDate();

    /**
     * Search notifications in "Поиск уведомлений" (Notification Search)
     *
     * @param searchCriteria Notification search criteria
     * @return
     * @throws BusinessException search exception
     */
    List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria) throws BusinessException;

    /**
     * Returns count/filtered Notifications From KNP
     * First element of the list contains count of notifications which a user may review, other elements are filtered notifications.
     */
    ListModel<SearchResultNotification> findNotificationsFromKnp(NotificationSearchCriteria searchCriteria, ListProperties listProperties)
            throws BusinessException;

    /**
     * Gets notification by specified id
     *
     * @param notificationId
     * @return
     */
    Notification findNotificationById(Long notificationId);

    /**
     * Gets notification types by the specified set of IDs
     *
     * @param notificationTypeIds
     * @return
     */
    List<NotificationTypeDto> findNotificationTypesByIds(List<Long> notificationTypeIds);

    /**
     * Given declaration id return list of notification (most likely with the same status). There could be multiple notifications
     * that correspond to the same document because after notification resignation the document can have another status so there will
     * be several notifications corresponding to several statuses of the same document.
     *
     * @param docId id of the document
     * @return
     */
    List<Notification> findNotificationsByDocId(Long docId);

    /**
     * Gets first notification for the document with specified id
     *
     * @param docId
     * @return
     */
    Notification findFirstNotificationByDocId(Long docId);

    /**
     * Method should return modified notifications from Notification list with creationDate later
     * than lastSyncDate. Used for getting list of notifications for a specified taxpayer on the
     * mobile device
     *
     * @param notificationIds - list of notification IDs, used to limit the scope of search query
     * @param lastSyncDate    date of last synchronization
     * @return newly updated notifications
     */
    List<Notification> findUpdatedNotifications(List<Long> notificationIds, Date lastSyncDate);

    /**
     * Get sync registrations used prior to notification sync, where sequence should be later synced
     *
     * @param tableName
     * @return
     */
    List<SyncRegistration> getSyncRegistrationForTable(String tableName);

    /**
     * Get sync registrations used prior to notification sync, where sequence should be later synced (taxpayer-specific)
     *
     * @param tableName
     * @param profileId
     * @return
     */
    List<SyncRegistration> getSyncRegistrationForTableProfile(String tableName, Long profileId);

    /**
     * Find all notifications of a given class for the specified document
     *
     * @param clazz  notification class
     * @param docIds list of document ids to search
     * @param <E>    notification subclass
     * @return list of notifications
     */
    <E extends Notification> List<E> findNotificationsByDocIds(final ClassWrapper<E> clazz, final List<Long> docIds);

    /**
     * Method should find related notification of fno form submitted by the tax payer
     *
     * @return id of the notification or null
     */
    List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId);

    <E extends Notification> List<E> findNotificationsByDocIdsOffline(final ClassWrapper<E> clazz, final List<Long> docIds);

    /**
     * The return type is a Boolean wrapper, so null is possible by type; unboxing a null value
     * throws NullPointerException.
     */
    Boolean isFnoReceptionNotificationsExistForDocId(Long docId);

    /**
     * Offline counterpart of the check above. The Offline suffix pairs methods the same way for
     * the save and find calls in this interface.
     */
    Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId);

    /**
     * Unlike the reception check, this one also takes docStatusId. Its Boolean result can be null by
     * type, as above.
     */
    Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long docStatusId);

    /**
     * Same signature as saveNotificationOffline; only the suffix chooses between them.
     */
    void saveNotification(final Notification notification);

    void saveNotificationOffline(final Notification notification);

    /**
     * Deletes by id alone, so no loaded entity is needed.
     */
    void deleteNotification(final Long notificationId);

    /**
     * Fetches confirmation to be sent to packer after tax payer opens and reads notification
     *
     * @param fnoRegNum
     * @return
     */
    FnoReceptionNotification createFnoReceptionNotification(String fnoRegNum);

    /**
     * Returns a Set, so attachments that are equal by equals appear once.
     */
    Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long notificationId);

    List<TabDocPeriod> findAllTabDocPeriods(Long periodGroupId);

    List<String> findRnnList();

    GenericMapWrapper<String, String> findFnoNames(String localization);

    GenericMapWrapper<String, String> findTaxCommitteeNames();

    List<String> findTaxCommitteeCodes();

    List<String> findAllDocStatuses();

    List<String> findAllDeclarationTypes();

    List<TabMediaType> findAllMediaTypes();

    void saveNotificationHistory(final LogNotificationHistory logNotificationHistory);

    List<LogNotificationHistory> findAllNotificationHistory(Long notificationId);

    List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(Long logNotificationHistoryId);

    /**
     * Boolean wrapper result; check for null before unboxing.
     */
    Boolean resign(Long notificationId);

    <E extends Notification> E findLastNotificationByFnoID(final Class<E> clazz, final Long id);

    <E extends Notification> List<E> findNotificationsByDocRegNum(final ClassWrapper<E> clazz, final String docRegNum);

    /**
     * Ids plus a date, like findUpdatedNotifications, but the date here is a full-sync date.
     */
    List<Notification> findNotificationsForSync(List<Long> notificationIdsDB, Date fullSyncDate);

    /**
     * Takes one head rnn and returns a list of rnns, all as strings.
     */
    List<String> findRnnsByHeadRnn(String rnn);

    /**
     * Boolean wrapper result; check for null before unboxing.
     */
    Boolean isCompletedNotificationForDocId(Long docId);
}
