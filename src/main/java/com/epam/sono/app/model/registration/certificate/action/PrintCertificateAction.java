package com.epam.sono.app.model.registration.certificate.action;

/**
 * Contains a certificate blank print action to be performed.
 * 
 */
public class PrintCertificateAction implements CertificateAction {

	/** Certificate series. */
	private String series;

	/** Certificate number. */
	private String number;

	/**
	 * Whether print RU version only or KZ version as well.
	 */
	private boolean pageRU;

	/**
	 * Defines action on certificate printing.
	 * 
	 * @param series certificate series
	 * @param number certificate number
	 * @param pageRU defines print action type (RU/KZ print VS RU print only)
	 */
	public PrintCertificateAction(String series, String number, boolean pageRU) {

		// Series and number are required, so the getters never return null; pageRU has no such
		// check.
		if ((series == null) || (number == null)) {
			throw new IllegalArgumentException("Certificate series and number cannot be null");
		}
		this.series = series;
		this.number = number;
		this.pageRU = pageRU;
	}

	/**
	 * 
	 * @return action type
	 * @see CertificateAction#getActionType()
	 */
	public ActionType getActionType() {
		// pageRU true gives PRINT, the RU version only; false gives PRINT_KZ, which prints both RU
		// and KZ versions.
		return (!pageRU) ? ActionType.PRINT_KZ : ActionType.PRINT;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @return the series
	 */
	public String getSeries() {
		return series;
	}

}// ------------------- End of PrintCertificateAction class -----------------------------
