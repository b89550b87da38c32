package com.epam.sono.app.model.registration.agreement;

/**
 * Contains agreement key content.
 */
public class AgreementKey {

	/** Key content. */
	private byte[] keyContent;

	/**
	 * Defines agreement key.
	 * 
	 * @param keyContent the key contents
	 */
	public AgreementKey(byte[] keyContent) {
		// Keeps the caller's array itself, not a copy, so later changes to it show here.
		this.keyContent = keyContent;
	}

	/**
	 * @return the keyContent
	 */
	public byte[] getKeyContent() {
		return keyContent;
	}

}// -------------------- End of AgreementKey class------------------------------
