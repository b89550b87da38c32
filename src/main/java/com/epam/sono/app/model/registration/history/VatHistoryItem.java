/*
 * Extends HistoryItem with a VAT registration operation. The first four constructors pass their
 * arguments unchanged to the matching superclass constructors and leave operation null. Only the
 * last constructor also records the operation.
 */
package com.epam.sono.app.model.registration.history;

import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;

import java.util.Date;

public class VatHistoryItem extends HistoryItem {
	
	private VatRegistrationOperationEnum operation;

	public VatHistoryItem(Long id, String action, String reason, Date date, String employee) {
		super(id, action, reason, date, employee);
	}

	public VatHistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber) {
		super(id, action, reason, date, employee, fnoReason, fnoNumber);
	}

	public VatHistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber, Date regDate) {
		super(id, action, reason, date, employee, fnoReason, fnoNumber, regDate);
	}

	public VatHistoryItem(Long id, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber, Date regDate, Date unregDate, Long vatId, Date currUnRegDate) {
		super(id, action, reason, date, employee, fnoReason, fnoNumber, regDate, unregDate, vatId, currUnRegDate);
	}

	/**
	 * Takes the same arguments as the constructor above, plus operation as the second parameter;
	 * this is the only place operation gets a value.
	 */
	public VatHistoryItem(Long id, VatRegistrationOperationEnum operation, String action, String reason, Date date, String employee, HistoryItemFnoReasonEnum fnoReason, String fnoNumber, Date regDate, Date unregDate, Long vatId, Date currUnRegDate) {
		super(id, action, reason, date, employee, fnoReason, fnoNumber, regDate, unregDate, vatId, currUnRegDate);
		this.operation = operation;
	}

	/**
	 * Returns null for items built by any of the first four constructors.
	 */
	public VatRegistrationOperationEnum getOperation() {
		return operation;
	}
}
