/*
 * Mutable record for one synced entry of either Guide or FNO type, shown in the sync log. Services
 * fill it in, and SyncManager gathers these records through getItems.
 */
package com.epam.sono.app.util.sync;

import java.util.Date;

public class SyncLogItem {
	private String name;
	/**
	 * Starts as SYNC_ITEM_WAIT until a service sets another status.
	 */
	private SyncStatus status = SyncStatus.SYNC_ITEM_WAIT;
	private Date endDate;
	/**
	 * The boxed timing and count fields stay null until they are set, so unboxing them earlier
	 * throws NullPointerException.
	 */
	private Long spentTime;
	private Integer processedCount;
	private Integer allCount;
	private SyncLogItemTypeEnum type;
	private Integer enumId;
	/**
	 * A primitive, so it is false until set.
	 */
	private boolean wasntSent;
	/**
	 * These text fields are plain holders and stay null until their setters run.
	 */
	private String fnoVersion;
	private String fnoCode;
	private String periodName;
	private String year;
	private String serverFnoVersion;
	
	/**
	 * Only name, type and enumId are given at construction; everything else goes through setters.
	 */
	public SyncLogItem(String name, SyncLogItemTypeEnum type, Integer enumId) {
		this.name = name;
		this.type = type;
		this.enumId = enumId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SyncStatus getStatus() {
		return status;
	}

	public void setStatus(SyncStatus status) {
		this.status = status;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getSpentTime() {
		return spentTime;
	}

	public void setSpentTime(Long spentTime) {
		this.spentTime = spentTime;
	}

	public Integer getProcessedCount() {
		return processedCount;
	}

	public void setProcessedCount(Integer processedCount) {
		this.processedCount = processedCount;
	}

	public Integer getAllCount() {
		return allCount;
	}

	public void setAllCount(Integer allCount) {
		this.allCount = allCount;
	}

	public SyncLogItemTypeEnum getType() {
		return type;
	}

	public void setType(SyncLogItemTypeEnum type) {
		this.type = type;
	}

	public Integer getEnumId() {
		return enumId;
	}

	public void setEnumId(Integer enumId) {
		this.enumId = enumId;
	}

	public boolean isWasntSent() {
		return wasntSent;
	}

	public void setWasntSent(boolean wasntSent) {
		this.wasntSent = wasntSent;
	}

	public String getFnoVersion() {
		return fnoVersion;
	}

	public void setFnoVersion(String fnoVersion) {
		this.fnoVersion = fnoVersion;
	}

	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * Held separately from fnoVersion; the class never compares the two.
	 */
	public String getServerFnoVersion() {
		return serverFnoVersion;
	}

	public void setServerFnoVersion(String serverFnoVersion) {
		this.serverFnoVersion = serverFnoVersion;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
}
