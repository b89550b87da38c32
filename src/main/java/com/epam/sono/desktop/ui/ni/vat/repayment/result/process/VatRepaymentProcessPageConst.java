/*
 * Holds the icon path and text keys for the repayment processing page; each key is the private
 * prefix plus a suffix, so TITLE is "VatRepaymentProcessPage.title".
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.process;

public abstract class VatRepaymentProcessPageConst {
	public static final String ICON_INSTRUCTION = "/page_edit.png";
	private static final String ROOT = "VatRepaymentProcessPage.";
	public static final String TITLE = ROOT + "title";
	public static final String BUTTON_INSTRUCTION = ROOT + "button.instruction";
	public static final String MESSAGE_ERRORS_NOT_FOUND = ROOT + "message.errors.not.found";
	
	
	private VatRepaymentProcessPageConst() {
	}
}
