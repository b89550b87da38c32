/*
 * Builds string keys by putting a fixed short prefix for each kind of event in front of an
 * identifier. Every method returns null when the identifier is null, so callers can pass optional
 * ids straight through. Example: createStm("42") gives "STM42", and createEknaNotice(7L) gives
 * "EN7".
 */
package com.epam.sono.business.server.impl.integration;

public class PseudoChainFactory {
	
	private static final String TAX_PAYER_INACTIVITY_PREFIX = "TPI";
	private static final String EKNA_NOTICE_PREFIX = "EN";
	private static final String TAB_CHARGES_PREFIX = "TC";
	private static final String CHARGE_CALLBACK_PREFIX = "CC";
	private static final String STM_PREFIX = "STM";
	/**
	 * "STMREQ" begins with "STM", so a key that starts with "STM" may come from either createStm
	 * or createStmRequest.
	 */
	private static final String STM_REQUEST_PREFIX = "STMREQ";
	
	/* Special ones */
	private static final String SUSPENSION_PREFIX = "S";
	/**
	 * "SD" and "SE" both begin with the suspension prefix "S", so telling these keys apart takes
	 * more than their first letter.
	 */
	private static final String SUSPENSION_DEBT_PREFIX = "SD";
	private static final String SUSPENSION_EHD_PREFIX = "SE";

	public static String createTaxPayerInactivity(String rnn) {
		// An empty RNN is treated like null and gives null, so the bare prefix "TPI" is never
		// returned.
		return rnn != null && rnn.length() > 0 ? TAX_PAYER_INACTIVITY_PREFIX + rnn : null;
	}

	public static String createEknaNotice(Long fnoId) {
		return fnoId != null ? EKNA_NOTICE_PREFIX + fnoId : null;
	}

	public static String createTabCharges(String listId) {
		return listId != null ? TAB_CHARGES_PREFIX + listId : null;
	}

	public static String createChargeCallback(String transportId) {
		return transportId != null ? CHARGE_CALLBACK_PREFIX + transportId : null;
	}

	public static String createStm(String messageId) {
		return messageId != null ? STM_PREFIX + messageId : null;
	}

	public static String createStmRequest(String messageId) {
		return messageId != null ? STM_REQUEST_PREFIX + messageId : null;
	}

	public static String createSuspension(String messageId) {
		return messageId != null ? SUSPENSION_PREFIX + messageId : null;
	}

	public static String createSuspensionDebt(String messageId) {
		return messageId != null ? SUSPENSION_DEBT_PREFIX + messageId : null;
	}

	public static String createSuspensionEhdNotification(String messageId) {
		return messageId != null ? SUSPENSION_EHD_PREFIX + messageId : null;
	}

}
