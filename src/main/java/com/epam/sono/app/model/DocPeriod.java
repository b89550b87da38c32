/*
 * Mutable holder pairing a year with a document period reference entry; both start null and are
 * not validated.
 */
package com.epam.sono.app.model;

import com.epam.sono.business.entity.reference.TabDocPeriod;

public class DocPeriod {

	private Integer year;
	
	private TabDocPeriod period;

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public TabDocPeriod getPeriod() {
		return period;
	}

	public void setPeriod(TabDocPeriod period) {
		this.period = period;
	}
}
