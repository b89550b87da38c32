package com.epam.sono.app.model.registration.certificate.action;

/**
 * Defines action on certified blank which marks it as the damaged one.
 * 
 */
public class DamageCertificateBlankAction implements CertificateAction {

	/** Certificate series. */
	private String series;

	/** Certificate number. */
	private String number;

	/**
	 * Defines action to mark certificate blank as damaged.
	 * 
	 * @param series certificate series
	 * @param number certificate number
	 */
	public DamageCertificateBlankAction(String series, String number) {

		// Series and number are required, so the getters of this action never return null.
		if ((series == null) || (number == null)) {
			throw new IllegalArgumentException("Certificate series and number cannot be null");
		}
		this.series = series;
		this.number = number;
	}

	/**
	 * ALWAYS returns {@link ActionType#DAMAGE_BLANK}.
	 * 
	 * @return {@link ActionType#DAMAGE_BLANK}
	 * @see CertificateAction#getActionType()
	 */
	public ActionType getActionType() {
		// The type does not depend on series or number; every instance reports the same action.
		return ActionType.DAMAGE_BLANK;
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

}// ------------------- End of DamageCertificateBlankAction class -----------------------------
