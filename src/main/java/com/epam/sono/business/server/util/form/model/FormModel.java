package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;

/**
 * Class container with all beans for De-registrationForm template
 */
public final class FormModel {

	private FnoData fnoData;
	/**
	 * fno has no setter, so it is fixed at construction, while fnoData can be replaced later
	 * through setFnoData.
	 */
	private FNO fno;

	/**
	 * method for creation model for template.
	 * 
	 * @param anFnoData
	 *            - object of fnoData.
	 * 
	 * @param anFno
	 *            - object of Fno.
	 */
	public FormModel(FnoData anFnoData, FNO anFno) {
		// Both arguments are stored as given, with no null check.
		this.fnoData = anFnoData;
		this.fno = anFno;
	}
	
	public FnoData getFnoData() {
		return fnoData;
	}
	
	public void setFnoData(final FnoData fnoData) {
        this.fnoData = fnoData;
	}
	
	public FNO getFno() {
		return fno;
	}
}
