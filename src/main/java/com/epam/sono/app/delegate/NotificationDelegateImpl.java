/*
 * Forwards notification lookups, saves, reference-data queries and history calls to a
 * NotificationFacade that is looked up through ServiceLocator on first use and then cached. The
 * online flag given at construction picks which locator supplies the main facade. In offline mode
 * it also reloads reception attachments on single notifications. A second facade, always taken
 * from the offline locator, serves only saveNotificationOffline and deleteNotification. XML
 * conversion happens locally through XMLParser, with no facade call.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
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
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.NotificationFacade;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationDelegateImpl implements NotificationDelegate {

	/**
	 * Main facade, filled on the first call to getNotificationFacade and reused afterwards; every
	 * facade call except saveNotificationOffline and deleteNotification goes through it.
	 */
	private NotificationFacade notificationFacade;
	/**
	 * Facade from ServiceLocator.getInstance(false), filled on first use; it stays null unless
	 * saveNotificationOffline or deleteNotification is called.
	 */
	private NotificationFacade notificationFacadeOffline;
	/**
	 * Written only by the boolean constructor and false otherwise; it decides both the main
	 * facade's locator and whether findNotificationById reloads attachments.
	 */
	private boolean isOnlineModeOn;

	/**
	 * Leaves the online flag false, so the main facade comes from ServiceLocator.getInstance() and
	 * reception attachments are reloaded on lookup by id.
	 */
	public NotificationDelegateImpl() {
	}

	/**
	 * The mode has to be fixed here, because getNotificationFacade reads it only once, when it
	 * first caches the facade.
	 */
	public NotificationDelegateImpl(boolean onlineState) {
		isOnlineModeOn = onlineState;
	}

	@Override
	public List<Notification> findAllNotifications() {
		return getNotificationFacade().findAllNotifications();
	}
	
	@Override
	public List<Long> findNotificationsForTaxPayer(String rnn, String iin) {
		return getNotificationFacade().findNotificationsForTaxPayer(rnn, iin);
	}

	@Override
	public List<SearchResultNotification> findNotifications(NotificationSearchCriteria searchCriteria) throws BusinessException {
		return getNotificationFacade().findNotifications(searchCriteria);
	}

	@Override
	public Notification findNotificationById(Long id) {
		// In offline mode an FnoReceptionNotification gets its attachments replaced by
		// findAllReceptionAttachment for its id, which is a second facade call; a null result
		// passes through unchanged.
		return correctAttachmentIfOffline(getNotificationFacade().findNotificationById(id));
	}

	@Override
	public List<NotificationTypeDto> findNotificationTypesByIds(List<Long> idList) {
		return getNotificationFacade().findNotificationTypesByIds(idList);
	}

	@Override
	public <E extends Notification> List<E> findNotificationsByDocIds(Class<E> clazz, Long... docIds) {
		// The varargs become a list and the class is wrapped in ClassWrapper before crossing the
		// facade; calling with no ids sends an empty list.
		return getNotificationFacade().findNotificationsByDocIds(new ClassWrapper(clazz), Arrays.asList(docIds));
	}
	
	@Override
	public Notification findFirstNotificationByDocId(Long docId) {
		return getNotificationFacade().findFirstNotificationByDocId(docId);
	}

	@Override
	public List<Long> findNotificationIdsByDocIds(Class<? extends Notification> clazz, Long docId) {
		// Unlike the other class-based lookups, the raw Class object is passed here, with no
		// ClassWrapper.
		return getNotificationFacade().findNotificationIdsByDocIds(clazz, docId);
	}

	@Override
	public <E extends Notification> List<E> findNotificationsByDocRegNum(Class<E> clazz, String docRegNum) {
		return getNotificationFacade().findNotificationsByDocRegNum(new ClassWrapper(clazz), docRegNum);
	}

	@Override
	public <E extends Notification> List<E> findNotificationsByDocIdsOffline(Class<E> clazz, Long... docIds) {
		// Goes through the main, mode-dependent facade, with the same ClassWrapper and list
		// conversion as findNotificationsByDocIds.
		return getNotificationFacade().findNotificationsByDocIdsOffline(new ClassWrapper(clazz), Arrays.asList(docIds));
	}

	@Override
	public FnoReceptionNotification createFnoReceptionNotification(String docRegNum) {
		return getNotificationFacade().createFnoReceptionNotification(docRegNum);
	}

	@Override
	public Set<ReceptionNotificationAttachment> findAllReceptionAttachment(Long fnoId) {
		return getNotificationFacade().findAllReceptionAttachment(fnoId);
	}

	@Override
	public void saveNotification(Notification notification) {
		getNotificationFacade().saveNotification(notification);
	}

    @Override
    public void saveNotificationOffline(Notification notification) {
        // Always uses the offline-locator facade, whatever mode this delegate was built with.
        getNotificationFacadeOffline().saveNotificationOffline(notification);
    }

    @Override
    public void deleteNotification(Long notificationId) {
        // Deletion also goes to the offline-locator facade, even when the delegate was built in
        // online mode.
        getNotificationFacadeOffline().deleteNotification(notificationId);
    }
	
	@Override
	public List<TabDocPeriod> findAllTabDocPeriods(long periodGroupId) {
		return getNotificationFacade().findAllTabDocPeriods(periodGroupId);
	}
	
	@Override
	public List<String> findRnnList() { 
		return getNotificationFacade().findRnnList();
	}
	
	@Override
	public Map<String, String> findFnoNames(String locale) {
		// The map arrives inside a GenericMapWrapper; a null wrapper yields null rather than an
		// empty map, so callers must check for null.
		GenericMapWrapper<String, String> wrapper = getNotificationFacade().findFnoNames(locale);
		return wrapper == null ? null : wrapper.getMap();
	}
	
	@Override
	public Map<String, String> findTaxCommitteeNames() {
		// Same unwrapping as findFnoNames: a null wrapper becomes a null map.
		GenericMapWrapper<String, String> wrapper = getNotificationFacade().findTaxCommitteeNames();
		return wrapper == null ? null : wrapper.getMap();
	}
	
	@Override
	public List<String> findTaxCommitteeCodes() {
		return getNotificationFacade().findTaxCommitteeCodes();
	}

	@Override
	public List<String> findAllDocStatuses() {
		return getNotificationFacade().findAllDocStatuses();
	}
	
	@Override
	public List<String> findAllDeclarationTypes() {
		return getNotificationFacade().findAllDeclarationTypes();
	}
	
	@Override
	public List<TabMediaType> findAllMediaTypes() {
		return getNotificationFacade().findAllMediaTypes();
	}
	
	@Override
	public void saveNotificationHistory(LogNotificationHistory entity) {
		getNotificationFacade().saveNotificationHistory(entity);
	}
	
	@Override
	public List<LogNotificationHistory> findAllNotificationHistory(long notificationId) {
		return getNotificationFacade().findAllNotificationHistory(notificationId);
	}

	@Override
	public List<LetterTNDToResume> findLetterTNDByLogNotificationHistoryId(long logNotificationHistoryId) {
		return getNotificationFacade().findLetterTNDByLogNotificationHistoryId(logNotificationHistoryId);
	}

	@Override
	public ByteArrayOutputStream marshalNotif(final Notification notif) throws BusinessException {
		// The parser type comes from the notification's runtime class, so the concrete subclass
		// decides the XML format; a null notification throws NullPointerException before any
		// parsing.
		return XMLParser.getInstance(ParserType.forClass(notif.getClass())).marshal(notif);
	}

	@Override
	public Notification unmarshalNotif(String bindingRootName, final InputStream notifInStream) throws BusinessException {
		// The root name is compared with exact, case-sensitive equals, from top to bottom, and
		// must match the literals character for character as written, e.g.
		// "fno-ts-328-reception-notifacation" selects FNO_328_TS_RECEPTION_NOTIFICATION; a null
		// name throws NullPointerException on the first comparison.
		XMLParser parser;
		if (bindingRootName.equals("fno-reception-notifacation")) {
			parser = XMLParser.getInstance(ParserType.FNO_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-ts-328-reception-notifacation")) {
			parser = XMLParser.getInstance(ParserType.FNO_328_TS_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-suspension-reception")) {
			parser = XMLParser.getInstance(ParserType.FNO_SUSPENSION_RECEPTION);
		} else if (bindingRootName.equals("fno-suspension-decision")) {
			parser = XMLParser.getInstance(ParserType.FNO_SUSPENSION_DECISION);
		} else if (bindingRootName.equals("fno-postponement-decision")) {
			parser = XMLParser.getInstance(ParserType.FNO_POSTPONEMENT_DECISION);
		} else if (bindingRootName.equals("nds-return-notification")) {
			parser = XMLParser.getInstance(ParserType.NDS_RETURN_NOTIFICATION);
		} else if (bindingRootName.equals("nds-registration-negative-decision")) {
			parser = XMLParser.getInstance(ParserType.NDS_REGISTRATION_NEGATIVE_DECISION);
		} else if (bindingRootName.equals("tax-account-recall-notification")) {
			parser = XMLParser.getInstance(ParserType.TAX_ACCOUNT_RECALL_NOTIFICATION);
		} else if (bindingRootName.equals("tax-account-tsrecall-notification")) {
			parser = XMLParser.getInstance(ParserType.TAX_ACCOUNT_TSRECALL_NOTIFICATION);
		} else if (bindingRootName.equals("fno-separate-notifacation")) {
			parser = XMLParser.getInstance(ParserType.FNO_SEPARATE_NOTIFICATION);
		} else if (bindingRootName.equals("postponement-notification")) {
			parser = XMLParser.getInstance(ParserType.POSTPONEMENT_NOTIFICATION);
		} else if (bindingRootName.equals("fno-ts-016-reception-notifacation")) {
			parser = XMLParser.getInstance(ParserType.FNO_016_TS_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("declaration-confirmed-notification")) {
			parser = XMLParser.getInstance(ParserType.TS_DECL_328_PROCESSED);
		} else if (bindingRootName.equals("motiv-ref-formed-notification")) {
			parser = XMLParser.getInstance(ParserType.TS_MOTIVATED_REFUSAL_);
		} else if (bindingRootName.equals("incoming-declaration-received-notification")){
			parser = XMLParser.getInstance(ParserType.TS_INCOMING_DECL_RECEIVED);
		}else if(bindingRootName.equals("incoming-declaration-revoked-notification")){
			parser = XMLParser.getInstance(ParserType.TS_INCOMING_DECL_REVOKED);
		}else if(bindingRootName.equals("incoming_declaration_not_accepted-notification")){
			parser = XMLParser.getInstance(ParserType.TS_INCOMING_DECLARATION_NOT_ACCEPTED);
		}else if(bindingRootName.equals("outgoing_declaration_not_accepted-notification")){
			parser = XMLParser.getInstance(ParserType.TS_OUTGOING_DECLARATION_NOT_ACCEPTED);
		}else if(bindingRootName.equals("outgoing_declaration_with_errors-notification")){
			parser = XMLParser.getInstance(ParserType.TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS);
		}else if (bindingRootName.equals("fno-018-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_018_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-017-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_017_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-019-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_019_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-023-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_023_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-026-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_026_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-000-24-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_000_24_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-000-25-reception-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_000_25_RECEPTION_NOTIFICATION);
		} else if (bindingRootName.equals("fno-024-00-notification")) {
			parser = XMLParser.getInstance(ParserType.FNO_024_00_NOTIFICATION);
		} else if (bindingRootName.equals("fno-024-00-decision")) {
			parser = XMLParser.getInstance(ParserType.FNO_024_00_DECISION);
		} else {
			// Any other name, including one that differs only in case or surrounding spaces, is
			// rejected here before the stream is read.
			throw new IllegalArgumentException("Unknown binding root name : " + bindingRootName);
		}
		// The parser result is cast to Notification, so a parser that yields another type fails
		// with ClassCastException.
		return (Notification) parser.unmarshal(notifInStream);
	}

	@Override
	public <E extends Notification> E findLastNotificationByFnoID(Class<E> clazz, Long docID) {
		return getNotificationFacade().findLastNotificationByFnoID(clazz, docID);
	}

	@Override
	public Boolean resign(Long notificationId) {
		return getNotificationFacade().resign(notificationId);
	}

	@Override
	public List<String> findRnnsByHeadRnn(String headRnn) {
		return getNotificationFacade().findRnnsByHeadRnn(headRnn);
	}

    /**
     * Resolved lazily on first use and cached, so later calls skip the locator lookup.
     */
    private NotificationFacade getNotificationFacadeOffline() {
        if (notificationFacadeOffline == null) {
            notificationFacadeOffline = ServiceLocator.getInstance(false).getService("NotificationFacade", NotificationFacade.class);
        }
        return notificationFacadeOffline;
    }

	/**
	 * Online mode asks ServiceLocator.getInstance(true), offline mode uses the no-argument
	 * getInstance(); the choice is made once, on the call that fills the cache.
	 */
	private NotificationFacade getNotificationFacade() {
		if (notificationFacade == null) {
			if(isOnlineModeOn) {
				notificationFacade = ServiceLocator.getInstance(true).getService("NotificationFacade", NotificationFacade.class);	
			} else {
				notificationFacade = ServiceLocator.getInstance().getService("NotificationFacade", NotificationFacade.class);		
			}
		}
		return notificationFacade;
	}

	@Override
	public Boolean isFnoReceptionNotificationsExistForDocId(Long docId) {
		return getNotificationFacade().isFnoReceptionNotificationsExistForDocId(docId);
	}

	@Override
	public Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId) {
		return getNotificationFacade().isFnoReceptionNotificationsExistForDocIdOffline(docId);
	}

	@Override
	public Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long docStatusId) {
		return getNotificationFacade().isFno332NotificationsExistForDocIdOffline(docId, docStatusId);
	}
	
	@Override
	public Boolean isCompletedNotificationForDocId(Long docId) {
		return getNotificationFacade().isCompletedNotificationForDocId(docId);
	}

	private List<Notification> correctAttachmentsIfOffline(List<Notification> result) {
		if (!isOnlineModeOn) {
			for (Notification notification : result) {
				if (notification instanceof FnoReceptionNotification) {
					FnoReceptionNotification fnoReceptionNotification = (FnoReceptionNotification) notification;
					fnoReceptionNotification.setAttachments(findAllReceptionAttachment(notification.getId()));
				}
			}
		}
		return result;
	}

	private Notification correctAttachmentIfOffline(Notification notification) {
		// Online mode skips the reload, and other Notification subtypes are left as they are; the
		// object is changed in place and the same reference is returned.
		if (!isOnlineModeOn && notification instanceof FnoReceptionNotification) {
			FnoReceptionNotification fnoReceptionNotification = (FnoReceptionNotification) notification;
			fnoReceptionNotification.setAttachments(findAllReceptionAttachment(notification.getId()));
		}
		return notification;
	}

}
