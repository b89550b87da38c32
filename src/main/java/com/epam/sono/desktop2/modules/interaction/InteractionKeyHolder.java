/*
 * Gives each displayable text a typed constant that carries a resource key string of the form
 * Prefix.NAME, grouped by prefixes such as ExportPage, ImportHistoryPageConst or
 * OutgoingMessagesPageConst. The enum's single constructor stores the string given with each
 * constant, and getKey, the ResourceKeyHolder method, hands it back, so callers pass a constant
 * instead of a raw string to whatever resolves the text. No lookup, fallback or formatting happens
 * here; the key field is the only state, set once per constant when the enum class initializes.
 */
package com.epam.sono.desktop2.modules.interaction;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The string a constant carries, not its Java name, is what getKey returns: renaming a constant
 * leaves the key unchanged, while editing a string changes the key handed to callers. Enum.valueOf
 * matches Java names only, so valueOf("ExportPage.EXPORT") throws IllegalArgumentException; this
 * enum offers no reverse lookup from key string to constant.
 */
public enum InteractionKeyHolder implements ResourceKeyHolder {

	/*======= table:   ExportPage   =======*/
	EXPORT_PAGE_EXPORT					("ExportPage.EXPORT"),
	/**
	 * In each group the part after the dot repeats the constant name minus its group prefix, for
	 * example EXPORT_PAGE_FILE_PATH carries "ExportPage.FILE_PATH". Keeping that pattern when
	 * adding entries lets a maintainer find the constant for a key string by eye.
	 */
	EXPORT_PAGE_CANCEL					("ExportPage.CANCEL"),
	EXPORT_PAGE_HISTORY					("ExportPage.HISTORY"),
	EXPORT_PAGE_DATA_SYSTEM				("ExportPage.DATA_SYSTEM"),
	EXPORT_PAGE_SETTINGS				("ExportPage.SETTINGS"),
	EXPORT_PAGE_FILE_PATH				("ExportPage.FILE_PATH"),
	EXPORT_PAGE_RESULTS					("ExportPage.RESULTS"),
	EXPORT_PAGE_REPORT					("ExportPage.REPORT"),
	EXPORT_PAGE_IN_PROCESS				("ExportPage.IN_PROCESS"),
	EXPORT_PAGE_CHOOSE_FILE				("ExportPage.CHOOSE_FILE"),

	/*======= table:   ExportHistoryPage   =======*/
	EXPORT_HISTORY_PAGE_SEARCH					("ExportHistoryPage.SEARCH"),
	/**
	 * SEARCH and CLEAR here sit under the ExportHistoryPage prefix, so they are distinct strings
	 * from ImportHistoryPageConst.SEARCH and ImportHistoryPageConst.CLEAR and from any ExportPage
	 * entry with the same suffix.
	 */
	EXPORT_HISTORY_PAGE_CLEAR					("ExportHistoryPage.CLEAR"),
	EXPORT_HISTORY_PAGE_PARAM_HEADER			("ExportHistoryPage.PARAM_HEADER"),
	EXPORT_HISTORY_PAGE_PARAM_DATE				("ExportHistoryPage.PARAM_DATE"),
	EXPORT_HISTORY_PAGE_PARAM_SYSTEM			("ExportHistoryPage.PARAM_SYSTEM"),
	EXPORT_HISTORY_PAGE_PARAM_LIMIT				("ExportHistoryPage.PARAM_LIMIT"),
	EXPORT_HISTORY_PAGE_SEARCH_RESULTS			("ExportHistoryPage.SEARCH_RESULTS"),
	EXPORT_HISTORY_PAGE_EXPORT_REPORT			("ExportHistoryPage.EXPORT_REPORT"),
	EXPORT_HISTORY_PAGE_ALL						("ExportHistoryPage.ALL"),
	EXPORT_HISTORY_PAGE_NOT_FOUND_TITLE			("ExportHistoryPage.NOT_FOUND_TITLE"),
	EXPORT_HISTORY_PAGE_NOT_FOUND_MESSAGE		("ExportHistoryPage.NOT_FOUND_MESSAGE"),
	EXPORT_HISTORY_PAGE_EXCEPTION_MESSAGE		("ExportHistoryPage.EXCEPTION_MESSAGE"),

	/*======= table:   ImportHistoryPageConst   =======*/
	IMPORT_HISTORY_PAGE_CONST_SEARCH_PARAMETERS					("ImportHistoryPageConst.SEARCH_PARAMETERS"),
	/**
	 * Constant names in this group keep the CONST part of the prefix, so
	 * IMPORT_HISTORY_PAGE_CONST_TYPE carries "ImportHistoryPageConst.TYPE"; the Java prefix and
	 * the key prefix differ only in letter case and underscores.
	 */
	IMPORT_HISTORY_PAGE_CONST_SEARCH							("ImportHistoryPageConst.SEARCH"),
	IMPORT_HISTORY_PAGE_CONST_CLEAR								("ImportHistoryPageConst.CLEAR"),
	IMPORT_HISTORY_PAGE_CONST_DATE								("ImportHistoryPageConst.DATE"),
	IMPORT_HISTORY_PAGE_CONST_SYSTEM							("ImportHistoryPageConst.SYSTEM"),
	IMPORT_HISTORY_PAGE_CONST_TYPE								("ImportHistoryPageConst.TYPE"),
	IMPORT_HISTORY_PAGE_CONST_SEARCH_RESULTS					("ImportHistoryPageConst.SEARCH_RESULTS"),
	IMPORT_HISTORY_PAGE_CONST_PROTOCOL							("ImportHistoryPageConst.PROTOCOL"),
	IMPORT_HISTORY_PAGE_CONST_COUNT								("ImportHistoryPageConst.COUNT"),

	/**
	 * Blank lines split the group into search, result-column and message subsets for reading only;
	 * they do not reset or skip ordinals, which run on from the previous constant in declaration
	 * order.
	 */
	IMPORT_HISTORY_PAGE_CONST_ALL								("ImportHistoryPageConst.ALL"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_SYSTEM						("ImportHistoryPageConst.COLUMN_SYSTEM"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_TYPE						("ImportHistoryPageConst.COLUMN_TYPE"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_BEGIN					("ImportHistoryPageConst.COLUMN_DATE_BEGIN"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_END					("ImportHistoryPageConst.COLUMN_DATE_END"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_COUNT				("ImportHistoryPageConst.COLUMN_LINES_COUNT"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_ACCEPTED				("ImportHistoryPageConst.COLUMN_LINES_ACCEPTED"),
	IMPORT_HISTORY_PAGE_CONST_COLUMN_EMPLOYEE					("ImportHistoryPageConst.COLUMN_EMPLOYEE"),

	/**
	 * NOT_FOUND and EXCEPTION entries are repeated under every history and message prefix rather
	 * than shared, so each group's texts stay separate strings that can be edited without touching
	 * another group.
	 */
	IMPORT_HISTORY_PAGE_CONST_NOT_FOUND_TITLE					("ImportHistoryPageConst.NOT_FOUND_TITLE"),
	IMPORT_HISTORY_PAGE_CONST_NOT_FOUND_MESSAGE					("ImportHistoryPageConst.NOT_FOUND_MESSAGE"),
	IMPORT_HISTORY_PAGE_CONST_EXCEPTION_MESSAGE					("ImportHistoryPageConst.EXCEPTION_MESSAGE"),

	/*======= table:    ImportPage    =======*/
	IMPORT_PAGE_IMPORT							("ImportPage.IMPORT"),
	/**
	 * ImportPage keys use the plain prefix without CONST, unlike the import history group, so the
	 * two prefixes must not be mixed when adding a key to either table.
	 */
	IMPORT_PAGE_CANCEL							("ImportPage.CANCEL"),
	IMPORT_PAGE_HISTORY							("ImportPage.HISTORY"),

	/**
	 * Here the suffix itself carries a section word such as DATA_TYPE_HEADER or
	 * SETTINGS_FILE_PATH, whereas the ExportPage group uses bare SETTINGS and FILE_PATH; the
	 * pattern is per group, not enum-wide.
	 */
	IMPORT_PAGE_DATA_TYPE_HEADER				("ImportPage.DATA_TYPE_HEADER"),
	IMPORT_PAGE_DATA_SYSTEM						("ImportPage.DATA_SYSTEM"),

	IMPORT_PAGE_SETTINGS_HEADER					("ImportPage.SETTINGS_HEADER"),
	IMPORT_PAGE_SETTINGS_FILE_PATH				("ImportPage.SETTINGS_FILE_PATH"),
	IMPORT_PAGE_SETTINGS_SKIP_ERRORS			("ImportPage.SETTINGS_SKIP_ERRORS"),
	IMPORT_PAGE_SETTINGS_SKIP_VERSION			("ImportPage.SETTINGS_SKIP_VERSION"),

	/**
	 * RESULTS_HEADER and RESULTS_REPORT are two separate keys; nothing here combines them, so any
	 * joining of header and report text happens outside this enum.
	 */
	IMPORT_PAGE_RESULTS_HEADER					("ImportPage.RESULTS_HEADER"),
	IMPORT_PAGE_RESULTS_REPORT					("ImportPage.RESULTS_REPORT"),

	IMPORT_PAGE_PROCESS_IMPORT					("ImportPage.PROCESS_IMPORT"),
	IMPORT_PAGE_CHOOSE_FILE						("ImportPage.CHOOSE_FILE"),

	/*===== table:   IngoingMessagesPageConst   =====*/
	INGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE				("IngoingMessagesPageConst.HISTORY_BOX_TITLE"),
	/**
	 * The message-page groups are the largest; their constants are read only through getKey, so
	 * adding one needs nothing beyond a new name and key string before the terminating semicolon.
	 */
	INGOING_MESSAGES_PAGE_CONST_SEARCH							("IngoingMessagesPageConst.SEARCH"),
	INGOING_MESSAGES_PAGE_CONST_CLEAR							("IngoingMessagesPageConst.CLEAR"),

	/**
	 * TEXT, ERRORS, DATE, SYSTEM and the other column-like suffixes reappear under
	 * OutgoingMessagesPageConst, but the differing prefix keeps, for instance,
	 * "IngoingMessagesPageConst.DATE" and "OutgoingMessagesPageConst.DATE" distinct.
	 */
	INGOING_MESSAGES_PAGE_CONST_TEXT							("IngoingMessagesPageConst.TEXT"),
	INGOING_MESSAGES_PAGE_CONST_ERRORS							("IngoingMessagesPageConst.ERRORS"),
	INGOING_MESSAGES_PAGE_CONST_DATE							("IngoingMessagesPageConst.DATE"),
	INGOING_MESSAGES_PAGE_CONST_SOURCE_SYSTEM					("IngoingMessagesPageConst.SOURCE_SYSTEM"),
	INGOING_MESSAGES_PAGE_CONST_SYSTEM							("IngoingMessagesPageConst.SYSTEM"),

	INGOING_MESSAGES_PAGE_CONST_ID								("IngoingMessagesPageConst.ID"),
	INGOING_MESSAGES_PAGE_CONST_TYPE							("IngoingMessagesPageConst.TYPE"),
	INGOING_MESSAGES_PAGE_CONST_TRANSPORT						("IngoingMessagesPageConst.TRANSPORT"),
	INGOING_MESSAGES_PAGE_CONST_REPLY							("IngoingMessagesPageConst.REPLY"),
	INGOING_MESSAGES_PAGE_CONST_RESULT							("IngoingMessagesPageConst.RESULT"),
	INGOING_MESSAGES_PAGE_CONST_COUNT							("IngoingMessagesPageConst.COUNT"),

	/**
	 * The same three not-found and exception suffixes used by the history groups appear here under
	 * this group's own prefix.
	 */
	INGOING_MESSAGES_PAGE_CONST_NOT_FOUND_TITLE					("IngoingMessagesPageConst.NOT_FOUND_TITLE"),
	INGOING_MESSAGES_PAGE_CONST_NOT_FOUND_MESSAGE				("IngoingMessagesPageConst.NOT_FOUND_MESSAGE"),
	INGOING_MESSAGES_PAGE_CONST_EXCEPTION_MESSAGE				("IngoingMessagesPageConst.EXCEPTION_MESSAGE"),

	/**
	 * YES, NO and ALL are declared per group instead of once, so changing
	 * "IngoingMessagesPageConst.YES" does not affect the string carried by
	 * OUTGOING_MESSAGES_PAGE_CONST_YES.
	 */
	INGOING_MESSAGES_PAGE_CONST_YES								("IngoingMessagesPageConst.YES"),
	INGOING_MESSAGES_PAGE_CONST_NO								("IngoingMessagesPageConst.NO"),
	INGOING_MESSAGES_PAGE_CONST_ALL								("IngoingMessagesPageConst.ALL"),
	INGOING_MESSAGES_PAGE_CONST_WITH_ERROR						("IngoingMessagesPageConst.WITH_ERROR"),
	INGOING_MESSAGES_PAGE_CONST_WITHOUT_ERROR					("IngoingMessagesPageConst.WITHOUT_ERROR"),

	/**
	 * Message-type suffixes are used as they stand; several, such as EKNA_NOTICE, INIS_TP_AINFO
	 * and P1_33, also appear in the outgoing group, each as its own key under its own prefix.
	 */
	INGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE						("IngoingMessagesPageConst.EKNA_NOTICE"),
	INGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE_REPLY				("IngoingMessagesPageConst.EKNA_NOTICE_REPLY"),
	INGOING_MESSAGES_PAGE_CONST_EKNA_BROADCASTNOTICE			("IngoingMessagesPageConst.EKNA_BROADCASTNOTICE"),

	INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CONFIRMS		("IngoingMessagesPageConst.INISRK_TAB_CHARGE_CONFIRMS"),
	INGOING_MESSAGES_PAGE_CONST_INIS_TP_REG						("IngoingMessagesPageConst.INIS_TP_REG"),
	INGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO					("IngoingMessagesPageConst.INIS_TP_AINFO"),

	/**
	 * The ERROR variant is a separate key from INIS_TP_AINFO above, not a derived one; the enum
	 * never builds keys by concatenating suffixes.
	 */
	INGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO_ERROR				("IngoingMessagesPageConst.INIS_TP_AINFO_ERROR"),
	INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK		("IngoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK"),
	INGOING_MESSAGES_PAGE_CONST_CHAIN_ID						("IngoingMessagesPageConst.CHAIN_ID"),
	INGOING_MESSAGES_PAGE_CONST_REQUEST_NUMBER					("IngoingMessagesPageConst.REQUEST_NUMBER"),
	INGOING_MESSAGES_PAGE_CONST_CORRELATION_ID					("IngoingMessagesPageConst.CORRELATION_ID"),

	/**
	 * Two date column keys sit here: COLUMN_RESPONSE_DATE shares its suffix with the outgoing
	 * group, while COLUMN_RECEIVING_DATE has no outgoing counterpart, which uses COLUMN_SEND_DATE
	 * instead.
	 */
	INGOING_MESSAGES_PAGE_CONST_COLUMN_RESPONSE_DATE			("IngoingMessagesPageConst.COLUMN_RESPONSE_DATE"),
	INGOING_MESSAGES_PAGE_CONST_COLUMN_RECEIVING_DATE			("IngoingMessagesPageConst.COLUMN_RECEIVING_DATE"),

	/**
	 * The XML save entries split into button, title, message title, success and error texts, each
	 * a fixed string; any values inserted into them are not handled by this enum.
	 */
	INGOING_MESSAGES_PAGE_CONST_SAVE_XML_BUTTON					("IngoingMessagesPageConst.SAVE_XML_BUTTON"),
	INGOING_MESSAGES_PAGE_CONST_SAVE_EXCEL_BUTTON				("IngoingMessagesPageConst.SAVE_EXCEL_BUTTON"),
	INGOING_MESSAGES_PAGE_CONST_SAVE_XML_TITLE					("IngoingMessagesPageConst.SAVE_XML_TITLE"),
	INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE			("IngoingMessagesPageConst.SAVE_XML_MESSAGE_TITLE"),
	INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_SUCCESS_MESSAGE("IngoingMessagesPageConst.SAVE_XML_MESSAGE_SUCCESS_MESSAGE"),
	INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_ERROR_MESSAGE	("IngoingMessagesPageConst.SAVE_XML_MESSAGE_ERROR_MESSAGE"),

	INGOING_MESSAGES_PAGE_CONST_EXCEL_SHEET_TITLE				("IngoingMessagesPageConst.EXCEL_SHEET_TITLE"),
	INGOING_MESSAGES_PAGE_CONST_EXCEL_DIALOG_TITLE				("IngoingMessagesPageConst.EXCEL_DIALOG_TITLE"),
	/**
	 * Long names here and on a few other lines leave no gap before the parenthesis; spacing is not
	 * significant in Java, so this alignment change has no effect on the constant.
	 */
	INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK_CONFIRM("IngoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK_CONFIRM"),
	INGOING_MESSAGES_PAGE_CONST_RN_REFUSE						("IngoingMessagesPageConst.RN_REFUSE"),
	INGOING_MESSAGES_PAGE_CONST_FORM911_PRINTED					("IngoingMessagesPageConst.FORM911_PRINTED"),
	INGOING_MESSAGES_PAGE_CONST_CONDEMN_ERRORS					("IngoingMessagesPageConst.CONDEMN_ERRORS"),
	INGOING_MESSAGES_PAGE_CONST_CONDEMN_SYS_ERRORS				("IngoingMessagesPageConst.CONDEMN_SYS_ERRORS"),
	INGOING_MESSAGES_PAGE_CONST_EHD_DATA_REPORT					("IngoingMessagesPageConst.EHD_DATA_REPORT"),
	INGOING_MESSAGES_PAGE_CONST_FORM_FINISH						("IngoingMessagesPageConst.FORM_FINISH"),
	INGOING_MESSAGES_PAGE_CONST_TP_INACTIVITY_STATUSES_RESPONSE	("IngoingMessagesPageConst.TP_INACTIVITY_STATUSES_RESPONSE"),
	INGOING_MESSAGES_PAGE_CONST_BT_INIS_SONO_NOTIFY15			("IngoingMessagesPageConst.BT_INIS_SONO_NOTIFY15"),
	INGOING_MESSAGES_PAGE_CONST_EGOV_FNO_DOCUMENT				("IngoingMessagesPageConst.EGOV_FNO_DOCUMENT"),
	INGOING_MESSAGES_PAGE_CONST_NOTICE_RESPONSE					("IngoingMessagesPageConst.NOTICE_RESPONSE"),
	INGOING_MESSAGES_PAGE_CONST_NOTICE_ERROR_RESPONSE			("IngoingMessagesPageConst.NOTICE_ERROR_RESPONSE"),
	INGOING_MESSAGES_PAGE_CONST_EGOV_END_PROCESS				("IngoingMessagesPageConst.EGOV_END_PROCESS"),
	INGOING_MESSAGES_PAGE_CONST_INIS_TP_LIQUIDATION				("IngoingMessagesPageConst.INIS_TP_LIQUIDATION"),
	/**
	 * "IngoingMessagesPageConst.P1_33" and "OutgoingMessagesPageConst.P1_33" are separate keys;
	 * the shared suffix does not link the two constants in any way.
	 */
	INGOING_MESSAGES_PAGE_CONST_P1_33							("IngoingMessagesPageConst.P1_33"),
	INGOING_MESSAGES_PAGE_CONST_INIS_TP_SUSPENSION_REPLY		("IngoingMessagesPageConst.INIS_TP_SUSPENSION_REPLY"),
	INGOING_MESSAGES_PAGE_CONST_INIS_ABORT_REGISTRATION			("IngoingMessagesPageConst.INIS_ABORT_REGISTRATION"),

	/*===== table:   OutgoingMessagesPageConst   =====*/
	OUTGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE				("OutgoingMessagesPageConst.HISTORY_BOX_TITLE"),
	/**
	 * The outgoing group mirrors much of the ingoing one but replaces SOURCE_SYSTEM with
	 * TARGET_SYSTEM and REPLY with none, so the two lists are not interchangeable.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_SEARCH							("OutgoingMessagesPageConst.SEARCH"),
	OUTGOING_MESSAGES_PAGE_CONST_CLEAR							("OutgoingMessagesPageConst.CLEAR"),

	OUTGOING_MESSAGES_PAGE_CONST_TEXT							("OutgoingMessagesPageConst.TEXT"),
	OUTGOING_MESSAGES_PAGE_CONST_ERRORS							("OutgoingMessagesPageConst.ERRORS"),
	OUTGOING_MESSAGES_PAGE_CONST_DATE							("OutgoingMessagesPageConst.DATE"),
	OUTGOING_MESSAGES_PAGE_CONST_TARGET_SYSTEM					("OutgoingMessagesPageConst.TARGET_SYSTEM"),
	OUTGOING_MESSAGES_PAGE_CONST_SYSTEM							("OutgoingMessagesPageConst.SYSTEM"),

	OUTGOING_MESSAGES_PAGE_CONST_ID								("OutgoingMessagesPageConst.ID"),
	OUTGOING_MESSAGES_PAGE_CONST_TYPE							("OutgoingMessagesPageConst.TYPE"),
	OUTGOING_MESSAGES_PAGE_CONST_TRANSPORT						("OutgoingMessagesPageConst.TRANSPORT"),
	OUTGOING_MESSAGES_PAGE_CONST_RESULT							("OutgoingMessagesPageConst.RESULT"),
	OUTGOING_MESSAGES_PAGE_CONST_COUNT							("OutgoingMessagesPageConst.COUNT"),

	OUTGOING_MESSAGES_PAGE_CONST_NOT_FOUND_TITLE				("OutgoingMessagesPageConst.NOT_FOUND_TITLE"),
	OUTGOING_MESSAGES_PAGE_CONST_NOT_FOUND_MESSAGE				("OutgoingMessagesPageConst.NOT_FOUND_MESSAGE"),
	OUTGOING_MESSAGES_PAGE_CONST_EXCEPTION_MESSAGE				("OutgoingMessagesPageConst.EXCEPTION_MESSAGE"),

	/**
	 * SEND and DELIVERED extend the yes/no/all status set for this group only; the ingoing group
	 * has WITH_ERROR and WITHOUT_ERROR but no send states.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_YES							("OutgoingMessagesPageConst.YES"),
	OUTGOING_MESSAGES_PAGE_CONST_NO								("OutgoingMessagesPageConst.NO"),
	OUTGOING_MESSAGES_PAGE_CONST_ALL							("OutgoingMessagesPageConst.ALL"),
	OUTGOING_MESSAGES_PAGE_CONST_SEND							("OutgoingMessagesPageConst.SEND"),
	OUTGOING_MESSAGES_PAGE_CONST_DELIVERED						("OutgoingMessagesPageConst.DELIVERED"),
	OUTGOING_MESSAGES_PAGE_CONST_WITH_ERROR						("OutgoingMessagesPageConst.WITH_ERROR"),
	OUTGOING_MESSAGES_PAGE_CONST_WITHOUT_ERROR					("OutgoingMessagesPageConst.WITHOUT_ERROR"),

	/**
	 * As with the ingoing message types, these suffixes are kept verbatim and not interpreted
	 * here.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_EL_REG							("OutgoingMessagesPageConst.EL_REG"),
	OUTGOING_MESSAGES_PAGE_CONST_NDS_RED						("OutgoingMessagesPageConst.NDS_RED"),
	OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO					("OutgoingMessagesPageConst.INIS_TP_AINFO"),
	OUTGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGES				("OutgoingMessagesPageConst.INISRK_TAB_CHARGES"),
	OUTGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK		("OutgoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK"),
	OUTGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE					("OutgoingMessagesPageConst.EKNA_NOTICE"),
	OUTGOING_MESSAGES_PAGE_CONST_CHAIN_ID						("OutgoingMessagesPageConst.CHAIN_ID"),
	OUTGOING_MESSAGES_PAGE_CONST_REQUEST_NUMBER					("OutgoingMessagesPageConst.REQUEST_NUMBER"),

	/**
	 * RESEND_MESSAGE and RESEND_TITLE are separate keys; along with the RESEND_* entries further
	 * down they make up the resend texts, and nothing in this enum orders or groups them.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_MESSAGE					("OutgoingMessagesPageConst.RESEND_MESSAGE"),

	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TITLE					("OutgoingMessagesPageConst.RESEND_TITLE"),
	OUTGOING_MESSAGES_PAGE_CONST_COLUMN_SEND_DATE				("OutgoingMessagesPageConst.COLUMN_SEND_DATE"),
	OUTGOING_MESSAGES_PAGE_CONST_COLUMN_RESPONSE_DATE			("OutgoingMessagesPageConst.COLUMN_RESPONSE_DATE"),
	OUTGOING_MESSAGES_PAGE_CONST_CORRELATION_ID					("OutgoingMessagesPageConst.CORRELATION_ID"),
	OUTGOING_MESSAGES_PAGE_CONST_RESPONSE_ID					("OutgoingMessagesPageConst.RESPONSE_ID"),

	/**
	 * These eight save and Excel entries match the ingoing group suffix for suffix, differing only
	 * in the prefix.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_BUTTON				("OutgoingMessagesPageConst.SAVE_XML_BUTTON"),
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_EXCEL_BUTTON				("OutgoingMessagesPageConst.SAVE_EXCEL_BUTTON"),
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_TITLE					("OutgoingMessagesPageConst.SAVE_XML_TITLE"),
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE			("OutgoingMessagesPageConst.SAVE_XML_MESSAGE_TITLE"),
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_SUCCESS_MESSAGE("OutgoingMessagesPageConst.SAVE_XML_MESSAGE_SUCCESS_MESSAGE"),
	OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_ERROR_MESSAGE	("OutgoingMessagesPageConst.SAVE_XML_MESSAGE_ERROR_MESSAGE"),
	OUTGOING_MESSAGES_PAGE_CONST_EXCEL_SHEET_TITLE				("OutgoingMessagesPageConst.EXCEL_SHEET_TITLE"),
	OUTGOING_MESSAGES_PAGE_CONST_EXCEL_DIALOG_TITLE				("OutgoingMessagesPageConst.EXCEL_DIALOG_TITLE"),

	/**
	 * Message-type keys continue after the save entries; their position in the list affects only
	 * ordinals, not the strings getKey returns.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_TP_INACTIVITY_STATUSES_REQUEST	("OutgoingMessagesPageConst.TP_INACTIVITY_STATUSES_REQUEST"),
	OUTGOING_MESSAGES_PAGE_CONST_BT_SONO_INIS_NOTIFY15_CONFIRM	("OutgoingMessagesPageConst.BT_SONO_INIS_NOTIFY15_CONFIRM"),
	OUTGOING_MESSAGES_PAGE_CONST_CITS_CONFIRM_REPLY				("OutgoingMessagesPageConst.CITS_CONFIRM_REPLY"),
	OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO_ERROR			("OutgoingMessagesPageConst.INIS_TP_AINFO_ERROR"),
	OUTGOING_MESSAGES_PAGE_CONST_FORM911						("OutgoingMessagesPageConst.FORM911"),
	OUTGOING_MESSAGES_PAGE_CONST_PATENT_START					("OutgoingMessagesPageConst.PATENT_START"),
	OUTGOING_MESSAGES_PAGE_CONST_SIMPLE_DECL_START				("OutgoingMessagesPageConst.SIMPLE_DECL_START"),
	OUTGOING_MESSAGES_PAGE_CONST_PATENT_STOP					("OutgoingMessagesPageConst.PATENT_STOP"),
	OUTGOING_MESSAGES_PAGE_CONST_SIMPLE_DECL_STOP				("OutgoingMessagesPageConst.SIMPLE_DECL_STOP"),
	OUTGOING_MESSAGES_PAGE_CONST_NOTICE							("OutgoingMessagesPageConst.NOTICE"),
	OUTGOING_MESSAGES_PAGE_CONST_EGOV_NOTIFICATION				("OutgoingMessagesPageConst.EGOV_NOTIFICATION"),
	OUTGOING_MESSAGES_PAGE_CONST_P1_33							("OutgoingMessagesPageConst.P1_33"),
	OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_SUSPENSION				("OutgoingMessagesPageConst.INIS_TP_SUSPENSION"),
	OUTGOING_MESSAGES_PAGE_CONST_INIS_ABORT_REGISTRATION_RESPONSE("OutgoingMessagesPageConst.INIS_ABORT_REGISTRATION_RESPONSE"),

	/**
	 * Inserting a constant anywhere shifts the ordinal of every later constant and the order
	 * values() returns, so code that stores ordinals or relies on values() order would see a
	 * different mapping afterwards.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_NEXT				("OutgoingMessagesPageConst.RESEND_BUTTON_NEXT"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_CANCEL			("OutgoingMessagesPageConst.RESEND_BUTTON_CANCEL"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_MORE_INFO		("OutgoingMessagesPageConst.RESEND_BUTTON_MORE_INFO"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_ID				("OutgoingMessagesPageConst.RESEND_TABLE_ID"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON			("OutgoingMessagesPageConst.RESEND_TABLE_REASON"),
	/**
	 * RESEND_INFO and RESEND_INFO2 are two independent keys; the digit is part of the suffix, not
	 * an index the enum computes.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_INFO					("OutgoingMessagesPageConst.RESEND_INFO"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_INFO2					("OutgoingMessagesPageConst.RESEND_INFO2"),
	OUTGOING_MESSAGES_PAGE_CONST_LEGEND							("OutgoingMessagesPageConst.LEGEND"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_MORE_INFO				("OutgoingMessagesPageConst.RESEND_MORE_INFO"),

	// resend reasons
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_MIS_TYPE		("OutgoingMessagesPageConst.RESEND_TABLE_REASON_MIS_TYPE"),
	/**
	 * Each reason key extends the RESEND_TABLE_REASON suffix, yet all four are full literal
	 * strings, so "OutgoingMessagesPageConst.RESEND_TABLE_REASON_MIS_VERSION" is looked up as is,
	 * never assembled from the base key.
	 */
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_MIS_VERSION	("OutgoingMessagesPageConst.RESEND_TABLE_REASON_MIS_VERSION"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_RESPONSE		("OutgoingMessagesPageConst.RESEND_TABLE_REASON_RESPONSE"),
	OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_INCORRECT_VERSION("OutgoingMessagesPageConst.RESEND_TABLE_REASON_INCORRECT_VERSION"),

	// names of ExportHistoryTableColumns
	EXPORTHISTORYTABLECOLUMNDEFINITION_SYSTEM				("ExportHistoryTableColumnDefinition.SYSTEM"),
	/**
	 * Unlike the other groups, the Java prefix here is the key prefix uppercased with no
	 * underscores, so EXPORTHISTORYTABLECOLUMNDEFINITION_LINESCOUNT carries
	 * "ExportHistoryTableColumnDefinition.LINESCOUNT", and the suffix LINESCOUNT also lacks the
	 * underscore used by COLUMN_LINES_COUNT in the import history group.
	 */
	EXPORTHISTORYTABLECOLUMNDEFINITION_DATA_TYPE			("ExportHistoryTableColumnDefinition.DATA_TYPE"),
	EXPORTHISTORYTABLECOLUMNDEFINITION_DATE_BEG				("ExportHistoryTableColumnDefinition.DATE_BEG"),
	EXPORTHISTORYTABLECOLUMNDEFINITION_DATE_END				("ExportHistoryTableColumnDefinition.DATE_END"),
	EXPORTHISTORYTABLECOLUMNDEFINITION_LINESCOUNT			("ExportHistoryTableColumnDefinition.LINESCOUNT"),
	/**
	 * The semicolon ends the constant list; a constant added after this one needs a comma here and
	 * the semicolon moved to the new last entry.
	 */
	EXPORTHISTORYTABLECOLUMNDEFINITION_EMPLOYEE				("ExportHistoryTableColumnDefinition.EMPLOYEE");


	/**
	 * Holds the resource key for this constant; every constant passes a string literal, so it is
	 * never null.
	 */
	private String key;

	/**
	 * Enum constructors are implicitly private, so the set of keys is fixed by the constants above
	 * and cannot grow at run time.
	 */
	InteractionKeyHolder(String key) {
		this.key = key;
	}

	/**
	 * Returns the stored key unchanged, with no lookup; turning it into display text is left to
	 * the caller of ResourceKeyHolder.
	 */
	@Override
	public String getKey() {
		return key;
	}
}
