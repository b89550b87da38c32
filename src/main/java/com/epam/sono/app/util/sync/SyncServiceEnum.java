package com.epam.sono.app.util.sync;

import com.epam.sono.app.util.sync.document.DocumentUOSyncServiceImpl;
import com.epam.sono.app.util.sync.fno.FnoSyncServiceImpl;
import com.epam.sono.app.util.sync.guide.GuideSyncServiceImpl;
import com.epam.sono.app.util.sync.notification.NotificationSyncServiceImpl;

/**
 * Enum of possible sync services for each business-object type, that need a sync.
 * 
 */
public enum SyncServiceEnum {

	/**
	 * Each constant holds the service singleton obtained when this enum initializes, so getService
	 * always returns that one instance. values() yields the constants in this order.
	 */
	GUIDES(GuideSyncServiceImpl.getInstance()), 
	DOCUMENT_UO(DocumentUOSyncServiceImpl.getInstance()),
	FNO(FnoSyncServiceImpl.getInstance()),
	NOTIFICATION(NotificationSyncServiceImpl.getInstance());
	
	/** Field service. */
	private SyncService service;

	/**
	 * Instantiates a new sync service enum.
	 *
	 * @param service
     *            the service
     */
    SyncServiceEnum(SyncService service) {
		this.service = service;
	}

	/**
	 * Gets the service.
	 *
	 * @return the service
	 */
	public SyncService getService() {
		return service;
	}

}
