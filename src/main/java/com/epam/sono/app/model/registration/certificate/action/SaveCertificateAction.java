package com.epam.sono.app.model.registration.certificate.action;

/**
 * Defines action on a certified blank which saves its content.
 * 
 */
public class SaveCertificateAction implements CertificateAction {

	/** Certificate series. */
	private String series;

	/** Certificate number. */
	private String number;

	/**
	 * Defines a certificate blank save action.
	 * 
	 * @param series certificate series
	 * @param number certificate number
	 */
	public SaveCertificateAction(String series, String number) {

		// Series and number are required and have no setters, so both stay non-null and fixed for
		// the life of the action.
		if ((series == null) || (number == null)) {
			throw new IllegalArgumentException("Certificate series and number cannot be null");
		}
		this.series = series;
		this.number = number;
	}

	/**
	 * Returns {@link ActionType#SAVE}.
	 * 
	 * @return {@link ActionType#SAVE}
	 * @see CertificateAction#getActionType()
	 */
	public ActionType getActionType() {

		return ActionType.SAVE;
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

} // ------------------- End of SaveCertificateAction class -----------------------------
