/*
 * Exposes notification operations as a stateless session bean named NotificationFacade, reachable
 * through both its remote and local interfaces. Nearly every method resolves NotificationService
 * through the inherited getService lookup and returns the service result unchanged.
 * findAllTabDocPeriods is the exception and goes to TabService. Only findNotificationsByDocIds
 * adds logic of its own: it first writes an action-journal entry for certain logins, then picks a
 * service query by the requested notification class. Methods with no transaction attribute run
 * under the container default, REQUIRED, while the NOT_SUPPORTED lookups run outside any
 * transaction.
 */
package com.epam.sono.facade.ejb.impl;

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
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.facade.ejb.api.local.NotificationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "NotificationFacade")
public class NotificationFacadeBean extends AbstractFacadeBean
        implements NotificationFacadeRemote, NotificationFacadeLocal {

    @Override
    public List<Notification> findAllNotifications() {
        return getNotificationService().findAllNotifications();
    }

    @Override
    public List<Long> findNotificationsForTaxPayer(String rnn, String iin) {
        return getNotificationService().findNotificationsForTaxPayer(rnn, iin);
    }

    @Override
    public List<Long> findOrphanNotificationsForTaxPayer(String rnn, String iin) {
        return getNotificationService().findOrphanNotificationsForTaxPayer(rnn, iin);
    }

    /**
     * Passes the caller's last sync date, tax payer identifiers and the three lists of ids it
     * already holds locally straight to the service. The returned raw array of lists comes back
     * untouched, and the service alone decides what each array slot holds.
     */
    @Override
    public List[] getNotificationsForSync(Date lastSyncDate, String rnn, String iin,
            List<Long> localOrphanNoticeIds, List<Long> localNoticeIds, List<Long> localDocsIds) {
        return getNotificationService().getNotificationsForSync(lastSyncDate, rnn, iin, localOrphanNoticeIds,
                localNoticeIds, localDocsIds);
    }

    @Override
    public Date getServerDate() {
        return getNotificationService().getServerDate();
    }

    @Override
    public List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria) throws BusinessException {
        return getNotificationService().findNotifications(searchCriteria);
    }

    @Override
    public ListModel<SearchResultNotification> findNotificationsFromKnp(NotificationSearchCriteria searchCriteria, ListProperties properties) throws BusinessException {
        return getNotificationService().findNotificationsFromKnp(searchCriteria, properties);
    }

    /**
     * NOT_SUPPORTED makes the container suspend any transaction the caller has open, so this
     * lookup and the service call run with no transaction context; findNotificationTypesByIds
     * below behaves the same way.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Notification findNotificationById(Long id) {
        return getNotificationService().findNotificationById(id);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<NotificationTypeDto> findNotificationTypesByIds(List<Long> ids) {
        return getNotificationService().findNotificationTypesByIds(ids);
    }

    @Override
    public List<Notification> findNotificationsByDocId(Long docId) {
        return getNotificationService().findNotificationsByDocId(docId);
    }

    @Override
    public Notification findFirstNotificationByDocId(Long docId) {
        return getNotificationService().findFirstNotificationByDocId(docId);
    }



    /**
     * Takes the same ids and last sync date as findNotificationsForSync further down but calls a
     * different service query; neither method filters or merges anything here.
     */
    @Override
    public List<Notification> findUpdatedNotifications(List<Long> notificationIds, Date lastSyncDate) {
        return getNotificationService().findUpdatedNotifications(notificationIds, lastSyncDate);
    }

    @Override
    public List<SyncRegistration> getSyncRegistrationForTable(String entityName) {
        return getNotificationService().getSyncRegistrationForTable(entityName);
    }

    @Override
    public List<SyncRegistration> getSyncRegistrationForTableProfile(String entityName, Long taxPayerProfileId) {
        return getNotificationService().getSyncRegistrationForTableProfile(entityName, taxPayerProfileId);
    }

    /**
     * Records the lookup in the action journal for some logins, then chooses the query by the
     * exact class held in the wrapper. For example, a wrapper of FnoReceptionNotification hits the
     * first branch, while a subclass of it fails the equals check and falls through to the generic
     * class-based query at the end.
     */
    @Override
    public <E extends Notification> List<E> findNotificationsByDocIds(ClassWrapper<E> clazz, List<Long> docIds) {
        // Assumes the current account has a login, since startsWith is called on it directly.
        String currentLogin = getCurrentAccount().getLogin();
        // Only logins beginning with rnn: or bin:, or exactly sono-user, are journaled, with
        // action code 29 and the account id. The entry text is the localized document-ids message,
        // then =, then the list's toString and a semicolon, so docIds [5, 7] gives text ending in
        // =[5, 7];.
        if ((currentLogin.startsWith("rnn:")) || (currentLogin.startsWith("bin:")) || ("sono-user".equals(currentLogin))) {
            getService(FnoActionJournalService.class).saveFnoAction(null, Long.valueOf(29L), getCurrentAccount().getId(),
                    null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_IDS, new Object[0]) + "=" + docIds + ";");
        }
        // The three known classes each get a dedicated service query, and the result is cast to a
        // raw List so it can be returned as List<E>.
        if (FnoReceptionNotification.class.equals(clazz.getClassInstance())) {
            return (List) getNotificationService().findFnoReceptionNotificationsByDocIds(docIds);
        }
        if (TSBaseNotification.class.equals(clazz.getClassInstance())) {
            return (List) getNotificationService().findFnoTSBaseNotificationsByDocIds(docIds);
        }
        if (Notification.class.equals(clazz.getClassInstance())) {
            return (List) getNotificationService().findNotificationsByDocIds(docIds);
        }
        // Any other class goes to the generic query, which takes the class itself and the ids as
        // an array; a null docIds list would fail on toArray here.
        return getNotificationService().findNotificationsByDocIds(clazz.getClassInstance(), docIds.toArray(new Long[0]));
    }

    @Override
    public List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId) {
        return getNotificationService().findNotificationIdsByDocIds(clazz, docId);
    }

    /**
     * Unlike findNotificationsByDocIds, this offline variant writes no journal entry and always
     * uses the generic class-based query.
     */
    @Override
    public <E extends Notification> List<E> findNotificationsByDocIdsOffline(ClassWrapper<E> clazz, List<Long> docIds) {
        return getNotificationService().findNotificationsByDocIdsOffline(clazz.getClassInstance(), docIds.toArray(new Long[0]));
    }

    @Override
    public Boolean isFnoReceptionNotificationsExistForDocId(Long docId) {
        return getNotificationService().isFnoReceptionNotificationsExistForDocId(docId);
    }

    @Override
    public Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId) {
        return getNotificationService().isFnoReceptionNotificationsExistForDocIdOffline(docId);
    }

    @Override
    public Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long docStatusId) {
        return getNotificationService().isFno332NotificationsExistForDocIdOffline(docId, docStatusId);
    }

    @Override
    public void saveNotification(Notification notification) {
        getNotificationService().saveNotification(notification);
    }

    @Override
    public void saveNotificationOffline(Notification notification) {
        getNotificationService().saveNotificationOffline(notification);
    }

    @Override
    public void deleteNotification(Long id) {
        getNotificationService().deleteNotification(id);
    }

    @Override
    public FnoReceptionNotification createFnoReceptionNotification(String fnoRegNum) {
        return getNotificationService().createFnoReceptionNotification(fnoRegNum);
    }

    @Override
    public Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long notificationId) {
        return getNotificationService().findAllReceptionAttachment(notificationId);
    }

    /**
     * The only method in this bean that uses TabService; the period group id is passed through
     * unchanged.
     */
    @Override
    public List<TabDocPeriod> findAllTabDocPeriods(Long periodGroupId) {
        return getTabService().findAllTabDocPeriods(periodGroupId);
    }

    @Override
    public List<String> findRnnList() {
        return getNotificationService().findRnnList();
    }

    /**
     * The map from the service is wrapped in a GenericMapWrapper through a raw constructor call,
     * because the wrapper type is what the interface declares; findTaxCommitteeNames does the
     * same.
     */
    @Override
    public GenericMapWrapper<String, String> findFnoNames(String localization) {
        return new GenericMapWrapper( getNotificationService().findFnoNames(localization) );
    }

    @Override
    public GenericMapWrapper<String, String> findTaxCommitteeNames() {
        return new GenericMapWrapper( getNotificationService().findTaxCommitteeNames() );
    }

    @Override
    public List<String> findTaxCommitteeCodes() {
        return getNotificationService().findTaxCommitteeCodes();
    }

    @Override
    public List<String> findAllDocStatuses() {
        return getNotificationService().findAllDocStatuses();
    }

    @Override
    public List<String> findAllDeclarationTypes() {
        return getNotificationService().findAllDeclarationTypes();
    }

    @Override
    public List<TabMediaType> findAllMediaTypes() {
        return getNotificationService().findAllMediaTypes();
    }

    @Override
    public void saveNotificationHistory(LogNotificationHistory entity) {
        getNotificationService().saveNotificationHistory(entity);
    }

    @Override
    public List<LogNotificationHistory> findAllNotificationHistory(Long notificationId) {
        return getNotificationService().findAllNotificationHistory(notificationId);
    }

    @Override
    public List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(Long id) {
        return getNotificationService().findLetterTNDByLogNotificationHistoryId(id);
    }

    @Override
    public Boolean resign(Long notificationId) {
        return getNotificationService().resign(notificationId);
    }

    @Override
    public <E extends Notification> E findLastNotificationByFnoID(Class<E> notificationClass, Long fnoID) {
        return getNotificationService().findLastNotificationByFnoID(notificationClass, fnoID);
    }

    @Override
    public <E extends Notification> List<E> findNotificationsByDocRegNum(ClassWrapper<E> notificationWrapper, String regNumber) {
        return getNotificationService().findNotificationsByDocRegNum(notificationWrapper.getClassInstance(),
                regNumber);
    }

    /**
     * Both helpers resolve their service through the inherited getService on each call, and the
     * bean keeps no field for it.
     */
    private TabService getTabService() {
        return getService(TabService.class);
    }

    private NotificationService getNotificationService() {
        return getService(NotificationService.class);
    }

    @Override
    public List<Notification> findNotificationsForSync(List<Long> notificationIds, Date lastSyncDate) {
        return getNotificationService().findNotificationsForSync(notificationIds, lastSyncDate);
    }

    /**
     * Exposed as findRnnsByHeadRnn but delegates to the service method findRnnByHeadRnn; the names
     * differ only in the plural.
     */
    @Override
    public List<String> findRnnsByHeadRnn(String headRnn) {
        return getNotificationService().findRnnByHeadRnn(headRnn);
    }

    @Override
    public Boolean isCompletedNotificationForDocId(Long docId) {
        return getNotificationService().isCompletedNotificationForDocId(docId);
    }
}
