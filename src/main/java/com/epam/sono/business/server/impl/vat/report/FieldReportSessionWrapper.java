/*
 * Holds the working state of one report-building session between calls: taxpayer pyramid entries
 * keyed by string, the strings already placed in the report, cached FnoData, date intervals, a
 * progress counter and entities waiting to be persisted or merged. Getters hand out the live
 * collections, so callers change them in place rather than through setters. The class is
 * Serializable, so every field type it holds must serialize as well.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.util.DateInterval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldReportSessionWrapper implements Serializable {

	/**
	 * Starts empty rather than null, so callers can look up and put entries without a null check
	 * until a setter replaces the map.
	 */
	private Map<String, TaxPayerPyramid> taxPayersCache = new HashMap<>();

	private Set<String> taxPayerInReport = new HashSet<>();

	private List<FnoData> fno307DatumCache;

	private DateInterval currentDateInterval;

	private DateInterval period;

	private boolean isIinBinRequired;

	private int levelEnd;

	/**
	 * rnnDid counts calls to addRnnDid, and lastSaveRnnDid remembers the count at which that
	 * method last returned true.
	 */
	private long rnnDid = 0;

	private long lastSaveRnnDid = 0;

	private static final long serialVersionUID = -8494558681833268626L;

	private Long reportId;

	private WhereDateWrapper customerWhereDateWrapper;

	private PyramidReportStatus epmtyStatus;

	private Date lastCheckTime;

	/**
	 * Buffers that have no setter and are package-private; a save step persists or merges their
	 * entries and then clears them, so an entry is written only once.
	 */
	List<Identifiable> recordsNotSave = new ArrayList<>();
	List<Identifiable> recordsNotUpdate = new ArrayList<>();

	public Map<String, TaxPayerPyramid> getTaxPayersCache() {
		return taxPayersCache;
	}

	public void setTaxPayersCache(Map<String, TaxPayerPyramid> taxPayersCache) {
		this.taxPayersCache = taxPayersCache;
	}

	public List<FnoData> getFno307DatumCache() {
		return fno307DatumCache;
	}

	public void setFno307DatumCache(List<FnoData> fno307DatumCache) {
		this.fno307DatumCache = fno307DatumCache;
	}

	public DateInterval getCurrentDateInterval() {
		return currentDateInterval;
	}

	public void setCurrentDateInterval(DateInterval currentDateInterval) {
		this.currentDateInterval = currentDateInterval;
	}

	public DateInterval getPeriod() {
		return period;
	}

	public void setPeriod(DateInterval period) {
		this.period = period;
	}

	public int getLevelEnd() {
		return levelEnd;
	}

	public void setLevelEnd(int levelEnd) {
		this.levelEnd = levelEnd;
	}

	public Set<String> getTaxPayerInReport() {
		return taxPayerInReport;
	}

	public void setTaxPayerInReport(Set<String> taxPayerInReport) {
		this.taxPayerInReport = taxPayerInReport;
	}

	public Long getReportId() {
		return reportId;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	/**
	 * Returns true on every 21st call (counts 21, 42, 63, and so on). For example, lastSaveRnnDid
	 * 0 and rnnDid 21 give a difference of 21 > 20, so lastSaveRnnDid becomes 21; the next true is
	 * then at 42.
	 */
	public boolean addRnnDid() {
		rnnDid++;
		if ((rnnDid - lastSaveRnnDid) > 20) {
			lastSaveRnnDid = rnnDid;
			return true;
		}
		return false;
	}

	public long getRnnDid() {
		return rnnDid;
	}

	public void setCustomerWhereDateWrapper(WhereDateWrapper customerWhereDateWrapper) {
		this.customerWhereDateWrapper = customerWhereDateWrapper;
	}

	public WhereDateWrapper getCustomerWhereDateWrapper() {
		return customerWhereDateWrapper;
	}

	public PyramidReportStatus getEpmtyStatus() {
		return epmtyStatus;
	}

	public void setEpmtyStatus(PyramidReportStatus epmtyStatus) {
		this.epmtyStatus = epmtyStatus;
	}

	public List<Identifiable> getRecordsNotSave() {
		return recordsNotSave;
	}

	public List<Identifiable> getRecordsNotUpdate() {
		return recordsNotUpdate;
	}

	public boolean isIinBinRequired() {
		return isIinBinRequired;
	}

	public void setIinBinRequired(boolean isIinBinRequired) {
		this.isIinBinRequired = isIinBinRequired;
	}

	public Date getLastCheckTime() {
		return lastCheckTime;
	}

	public void setLastCheckTime(Date lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

}
