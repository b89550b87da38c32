package com.epam.sono.app.util.sync;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Enum for hold possible statuses of synchronization process.
 * 
 */
public enum SyncStatus {

    /** The sync in progress. */
    SYNC_IN_PROGRESS(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_IN_PROGRESS)), 
    /** The sync error. */
    SYNC_ERROR(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_ERROR)), 
    /** The sync wait. */
    SYNC_WAIT(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_WAIT)), 
    /** The sync processed. */
    SYNC_PROCESSED(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_PROCESSED)), 

    /** The sync item processed. */
    SYNC_ITEM_PROCESSED(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_ITEM_PROCESSED)), 
    /** The sync item error. */
    SYNC_ITEM_ERROR(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_ITEM_ERROR)), 
    /** The sync item in progress. */
    SYNC_ITEM_IN_PROGRESS(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_ITEM_IN_PROGRESS)),
    /** The sync item wait. */
    SYNC_ITEM_WAIT(CommonBundleHolder.getMessage(AppKeyHolder.SYNC_STATUS_SYNC_ITEM_WAIT));
	
	/** The name. */
	private String name;

	/**
	 * Instantiates a new sync status.
	 *
	 * @param name the name
	 */
	private SyncStatus(String name) {
		// The display text is read from the message bundle once, when the enum initializes, and
		// kept. A later change to the bundle or locale does not alter it.
		this.name = name;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		// Returns the localized text stored at initialization, not the constant's name.
		return name;
	}
}
