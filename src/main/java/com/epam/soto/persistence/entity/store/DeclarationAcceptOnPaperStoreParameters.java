/*
 * Parameters for accepting a paper declaration: the declaration id and period fields come from
 * DeclarationStoreParameters, and this class adds only the paper form date.
 */
package com.epam.soto.persistence.entity.store;

import java.util.Date;

public class DeclarationAcceptOnPaperStoreParameters extends DeclarationStoreParameters {
	/** default */
	private static final long serialVersionUID = -7303739250428334354L;
	/** Дата заполнения бумажной формы декларации */
	private Date paperDate;

	public Date getPaperDate() {
		return paperDate;
	}

	public void setPaperDate(Date paperDate) {
		this.paperDate = paperDate;
	}

	/**
	 * The operation is fixed per class, so no setter can change it.
	 */
	@Override
	public DeclarationOperation getOperation() {
		return DeclarationOperation.ACCEPT_ON_PAPER;
	}
}
