/*
 * Enumerates the localization keys used by the common list pages and their related messages. Each
 * constant wraps one resource-key string, fixed at construction, and returns it through getKey,
 * which overrides the ResourceKeyHolder contract. The key strings are grouped by a dotted prefix
 * naming the page or component they belong to, such as DraftListPage or CommonListImport, so one
 * enum serves several screens.
 */
package com.epam.sono.desktop2.modules.common;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Constants are declared in blocks by key prefix, and a constant's name need not match its key's
 * suffix: COMMON_BIN maps to Common.IinBin and COMMON_VIEW maps to Common.VIEW_SUBJECT, so match
 * bundle entries by the string, not by the constant name.
 */
public enum CommonListKeyHolder implements ResourceKeyHolder {

	COMMON_BIN("Common.IinBin"),
	COMMON_ADD_DATE("Common.AddDate"),
	COMMON_IMPORT_DATE("Common.ImportDate"),
	COMMON_INCLUDE_DATE("Common.IncludeDate"),
	COMMON_VERSION("Common.Version"),
	COMMON_STATUS("Common.Status"),
	COMMON_ALL("Common.All"),
	COMMON_FIND("Common.FIND"),
	COMMON_CLEAR("Common.CLEAR"),
	COMMON_COUNT("Common.RECORDS_COUNT"),
	COMMON_RESULT("Common.FIND_RESULTS"),
	CONNON_FIND_COUNT("Common.FIND_COUNTS"),
	COMMON_TAX_PAYER("Common.TaxPayer"),
	COMMON_OPERATION_JOURNAL("Common.OPERATION_JOURNAL"),
	COMMON_VIEW("Common.VIEW_SUBJECT"),

	CURRENT_LIST_PAGE_PAGE_NAME("CurrentListPage.PAGE_NAME"),
	CURRENT_LIST_PAGE_VERSION_DATE("CurrentListPage.VersionDate"),
	PAGE_NAME("DraftListPage.PAGE_NAME"),
	DRAFTLISTPAGE_IMPORT_STRUCTURE_ERROR("DraftListPage.IMPORT_STRUCTURE_ERROR"),
	DUPLICATE_HEAD("DraftListPage.DUPLICATE_HEAD"),
	UNSAVED_LIST("DraftListPage.UNSAVED_LIST"),
	CONFIRMATION_LIST_TITLE("DraftListPage.CONFIRMATION_LIST_TITLE"),
	PARAMS_MISMATCH("DraftListPage.PARAMS_MISMATCH"),
	IMPORT_BUTTON("DraftListPage.IMPORT_BUTTON"),
	SAVE_BUTTON("DraftListPage.SAVE_BUTTON"),
	APPROVE_BUTTON("DraftListPage.APPROVE_BUTTON"),
	DELETE_BUTTON("DraftListPage.DELETE_BUTTON"),
	IMPORTED_COUNTS("DraftListPage.IMPORTED_COUNTS"),
	DRAFTLISTPAGE_IMPORT_DATA_ERROR("DraftListPage.IMPORT_DATA_ERROR"),
	SAVE_TITLE("DraftListPage.SAVE_TITLE"),
	NO_CHECKED_TAXPAYERS("DraftListPage.NO_CHECKED_TAXPAYERS"),
	DELETE_CONFIRMATION_PROMPT("DraftListPage.DELETE_CONFIRMATION_PROMPT"),
	DELETE_TITLE("DraftListPage.DELETE_TITLE"),
	DELETE_SUCCESSFUL("DraftListPage.DELETE_SUCCESSFUL"),
	TOOLTIP_TEXT("DraftListPage.TOOLTIP_TEXT"),

	ONE_LIST_ALERT("DraftListTableModel.ONE_LIST_ALERT"),
	APPROVE_SUCCESSFUL("DraftListTableModel.APPROVE_SUCCESSFUL"),
	APPROVE_FAILED("DraftListTableModel.APPROVE_FAILED"),
	APPROVE_TRY_AGAIN("DraftListTableModel.APPROVE_TRY_AGAIN"),

	FIND_LIST_PAGE_PAGE_NAME("FindListPage.PAGE_NAME"),
	FIND_LIST_PAGE_NOTHING_FOUND_MESSAGE("FindListPage.NOTHING_FOUND_MESSAGE"),

	FIND_TAX_PAYER_PAGE_NAMES("FindTaxPayerPage.NAMES"),
	FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE("FindTaxPayerPage.NOTHING_FOUND_MESSAGE"),
	FIND_TAX_PAYER_PAGE_VIEW_DATA("FindTaxPayerPage.VIEW_DATA"),
	NO_BIN_MESSAGE("FindTaxPayerPage.NO_BIN"),

	COMMON_LIST_IMPORT_MISTAKE_HEAD("CommonListImport.MISTAKE_HEAD"),
	COMMON_LIST_IMPORT_NOT_IN_DATABASE("CommonListImport.NOT_IN_DATABASE"),
	COMMON_LIST_IMPORT_NOT_FOUND_NOTE("CommonListImport.NOT_FOUND_NOTE"),
	COMMON_LIST_IMPORT_EMPTY_NOTE("CommonListImport.EMPTY_NOTE"),
	COMMON_LIST_IMPORT_DATE_FORMAT_NOTE("CommonListImport.DATE_FORMAT_NOTE"),
	COMMON_LIST_IMPORT_LIST_EMPTY("CommonListImport.LIST_EMPTY"),
	COMMON_LIST_IMPORT_WITH_IIN_BIN("CommonListImport.WITH_IIN_BIN"),
	COMMON_LIST_IMPORT_WITH_INCLUDE_DATE("CommonListImport.WITH_INCLUDE_DATE"),
	COMMON_LIST_IMPORT_WITH_VERSION("CommonListImport.WITH_VERSION"),
	COMMON_LIST_IMPORT_WITH_ADD_DATE("CommonListImport.WITH_ADD_DATE"),
	DRAFT_HAS_DUPLICATES_IIN_BIN("CommonListImport.DRAFT_HAS_DUPLICATES_IIN_BIN"),
	DRAFT_DUPLICATE_VERSION("CommonListImport.DRAFT_DUPLICATE_VERSION"),

	OPERATION_JOURNAL_PAGE_DATE("OperationJournalPage.DATE"),
	OPERATION_JOURNAL_PAGE_TIME("OperationJournalPage.TIME"),
	OPERATION_JOURNAL_PAGE_ACTION("OperationJournalPage.ACTION"),
	OPERATION_JOURNAL_PAGE_CUSTOMER("OperationJournalPage.CUSTOMER"),

	VIEW_FINDED_TAX_PAYER_PAGE_COMMON_TITLE("ViewFindedTaxPayerPage.COMMON_TITLE"),
	VIEW_FINDED_TAX_PAYER_PAGE_HISTORY("ViewFindedTaxPayerPage.HISTORY"),
	VIEW_FINDED_TAX_PAYER_PAGE_NAME("ViewFindedTaxPayerPage.NAME"),
	VIEW_FINDED_TAX_PAYER_PAGE_NO("ViewFindedTaxPayerPage.NO"),

	/**
	 * Unlike the other keys, these three have no page prefix, so their bundle entries must use the
	 * bare name.
	 */
	STATE_DRAFT("STATE_DRAFT"),
	STATE_ACTIVE("STATE_ACTIVE"),
	STATE_DELETED("STATE_DELETED"),

	NO_PERMISSION("CommonListModule.NO_PERMISSION"),
	UNFINISHED_PROCESS("CommonListModule.UNFINISHED_PROCESS");


	/**
	 * Set once by the constructor and never reassigned here, so each constant's key stays fixed
	 * for the life of the program.
	 */
	private String key;

	CommonListKeyHolder(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}
}
