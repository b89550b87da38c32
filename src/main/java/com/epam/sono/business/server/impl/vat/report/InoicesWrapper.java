/*
 * Serializable holder for three invoice counts that callers set and read, with no logic linking
 * them.
 */
package com.epam.sono.business.server.impl.vat.report;

import java.io.Serializable;

public class InoicesWrapper implements Serializable {

	/**
	 * Each count starts at zero and changes only through its setter; nothing here keeps the three
	 * counts consistent with each other.
	 */
	private int countInvoices;

	private int countInvoicesNotVat;

	private int countInvoicesWithoutRnn;

	private static final long serialVersionUID = -7361820769898635959L;

	public int getCountInvoices() {
		return countInvoices;
	}

	public void setCountInvoices(int countInvoices) {
		this.countInvoices = countInvoices;
	}

	public int getCountInvoicesNotVat() {
		return countInvoicesNotVat;
	}

	public void setCountInvoicesNotVat(int countInvoicesNotVat) {
		this.countInvoicesNotVat = countInvoicesNotVat;
	}

	public int getCountInvoicesWithoutRnn() {
		return countInvoicesWithoutRnn;
	}

	public void setCountInvoicesWithoutRnn(int countInvoicesWithoutRnn) {
		this.countInvoicesWithoutRnn = countInvoicesWithoutRnn;
	}
}
