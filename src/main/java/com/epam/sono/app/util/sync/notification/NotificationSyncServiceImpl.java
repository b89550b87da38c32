/*
 * Pulls notification changes for the current tax payer profile from the server facade and applies
 * them to the local store, then records when the sync ran. sync hands off to startSync, which
 * reads the profile's sync registration for the notification table and gathers local notification
 * and document ids. It then asks for the notifications changed since the last sync date and
 * applies inserts, updates and deletions in that order before saving the registration. New
 * notifications get a signed delivery confirmation before they are saved, and their FNO codes
 * reach registered observers in one SyncPromptEvent.
 */
package com.epam.sono.app.util.sync.notification;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncPromptEvent;
import com.epam.sono.app.util.sync.SyncService;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.facade.api.NotificationFacade;
import com.epam.sono.facade.api.PostponementFacade;
import com.epam.sono.facade.api.SyncGuideFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.persistence.Table;

public final class NotificationSyncServiceImpl implements SyncService {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static NotificationSyncServiceImpl service;
	private final static Logger LOGGER = Logger.getLogger(NotificationSyncServiceImpl.class);
	/**
	 * Localized prompt text plus a trailing space, resolved once when the instance is built and
	 * used as the prefix of every insert event.
	 */
	private String prompt_prefix = CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_NOTICE)+" ";
	private PromptObserverable promptObserverable = new PromptObserverable();	
	private final static int ORPHAN_NOTIFICATIONS = 0;
	private final static int NOTIFICATIONS_FOR_DOCS = 1;
	private final static int NOTIFICATIONS_FOR_DELETE = 2;
	private static final String NOTIFICATIONS = "Notifications";

	private NotificationSyncServiceImpl() {

	}

	public static NotificationSyncServiceImpl getInstance() {
		
		if (service == null) {			
			service = new NotificationSyncServiceImpl();
		}
		return service;
	}

	@Override
	public void sync(boolean isFull) {
		// isFull is ignored, so every call runs the same incremental sync based on the stored last
		// sync date.
		startSync();		
	}

	@Override
	public List<SyncLogItem> getLogItems(boolean isCleanBefore) {		
		// Returns a new empty list on every call, and isCleanBefore is ignored, so this service
		// reports no log items.
		return new ArrayList<SyncLogItem>();
	}   

	public void addObserver(Observer obj){
		promptObserverable.addObserver(obj);
	};
	
	public void notifyObservers(SyncPromptEvent event) {
		// Goes through PromptObserverable, which sets the changed flag first so the event actually
		// reaches observers.
		promptObserverable.notifyObservers(event);
	}

	private <T extends Serializable> void startSync() {
			try {
				TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
				String notificationTableName = Notification.class.getAnnotation(Table.class).name();
				List<SyncRegistration> syncRegsList = getNotificationService(true).getSyncRegistrationForTableProfile(notificationTableName, taxPayerProfile.getId());
				SyncRegistration noticeRegistration;
				// No registration exists yet for this profile, so a new one is built for the
				// notification table.
				if(syncRegsList.size() <=0 ){
					noticeRegistration = new SyncRegistration();
					noticeRegistration.setTableName(notificationTableName);
					noticeRegistration.setTaxPayerProfileId(taxPayerProfile.getId());
					List<SyncRegistration> legacyRegsList = getNotificationService(true).getSyncRegistrationForTableProfile(notificationTableName,-1L);
					// Takes the date from the registration stored under profile id -1 only when
					// exactly one exists; otherwise it uses new Date(0), so the server is asked
					// for every notification since the epoch.
					noticeRegistration.setLastSyncDate(legacyRegsList.size() == 1 ? legacyRegsList.get(0).getLastSyncDate() : new Date(0));
				}else{
					noticeRegistration = syncRegsList.get(0);
				}
				
				Date lastSyncDate = noticeRegistration.getLastSyncDate();
				
				String rnn = taxPayerProfile.getRnn();
				String bin = taxPayerProfile.getBin();
				LOGGER.debug("Initianting sync for RNN :" + rnn + " BIN: " + bin);
				// Server time is read before any changes are fetched and is stored as the new last
				// sync date at the end, so changes made while this sync runs fall after that date
				// and are requested again next time.
				Date currentSyncStartTime = getNotificationService(false).getServerDate();

				List<Long> allLocalNotIds = getNotificationService(true).findNotificationsForTaxPayer(rnn, bin);
				List<Long> localOrphanNotsIds = getNotificationService(true).findOrphanNotificationsForTaxPayer(rnn, bin);
				// get only active FNO docs.
				SyncDocSearchCriteria criteria = new SyncDocSearchCriteria();
				criteria.setRnns(new String[]{rnn});
				List<Document> localDocs = getFnoService(true).findDocumentsForSync(criteria);
				List<Long> localDocsIds = new ArrayList<Long>();
				// Only documents with a server id are sent, and the id list is filtered by the
				// server only when it is non-empty; a null document list leaves it empty.
				if(localDocs != null){
					for (Document document : localDocs) {
						if(document.getSyncServerId() != null)
							localDocsIds.add(document.getSyncServerId());
					}
					if(localDocsIds != null && localDocsIds.size() > 0)
						localDocsIds = getFnoService(false).filterInactiveFlagDocIds(false, localDocsIds.toArray(new Long[] {}));
				}
				

				// The raw array holds, by index, notifications to update (0), notifications for
				// local documents that are candidates for insert (1) and ids to delete (2).
				List[] notificatiosForSync = getNotificationService(false)
						.getNotificationsForSync(lastSyncDate, rnn, bin,
								localOrphanNotsIds, allLocalNotIds,
								localDocsIds);

				List<Notification> remoteNotsToUpdate = notificatiosForSync[0];
				List<Notification> remoteNotsForDocs = notificatiosForSync[1];
				List<Long> remoteNotsToDelete = notificatiosForSync[2];

				// notifications already stored locally are moved from the insert list to the update list
				HashSet<Long> tmp = new HashSet<Long>(allLocalNotIds);
				// i advances only when the current element stays, because remove shifts later
				// elements left. Example: with [A (already local), B], A moves to the update list,
				// leaving [B] with i still 0; B is not local, so i becomes 1 and the loop ends.
				for (int i = 0; i < remoteNotsForDocs.size(); ) {
					Notification not = remoteNotsForDocs.get(i);
					if(tmp.contains(not.getId())) {
						remoteNotsToUpdate.add(not);
						remoteNotsForDocs.remove(not);
					} else {
						i++;
					}
				}

				if (remoteNotsForDocs.size() > 0) {
					LOGGER.debug("remoteNotsToInsert :" + remoteNotsForDocs.size());
					SyncPromptEvent event = new SyncPromptEvent();
					event.setPrefix(prompt_prefix);
					event.setItems(new ArrayList<String>());

					for (Notification not : remoteNotsForDocs) {
						// Runs before the save so that the stored notification carries the
						// confirmation, or none if sending it failed.
						sendConfirmationIfNeeded(not);
						getNotificationService(true).saveNotificationOffline(not);
						event.getItems().add(not.getFnoCode());
						LOGGER.debug("Notification sync is Ok. Added notification with id:" + not.getId());
					}
					// Observers get one event per sync, listing one FNO code for each inserted
					// notification, and only when something was inserted.
					notifyObservers(event);
				} else {
					LOGGER.debug("Nothing to insert");
				}

				if (remoteNotsToUpdate.size() > 0) {
					LOGGER.debug("remoteNotsToUpdate :" + remoteNotsToUpdate.size());
					for (Notification not : remoteNotsToUpdate) {
						getNotificationService(true).saveNotificationOffline(not);
						LOGGER.debug(
								"Notification sync is Ok. Updated notification with id:" + not.getId());
					}
				} else {
					LOGGER.debug("Nothing to update");
				}

				if (remoteNotsToDelete.size() > 0) {
					LOGGER.debug("remoteNotsToDelete :" + remoteNotsToDelete.size());
					for (Long id :remoteNotsToDelete) {
						getNotificationService(true).deleteNotification(id);
						LOGGER.debug("Notification sync is Ok. Deleted notification with id:" + id);
					}
				} else {
					LOGGER.debug("Nothing to delete");
				}

				// A null server date keeps the previous last sync date, so the next run covers the
				// same period again.
				if (currentSyncStartTime != null)
					noticeRegistration.setLastSyncDate(currentSyncStartTime);

				// Saving the registration is the last step, so it happens only when every insert,
				// update and delete above succeeded.
				getGuideService(true).saveSyncRegistration(noticeRegistration);
			} catch (MismatchServerBuildException e) {
				// A server build mismatch is logged and rethrown to the caller of sync.
				LOGGER.debug("Notification sync is error: "+e.getMessage(),e);
				throw e;
			}catch (Exception e) { 
				// Any other failure is only logged, and sync returns normally without saving the
				// registration, so the next run requests the same changes again.
				LOGGER.debug("Notification sync is error: "+e.getMessage(),e);
			}
	}

	public void sendConfirmationIfNeeded(Notification not) {
		try {
			// Acts only when the notification needs a user confirmation and does not yet have one.
			if (PleaUtil.isUserConfirmationRequired(not) && StringUtil.isEmptyString(not.getUserConfirmation())) {
				byte[] bytes = PleaUtil.buildConfirmation(not).getBytes();
				byte[] signedBytes = FnoHelper.signData(bytes);
				// The confirmation is built as text, signed by FnoHelper and stored base64-encoded
				// on the notification before it is sent.
				not.setUserConfirmation(PleaUtil.base64Encode(signedBytes));
				PostponementFacade postponementFacade = ServiceLocator.getInstance(true).getService(
						"PostponementFacade", PostponementFacade.class);
				// When the facade reports failure, the confirmation is cleared, so the
				// notification is saved without one.
				if (!postponementFacade.sendDeliveryConfirmation(not)) {
					not.setUserConfirmation(null);
					LOGGER.warn("Failed to send delivery confirmation for notification id {}", not.getId());
				}
			}
		} catch (CertexSecurityException e) {
			// A CertexSecurityException is printed and not rethrown, so the caller still goes on
			// to save the notification.
			e.printStackTrace();
		}
	}

	private NotificationFacade getNotificationService(boolean isLocal){
	   try {
		// isLocal is inverted before it reaches ServiceLocator.getInstance. A
		// MismatchServerBuildException propagates unchanged, and any other lookup failure is
		// wrapped in SyncException.
		return ServiceLocator.getInstance(!isLocal).getService("NotificationFacade", NotificationFacade.class);
	} catch (MismatchServerBuildException e) {
		throw e;
	}catch (Exception e) {
		throw new SyncException(e);
	}
	}
	
	private FnoDataFacade getFnoService(boolean isLocal){
		   try {
			return ServiceLocator.getInstance(!isLocal).getService("FnoDataFacade", FnoDataFacade.class);
		} catch (MismatchServerBuildException e) {
			throw e;
		}catch (Exception e) {
			throw new SyncException(e);
		}
	}

	class PromptObserverable extends Observable{
		@Override
		public void notifyObservers(Object obj){
			// java.util.Observable delivers to observers only when the changed flag is set, so it
			// is set on every call.
			setChanged();
			super.notifyObservers(obj);
		}
	}
	
	private SyncGuideFacade getGuideService(boolean isLocal){
		   try {
			return ServiceLocator.getInstance(!isLocal).getService("SyncGuideFacade", SyncGuideFacade.class);
		} catch (MismatchServerBuildException e) {
			throw e;
		}catch (Exception e) {
			throw new SyncException(e);
		}
	}
	
	private void saveSyncRegistration(SyncRegistration syncRegistration) {
		try {
			SyncGuideFacade syncGuideFacade = ServiceLocator.getInstance(false).getService(
					"SyncGuideFacade", SyncGuideFacade.class);
			syncGuideFacade.saveSyncRegistration(syncRegistration);
		} catch (MismatchServerBuildException e) {
			throw e;
		}catch (Exception e) {
			throw new SyncException(e);
		}
	}

}
