package com.epam.sono.business.common.xmlparser.constant;

/**
 * Contains string constants which are used to create service response strings
 * including separate tags. Only fixed types of descriptions are used to create
 * service response string.
 * 
 */
public abstract class NotificationConstants {
	/**
	 * =============================================== ФНО-016-а|3 ===============
	 * Подтверждение приема
	 */
	public static final String FRN_ROOT_NAME = "fno-reception-notifacation";
	/**
	 * These strings become tag names in response strings, so their exact spelling, including
	 * "notifacation", is part of the output.
	 */
	public static final String FRN_328_TS_ROOT_NAME = "fno-ts-328-reception-notifacation";

	/**
	 * =========================================== Приостановление (ФНО-016-г) ===
	 */
	public static final String FSR_ROOT_NAME = "fno-suspension-reception";
	/**
	 * Suspension and postponement decisions share the ФНО-016-г heading but have distinct root
	 * tags.
	 */
	public static final String FSD_ROOT_NAME = "fno-suspension-decision";
	public static final String FPD_ROOT_NAME = "fno-postponement-decision";

	/**
	 * ======================================================= Запрос ФБ-016-0
	 */
	public static final String NRND_ROOT_NAME = "nds-registration-negative-decision";
	/**
	 * Same family as the negative-registration decision, under the ФБ-016-0 heading.
	 */
	public static final String NRN_ROOT_NAME = "nds-return-notification";

	/**
	 * ======================================================= ФНО-016-3
	 */
	public static final String TARN_ROOT_NAME = "tax-account-recall-notification";

	/**
	 * ======================================================= ФНО-016-18
	 */
	public static final String TATSRN_ROOT_NAME = "tax-account-tsrecall-notification";

	/**
	 * Disaggregation
	 */
	public static final String FSN_ROOT_NAME = "fno-separate-notifacation";
	/**
	 * Has no "fno-" prefix, unlike its neighbour; the value is used exactly as written.
	 */
	public static final String PN_ROOT_NAME = "postponement-notification";

	/**
	 * FNO-016-TS
	 */
	public static final String FNO_016_TS_ROOT_NAME = "fno-ts-016-reception-notifacation";
	
	/**
	 * FNO-328-TS
	 */
	public static final String FNO_328_TS_CONFIRMED_DECLARATION_ROOT_NAME = "declaration-confirmed-notification";
	/**
	 * Refused counterpart of the confirmed-declaration root name.
	 */
	public static final String FNO_328_TS_REFUSED_DECLARATION_ROOT_NAME = "motiv-ref-formed-notification";
	public static final String FNO_328_TS_INCOMING_RECEIVED_ROOT_NAME = "incoming-declaration-received-notification";
	/**
	 * These names lack the _ROOT_NAME suffix, but their values follow the same "-notification"
	 * root-name pattern.
	 */
	public static final String INCOMING_DECLARATION_REVOKED = "incoming-declaration-revoked-notification";
	/**
	 * Mixes underscores and hyphens. The tag name is this exact string, so keep it character for
	 * character.
	 */
	public static final String INCOMING_DECLARATION_NOT_ACCEPTED = "incoming_declaration_not_accepted-notification";
	public static final String OUTGOING_DECLARATION_NOT_ACCEPTED = "outgoing_declaration_not_accepted-notification";
	public static final String OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS = "outgoing_declaration_with_errors-notification";

	/**
	 * FNO reception FNO-017
	 */
	public static final String FNO_017_ROOT_NAME = "fno-017-reception-notification";

	/**
	 * FNO reception FNO-018
	 */
	public static final String FNO_018_ROOT_NAME = "fno-018-reception-notification";

	/**
	 * FNO reception FNO-019
	 */
	public static final String FNO_019_ROOT_NAME = "fno-019-reception-notification";

	/**
	 * FNO reception FNO-023
	 */
	public static final String FNO_023_ROOT_NAME = "fno-023-reception-notification";

	/**
	 * FNO reception FNO-026
	 */
	public static final String FNO_026_ROOT_NAME = "fno-026-reception-notification";
	
	/**
	 * FNO reception FNO-000-24 No. 1
	 */
	public static final String FNO_000_24_ROOT_NAME = "fno-000-24-reception-notification";
	
	/**
	 * FNO reception FNO-000-25 No. 1
	 */
	public static final String FNO_000_25_ROOT_NAME = "fno-000-25-reception-notification";
	
	/**
	 * FNO-024 reception (notification)
	 */
	public static final String F024_NOTIFICATION_ROOT_NAME = "fno-024-00-notification";
	
	/**
	 * FNO-024 reception (decision) No. 00
	 */
	public static final String F024_DECISION_ROOT_NAME = "fno-024-00-decision";
	
	/**
	 *	FNO-250 reception
	 */
	public static final String VAT_REPAYMENT_CONTROL_INVOCE_ROOT_NAME = "vat_repayment-control-invoice";

}
