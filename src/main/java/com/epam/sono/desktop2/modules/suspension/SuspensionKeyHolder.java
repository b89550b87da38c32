/*
 * Enumerates the localization keys for the suspension and postponement screens; each constant
 * binds one fixed key string, which getKey returns through ResourceKeyHolder. Constants are
 * grouped by the prefix of their key: module notice, application page, decision page, decision
 * dialog, postponement, and bare keys. Constant names do not always match their key text, so trace
 * a label by its key string rather than by the constant name.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum SuspensionKeyHolder implements ResourceKeyHolder {
	/**
	 * Keys under the NoticeFNOStopSONO prefix; STATUS_ACCEPT and STATUS_DECCEPT are two separate
	 * keys, one per status text.
	 */
	NAME("NoticeFNOStopSONO.moduleName"),
	STATUS("NoticeFNOStopSONO.status"),
	STATUS_ACCEPT("NoticeFNOStopSONO.statusAccept"),
	STATUS_DECCEPT("NoticeFNOStopSONO.statusDeccept"),
	COUNT("NoticeFNOStopSONO.count"),
	
	NOTIFICATION_PREVIEW_PAGE_VIEW("NotificationPreviewPage.view"),
	
	/**
	 * ApplicationPage keys; constants named SUSPENSION_, POSTPONEMENT_ and APPLICATION_ all
	 * resolve under this one prefix, so the constant's own prefix says nothing about its key
	 * group.
	 */
	APPLICATION_SUSPENSION("ApplicationPage.suspension"),
	APPLICATION_POSTPONEMENT("ApplicationPage.postponement"),
    APPLICATION_TYPE("ApplicationPage.application_type"),
	SUSPENSION_SOURCE("ApplicationPage.SOURCE"),
	SUSPENSION_RNN("ApplicationPage.RNN"),
	SUSPENSION_IIN("ApplicationPage.IINBIN"),
	SUSPENSION_FIO_NP("ApplicationPage.FIO_NP"),
	SUSPENSION_DATE_START_SUSPENSION("ApplicationPage.DATE_START_SUSPENSION"),
	SUSPENSION_DATE_END_SUSPENSION_WITH_PROLONG("ApplicationPage.DATE_END_SUSPENSION_WITH_PROLONG"),
	SUSPENSION_TAXPAYER("ApplicationPage.TAX_PAYER"),
	SUSPENSION_REG_NUMBER("ApplicationPage.REG_NUMBER"),
	SUSPENSION_CODE_NO("ApplicationPage.CODE_NO"),
	SUSPENSION_SERIAL_NUMBER("ApplicationPage.SERIAL_NUMBER"),
	SUSPENSION_ACCEPT_DATE("ApplicationPage.ACCEPT_DATE"),
	/**
	 * This key is NOTIF_ACCEPT_DATE, not ACCEPT_DATE, so it and SUSPENSION_ACCEPT_DATE resolve to
	 * different texts; SUSPENSION_NOTIF_ACCEPT_PERIOD and SUSPENSION_NOTIF_STATUS follow the same
	 * NOTIF_ pattern.
	 */
	POSTPONEMENT_ACCEPT_DATE("ApplicationPage.NOTIF_ACCEPT_DATE"),
	SUSPENSION_ACCEPT_PERIOD("ApplicationPage.ACCEPT_PERIOD"),
	SUSPENSION_NOTIF_ACCEPT_PERIOD("ApplicationPage.NOTIF_ACCEPT_PERIOD"),
	SUSPENSION_STATUS("ApplicationPage.STATUS"),
	SUSPENSION_NOTIF_STATUS("ApplicationPage.NOTIF_STATUS"),
	DEBT_STATUS("ApplicationPage.DEBT_STATUS"),
	SUSPESION_APPLICATION_PAGE_NAME("ApplicationPage.NAME"),
	SUSPENSION_DATE_FROM("ApplicationPage.DATE_FROM"),
	SUSPENSION_DATE_TO("ApplicationPage.DATE_TO"),

	/**
	 * DecisionPage keys; POSTPONEMENT_INSPECTOR uses the NOTIF_INSPECTOR key while
	 * SUSPENSION_INSPECTOR uses plain INSPECTOR.
	 */
	SUSPENSION_INSPECTOR("DecisionPage.INSPECTOR"),
	POSTPONEMENT_INSPECTOR("DecisionPage.NOTIF_INSPECTOR"),
	SUSPENSION_DEBT("DecisionPage.DEBT"),
	SUSPENSION_NOTIFICATIONS("DecisionPage.NOTIFICATIONS_STATUS"),
	SUSPENSION_COMM("DecisionPage.COMM"),
	/**
	 * DATE_FORM here and FORM_DATE further down are distinct keys held by DECISION_DATE_FORM and
	 * DECISION_FORM_DATE, so swapping the constants swaps the texts shown.
	 */
	DECISION_DATE_FORM("DecisionPage.DATE_FORM"),
	DECISION_APP_TYPE("DecisionPage.APP_TYPE"),
	DECISION_PROLONG_START("DecisionPage.PROLONG_START"),
	DECISION_PROLONG_END("DecisionPage.PROLONG_END"),
	DECISION_RESUMPTION_DATE("DecisionPage.RESUMPTION_DATE"),
	DECISION_RESUMPTION_DATE_LETTER("DecisionPage.RESUMPTION_DATE_LETTER"),
	DECISION_RESUMPTION_NUMBER_LETTER("DecisionPage.RESUMPTION_NUMBER_LETTER"),
	DECISION_RESUMPTION_COMMENT_LETTER("DecisionPage.RESUMPTION_COMMENT_LETTER"),
	DECISION_EDIT_RESUMPTION_DATE("DecisionPage.EDIT_RESUMPTION_DATE"),
	DECISION_EDIT_RESUMPTION_DATE_BY_LETTER("DecisionPage.EDIT_RESUMPTION_DATE_BY_LETTER"),
	/**
	 * Despite the EDIT_RESUMPTION part of its name, this constant's key is just DecisionPage.KNO.
	 */
	DECISION_EDIT_RESUMPTION_KNO("DecisionPage.KNO"),
	DECISION_STATUS_ACCEPTED("DecisionPage.STATUS_ACCEPTED"),
	DECISION_STATUS_DECCEPTED("DecisionPage.STATUS_DECCEPTED"),
	DECISION_STATUS("DecisionPage.STATUS"),
	DECISION_STATUS_INVALID("DecisionPage.STATUS_INVALID"),
	DECISION_BEG_DATE("DecisionPage.DATE_BEG"),
	DECISION_END_DATE("DecisionPage.DATE_END"),
	DECISION_FORM_DATE("DecisionPage.FORM_DATE"),
	DECISION_FORM_DATE_DECISION("DecisionPage.FORM_DATE_DECISION"),
	DECISION_SERIAL_NUMBER("DecisionPage.SERIAL_NUMBER"),
	DECISION_BUTTON("DecisionPage.BUTTON"),
	DECISION_toAccept("DecisionPage.toAccept"),
	DECISION_toDecline("DecisionPage.toDecline"),
	/**
	 * From here the prefix is Decision, not DecisionPage, so these keys sit in a different group
	 * from the DECISION_ constants above; DECISION_SAVED below resolves to REASON_SAVED.
	 */
	DECISION_TITLE("Decision.TITLE"),
	DECISION_WARNING_MANUAL_CHECK("Decision.WARNING_MANUAL_CHECK"),
	DECISION_REASON("Decision.REASON"),
	DECISION_SAVED("Decision.REASON_SAVED"),
	DECISION_REASON_ALERT("Decision.REASON_ALERT"),
	/**
	 * Each of these six Decept keys has a twin with an _RP suffix, listed right after them.
	 */
	DECISION_DECEPT_ST73("Decision.Decept_ST73"),
	DECISION_DECEPT_NZ("Decision.Decept_NZ"),
	DECISION_DECEPT_EHD_STATUS("Decision.Decept_EHD_STATUS"),
	DECISION_DECEPT_NFNN("Decision.Decept_NFNN"),
	DECISION_DECEPT_ST579("Decision.Decept_ST579"),
	DECISION_DECEPT_ST73_P1("Decision.Decept_ST73_P1"),
	DECISION_DECEPT_ST73_RP("Decision.Decept_ST73_RP"),
    DECISION_DECEPT_NZ_RP("Decision.Decept_NZ_RP"),
    DECISION_DECEPT_NFNN_RP("Decision.Decept_NFNN_RP"),
    DECISION_DECEPT_EHD_STATUS_RP("Decision.Decept_EHD_STATUS_RP"),
    DECISION_DECEPT_ST579_RP("Decision.Decept_ST579_RP"),
    DECISION_DECEPT_ST73_P1_RP("Decision.Decept_ST73_P1_RP"),
	DECISION_STATUS_SENT("Decision.STATUS_SENT"),
	DECISION_STATUS_ACCEPTED2("Decision.STATUS_ACCEPTED2"),
	DECISION_STATUS_NOT_ACCEPTED("Decision.STATUS_NOT_ACCEPTED"),
	DECISION_STATUS_PROCESSED_BY_NK("Decision.STATUS_PROCESSED_BY_NK"),
	/**
	 * The key omits the STATUS_ segment present in the constant name and in its neighbours' keys.
	 */
	DECISION_STATUS_PROCESSED_BY_NK_WITH_REJECTION("Decision.PROCESSED_BY_NK_WITH_REJECTION"),
	DECISION_STATUS_PROCESSED("Decision.STATUS_PROCESSED"),
	DECISION_CLAUSE("Decision.clause"),
	DECISION_ACTIVE_NOW("Decision.ACTIVE_NOW"),
	DECISION_EXPORT_TO_EXCEL("Decision.EXPORT_TO_EXCEL"),
	/**
	 * Bare keys equal to the constant name, with no group prefix.
	 */
	ERROR_CORRECT_RESUME_IN_TAX_ORG("ERROR_CORRECT_RESUME_IN_TAX_ORG"),
	ERROR_CORRECT_RESUME_BY_ST_73("ERROR_CORRECT_RESUME_BY_ST_73"),
	NO_TITLE("NO_TITLE"),
	
		  /**
		   * Postponement keys use lower-case dotted camel-case names; POSTPONEMENT_NOTICE_SERACH
		   * resolves to noticeSearch, and the declineReason keys nest one level deeper under
		   * postponement.declineReason.
		   */
		  POSTPONEMENT_CREATE_DECISION ("postponement.createDecision"),
		  POSTPONEMENT_SEARCH ("postponement.search"),
		  POSTPONEMENT_NOTICE_SERACH ("postponement.noticeSearch"),
		  POSTPONEMENT_ACCEPT_TO_DATE ("postponement.acceptToDate"),
		  POSTPONEMENT_DECLINE_REASON_TAX_DEBT ("postponement.declineReason.taxDebt"),
		  POSTPONEMENT_DECLINE_REASON_FAILURE_TO_REPORT ("postponement.declineReason.failureToReport"),
		  POSTPONEMENT_DEADLINE ("postponement.deadline"),
		  POSTPONEMENT_DEADLINE_CORRECTED ("postponement.deadlineCorrected"),
		  POSTPONEMENT_STATUS ("postponement.status"),
		  POSTPONEMENT_DECLINE_REASON ("postponement.declineReason"),
		  POSTPONEMENT_DECISION_FORM_DATE ("postponement.decisionFormDate"),
		  POSTPONEMENT_DECISION_MANDATORY ("postponement.decisionMandatory"),				  
		  POSTPONEMENT_TAXPAYER_NAME  ("postponement.taxPayerName"),
		  POSTPONEMENT_RNN_NOT_FOUND  ("postponement.rnn_not_found"),
		  POSTPONEMENT_IIN_NOT_FOUND  ("postponement.iin_not_found"),
		  POSTPONEMENT_RNN_REQUIRED  ("postponement.RNN_REQUIRED"),
		  POSTPONEMENT_IIN_REQUIRED  ("postponement.IIN_REQUIRED"),
	
	/**
	 * A mixed block: bare APPLICATION_TITLE, lower-case application.sync, the DecisionPage NAME
	 * key, Suspension-prefixed journal keys and one more postponement key.
	 */
	APPLICATION_TITLE("APPLICATION_TITLE"),
	APPLICATION_SYNC("application.sync"),
	SUSPESION_DECISION_PAGE_NAME("DecisionPage.NAME"),
	SUSPENSION_EVENT_JOURNAL ("Suspension.EVENT_JOURNAL"),
    SUSPENSION_HISTORY_JOURNAL ("Suspension.HISTORY_JOURNAL"),
    POSTPONEMENT_APPLICATION_OLD_NAME ("postponement.applicationOldName"),
	BUTTON_DELETE("BUTTON_DELETE"),
	
	/**
	 * Delete-dialog keys, bare like BUTTON_DELETE, each equal to its constant name.
	 */
	DIALOG_DELETE_TITLE("DIALOG_DELETE_TITLE"),
	DIALOG_DELETE_INCORRECT_INCOMING("DIALOG_DELETE_INCORRECT_INCOMING"),
	DIALOG_DELETE_INCORRECT_FILLING("DIALOG_DELETE_INCORRECT_FILLING"),
	DIALOG_DELETE_INCORRECT_REGISTRATION("DIALOG_DELETE_INCORRECT_REGISTRATION");
	/**
	 * Assigned only by the constructor and never changed afterwards, so each constant's key stays
	 * fixed.
	 */
	private String key;
	
	SuspensionKeyHolder(String _key) {
		key = _key;
	}
	@Override
	public String getKey() {
		return key;
	}
}
