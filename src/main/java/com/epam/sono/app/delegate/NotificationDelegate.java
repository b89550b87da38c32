/*
 * Contract for notification lookup, saving and deleting, reception notifications and their
 * attachments, notification history, stream conversion and related reference lists. Several calls
 * come in online and offline forms, such as saveNotification and saveNotificationOffline. Generic
 * methods take a Class<E> so that results come back typed as the requested Notification subtype.
 */
package com.epam.sono.app.delegate;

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
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface NotificationDelegate {

    List<Notification> findAllNotifications();

    /**
     * Takes both rnn and iin and returns only ids, not Notification objects.
     */
    List<Long> findNotificationsForTaxPayer(String rnn, String iin);

    List<SearchResultNotification> findNotifications(NotificationSearchCriteria search) throws BusinessException;

    Notification findNotificationById(Long id);

    List<NotificationTypeDto> findNotificationTypesByIds(List<Long> ids);

    <E extends Notification> List<E> findNotificationsByDocIds(Class<E> clazz, Long... docIds);

    Notification findFirstNotificationByDocId(Long docId);

    /**
     * Unlike the varargs lookups, this takes one docId and a wildcard class and returns ids only.
     */
    List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId);

    <E extends Notification> List<E> findNotificationsByDocRegNum(Class<E> clazz, String docRegNum);

    <E extends Notification> List<E> findNotificationsByDocIdsOffline(Class<E> clazz, Long... docIds);

    /**
     * The return type is the Boolean wrapper, so an implementation can return null as well as true
     * or false.
     */
    Boolean isFnoReceptionNotificationsExistForDocId(Long docId);

    Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId);

    /**
     * Offline check that takes declarationId in addition to docId.
     */
    Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long declarationId);

    FnoReceptionNotification createFnoReceptionNotification(String docRegNum);

    Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long id);

    void deleteNotification(Long id);

    void saveNotification(Notification notification);

    void saveNotificationOffline(Notification notification);

    /**
     * periodGroupId is given as a primitive long, so it cannot be null.
     */
    List<TabDocPeriod> findAllTabDocPeriods(long periodGroupId);

    List<String> findRnnList();

    Map<String, String> findFnoNames(String locale);

    Map<String, String> findTaxCommitteeNames();

    List<String> findTaxCommitteeCodes();

    List<String> findAllDocStatuses();

    List<String> findAllDeclarationTypes();

    List<TabMediaType> findAllMediaTypes();

    void saveNotificationHistory(LogNotificationHistory logNotificationHistory);

    /**
     * fnoId is a primitive long, so null cannot be passed.
     */
    List<LogNotificationHistory> findAllNotificationHistory(long fnoId);

    List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(long id);

    /**
     * Builds a Notification from inputStream, with docName passed alongside. Failures are declared
     * as BusinessException.
     */
    Notification unmarshalNotif(String docName, InputStream inputStream) throws BusinessException;

    /**
     * Reverse of unmarshalNotif. It returns the notification written into an in-memory
     * ByteArrayOutputStream.
     */
    ByteArrayOutputStream marshalNotif(Notification notification) throws BusinessException;

    <E extends Notification> E findLastNotificationByFnoID(Class<E> clazz, Long id);

    Boolean resign(Long fnoId);

    /**
     * Takes one rnn and returns a list of rnn strings.
     */
    List<String> findRnnsByHeadRnn(String rnn);

    Boolean isCompletedNotificationForDocId(Long docId);

}
