/*
 * Maps each constant to one fixed localization key string that callers hand to the text lookup
 * behind ResourceKeyHolder; the enum itself does no lookup. Each constant passes its key to the
 * constructor, which stores it in the key field, and getKey returns it unchanged. Constants are
 * grouped by the page or model they serve, and the text before the first dot of each key names
 * that group. Several constants carry the identical key string, so they always resolve to the same
 * text, while look-alike names with different prefixes resolve to different keys.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum MonitoringlistKeyHolder implements ResourceKeyHolder {
	/**
	 * Keys in this group use mixed-case suffixes such as "Rnn" and "IinBin", unlike the upper-case
	 * suffixes elsewhere; a key is matched exactly as written, so changing its case produces a
	 * different key.
	 */
	CURRENT_LIST_PAGE_PAGE_NAME("CurrentListPage.PAGE_NAME"),
	CURRENT_LIST_PAGE_VIEW_SUBJECT("CurrentListPage.VIEW_SUBJECT"),
	CURRENT_LIST_PAGE_RNN("CurrentListPage.Rnn"),
	CURRENT_LIST_PAGE_IIN_BIN("CurrentListPage.IinBin"),
	CURRENT_LIST_PAGE_TAX_PAYER("CurrentListPage.TaxPayer"),
	CURRENT_LIST_PAGE_CATEGORIES("CurrentListPage.Categories"),
	CURRENT_LIST_PAGE_MONITORING_TYPE("CurrentListPage.MonitoringType"),
	CURRENT_LIST_PAGE_DATE_NUMBER("CurrentListPage.DateNumber"),
	CURRENT_LIST_PAGE_TAX_ORGAN("CurrentListPage.TaxOrgan"),
	CURRENT_LIST_PAGE_REGION("CurrentListPage.Region"),
	
	/**
	 * These constant names carry no page prefix, but their keys do: PAGE_NAME yields
	 * "DraftListPage.PAGE_NAME", a key distinct from the other PAGE_NAME keys such as
	 * "FindListPage.PAGE_NAME".
	 */
	PAGE_NAME("DraftListPage.PAGE_NAME"),
	IMPORT_TITLE("DraftListPage.IMPORT_TITLE"),
	DUPLICATE_HEAD("DraftListPage.DUPLICATE_HEAD"),
	UNSAVED_LIST("DraftListPage.UNSAVED_LIST"),
	CONFIRMATION_LIST_TITLE("DraftListPage.CONFIRMATION_LIST_TITLE"),
	EXIST_HEAD_PART1("DraftListPage.EXIST_HEAD_PART1"),
	EXIST_HEAD_PART2("DraftListPage.EXIST_HEAD_PART2"),
	PARAMS_MISMATCH("DraftListPage.PARAMS_MISMATCH"),
	IMPORT_BUTTON("DraftListPage.IMPORT_BUTTON"),
	SAVE_BUTTON("DraftListPage.SAVE_BUTTON"),
	APPROVE_BUTTON("DraftListPage.APPROVE_BUTTON"),
	DELETE_BUTTON("DraftListPage.DELETE_BUTTON"),
	IMPORTED_COUNTS("DraftListPage.IMPORTED_COUNTS"),
	CHECKBOX_TOOLTIP("DraftListPage.CHECKBOX_TOOLTIP"),
	
	/**
	 * Keys for the list search page; the FIND_LIST_PAGE_ constant prefix corresponds to the
	 * "FindListPage." key prefix.
	 */
	FIND_LIST_PAGE_PAGE_NAME("FindListPage.PAGE_NAME"),
	FIND_LIST_PAGE_NOTHING_FOUND_TITLE("FindListPage.NOTHING_FOUND_TITLE"),
	FIND_LIST_PAGE_NOTHING_FOUND_MESSAGE("FindListPage.NOTHING_FOUND_MESSAGE"),
	FIND_LIST_PAGE_ALL("FindListPage.ALL"),
	FIND_LIST_PAGE_ORDER_DATE("FindListPage.ORDER_DATE"),
	FIND_LIST_PAGE_ORDER_NUMBER("FindListPage.ORDER_NUMBER"),
	FIND_LIST_PAGE_START_MONITORING_DATE("FindListPage.START_MONITORING_DATE"),
	FIND_LIST_PAGE_MONITORING_TYPE("FindListPage.MONITORING_TYPE"),
	FIND_LIST_PAGE_RECORDS_COUNT("FindListPage.RECORDS_COUNT"),
	FIND_LIST_PAGE_FIND("FindListPage.FIND"),
	FIND_LIST_PAGE_CLEAR("FindListPage.CLEAR"),
	
	/**
	 * Same "FindListPage." group, continued with keys for the results area.
	 */
	FIND_LIST_PAGE_FIND_RESULTS("FindListPage.FIND_RESULTS"),
	FIND_LIST_PAGE_FIND_COUNTS("FindListPage.FIND_COUNTS"),
	FIND_LIST_PAGE_PERECH_VIEW("FindListPage.PERECH_VIEW"),
	FIND_LIST_PAGE_OPERATION_JOURNAL("FindListPage.OPERATION_JOURNAL"),
	FIND_LIST_PAGE_PRINT_LIST("FindListPage.PRINT_LIST"),
	FIND_LIST_PAGE_STATUS("FindListPage.STATUS"),
	
	
	
	/**
	 * Keys for the taxpayer search page, all under the "FindTaxPayerPage." prefix; several
	 * suffixes, such as ORDER_DATE, repeat those of the list search page, but the differing prefix
	 * keeps the keys separate.
	 */
	FIND_TAX_PAYER_PAGE_PAGE_NAME("FindTaxPayerPage.PAGE_NAME"),
	FIND_TAX_PAYER_PAGE_ALL("FindTaxPayerPage.ALL"),
	
	FIND_TAX_PAYER_PAGE_FIND_RESULTS("FindTaxPayerPage.FIND_RESULTS"),
	FIND_TAX_PAYER_PAGE_FIND_COUNTS("FindTaxPayerPage.FIND_COUNTS"),
	
	FIND_TAX_PAYER_PAGE_ORDER_DATE("FindTaxPayerPage.ORDER_DATE"),
	FIND_TAX_PAYER_PAGE_ORDER_NUMBER("FindTaxPayerPage.ORDER_NUMBER"),
	FIND_TAX_PAYER_PAGE_MONITORING_TYPE("FindTaxPayerPage.MONITORING_TYPE"),
	FIND_TAX_PAYER_PAGE_NAMES("FindTaxPayerPage.NAMES"),
	
	FIND_TAX_PAYER_PAGE_RNN("FindTaxPayerPage.RNN"),
	FIND_TAX_PAYER_PAGE_IIN_BIN("FindTaxPayerPage.IIN_BIN"),
	FIND_TAX_PAYER_PAGE_CATEGORY("FindTaxPayerPage.CATEGORY"),
	FIND_TAX_PAYER_PAGE_VIEW("FindTaxPayerPage.VIEW"),
	FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE("FindTaxPayerPage.NOTHING_FOUND_TITLE"),
	FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE("FindTaxPayerPage.NOTHING_FOUND_MESSAGE"),
	FIND_TAX_PAYER_PAGE_FIND("FindTaxPayerPage.FIND"),
	FIND_TAX_PAYER_PAGE_CLEAR("FindTaxPayerPage.CLEAR"),
	FIND_TAX_PAYER_PAGE_PRINT_LIST("FindTaxPayerPage.PRINT_LIST"),
	FIND_TAX_PAYER_PAGE_RECORDS_COUNT("FindTaxPayerPage.RECORDS_COUNT"),
	/**
	 * EQUAL, CONTAINS and START_WITH are three separate keys in the same page group, each with its
	 * own text.
	 */
	FIND_TAX_PAYER_PAGE_EQUAL("FindTaxPayerPage.EQUAL"),
	FIND_TAX_PAYER_PAGE_CONTAINS("FindTaxPayerPage.CONTAINS"),
	FIND_TAX_PAYER_PAGE_START_WITH("FindTaxPayerPage.START_WITH"),
	FIND_TAX_PAYER_PAGE_VIEW_DATA("FindTaxPayerPage.VIEW_DATA"),
	
	/**
	 * Keys under the "MonitoringListImport." prefix; more keys with this prefix follow further
	 * down the list, beginning at END_DATE_BEFORE.
	 */
	MONITORING_LIST_IMPORT_MISTAKE_HEAD("MonitoringListImport.MISTAKE_HEAD"),
	MONITORING_LIST_IMPORT_NOT_IN_DATABASE("MonitoringListImport.NOT_IN_DATABASE"),
	MONITORING_LIST_IMPORT_NOT_FOUND_NOTE("MonitoringListImport.NOT_FOUND_NOTE"),
	MONITORING_LIST_IMPORT_EMPTY_NOTE("MonitoringListImport.EMPTY_NOTE"),
	MONITORING_LIST_IMPORT_DATE_FORMAT_NOTE("MonitoringListImport.DATE_FORMAT_NOTE"),
	MONITORING_LIST_IMPORT_LIST_EMPTY("MonitoringListImport.LIST_EMPTY"),
	MONITORING_LIST_IMPORT_EMPTY_STRING("MonitoringListImport.EMPTY_STRING"),
	MONITORING_LIST_IMPORT_WITH_IIN_BIN("MonitoringListImport.WITH_IIN_BIN"),
	MONITORING_LIST_IMPORT_WITH_RNN("MonitoringListImport.WITH_RNN"),
	
	MONITORING_LIST_IMPORT_ORDER_NUMBER("MonitoringListImport.ORDER_NUMBER"),
	MONITORING_LIST_IMPORT_ORDER_DATE("MonitoringListImport.ORDER_DATE"),
	MONITORING_LIST_IMPORT_START_MONITORING_DATE("MonitoringListImport.START_MONITORING_DATE"),
	MONITORING_LIST_IMPORT_END_MONITORING_DATE("MonitoringListImport.END_MONITORING_DATE"),
	MONITORING_LIST_IMPORT_MONITORING_TYPE("MonitoringListImport.MONITORING_TYPE"),
	
	MONITORING_LIST_IMPORT_RNN_NP("MonitoringListImport.RNN_NP"),
	
	MONITORING_LIST_IMPORT_CATEGORY_NP("MonitoringListImport.CATEGORY_NP"),
	
	/**
	 * Despite the MONITORING_LIST_IMPORT_ name, this key has the "MonitoringListModule." prefix
	 * and is the same string as MONITORING_LIST_MODULE_MONITORING_LIST, so both constants always
	 * give the same text.
	 */
	MONITORING_LIST_IMPORT_MONITORING_LIST("MonitoringListModule.MONITORING_LIST"),
	
	/**
	 * Same key string as MONITORING_TABBED_PAGE_PAGE_NAME; editing the string here changes only
	 * this constant, not the other one.
	 */
	MONITORING_LIST_IMPORT_PAGE_NAME("MonitoringTabbedPage.PAGE_NAME"),
	
	MONITORING_LIST_MODULE_MONITORING_LIST("MonitoringListModule.MONITORING_LIST"),
	
	MONITORING_TABBED_PAGE_PAGE_NAME("MonitoringTabbedPage.PAGE_NAME"),
	/**
	 * Keys for the operation journal page, all sharing the "OperationJournalPage." prefix.
	 */
	OPERATION_JOURNAL_PAGE_PAGE_NAME("OperationJournalPage.PAGE_NAME"),
	OPERATION_JOURNAL_PAGE_PRINT_LIST("OperationJournalPage.PRINT_LIST"),
	OPERATION_JOURNAL_PAGE_DATE("OperationJournalPage.DATE"),
	OPERATION_JOURNAL_PAGE_TIME("OperationJournalPage.TIME"),
	
	OPERATION_JOURNAL_PAGE_ACTION("OperationJournalPage.ACTION"),
	
	OPERATION_JOURNAL_PAGE_CUSTOMER("OperationJournalPage.CUSTOMER"),
	
	OPERATION_JOURNAL_PAGE_COMMENT("OperationJournalPage.COMMENT"),
	
	/**
	 * Keys under the "ViewFindedListPage." prefix; that spelling is part of the key and must be
	 * kept exactly as written for the key to match.
	 */
	VIEW_FINDED_LIST_PAGE_PAGE_NAME("ViewFindedListPage.PAGE_NAME"),
	
	VIEW_FINDED_LIST_PAGE_ORDER_DATE("ViewFindedListPage.ORDER_DATE"),
	VIEW_FINDED_LIST_PAGE_ORDER_NUMBER("ViewFindedListPage.ORDER_NUMBER"),
	VIEW_FINDED_LIST_PAGE_MONITORING_TYPE("ViewFindedListPage.MONITORING_TYPE"),
	VIEW_FINDED_LIST_PAGE_START_MONITORING_DATE("ViewFindedListPage.START_MONITORING_DATE"),
	VIEW_FINDED_LIST_PAGE_END_MONITORING_DATE("ViewFindedListPage.END_MONITORING_DATE"),
	VIEW_FINDED_LIST_PAGE_LIST_STATUS("ViewFindedListPage.LIST_STATUS"),
	
	/**
	 * Keys under the "ViewFindedTaxPayerPage." prefix; its RNN, IIN_BIN and ORDER_DATE keys stay
	 * separate from same-suffix keys on other pages because the prefix differs.
	 */
	VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME("ViewFindedTaxPayerPage.PAGE_NAME"),
	VIEW_FINDED_TAX_PAYER_PAGE_PRINT_LIST("ViewFindedTaxPayerPage.PRINT_LIST"),
	VIEW_FINDED_TAX_PAYER_PAGE_INIS("ViewFindedTaxPayerPage.INIS"),
	VIEW_FINDED_TAX_PAYER_PAGE_COMMON("ViewFindedTaxPayerPage.COMMON"),
	VIEW_FINDED_TAX_PAYER_PAGE_COMMON_TITLE("ViewFindedTaxPayerPage.COMMON_TITLE"),
	VIEW_FINDED_TAX_PAYER_PAGE_HISTORY("ViewFindedTaxPayerPage.HISTORY"),
	
	VIEW_FINDED_TAX_PAYER_PAGE_RNN("ViewFindedTaxPayerPage.RNN"),
	VIEW_FINDED_TAX_PAYER_PAGE_IIN_BIN("ViewFindedTaxPayerPage.IIN_BIN"),
	
	VIEW_FINDED_TAX_PAYER_PAGE_NAME("ViewFindedTaxPayerPage.NAME"),
	VIEW_FINDED_TAX_PAYER_PAGE_TYPE("ViewFindedTaxPayerPage.TYPE"),
	VIEW_FINDED_TAX_PAYER_PAGE_DEPARTMENT_NAME("ViewFindedTaxPayerPage.DEPARTMENT_NAME"),
	VIEW_FINDED_TAX_PAYER_PAGE_DATE_REGISTRATION("ViewFindedTaxPayerPage.DATE_REGISTRATION"),
	VIEW_FINDED_TAX_PAYER_PAGE_TAX_REGISTRATION("ViewFindedTaxPayerPage.TAX_REGISTRATION"),
	VIEW_FINDED_TAX_PAYER_PAGE_MONITORING_TYPE("ViewFindedTaxPayerPage.MONITORING_TYPE"),
	VIEW_FINDED_TAX_PAYER_PAGE_ORDER_NUMBER("ViewFindedTaxPayerPage.ORDER_NUMBER"),
	VIEW_FINDED_TAX_PAYER_PAGE_ORDER_DATE("ViewFindedTaxPayerPage.ORDER_DATE"),
	VIEW_FINDED_TAX_PAYER_PAGE_START_DATE_MONITORING("ViewFindedTaxPayerPage.START_DATE_MONITORING"),
	VIEW_FINDED_TAX_PAYER_PAGE_END_DATE_MONITORING("ViewFindedTaxPayerPage.END_DATE_MONITORING"),
	VIEW_FINDED_TAX_PAYER_PAGE_IMPORT_DATE("ViewFindedTaxPayerPage.IMPORT_DATE"),
	VIEW_FINDED_TAX_PAYER_PAGE_TAX_ORGAN("ViewFindedTaxPayerPage.TAX_ORGAN"),
	VIEW_FINDED_TAX_PAYER_PAGE_STATUS("ViewFindedTaxPayerPage.STATUS"), 
	
	VIEW_FINDED_TAX_PAYER_PAGE_NO("ViewFindedTaxPayerPage.NO"), 
	
	/**
	 * Keys under the "ViewPage." prefix.
	 */
	VIEW_PAGE_PAGE_NAME("ViewPage.PAGE_NAME"),
	VIEW_PAGE_PRINT_LIST("ViewPage.PRINT_LIST"),
	VIEW_PAGE_RNN("ViewPage.RNN"),
	VIEW_PAGE_IIN_BIN("ViewPage.IIN_BIN"),
	VIEW_PAGE_TAX_PAYER("ViewPage.TAX_PAYER"),
	VIEW_PAGE_CATEGORY("ViewPage.CATEGORY"),
	VIEW_PAGE_IMPORT_DATE("ViewPage.IMPORT_DATE"),
	VIEW_PAGE_TAX_ORGAN("ViewPage.TAX_ORGAN"),
	/**
	 * The key suffix "from" is lower case, unlike the constant name; the key is used as written.
	 */
	MONITORINGLISTTABLEMODEL_FROM("MonitoringListTableModel.from"),
	
	/**
	 * The DRAFTLISTPAGE_ constants use the "DraftListPage." prefix;
	 * DRAFTLISTPAGE_DUPLICATE_WARNING and DRAFTLISTTABLEMODEL_DUPLICATE_WARNING therefore name two
	 * different keys.
	 */
	DRAFTLISTPAGE_IMPORT_STRUCTURE_ERROR("DraftListPage.IMPORT_STRUCTURE_ERROR"),	
	DRAFTLISTPAGE_IMPORT_DATA_ERROR("DraftListPage.IMPORT_DATA_ERROR"),	
	DRAFTLISTPAGE_DUPLICATE_WARNING("DraftListPage.DUPLICATE_WARNING"),
	
	/**
	 * Same key string as DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL, so the two constants
	 * always yield the same text.
	 */
	IMPORT_STRUCTURE_SUCCESSFUL("DraftListTableModel.IMPORT_STRUCTURE_SUCCESSFUL"),
	
	/**
	 * APPROVE_TITLE has the same key as DRAFTLISTTABLEMODEL_APPROVE_TITLE
	 * ("DraftListTableModel."), but not DRAFTLISTPAGE_APPROVE_TITLE, which uses the
	 * "DraftListPage." prefix.
	 */
	APPROVE_TITLE("DraftListTableModel.APPROVE_TITLE"),	
	ONE_LIST_ALERT("DraftListTableModel.ONE_LIST_ALERT"),
	
	/**
	 * Keys for the result of the approve action, under the "DraftListTableModel." prefix.
	 */
	APPROVE_SUCCESSFUL("DraftListTableModel.APPROVE_SUCCESSFUL"),
	APPROVE_FAILED("DraftListTableModel.APPROVE_FAILED"),
	APPROVE_TRY_AGAIN("DraftListTableModel.APPROVE_TRY_AGAIN"),
	
	/**
	 * SAVE_TITLE, SAVE_SUCCESSFUL, NO_CHECKED_TAXPAYERS and the three DELETE_ constants below have
	 * the same key strings as their DRAFTLISTPAGE_ counterparts, so either name yields the same
	 * text.
	 */
	SAVE_TITLE("DraftListPage.SAVE_TITLE"),
	SAVE_SUCCESSFUL("DraftListPage.SAVE_SUCCESSFUL"),
	
	NO_CHECKED_TAXPAYERS("DraftListPage.NO_CHECKED_TAXPAYERS"),
	
	DELETE_CONFIRMATION_PROMPT("DraftListPage.DELETE_CONFIRMATION_PROMPT"),
	DELETE_TITLE("DraftListPage.DELETE_TITLE"),
	DELETE_SUCCESSFUL("DraftListPage.DELETE_SUCCESSFUL"),
	
	TOOLTIP_TEXT("DraftListPage.TOOLTIP_TEXT"),	
	
	/**
	 * Further "MonitoringListImport." keys, continuing the import group that starts at
	 * MONITORING_LIST_IMPORT_MISTAKE_HEAD.
	 */
	END_DATE_BEFORE("MonitoringListImport.END_DATE_BEFORE"),
	TAX_PAYER_NOT_ELIGIBLE("MonitoringListImport.TAX_PAYER_NOT_ELIGIBLE"),
	NO_INIS_DATA_IN_SYSTEM("MonitoringListImport.NO_INIS_DATA_IN_SYSTEM"),
	NO_JUR_NAME_IN_SYSTEM("MonitoringListImport.NO_JUR_NAME_IN_SYSTEM"),
	RNN_IIN_DISCREPANCY("MonitoringListImport.RNN_IIN_DISCREPANCY"),
	DRAFT_HAS_DUPLICATES_RNN("MonitoringListImport.DRAFT_HAS_DUPLICATES_RNN"),
	DRAFT_HAS_DUPLICATES_IIN_BIN("MonitoringListImport.DRAFT_HAS_DUPLICATES_IIN_BIN"),
	
	/**
	 * Keys under the "MonitoringModule." prefix, which differs from the "MonitoringListModule."
	 * prefix used by other constants.
	 */
	NO_PERMISSION("MonitoringModule.NO_PERMISSION"),
	UNFINISHED_PROCESS("MonitoringModule.UNFINISHED_PROCESS"),
	
	/**
	 * Keys under the "MonitoringListEnumDictionary." prefix; STATE_DRAFT, STATE_ACTIVE and
	 * STATE_DELETED are three separate keys.
	 */
	STATE_DRAFT("MonitoringListEnumDictionary.STATE_DRAFT"),
	STATE_ACTIVE("MonitoringListEnumDictionary.STATE_ACTIVE"),
	STATE_DELETED("MonitoringListEnumDictionary.STATE_DELETED"),
	
	/**
	 * Eleven ACCORDING_ keys, all under "MonitoringListEnumDictionary."; each constant's name
	 * matches its key suffix exactly.
	 */
	ACCORDING_TO_BUSINESS_PLACE("MonitoringListEnumDictionary.ACCORDING_TO_BUSINESS_PLACE"),
	ACCORDING_TO_PLACE_OF_RESIDENCE("MonitoringListEnumDictionary.ACCORDING_TO_PLACE_OF_RESIDENCE"),
	ACCORDING_TO_SOJOURN("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN"),
	ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE("MonitoringListEnumDictionary.ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE"),
	ACCORDING_TO_PLACE_OF_RESIDENT_BANK("MonitoringListEnumDictionary.ACCORDING_TO_PLACE_OF_RESIDENT_BANK"),	
	ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN"),
	ACCORDING_TO_SOJOURN_OF_ADVOCATE("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN_OF_ADVOCATE"),
	ACCORDING_TO_SOJOURN_OF_NOTARY("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN_OF_NOTARY"),
	ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL"),
	ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR("MonitoringListEnumDictionary.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR"),
	ACCORDING_NOT_AT_THE_LOCATION("MonitoringListEnumDictionary.ACCORDING_NOT_AT_THE_LOCATION"),
	
	/**
	 * Three more dictionary keys, where each constant name again matches its key suffix.
	 */
	JURIDICAL_PERSON("MonitoringListEnumDictionary.JURIDICAL_PERSON"),
	INDIVIDUAL_BUSINESSMAN("MonitoringListEnumDictionary.INDIVIDUAL_BUSINESSMAN"),
	NATURAL_PERSON("MonitoringListEnumDictionary.NATURAL_PERSON"),
	
	/**
	 * Three MON_TYPE_ keys in the dictionary group; they are listed in the order REPUBLICAN,
	 * OTHER, REGIONAL.
	 */
	MON_TYPE_REPUBLICAN("MonitoringListEnumDictionary.MON_TYPE_REPUBLICAN"),
	MON_TYPE_OTHER("MonitoringListEnumDictionary.MON_TYPE_OTHER"),
	MON_TYPE_REGIONAL("MonitoringListEnumDictionary.MON_TYPE_REGIONAL"),
	
	/**
	 * TAXPAYER_CAT_ keys; the suffix ULOIUPA is used as it stands.
	 */
	TAXPAYER_CAT_BUSINESS_ENTITY("MonitoringListEnumDictionary.TAXPAYER_CAT_BUSINESS_ENTITY"),
	TAXPAYER_CAT_BANK_LEVEL_TWO("MonitoringListEnumDictionary.TAXPAYER_CAT_BANK_LEVEL_TWO"),
	TAXPAYER_CAT_ACCUMULATION_PENSIONARY_FUND("MonitoringListEnumDictionary.TAXPAYER_CAT_ACCUMULATION_PENSIONARY_FUND"),
	TAXPAYER_CAT_INSURANCE_AGENCY("MonitoringListEnumDictionary.TAXPAYER_CAT_INSURANCE_AGENCY"),
	TAXPAYER_CAT_OIL_MARKET_SUBJECT("MonitoringListEnumDictionary.TAXPAYER_CAT_OIL_MARKET_SUBJECT"),
	TAXPAYER_CAT_ULOIUPA("MonitoringListEnumDictionary.TAXPAYER_CAT_ULOIUPA"),
	
	/**
	 * This DRAFTLISTPAGE_ block repeats the key strings of SAVE_TITLE, SAVE_SUCCESSFUL,
	 * NO_CHECKED_TAXPAYERS and the DELETE_ constants above, except DRAFTLISTPAGE_APPROVE_TITLE,
	 * whose key appears only here.
	 */
	DRAFTLISTPAGE_SAVE_TITLE("DraftListPage.SAVE_TITLE"),
	DRAFTLISTPAGE_SAVE_SUCCESSFUL("DraftListPage.SAVE_SUCCESSFUL"),
	DRAFTLISTPAGE_APPROVE_TITLE("DraftListPage.APPROVE_TITLE"),
	DRAFTLISTPAGE_NO_CHECKED_TAXPAYERS("DraftListPage.NO_CHECKED_TAXPAYERS"),
	DRAFTLISTPAGE_DELETE_CONFIRMATION_PROMPT("DraftListPage.DELETE_CONFIRMATION_PROMPT"),
	
	DRAFTLISTPAGE_DELETE_TITLE("DraftListPage.DELETE_TITLE"),
	DRAFTLISTPAGE_DELETE_SUCCESSFUL("DraftListPage.DELETE_SUCCESSFUL"),

	/**
	 * Keys under the "DraftListTableModel." prefix; where a suffix matches a "DraftListPage." key,
	 * such as EXIST_HEAD_PART1, the two are still separate keys.
	 */
	DRAFTLISTTABLEMODEL_DUPLICATE_WARNING("DraftListTableModel.DUPLICATE_WARNING"),
	DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL("DraftListTableModel.IMPORT_STRUCTURE_SUCCESSFUL"),
	DRAFTLISTTABLEMODEL_IMPORT_TITLE("DraftListTableModel.IMPORT_TITLE"),
	
	DRAFTLISTTABLEMODEL_EXIST_HEAD_PART1("DraftListTableModel.EXIST_HEAD_PART1"),
	DRAFTLISTTABLEMODEL_EXIST_HEAD_PART2("DraftListTableModel.EXIST_HEAD_PART2"),
	
	DRAFTLISTTABLEMODEL_CONFIRMATION_LIST_TITLE("DraftListTableModel.CONFIRMATION_LIST_TITLE"),
	
	/**
	 * The suffixes "Number", "Category", "MonitoringType" and "Region" are mixed case and must be
	 * kept that way to match.
	 */
	DRAFTLISTTABLEMODEL_NUMBER("DraftListTableModel.Number"),
	DRAFTLISTTABLEMODEL_RNN("DraftListTableModel.RNN"),
	DRAFTLISTTABLEMODEL_TAX_PAYER("DraftListTableModel.TAX_PAYER"),
	
	DRAFTLISTTABLEMODEL_CATEGORY("DraftListTableModel.Category"),
	DRAFTLISTTABLEMODEL_MONITORINGTYPE("DraftListTableModel.MonitoringType"),
	DRAFTLISTTABLEMODEL_ORDER_DATE("DraftListTableModel.ORDER_DATE"),
	DRAFTLISTTABLEMODEL_NUMBER_DATE("DraftListTableModel.NUMBER_DATE"),
	DRAFTLISTTABLEMODEL_TAX_ORGAN("DraftListTableModel.TAX_ORGAN"),
	DRAFTLISTTABLEMODEL_REGION("DraftListTableModel.Region"),
	
	/**
	 * Shares its key string with APPROVE_TITLE, so both constants yield the same text.
	 */
	DRAFTLISTTABLEMODEL_APPROVE_TITLE("DraftListTableModel.APPROVE_TITLE"),
	DRAFTLISTTABLEMODEL_PARAMS_MISMATCH("DraftListTableModel.PARAMS_MISMATCH"),
	DRAFTLISTTABLEMODEL_SHOWMESSAGEDIALOG("DraftListTableModel.showMessageDialog"),
	DRAFTLISTTABLEMODEL_MONITORINGMESSAGE("DraftListTableModel.monitoringmessage"),
	
	/**
	 * The key suffixes "succes" and "error" are lower case and are used exactly as written.
	 */
	DRAFTLISTTABLEMODEL_SUCCES("DraftListTableModel.succes"),
	DRAFTLISTTABLEMODEL_ERROR("DraftListTableModel.error"),
	
	/**
	 * The key holds two dots; this enum treats the whole string as one opaque key, and the dots
	 * after the first have no meaning here.
	 */
	DRAFTLISTTABLEMODEL_SB_APPEND("DraftListTableModel.sb.append"),
	
	/**
	 * Lower-case suffixes with inner dots, one under each search page prefix, so they name two
	 * different keys.
	 */
	FINDLISTPAGE_RECORDSCOUNT_ADD("FindListPage.recordsCount.add"),
	
	FINDTAXPAYERPAGE_RECORDSCOUNT_ADD("FindTaxPayerPage.recordsCount.add"),
	
	/**
	 * Lower-case "MonitoringListImport." keys; suffixes such as "urnamenotfounde" are kept exactly
	 * as written.
	 */
	MONITORINGLISTIMPORT_TAXPAYERINCORRECT("MonitoringListImport.taxpayerincorrect"),
	MONITORINGLISTIMPORT_REGDATANOTFOUND("MonitoringListImport.regdatanotfound"),
	MONITORINGLISTIMPORT_URNAMENOTFOUNDE("MonitoringListImport.urnamenotfounde"),
	MONITORINGLISTIMPORT_MISTAKES_APPEND("MonitoringListImport.mistakes.append"),
	MONITORINGLISTMODULE_MESSAGE("MonitoringListModule.message"),
	/**
	 * The constant name begins MONITORINGLISTMODULE_, but the key uses the "MonitoringModule."
	 * prefix.
	 */
	MONITORINGLISTMODULE_PAGE_TITLE_OPERATION_JOURNAL("MonitoringModule.page.title.operationJournal"),
	/**
	 * The lone semicolon ends the constant list so that the field, constructor and getter can
	 * follow; the language allows the trailing comma before it, so a new constant can be added
	 * above without editing the previous line.
	 */
	;

	
	
	/**
	 * Set once by the constructor; nothing in this enum reassigns it afterwards, so each constant
	 * keeps the key it was declared with.
	 */
	private String key;

	/**
	 * Enum constructors can only be called by the constant declarations above, so every key comes
	 * from one of those literal strings.
	 */
	private MonitoringlistKeyHolder(String key) {
		this.key = key;
	}

	/**
	 * Returns the stored key string itself, not the localized text; for
	 * MONITORINGLISTTABLEMODEL_FROM it returns "MonitoringListTableModel.from".
	 */
	public String getKey() {
		return key;
	}
}
