/*
 * Plain holder for the three nullable invoice counts shown in the header of a 2009 customer
 * report. Each getter returns exactly what its setter stored, with no defaulting or validation.
 */
package com.epam.sono.app.model.registration.vat.report;

/**
 * Provides header section of the 2009 customer report: invoice counts.
 */
public class Customer2009HeaderWrapper {

    /**
     * Boxed Integer, so a count that was never set stays null rather than reading as zero.
     */
    private Integer invoices;
    private Integer invoicesWithoutRnn;
    private Integer invoicesNotVat;

	public Integer getInvoices() {
		return invoices;
	}

	public void setInvoices(Integer invoices) {
		this.invoices = invoices;
	}

	public Integer getInvoicesWithoutRnn() {
		return invoicesWithoutRnn;
	}

	public void setInvoicesWithoutRnn(Integer invoicesWithoutRnn) {
		this.invoicesWithoutRnn = invoicesWithoutRnn;
	}

	public Integer getInvoicesNotVat() {
		return invoicesNotVat;
	}

	public void setInvoicesNotVat(Integer invoicesNotVat) {
		this.invoicesNotVat = invoicesNotVat;
	}
}
