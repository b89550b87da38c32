/*
 * Event passed to sync observers. It carries an id plus either a status, optionally tied to a
 * module, or a log item.
 */
package com.epam.sono.app.util.sync;

import com.epam.sono.business.entity.syncselect.SyncModuleEnum;

public class SyncEvent {
	private Integer eventId;
	private SyncStatus status;
	private SyncLogItem item;
	//information about synced service
	private SyncModuleEnum module;
	
	/**
	 * Each constructor leaves the fields it doesn't take as null, so readers must check which kind
	 * of event they received.
	 */
	public SyncEvent(int eventId, SyncStatus status) {
		this.eventId = eventId;
		this.status = status;
	}

	public SyncEvent(int eventId, SyncLogItem item) {
		this.eventId = eventId;
		this.item = item;
	}
	
	public SyncEvent(int eventId, SyncStatus status, SyncModuleEnum module) {
		this.eventId = eventId;
		this.status = status;
		this.module = module;
	}
	
	public Integer getEventId() {
		return eventId;
	}

	public SyncStatus getStatus() {
		return status;
	}

	public SyncLogItem getItem() {
		return item;
	}

	public void setItem(SyncLogItem item) {
		this.item = item;
	}

	public SyncModuleEnum getModule() {
		return module;
	}
	
}
