/*
 * Read-only row built by one of four telescoping constructors; each longer one delegates to the
 * next shorter one and then sets its extra fields. Fields the chosen constructor does not cover
 * stay null, apart from fnoReason.
 */
package com.epam.sono.app.model.registration.history;

import java.util.Date;

/**
 * One row of a registration history: what was done, why, when and by whom, with the FNO (if any)
 * that caused it.
 */
public class HistoryItem {

	private Long id;
	private String action;
	private String reason;
	private Date date;
	private String employee;
	/**
	 * Default kept by the five-argument constructor; the longer ones overwrite it with whatever
	 * they receive, including null.
	 */
	private HistoryItemFnoReasonEnum fnoReason = HistoryItemFnoReasonEnum.NO_FNO_REASON;
	private String fnoNumber;
	private Date regDate;
	private Date unRegDate;
	private Long vatId;
	private Date currUnRegDate;

	public HistoryItem(Long id, String action, String reason, Date date, String employee) {
		this.id = id;
		this.action = action;
		this.reason = reason;
		this.date = date;
		this.employee = employee;
	}

	public HistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber) {
		this(id, action, reason, date, employee);
		this.fnoReason = fnoReason;
		this.fnoNumber = fnoNumber;
	}

	public HistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber, Date regDate) {
		this(id, action, reason, date, employee, fnoReason, fnoNumber);
		this.regDate = regDate;
	}

	/**
	 * Only constructor that sets unRegDate, vatId and currUnRegDate; the chain runs through the 5,
	 * 7 and 8 argument forms before these are assigned.
	 */
	public HistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber, Date regDate, Date unRegDate, Long vatId, Date currUnRegDate) {
		this(id, action, reason, date, employee, fnoReason, fnoNumber, regDate);
		this.unRegDate = unRegDate;
		this.vatId = vatId;
		this.currUnRegDate = currUnRegDate;
	}

	public Long getId() {
		return id;
	}

	public String getAction() {
		return action;
	}

	public String getReason() {
		return reason;
	}

	public Date getDate() {
		return date;
	}

	public String getEmployee() {
		return employee;
	}

	public HistoryItemFnoReasonEnum getFnoReason() {
		return fnoReason;
	}

	/**
	 * Null and NO_FNO_REASON both count as no reason, so a row built with null still reads false;
	 * the bean property name is hasFnoReason.
	 */
	public boolean isHasFnoReason() {
		return fnoReason != null && fnoReason != HistoryItemFnoReasonEnum.NO_FNO_REASON;
	}

	public String getFnoNumber() {
		return fnoNumber;
	}

	public Date getRegDate() {
		return regDate;
	}

	public Date getUnRegDate() {
		return unRegDate;
	}

	public Date getCurrUnRegDate() { return currUnRegDate; }

	public Long getVatId() {
		return vatId;
	}
}
