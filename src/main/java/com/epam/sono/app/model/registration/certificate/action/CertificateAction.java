package com.epam.sono.app.model.registration.certificate.action;

/**
 * Defines an action to be performed with certified blank specified in page interaction process.
 * 
 */
public interface CertificateAction {

	/**
	 * What can be done with a certificate blank.
	 * 
	 */
	public static enum ActionType {

					/**
					 * Print RU and KZ versions of the certificate.
					 */
					PRINT_KZ,

					/**
					 * Print RU version of the certificate.
					 */
					PRINT,

					/**
					 * Export the certificate content for separate saving.
					 */
					SAVE,

					/**
					 * Mark certificate blank as damaged.
					 */
					DAMAGE_BLANK;
	}

	/**
	 * 
	 * @return action type
	 */
	public ActionType getActionType();

}// ------------------ End of CertificateAction interface -----------------------
