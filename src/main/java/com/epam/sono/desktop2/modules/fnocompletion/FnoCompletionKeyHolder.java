/*
 * Gives each constant a fixed, dot-separated resource key string, which callers read through
 * getKey from the ResourceKeyHolder interface. Each constant hands its key to the constructor
 * once, when the enum class is initialized. The field is assigned nowhere else in this code, so
 * the mapping from constant to string stays the same for the life of the class. Constant names and
 * key strings often differ, and a few constants share one key string, so any search or edit should
 * go by the quoted string rather than by the identifier.
 */
package com.epam.sono.desktop2.modules.fnocompletion;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Enum constants are singletons, so callers can compare them with ==. The enum does not override
 * toString, so printing a constant gives its identifier, not its key. For example, PAGE.toString()
 * yields "PAGE", while PAGE.getKey() yields "BarcodeTableModel.PAGE". The order of declaration
 * sets ordinal() and the order of values(). Inserting a constant in the middle therefore shifts
 * every later ordinal; adding it just before the closing semicolon leaves the existing ones
 * unchanged.
 */
public enum FnoCompletionKeyHolder implements ResourceKeyHolder {

    /**
     * These eleven keys share the FnoCompletionNIModule2 prefix and all end in _TITLE. Four more
     * keys under that prefix follow, with a messages segment in the middle, which gives those keys
     * three dot-separated parts instead of two.
     */
    FNO_REGISTRATION_TITLE("FnoCompletionNIModule2.FNO_REGISTRATION_TITLE"),
    FNO_DATA_INPUT_TITLE("FnoCompletionNIModule2.FNO_DATA_INPUT_TITLE"),
    FNO_SEARCH_TITLE("FnoCompletionNIModule2.FNO_SEARCH_TITLE"),
    FNO_VIEW_TITLE("FnoCompletionNIModule2.FNO_VIEW_TITLE"),
    FNO_CORRECTION_TITLE("FnoCompletionNIModule2.FNO_CORRECTION_TITLE"),
    FNO_ACTION_JOURNAL_TITLE("FnoCompletionNIModule2.FNO_ACTION_JOURNAL_TITLE"),
    BARCODE_TITLE("FnoCompletionNIModule2.BARCODE_TITLE"),
    RECALL_TITLE("FnoCompletionNIModule2.RECALL_TITLE"),
    RECALL_REGISTER_TITLE("FnoCompletionNIModule2.RECALL_REGISTER_TITLE"),
    AUDIT_JOURNAL_TITLE("FnoCompletionNIModule2.AUDIT_JOURNAL_TITLE"),
    IMPORT_TITLE("FnoCompletionNIModule2.IMPORT_TITLE"),

    /**
     * These constants use lower-case names, so a search in upper case will not find them. The key
     * suffix does not always follow the constant's name: messages_correctionPage resolves through
     * the string ending correctionPaged, and a resource entry must match that exact spelling to be
     * found by this key.
     */
    messages_recallPage("FnoCompletionNIModule2.messages.recallPage"),
    messages_regPage("FnoCompletionNIModule2.messages.regPage"),
    messages_correctionPage("FnoCompletionNIModule2.messages.correctionPaged"),
    messages_niOpener("FnoCompletionNIModule2.messages.niOpener"),

    /**
     * The AuditJournalDialog keys start here; the next eighteen constants carry that prefix.
     * Constant names must be unique within an enum, so keys whose suffix is already used as a name
     * elsewhere get an extra word. For example, AUDIT_CLEAR_BUTTON holds
     * AuditJournalDialog.CLEAR_BUTTON, because CLEAR is already the FnoRegNumberDialog constant
     * further down.
     */
    AUDIT_FILTER_DIALOG_TITLE("AuditJournalDialog.FILTER_DIALOG_TITLE"),
    RNN_FIELD_TITLE("AuditJournalDialog.RNN_FIELD_TITLE"),
    IIN_FIELD_TITLE("AuditJournalDialog.IIN_FIELD_TITLE"),
    NUMBER_PRED_FIELD_TITLE("AuditJournalDialog.NUMBER_PRED_FIELD_TITLE"),
    TAX_PAYER_NAME_FIELD_TITLE("AuditJournalDialog.TAX_PAYER_NAME_FIELD_TITLE"),
    CODE_FNO_FIELD_TITLE("AuditJournalDialog.CODE_FNO_FIELD_TITLE"),
    CODE_NO_FIELD_TITLE("AuditJournalDialog.CODE_NO_FIELD_TITLE"),
    KIND_AUDIT_FIELD_TITLE("AuditJournalDialog.KIND_AUDIT_FIELD_TITLE"),
    CBC_FIELD_TITLE("AuditJournalDialog.CBC_FIELD_TITLE"),
    TERM_FIELD_TITLE("AuditJournalDialog.TERM_FIELD_TITLE"),
    CODE_NO_WRITED_FIELD_TITLE("AuditJournalDialog.CODE_NO_WRITED_FIELD_TITLE"),

    /**
     * The audit-kind keys and the three button keys are plain labels. Their suffixes drop the
     * constant's AUDIT_ wording, so the key for AUDIT_FIND_BUTTON ends in FIND_BUTTON and not in
     * AUDIT_FIND_BUTTON.
     */
    COMPLEX_AUDIT_KIND("AuditJournalDialog.COMPLEX_AUDIT_KIND"),
    TEM_AUDIT_KIND("AuditJournalDialog.TEM_AUDIT_KIND"),
    ONCOM_AUDIT_KIND("AuditJournalDialog.ONCOM_AUDIT_KIND"),
    AUDIT_CLEAR_BUTTON("AuditJournalDialog.CLEAR_BUTTON"),
    AUDIT_FIND_BUTTON("AuditJournalDialog.FIND_BUTTON"),
    PRINT_BUTTON("AuditJournalDialog.PRINT_BUTTON"),

    /**
     * These thirteen keys share the AuditJournalTableModel prefix. Several constants add AUDIT_
     * because the bare names PAYER_NAME, TAX_CODE, FNO_CODE and TAX_PERIOD already belong to
     * RecallRegisterTableModel keys. AUDIT_TAX_CODE, for instance, holds
     * AuditJournalTableModel.TAX_CODE, while TAX_CODE holds RecallRegisterTableModel.TAX_CODE.
     */
    CODE_NO("AuditJournalTableModel.CODE_NO"),
    AUDIT_RNN("AuditJournalTableModel.RNN"),
    AUDIT_PAYER_NAME("AuditJournalTableModel.PAYER_NAME"),
    AUDIT_TAX_CODE("AuditJournalTableModel.TAX_CODE"),
    DATE_REGISTER("AuditJournalTableModel.DATE_REGISTER"),
    AUDIT_NUMBER("AuditJournalTableModel.AUDIT_NUMBER"),
    CBC_CODE("AuditJournalTableModel.CBC_CODE"),
    AUDIT_FNO_CODE("AuditJournalTableModel.FNO_CODE"),
    AUDIT_TYPE("AuditJournalTableModel.AUDIT_TYPE"),
    AUDIT_OPERATION("AuditJournalTableModel.AUDIT_OPERATION"),
    OPERATION_DATE("AuditJournalTableModel.OPERATION_DATE"),
    AUDIT_TAX_PERIOD("AuditJournalTableModel.TAX_PERIOD"),
    AUDIT_PERIOD("AuditJournalTableModel.AUDIT_PERIOD"),

    /**
     * These eleven keys share the BarcodeReadPage prefix, and each constant name spells that
     * prefix in upper case with underscores. Another constant with the same prefix,
     * BARCODEREADPAGE_FILEBARCODE, appears further down.
     */
    BARCODE_READ_PAGE_FNO_CODE("BarcodeReadPage.FNO_CODE"),
    BARCODE_READ_PAGE_FNO_REG_DATA("BarcodeReadPage.FNO_REG_DATA"),
    BARCODE_READ_PAGE_RNN("BarcodeReadPage.RNN"),
    BARCODE_READ_PAGE_TAX_CODE("BarcodeReadPage.TAX_CODE"),
    BARCODE_READ_PAGE_START_SCAN("BarcodeReadPage.START_SCAN"),
    BARCODE_READ_PAGE_STOP_SCAN("BarcodeReadPage.STOP_SCAN"),
    BARCODE_READ_PAGE_ERROR("BarcodeReadPage.ERROR"),
    BARCODE_READ_PAGE_OK("BarcodeReadPage.OK"),
    BARCODE_READ_PAGE_DIALOG_TITLE("BarcodeReadPage.DIALOG_TITLE"),
    /**
     * This constant and BARCODEREADPAGE_ERROR_DUBLICATE_PAGE hold the identical string, as do the
     * next line and BARCODEREADPAGE_ERROR_OTHERFNO_PAGE. Any lookup by key returns the same text
     * for both members of each pair, and any code that builds a map from key string to constant
     * would see two constants for one key.
     */
    BARCODE_READ_PAGE_ERROR_DUBLICATE_PAGE("BarcodeReadPage.ERROR_DUBLICATE_PAGE"),
    BARCODE_READ_PAGE_ERROR_OTHERFNO_PAGE("BarcodeReadPage.ERROR_OTHERFNO_PAGE"),

    /**
     * Two of these BarcodeTableModel keys need a mixed-case constant name, because the names
     * RNN-style and FNO_CODE are taken or prefixed elsewhere. PAGE and RESULT keep bare names.
     * Four more keys with this prefix appear near the end of the enum.
     */
    BarcodeTableModel_RNN("BarcodeTableModel.RNN"),
    BarcodeTableModel_FNO_CODE("BarcodeTableModel.FNO_CODE"),
    PAGE("BarcodeTableModel.PAGE"),
    RESULT("BarcodeTableModel.RESULT"),

    /**
     * These RecallDialogPage title keys use the spelling SOURSE inside the key string itself, so
     * resource files must use that spelling for the lookup to match.
     */
    RECALL_DIALOG_PAGE_TITLE_SOURSE("RecallDialogPage.TITLE_SOURSE"),
    RECALL_DIALOG_PAGE_TITLE_REQUISITES("RecallDialogPage.TITLE_REQUISITES"),
    RECALL_DIALOG_PAGE_TITLE_MINE("RecallDialogPage.TITLE_MINE"),
    RECALL_DIALOG_PAGE_TITLE_MINE_NEW("RecallDialogPage.TITLE_MINE_NEW"),

    /**
     * This long run covers RecallDialogPage labels, validation messages and outcome messages. The
     * key suffixes mix upper-case forms such as NO_REQUES with camel-case forms such as
     * recallInProcess and iinError. The string has to match exactly. For example,
     * RECALL_DIALOG_PAGE_PLEASE_WAIT resolves through RecallDialogPage.pleaseWait, not through
     * RecallDialogPage.PLEASE_WAIT.
     */
    RECALL_DIALOG_PAGE_NO_REQUES("RecallDialogPage.NO_REQUES"),
    RECALL_DIALOG_PAGE_NP_REQUES("RecallDialogPage.NP_REQUES"),
    RECALL_DIALOG_PAGE_RECALL_METHOD("RecallDialogPage.RECALL_METHOD"),
    RECALL_DIALOG_PAGE_CHANGE_METHOD("RecallDialogPage.CHANGE_METHOD"),
    RECALL_DIALOG_PAGE_DELETION_METHOD("RecallDialogPage.DELETION_METHOD"),
    RECALL_DIALOG_PAGE_RNN("RecallDialogPage.RNN"),
    RECALL_DIALOG_PAGE_NP_NAME("RecallDialogPage.NP_NAME"),
    RECALL_DIALOG_PAGE_NP_DIRECTOR_NAME("RecallDialogPage.NP_DIRECTOR_NAME"),
    RECALL_DIALOG_PAGE_DECLARATION_CODE("RecallDialogPage.DECLARATION_CODE"),
    RECALL_DIALOG_PAGE_DECLARATION_REG_NUMBER("RecallDialogPage.DECLARATION_REG_NUMBER"),
    RECALL_DIALOG_PAGE_NK_CODE("RecallDialogPage.NK_CODE"),
    RECALL_DIALOG_PAGE_NK_CODE_2("RecallDialogPage.NK_CODE_2"),
    RECALL_DIALOG_PAGE_NK_CODE_2_NOTE("RecallDialogPage.NK_CODE_2_NOTE"),
    RECALL_DIALOG_PAGE_NK_CODE_NEW_VALUE("RecallDialogPage.NK_CODE_NEW_VALUE"),
    RECALL_DIALOG_PAGE_DECLARATION_TYPE_NEW_VALUE("RecallDialogPage.DECLARATION_TYPE_NEW_VALUE"),
    RECALL_DIALOG_PAGE_TAX_PERIOD_NEW_VALUE("RecallDialogPage.TAX_PERIOD_NEW_VALUE"),
    RECALL_DIALOG_PAGE_DECLARATION_TYPE("RecallDialogPage.DECLARATION_TYPE"),
    RECALL_DIALOG_PAGE_NEW_DECLARATION_TYPE("RecallDialogPage.NEW_DECLARATION_TYPE"),
    RECALL_DIALOG_PAGE_TRUE_DECLARATION_TYPE("RecallDialogPage.TRUE_DECLARATION_TYPE"),
    RECALL_DIALOG_PAGE_CURRENCY_CODE("RecallDialogPage.CURRENCY_CODE"),
    RECALL_DIALOG_PAGE_OLD_VALUE("RecallDialogPage.OLD_VALUE"),
    RECALL_DIALOG_PAGE_NEW_VALUE("RecallDialogPage.NEW_VALUE"),
    RECALL_DIALOG_PAGE_CONTRACT_NUMBER("RecallDialogPage.CONTRACT_NUMBER"),
    RECALL_DIALOG_PAGE_CONTRACT_DATE("RecallDialogPage.CONTRACT_DATE"),
    RECALL_DIALOG_PAGE_RESIDENT_STATUS("RecallDialogPage.RESIDENT_STATUS"),
    RECALL_DIALOG_PAGE_RESIDENT_STATUS_RESIDENT("RecallDialogPage.RESIDENT_STATUS_RESIDENT"),
    RECALL_DIALOG_PAGE_RESIDENT_STATUS_NOT_RESIDENT("RecallDialogPage.RESIDENT_STATUS_NOT_RESIDENT"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO("RecallDialogPage.RECALL_PLACE_DATE_NO"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP("RecallDialogPage.RECALL_PLACE_DATE_NP"),
    RECALL_DIALOG_PAGE_RECALL_POST_STAMP("RecallDialogPage.RECALL_POST_STAMP"),
    RECALL_DIALOG_PAGE_RECALL_REG_DATE_NO("RecallDialogPage.RECALL_REG_DATE_NO"),
    RECALL_DIALOG_PAGE_NOTIFICATION_EXECUTION_FAIL("RecallDialogPage.NOTIFICATION_EXECUTION_FAIL"),
    RECALL_DIALOG_PAGE_NOTIFICATION_FAIL_ID_MANDATORY("RecallDialogPage.NOTIFICATION_FAIL_ID_MANDATORY"),
    RECALL_DIALOG_PAGE_NOTIFICATION_FAIL_DATE_MANDATORY("RecallDialogPage.NOTIFICATION_FAIL_DATE_MANDATORY"),
    RECALL_DIALOG_PAGE_DECLARATION_TYPE_MANDATORY("RecallDialogPage.DECLARATION_TYPE_MANDATORY"),
    RECALL_DIALOG_PAGE_NK_CODE_MANDATORY("RecallDialogPage.NK_CODE_MANDATORY"),
    RECALL_DIALOG_PAGE_REASON("RecallDialogPage.REASON"),
    RECALL_DIALOG_PAGE_BY_REASON("RecallDialogPage.BY_REASON"),
    RECALL_DIALOG_PAGE_ORIGINATOR("RecallDialogPage.ORIGINATOR"),
    RECALL_DIALOG_PAGE_FIO_OF_OFFICER("RecallDialogPage.FIO_OF_OFFICER"),
    RECALL_DIALOG_PAGE_FIO_OF_HEAD("RecallDialogPage.FIO_OF_HEAD"),
    RECALL_DIALOG_PAGE_RECALL("RecallDialogPage.RECALL"),
    RECALL_DIALOG_PAGE_CLEAR("RecallDialogPage.CLEAR"),
    RECALL_DIALOG_PAGE_RECALL_MESSAGE("RecallDialogPage.RECALL_MESSAGE"),
    RECALL_DIALOG_PAGE_RECALL_IN_PROCESS("RecallDialogPage.recallInProcess"),
    RECALL_DIALOG_PAGE_PLEASE_WAIT("RecallDialogPage.pleaseWait"),
    /**
     * These two keys repeat the whole constant name after the prefix, giving
     * RecallDialogPage.RECALL_DIALOG_PAGE_RNN_NOT_FOUND. They are the only RecallDialogPage keys
     * in this enum whose suffix keeps the RECALL_DIALOG_PAGE_ wording.
     */
    RECALL_DIALOG_PAGE_RNN_NOT_FOUND("RecallDialogPage.RECALL_DIALOG_PAGE_RNN_NOT_FOUND"),
    RECALL_DIALOG_PAGE_IIN_NOT_FOUND("RecallDialogPage.RECALL_DIALOG_PAGE_IIN_NOT_FOUND"),
    RECALL_DIALOG_PAGE_IIN_ERROR("RecallDialogPage.iinError"),
    RECALL_DIALOG_PAGE_RNN_ERROR("RecallDialogPage.rnnError"),
    RECALL_DIALOG_PAGE_IIN_REQUIRED("RecallDialogPage.iinRequired"),
    RECALL_DIALOG_PAGE_IIN_RNN_NOT_OF_SAME_TAX_PAYER("RecallDialogPage.iinRnnNotOfSameTaxPayer"),
    RECALL_DIALOG_PAGE_RNN_OR_IIN_NOT_VALID("RecallDialogPage.rnnOrIinNotValid"),
    RECALL_DIALOG_PAGE_RNN_AND_IIN_NOT_VALID("RecallDialogPage.rnnAndIinNotValid"),
    RECALL_DIALOG_PAGE_RNN_REQUIRED("RecallDialogPage.rnnRequired"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP_ERROR("RecallDialogPage.RECALL_PLACE_DATE_NP_ERROR"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP_EMPTY_ERROR("RecallDialogPage.RECALL_PLACE_DATE_NP_EMPTY_ERROR"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO_ERROR("RecallDialogPage.RECALL_PLACE_DATE_NO_ERROR"),
    RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO_EMPTY_ERROR("RecallDialogPage.RECALL_PLACE_DATE_NO_EMPTY_ERROR"),
    RECALL_DIALOG_PAGE_RECALL_REG_DATE_NO_EMPTY_ERROR("RecallDialogPage.RECALL_REG_DATE_NO_EMPTY_ERROR"),
    RECALL_DIALOG_PAGE_FIO_OF_OFFICER_ERROR("RecallDialogPage.FIO_OF_OFFICER_ERROR"),
    RECALL_DIALOG_PAGE_FIO_OF_HEAD_ERROR("RecallDialogPage.FIO_OF_HEAD_ERROR"),
    RECALL_DIALOG_PAGE_REG_NUM_ERROR("RecallDialogPage.REG_NUM_ERROR"),
    RECALL_DIALOG_PAGE_PERIOD_ERROR("RecallDialogPage.PERIOD_ERROR"),
    RECALL_DIALOG_PAGE_RECALL_BAD_PARAMETERS("RecallDialogPage.RECALL_BAD_PARAMETERS"),
    RECALL_DIALOG_PAGE_RECALL_WILL_CORRECT_PARAMETERS("RecallDialogPage.RECALL_WILL_CORRECT_PARAMETERS"),
    RECALL_DIALOG_PAGE_RECALL_NOT_IN_NK("RecallDialogPage.RECALL_NOT_IN_NK"),
    RECALL_DIALOG_PAGE_RECALL_EXISTS("RecallDialogPage.RECALL_EXISTS"),
    RECALL_DIALOG_PAGE_HANLED_IN_INIS("RecallDialogPage.HANLED_IN_INIS"),
    RECALL_DIALOG_PAGE_RECALL_SUCCESS("RecallDialogPage.RECALL_SUCCESS"),
    RECALL_DIALOG_PAGE_RECALL_FAILED("RecallDialogPage.RECALL_FAILED"),
    RECALL_DIALOG_PAGE_NEW_DOC_FAILED("RecallDialogPage.NEW_DOC_FAILED"),
    /**
     * The constant name ends in SUCCES, but its key ends in NEW_DOC_SUCCESS. Code refers to the
     * identifier, while the resource entry must use the key's spelling.
     */
    RECALL_DIALOG_PAGE_NEW_DOC_SUCCES("RecallDialogPage.NEW_DOC_SUCCESS"),
    RECALL_DIALOG_PAGE_NOTIF_PROCESSED("RecallDialogPage.NOTIF_PROCESSED"),
    RECALL_DIALOG_PAGE_NOTIF_BLOCKED("RecallDialogPage.NOTIF_BLOCKED"),
    RECALL_DIALOG_PAGE_ERROR_WRONG_STATUS("RecallDialogPage.ERROR_WRONG_STATUS"),
    RECALL_DIALOG_PAGE_ERROR_WRONG_TYPE_DECLARATION("RecallDialogPage.ERROR_WRONG_TYPE_DECLARATION"),
    RECALL_DIALOG_PAGE_NEW_TAX_PERIOD_INVALID("RecallDialogPage.NEW_TAX_PERIOD_INVALID"),
    RECALL_DIALOG_PAGE_ERROR_RECALL_REASON("RecallDialogPage.ERROR_RECALL_REASON"),
    RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_FOUND("RecallDialogPage.WARNING_ADDITIONALS_FOUND"),
    RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_STATUS_ERROR("RecallDialogPage.WARNING_ADDITIONALS_STATUS_ERROR"),
    RECALL_DIALOG_PAGE_NI_CONFIRM("RecallDialogPage.NI_CONFIRM"),
    RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_INTRO("RecallDialogPage.WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_INTRO"),
    RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_EPILOG("RecallDialogPage.WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_EPILOG"),
    RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION("RecallDialogPage.RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION"),
    RECALL_DIALOG_PAGE_RECALL_DENAY_RECALL_NOTIFICATION_CREATED("RecallDialogPage.RECALL_DENAY_RECALL_NOTIFICATION_CREATED"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_CODE("RecallDialogPage.RECALL_INCORRECT_FNO_CODE"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_TYPES_SIZE("RecallDialogPage.RECALL_INCORRECT_TYPES_SIZE"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_TYPE_MISSING("RecallDialogPage.RECALL_INCORRECT_FNO_TYPE_MISSING"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_TYPE_OVER("RecallDialogPage.RECALL_INCORRECT_FNO_TYPE_OVER"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_YEAR("RecallDialogPage.RECALL_INCORRECT_FNO_YEAR"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_PERIOD("RecallDialogPage.RECALL_INCORRECT_PERIOD"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_PERIOD("RecallDialogPage.RECALL_INCORRECT_FNO_PERIOD"),
    RECALL_DIALOG_PAGE_RECALL_INCORRECT_KNO_CODE("RecallDialogPage.RECALL_INCORRECT_KNO_CODE"),
    RECALL_DIALOG_PAGE_RECALL_CONTINUE("RecallDialogPage.RECALL_CONTINUE"),
    RECALL_DIALOG_PAGE_RECALL_WARNING_FNO_IN_EXTERNAL_SYSTEM("RecallDialogPage.RECALL_WARNING_FNO_IN_EXTERNAL_SYSTEM"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_CURRENCY("RecallDialogPage.RECALL_CHOOSE_CURRENCY"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_RESIDENT_STATUS("RecallDialogPage.RECALL_CHOOSE_RESIDENT_STATUS"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_NK_CODE("RecallDialogPage.RECALL_CHOOSE_NK_CODE"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_ONE_NK_CODE("RecallDialogPage.RECALL_CHOOSE_ONE_NK_CODE"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_TAX_PERIOD("RecallDialogPage.RECALL_CHOOSE_TAX_PERIOD"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_DECLARATION_TYPE("RecallDialogPage.RECALL_CHOOSE_DECLARATION_TYPE"),
    RECALL_DIALOG_PAGE_RECALL_CHOOSE_CONTRACT_PARAMETERS("RecallDialogPage.RECALL_CHOOSE_CONTRACT_PARAMETERS"),

    /**
     * These twenty-seven keys share the RecallRegisterDialogPage prefix, and every constant
     * carries the matching RECALL_REGISTER_DIALOG_PAGE_ name.
     */
    RECALL_REGISTER_DIALOG_PAGE_SOURCE("RecallRegisterDialogPage.SOURCE"),
    RECALL_REGISTER_DIALOG_PAGE_NUMBER("RecallRegisterDialogPage.NUMBER"),
    RECALL_REGISTER_DIALOG_PAGE_REG_NUMBER("RecallRegisterDialogPage.REG_NUMBER"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE("RecallRegisterDialogPage.RECALL_TYPE"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_DELETED("RecallRegisterDialogPage.RECALL_TYPE_DELETED"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_CHANGED("RecallRegisterDialogPage.RECALL_TYPE_CHANGED"),
    RECALL_REGISTER_DIALOG_PAGE_FNO_CODE("RecallRegisterDialogPage.FNO_CODE"),
    RECALL_REGISTER_DIALOG_PAGE_FNO_TYPE("RecallRegisterDialogPage.FNO_TYPE"),
    RECALL_REGISTER_DIALOG_PAGE_TAX_ORG_CODE("RecallRegisterDialogPage.TAX_ORG_CODE"),
    RECALL_REGISTER_DIALOG_PAGE_RNN("RecallRegisterDialogPage.RNN"),
    RECALL_REGISTER_DIALOG_PAGE_PAYER("RecallRegisterDialogPage.PAYER"),
    RECALL_REGISTER_DIALOG_PAGE_INN_BIN("RecallRegisterDialogPage.INN_BIN"),
    RECALL_REGISTER_DIALOG_PAGE_REASON("RecallRegisterDialogPage.REASON"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_REGISTRATION_PERIOD("RecallRegisterDialogPage.RECALL_REGISTRATION_PERIOD"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS("RecallRegisterDialogPage.RECALL_STATUS"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSED("RecallRegisterDialogPage.RECALL_STATUS_PROCESSED"),
    RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_NOT_PROCESSED("RecallRegisterDialogPage.RECALL_STATUS_NOT_PROCESSED"),
    /**
     * The key here is RecallRegisterDialogPage.STATUS_PROCESSEDING, without the RECALL_ segment
     * that the constant name and its two neighbouring keys have.
     */
    RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSEDING("RecallRegisterDialogPage.STATUS_PROCESSEDING"),
    RECALL_REGISTER_DIALOG_PAGE_LABEL_COUNT("RecallRegisterDialogPage.LABEL_COUNT"),
    RECALL_REGISTER_DIALOG_PAGE_CLEAR_BUTTON("RecallRegisterDialogPage.CLEAR_BUTTON"),
    RECALL_REGISTER_DIALOG_PAGE_FIND_BUTTON("RecallRegisterDialogPage.FIND_BUTTON"),
    RECALL_REGISTER_DIALOG_PAGE_ERROR_TITLE("RecallRegisterDialogPage.ERROR_TITLE"),
    RECALL_REGISTER_DIALOG_PAGE_NUMBER_ERROR("RecallRegisterDialogPage.NUMBER_ERROR"),
    RECALL_REGISTER_DIALOG_PAGE_RNN_ERROR("RecallRegisterDialogPage.RNN_ERROR"),
    RECALL_REGISTER_DIALOG_PAGE_IIN_BIN_ERROR("RecallRegisterDialogPage.IIN_BIN_ERROR"),
    RECALL_REGISTER_DIALOG_PAGE_PRINT("RecallRegisterDialogPage.PRINT"),
    RECALL_REGISTER_DIALOG_PAGE_FILTER_DIALOG_TITLE("RecallRegisterDialogPage.FILTER_DIALOG_TITLE"),

    /**
     * This RecallDialogPage key stands apart from the rest of its group. Its position only affects
     * its ordinal; the key string alone decides which text it resolves to.
     */
    RECALL_DIALOG_PAGE_EMPTY_TITLE("RecallDialogPage.EMPTY_TITLE"),

    /**
     * This is the only key with the RecallApplication prefix in this enum. Its suffix is
     * CONFIRM_SEND, while the constant name ends in CONFIRM.
     */
    RECALL_APPLICATION_CONFIRM("RecallApplication.CONFIRM_SEND"),

    /**
     * These twenty-seven keys share the RecallRegisterTableModel prefix, and most of them hold
     * bare constant names such as NUMBER, STATUS and SOURCE. Because these bare names are taken
     * here, the same suffixes in other groups must use longer constant names.
     */
    NUMBER("RecallRegisterTableModel.NUMBER"),
    SUBMIT_DATE("RecallRegisterTableModel.SUBMIT_DATE"),
    RECALL_PLACE_DATE("RecallRegisterTableModel.RECALL_PLACE_DATE"),
    POST_STAMP_DATE("RecallRegisterTableModel.POST_STAMP_DATE"),
    STATUS("RecallRegisterTableModel.STATUS"),
    CREATE_DATE("RecallRegisterTableModel.CREATE_DATE"),
    RECALL_TYPE("RecallRegisterTableModel.RECALL_TYPE"),
    BIN_IIN("RecallRegisterTableModel.BIN_IIN"),
    DECLARATION_BUYER_NUM("RecallRegisterTableModel.DECLARATION_BUYER_NUM"),
    DECLARATION_BUYER_DATE("RecallRegisterTableModel.DECLARATION_BUYER_DATE"),
    SOURCE("RecallRegisterTableModel.SOURCE"),
    DOC_CODE("RecallRegisterTableModel.DOC_CODE"),
    FNO_NAME("RecallRegisterTableModel.FNO_NAME"),
    FNO_CODE("RecallRegisterTableModel.FNO_CODE"),
    FNO_TYPE("RecallRegisterTableModel.FNO_TYPE"),
    TAX_PERIOD("RecallRegisterTableModel.TAX_PERIOD"),
    REG_NUMBER("RecallRegisterTableModel.REG_NUMBER"),
    PAYER_NAME("RecallRegisterTableModel.PAYER_NAME"),
    /**
     * The name RecallRegisterTableModel_RNN keeps this RNN key distinct from the other RNN keys,
     * which each use a group-specific identifier.
     */
    RecallRegisterTableModel_RNN("RecallRegisterTableModel.RNN"),
    TAX_CODE("RecallRegisterTableModel.TAX_CODE"),
    REASON("RecallRegisterTableModel.REASON"),
    ERROR_DESCR("RecallRegisterTableModel.ERROR_DESCR"),
    TAX_INSPECTOR("RecallRegisterTableModel.TAX_INSPECTOR"),
    DIRECTOR_NAME("RecallRegisterTableModel.DIRECTOR_NAME"),
    TAX_INSPECTOR_THAT_ENTERED("RecallRegisterTableModel.TAX_INSPECTOR_THAT_ENTERED"),
    NP_DIRECTOR_NAME("RecallRegisterTableModel.NP_DIRECTOR_NAME"),
    NOTIFICATION_FAIL_DATA("RecallRegisterTableModel.NOTIFICATION_FAIL_DATA"),

    /**
     * These four keys use the FnoRegistrationHelper prefix and hold bare constant names.
     */
    VERSION_NOT_EXISTS("FnoRegistrationHelper.VERSION_NOT_EXISTS"),
    FNO_NOT_EXISTS("FnoRegistrationHelper.FNO_NOT_EXISTS"),
    INCORRECT_FNO_TYPE("FnoRegistrationHelper.INCORRECT_FNO_TYPE"),
    INCORRECT_TAX_PERIOD("FnoRegistrationHelper.INCORRECT_TAX_PERIOD"),

    /**
     * The FnoRegistrationPage keys start here and run, with one exception, through the RNN and BIN
     * lookup messages below. Every one of them uses the FNO_REGISTRATION_PAGE_ constant name.
     */
    FNO_REGISTRATION_PAGE_FNO_TITLE("FnoRegistrationPage.FNO_TITLE"),
    FNO_REGISTRATION_PAGE_CLEAR("FnoRegistrationPage.CLEAR"),
    FNO_REGISTRATION_PAGE_REGISTER("FnoRegistrationPage.REGISTER"),
    FNO_REGISTRATION_PAGE_REGISTER_AND_DATA_INPUT("FnoRegistrationPage.REGISTER_AND_DATA_INPUT"),
    FNO_REGISTRATION_PAGE_RNN("FnoRegistrationPage.RNN"),
    FNO_REGISTRATION_PAGE_FORM_CODE("FnoRegistrationPage.FORM_CODE"),
    FNO_REGISTRATION_PAGE_REVISION("FnoRegistrationPage.REVISION"),
    FNO_REGISTRATION_PAGE_REVISION_NUMBER("FnoRegistrationPage.REVISION_NUMBER"),
    FNO_REGISTRATION_PAGE_DECLARATION_TYPE("FnoRegistrationPage.DECLARATION_TYPE"),
    FNO_REGISTRATION_PAGE_NOTIFICATION_TYPE("FnoRegistrationPage.NOTIFICATION_TYPE"),
    FNO_REGISTRATION_PAGE_INFORMATION_TYPE("FnoRegistrationPage.INFORMATION_TYPE"),
    /**
     * The key repeats the constant's spelling ADDTIONAL, so a resource entry spelled ADDITIONAL
     * would not match this key.
     */
    FNO_REGISTRATION_PAGE_ADDTIONAL_BY_NOTICE("FnoRegistrationPage.ADDTIONAL_BY_NOTICE"),
    FNO_REGISTRATION_PAGE_TAX_ORG("FnoRegistrationPage.TAX_ORG"),
    FNO_REGISTRATION_PAGE_MEDIA_TYPE("FnoRegistrationPage.MEDIA_TYPE"),
    FNO_REGISTRATION_PAGE_SUBMIT_DATE("FnoRegistrationPage.SUBMIT_DATE"),
    FNO_REGISTRATION_PAGE_ACCEPT_DATE("FnoRegistrationPage.ACCEPT_DATE"),
    FNO_REGISTRATION_PAGE_POST_DATE("FnoRegistrationPage.POST_DATE"),
    FNO_REGISTRATION_PAGE_CONTRACT("FnoRegistrationPage.CONTRACT"),
    FNO_REGISTRATION_PAGE_UNDER_CONTRACT("FnoRegistrationPage.UNDER_CONTRACT"),
    FNO_REGISTRATION_PAGE_CONTRACT_NUMBER("FnoRegistrationPage.CONTRACT_NUMBER"),
    FNO_REGISTRATION_PAGE_OUT_OF_CONTRACT("FnoRegistrationPage.OUT_OF_CONTRACT"),
    FNO_REGISTRATION_PAGE_CONTRACT_DATE("FnoRegistrationPage.CONTRACT_DATE"),
    FNO_REGISTRATION_PAGE_NOTICE("FnoRegistrationPage.NOTICE"),
    FNO_REGISTRATION_PAGE_NOTICE_NUMBER("FnoRegistrationPage.NOTICE_NUMBER"),
    FNO_REGISTRATION_PAGE_NOTICE_DATE("FnoRegistrationPage.NOTICE_DATE"),
    FNO_REGISTRATION_PAGE_CHARGE("FnoRegistrationPage.CHARGE"),
    /**
     * This key has no dot and no prefix; it is just the single word FnoBoxObligatoryFields. Code
     * that splits keys at the first dot to find their group would get no prefix for it.
     */
    FNO_BOX_OBLIGATORY_FIELDS("FnoBoxObligatoryFields"),

    FNO_REGISTRATION_PAGE_GENERATE_CHARGE("FnoRegistrationPage.GENERATE_CHARGE"),
    FNO_REGISTRATION_PAGE_ROW_CODE("FnoRegistrationPage.ROW_CODE"),
    FNO_REGISTRATION_PAGE_SUM("FnoRegistrationPage.SUM"),
    FNO_REGISTRATION_PAGE_KBK("FnoRegistrationPage.KBK"),
    FNO_REGISTRATION_PAGE_REG_MESSAGE_TITLE("FnoRegistrationPage.REG_MESSAGE_TITLE"),
    FNO_REGISTRATION_PAGE_MANDATORY_ERROR_MESSAGE("FnoRegistrationPage.MANDATORY_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_RNN_ERROR_MESSAGE("FnoRegistrationPage.RNN_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_NOTICE_NUMBER_ERROR_MESSAGE("FnoRegistrationPage.NOTICE_NUMBER_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_CONTRACT_NUMBER_ERROR_MESSAGE("FnoRegistrationPage.CONTRACT_NUMBER_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_CHARGE_ROWS_ERROR_MESSAGE("FnoRegistrationPage.CHARGE_ROWS_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_REG_SUCCESS_MESSAGE("FnoRegistrationPage.REG_SUCCESS_MESSAGE"),
    FNO_REGISTRATION_PAGE_IIN_NOT_FOUND_IN_DB("FnoRegistrationPage.IIN_NOT_FOUND_IN_DB"),

    /**
     * The constant ends in IIN_ERROR, but the key ends in IIN_ERROR_MESSAGE. Likewise, the last
     * constant in this block is named RNN_IIN, while its key reads RNN_INN_NOT_OF_SAME_TAX_PAYER.
     */
    FNO_REGISTRATION_PAGE_IIN_ERROR("FnoRegistrationPage.IIN_ERROR_MESSAGE"),
    FNO_REGISTRATION_PAGE_RNN_NOT_FOUND("FnoRegistrationPage.RNN_NOT_FOUND"),
    FNO_REGISTRATION_PAGE_BIN_NOT_FOUND("FnoRegistrationPage.BIN_NOT_FOUND"),
    FNO_REGISTRATION_PAGE_RNN_NOT_FILLED("FnoRegistrationPage.RNN_NOT_FILLED"),
    FNO_REGISTRATION_PAGE_BIN_NOT_FILLED("FnoRegistrationPage.BIN_NOT_FILLED"),
    FNO_REGISTRATION_PAGE_RNN_IIN_NOT_OF_SAME_TAX_PAYER("FnoRegistrationPage.RNN_INN_NOT_OF_SAME_TAX_PAYER"),

    /**
     * This block of FnoRegNumberDialog keys uses bare constant names such as DIALOG_TITLE, REG and
     * CLEAR, so these names are unavailable to any other group.
     */
    DIALOG_TITLE("FnoRegNumberDialog.DIALOG_TITLE"),
    FNO_CODE_LABEL("FnoRegNumberDialog.FNO_CODE_LABEL"),
    RNN_LABEL("FnoRegNumberDialog.RNN_LABEL"),
    DECLARATION_TYPE("FnoRegNumberDialog.DECLARATION_TYPE"),
    REG_NUMBER_LABEL("FnoRegNumberDialog.REG_NUMBER_LABEL"),
    REG("FnoRegNumberDialog.REG"),
    CLEAR("FnoRegNumberDialog.CLEAR"),
    PRIMARY("FnoRegNumberDialog.PRIMARY"),
    REGULAR("FnoRegNumberDialog.REGULAR"),
    LIQUIDATION("FnoRegNumberDialog.LIQUIDATION"),
    ADDITIONAL("FnoRegNumberDialog.ADDITIONAL"),
    /**
     * NOTICE holds FnoRegNumberDialog.ON_NOTICE. The constant FNOREGNUMBERDIALOG_NOTICE further
     * down holds FnoRegNumberDialog.NOTICE, which is a different key, so the two may resolve to
     * different text.
     */
    NOTICE("FnoRegNumberDialog.ON_NOTICE"),
    /**
     * The constant name is LONG_CONTRACT, but its key suffix is LONG_TERM_CONTRACT.
     */
    LONG_CONTRACT("FnoRegNumberDialog.LONG_TERM_CONTRACT"),
    COMMITMENT("FnoRegNumberDialog.COMMITMENT"),
    RECALCULATION("FnoRegNumberDialog.RECALCULATION"),
    BASIC_NOTIFICATION("FnoRegNumberDialog.BASIC_NOTIFICATION"),
    /**
     * Each _018 constant is a separate key with its own resource entry, not a variant derived from
     * the key without that suffix.
     */
    BASIC_NOTIFICATION_018("FnoRegNumberDialog.BASIC_NOTIFICATION_018"),
    ADDITIONAL_NOTIFICATION("FnoRegNumberDialog.ADDITIONAL_NOTIFICATION"),
    ADDITIONAL_NOTIFICATION_018("FnoRegNumberDialog.ADDITIONAL_NOTIFICATION_018"),
    PAPER("FnoRegNumberDialog.PAPER"),
    MAIL("FnoRegNumberDialog.MAIL"),
    ADDITIONAL_NOTICE("FnoRegNumberDialog.ADDITIONAL_NOTICE"),

    /**
     * These seven keys use the FnoCompletionNPModule prefix. The three message keys have a
     * messages segment. MESSAGES_STTEINGS_PAGE resolves through
     * FnoCompletionNPModule.messages.settingsPage, so the spelling of the constant name has no
     * effect on the lookup.
     */
    FNO_LIST_SETTINGS_TITLE("FnoCompletionNPModule.FNO_LIST_SETTINGS_TITLE"),
    FNO_LIST_TITLE("FnoCompletionNPModule.FNO_LIST_TITLE"),
    FNO_FILLING_TITLE("FnoCompletionNPModule.FNO_FILLING_TITLE"),
    MY_FNO_TITLE("FnoCompletionNPModule.MY_FNO_TITLE"),
    MESSAGES_STTEINGS_PAGE("FnoCompletionNPModule.messages.settingsPage"),
    MESSAGES_FILLING_PAGE("FnoCompletionNPModule.messages.fillingPage"),
    MESSAGES_MY_FNO_PAGE("FnoCompletionNPModule.messages.myFnoPage"),

    /**
     * The FnoSearchOnServerPage keys here use bare constant names such as VIEW and ERROR. Later
     * blocks with the same prefix switch to prefixed names.
     */
    VIEW("FnoSearchOnServerPage.VIEW"),
    SAVE_IN_MYFNO("FnoSearchOnServerPage.SAVE_IN_MYFNO"),
    COPY_IN_DRAFT("FnoSearchOnServerPage.COPY_IN_DRAFT"),
    CHANGE_PERIOD_QUESTION("FnoSearchOnServerPage.CHANGE_PERIOD_QUESTION"),
    COPY_DRAFT_SUCCESS("FnoSearchOnServerPage.COPY_DRAFT_SUCCESS"),
    COPY_DRAFT_FAILED("FnoSearchOnServerPage.COPY_DRAFT_FAILED"),
    SAVE_NOTIFICATIONS("FnoSearchOnServerPage.SAVE_NOTIFICATIONS"),
    ERROR("FnoSearchOnServerPage.ERROR"),
    CONNECT_FAILED("FnoSearchOnServerPage.CONNECT_FAILED"),
    IIN_AND_RNN_NOT_SAME_TAX_PAYER("FnoSearchOnServerPage.IIN_AND_RNN_NOT_SAME_TAX_PAYER"),
    INI_NOT_FOUND_IN_DB("FnoSearchOnServerPage.INI_NOT_FOUND_IN_DB"),

    /**
     * These four suffixes appear twice, once under FnoSearchOnServerPage and once under
     * ApplicationSearchServerPage in the next block. Only the prefix tells the two sets of keys
     * apart, and the second set adds APPLICATION_ to its constant names.
     */
    SAVE_FNO_TITLE("FnoSearchOnServerPage.SAVE_FNO_TITLE"),
    FNO_EXISTS_IN_LOCAL_DB("FnoSearchOnServerPage.FNO_EXISTS_IN_LOCAL_DB"),
    SAVE_FNO_SUCCESS("FnoSearchOnServerPage.SAVE_FNO_SUCCESS"),
    SAVE_FNO_FAILED("FnoSearchOnServerPage.SAVE_FNO_FAILED"),

    APPLICATION_SAVE_FNO_TITLE("ApplicationSearchServerPage.SAVE_FNO_TITLE"),
    APPLICATION_FNO_EXISTS_IN_LOCAL_DB("ApplicationSearchServerPage.FNO_EXISTS_IN_LOCAL_DB"),
    APPLICATION_SAVE_FNO_SUCCESS("ApplicationSearchServerPage.SAVE_FNO_SUCCESS"),
    APPLICATION_SAVE_FNO_FAILED("ApplicationSearchServerPage.SAVE_FNO_FAILED"),

    /**
     * SEARCH_NOT_ALLOWED resolves through the camel-case suffix searchNotAllowed, while the other
     * three keys here keep upper case.
     */
    RNN_IS_MANDATORY("FnoSearchOnServerPage.RNN_IS_MANDATORY"),
    SEARCH_NOT_ALLOWED("FnoSearchOnServerPage.searchNotAllowed"),
    NOT_VALID_KEY_PASSWORD("FnoSearchOnServerPage.NOT_VALID_KEY_PASSWORD"),
    RNN_MISMATCH("FnoSearchOnServerPage.RNN_MISMATCH"),

    /**
     * Some of these keys have three dot-separated parts, such as
     * FnoSearchOnServerPage.criteriaBox.setTitle. Code that splits a key must not assume only one
     * dot.
     */
    CRITERIA_BOX_SETTITTLE("FnoSearchOnServerPage.criteriaBox.setTitle"),
    FILLING_PERIOD_COMBO("FnoSearchOnServerPage.fillingPeriodCombo"),
    FNO_SEARCH_ON_SERVER_PAGE_CLEAR_BUTTON("FnoSearchOnServerPage.clearBttn"),
    FNO_SEARCH_ON_SERVER_PAGE_SEARCH_BUTTON("FnoSearchOnServerPage.searchBttn"),
    FNO_SEARCH_ON_SERVER_PAGE_RESULT_BOX_SET_TITLE("FnoSearchOnServerPage.resultBox.setTitle"),
    FNO_SEARCH_ON_SERVER_PAGE_RNN("FnoSearchOnServerPage.RNN"),
    FNO_SEARCH_ON_SERVER_PAGE_STATUS("FnoSearchOnServerPage.STATUS"),
    FNO_SEARCH_ON_SERVER_PAGE_ACCEPT_STATUS("FnoSearchOnServerPage.ACCEPT_STATUS"),
    FNO_SEARCH_ON_SERVER_PAGE_PROCESSING_STATUS("FnoSearchOnServerPage.PROCESSING_STATUS"),
    FNO_SEARCH_ON_SERVER_PAGE_FNO_CODE("FnoSearchOnServerPage.FNO_CODE"),
    FNO_SEARCH_ON_SERVER_PAGE_FNO_NAME("FnoSearchOnServerPage.FNO_NAME"),
    FNO_SEARCH_ON_SERVER_PAGE_DATE("FnoSearchOnServerPage.DATE"),
    FNO_SEARCH_ON_SERVER_PAGE_TAX_PERIOD("FnoSearchOnServerPage.TAX_PERIOD"),
    FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS("FnoSearchOnServerPage.NOTIFICATIONS"),
    FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_EXIST("FnoSearchOnServerPage.NOTIFICATIONS_EXIST"),
    FNO_SEARCH_ON_SERVER_PAGE_NOTIFICATIONS_NOTEXIST("FnoSearchOnServerPage.NOTIFICATIONS_NOT_EXIST"),
    FNO_SEARCH_ON_SERVER_PAGE_DOC_STATUS_COMMENT("FnoSearchOnServerPage.DOC_STATUS_COMMENT"),
    FNO_SEARCH_ON_SERVER_PAGE_TITLE("FnoSearchOnServerPage.title"),

    /**
     * These five keys share the FnoListPage prefix and all use camel-case suffixes.
     */
    FNO_LIST_PAGE_SEARCH_BUTTON("FnoListPage.searchBtn"),
    FNO_LIST_PAGE_FILL_IN_FNO("FnoListPage.fillInFno"),
    FNO_LIST_PAGE_FILL_IN_APPLICATION("FnoListPage.fillInApplication"),
    FNO_LIST_PAGE_FILL_IN_NOTIFICATION("FnoListPage.fillInNotification"),
    FNO_LIST_PAGE_FILL_IN_FNO_POPUP("FnoListPage.fillInFnoPopup"),

    /**
     * Two FnoListSettingsPage keys are here; three more with the same prefix appear further down.
     */
    FNO_LIST_SETTINGS_PAGE_SAVE_TITLE("FnoListSettingsPage.SAVE_TITLE"),
    FNO_LIST_SETTINGS_PAGE_SAVE_SUCCESS("FnoListSettingsPage.SAVE_SUCCESS"),

    /**
     * These two MyFnoPage keys are the only ones with that prefix in this enum.
     */
    OFFLINE_SEARCH("MyFnoPage.OFFLINE_SEARCH"),
    ONLINE_SEARCH("MyFnoPage.ONLINE_SEARCH"),

    /**
     * Two SearchPanel keys are here; the two checkbox keys with the same prefix appear further
     * down.
     */
    SEARCH_PANEL_SETTITLE("SearchPanel.setTitle"),
    SEARCH_PANEL_SEARCH_STRING_FIELD("SearchPanel.searchStringField"),

    /**
     * This key has three parts, AcceptedFnoDialog.d.setTitle, and the middle part stays as
     * written.
     */
    ACCEPTED_FNO_DIALOG_SETTITLE("AcceptedFnoDialog.d.setTitle"),

    /**
     * The first two constants here repeat the strings of BARCODE_READ_PAGE_ERROR_DUBLICATE_PAGE
     * and BARCODE_READ_PAGE_ERROR_OTHERFNO_PAGE, so a change to either resource entry affects both
     * constants of its pair. BARCODEREADPAGE_FILEBARCODE has a key of its own.
     */
    BARCODEREADPAGE_ERROR_DUBLICATE_PAGE("BarcodeReadPage.ERROR_DUBLICATE_PAGE"),
    BARCODEREADPAGE_ERROR_OTHERFNO_PAGE("BarcodeReadPage.ERROR_OTHERFNO_PAGE"),
    BARCODEREADPAGE_FILEBARCODE("BarcodeReadPage.fileBarcode"),

    /**
     * This RecallDialogPage key uses the camel-case suffix responseFno.
     */
    RECALLDIALOGPAGE_RESPONSEFNO("RecallDialogPage.responseFno"),

    /**
     * These RecallRegisterTableModel keys carry the RECALLREGISTERTABLEMODEL_ constant name,
     * unlike the earlier block with the same prefix, which used bare names.
     */
    RECALLREGISTERTABLEMODEL_NPDECLARATION("RecallRegisterTableModel.npDeclaration"),
    RECALLREGISTERTABLEMODEL_TAXORGDECLARATION("RecallRegisterTableModel.taxOrgDeclaration"),
    RECALLREGISTERTABLEMODEL_RECALL_PROCESSED_STATUS("RecallRegisterTableModel.RECALL_PROCESSED_STATUS"),
    RECALLREGISTERTABLEMODEL_RECALL_NOT_PROCESSED_STATUS("RecallRegisterTableModel.RECALL_NOT_PROCESSED_STATUS"),
    /**
     * The key suffix RECALL_PROCESSEDING_STATUS is different from the RecallRegisterDialogPage key
     * STATUS_PROCESSEDING, so the two resolve separately.
     */
    RECALLREGISTERTABLEMODEL_RECALL_PROCESSEDING_STATUS("RecallRegisterTableModel.RECALL_PROCESSEDING_STATUS"),

    /**
     * More FnoSearchOnServerPage keys follow. Apart from INCORRECT_PERIOD, these use camel-case
     * suffixes that match the constant names only when case is ignored.
     */
    FNOSEARCHONSERVERPAGE_INCORRECT_PERIOD("FnoSearchOnServerPage.INCORRECT_PERIOD"),
    FNOSEARCHONSERVERPAGE_FORMTYPECOMBO("FnoSearchOnServerPage.formTypeCombo"),
    FNOSEARCHONSERVERPAGE_TAXOGRFIELD("FnoSearchOnServerPage.taxOgrField"),
    FNOSEARCHONSERVERPAGE_MEDIATYPECOMBO("FnoSearchOnServerPage.mediaTypeCombo"),
    FNOSEARCHONSERVERPAGE_FNOSEARCH("FnoSearchOnServerPage.fnoSearch"),

    /**
     * These are the two SearchPanel checkbox keys, both with camel-case suffixes.
     */
    SEARCHPANEL_EXACTSEARCHCHECKBOX("SearchPanel.exactSearchCheckbox"),
    SEARCHPANEL_CASESENSITIVECHECKBOX("SearchPanel.caseSensitiveCheckbox"),

    /**
     * FNOLISTPAGE_MESSAGEDIALOG_MESSAGE holds a three-part key. The FnoRegNumberDialog keys that
     * follow it use camel-case suffixes, so, for example, FNOREGNUMBERDIALOG_RNN_IIN_NOT_VALID
     * resolves through rnnIinNotValid.
     */
    FNOLISTPAGE_MESSAGEDIALOG_MESSAGE("FnoListPage.messageDialog.message"),
    FNOREGNUMBERDIALOG_RNNNOTVALID("FnoRegNumberDialog.rnnNotValid"),
    FNOREGNUMBERDIALOG_RNN_IIN_NOT_VALID("FnoRegNumberDialog.rnnIinNotValid"),
    FNOREGNUMBERDIALOG_RNN_OR_IIN_REQUIRED("FnoRegNumberDialog.rnnOrIinRequired"),
    FNOREGNUMBERDIALOG_RNN_ERROR("FnoRegNumberDialog.rnnError"),
    FNOREGNUMBERDIALOG_IIN_ERROR("FnoRegNumberDialog.iinError"),
    FNOREGNUMBERDIALOG_IIN_NOT_ALLOWED("FnoRegNumberDialog.iinNotAllowed"),
    FNOREGNUMBERDIALOG_IIN_RNN_NOT_OF_SAME_TAX_PAYER("FnoRegNumberDialog.iinRnnNotOfSameTaxPayer"),
    FNOREGNUMBERDIALOG_FNOCODENOTVALID("FnoRegNumberDialog.fnoCodeNotValid"),
    FNOREGNUMBERDIALOG_FNOCODE_UNALLOWED("FnoRegNumberDialog.fnoCodeUnallowed"),
    FNOREGNUMBERDIALOG_REGNUMBERFNOSUCCESCREATED("FnoRegNumberDialog.regNumberFnoSuccesCreated"),
    FNOREGNUMBERDIALOG_REGNUMBERFNONOTCREATED("FnoRegNumberDialog.regNumberFnoNotCreated"),

    /**
     * These are the remaining three FnoListSettingsPage keys, which mix upper-case and camel-case
     * suffixes.
     */
    FNOLISTSETTINGSPAGE_SAVE_ERROR_LIST_EMPTY("FnoListSettingsPage.SAVE_ERROR_LIST_EMPTY"),
    FNOLISTSETTINGSPAGE_DESELECTALLITEMSBTN("FnoListSettingsPage.deselectAllItemsBtn"),
    FNOLISTSETTINGSPAGE_SAVEBTN("FnoListSettingsPage.saveBtn"),

    /**
     * These keys have three parts, with auditOperation as the middle part.
     */
    AUDITJOURNALDIALOG_AUDITOPERATION_BEGIN("AuditJournalDialog.auditOperation.begin"),
    AUDITJOURNALDIALOG_AUDITOPERATION_PLANNED("AuditJournalDialog.auditOperation.planned"),
    AUDITJOURNALDIALOG_AUDITOPERATION_END("AuditJournalDialog.auditOperation.end"),

    /**
     * These are the remaining four BarcodeTableModel keys. GROUP_NUMDER uses the same spelling in
     * both the constant name and the key.
     */
    GROUP_NUMDER("BarcodeTableModel.GROUP_NUMDER"),
    CURRENT_PAGE("BarcodeTableModel.CURRENT_PAGE"),
    FORM_NUMBER("BarcodeTableModel.FORM_NUMBER"),
    FORM_NAME("BarcodeTableModel.FORM_NAME"),

    /**
     * These eight keys share the ContractDataInputPage prefix and use upper-case suffixes.
     */
    CONTRACTDATAINPUTPAGE_HEADING_LINE1("ContractDataInputPage.HEADING_LINE1"),
    CONTRACTDATAINPUTPAGE_HEADING_LINE2("ContractDataInputPage.HEADING_LINE2"),
    CONTRACTDATAINPUTPAGE_UNDER_CONTRACT("ContractDataInputPage.UNDER_CONTRACT"),
    CONTRACTDATAINPUTPAGE_OUT_OF_CONTRACT("ContractDataInputPage.OUT_OF_CONTRACT"),
    CONTRACTDATAINPUTPAGE_CONTRACT_NUMBER("ContractDataInputPage.CONTRACT_NUMBER"),
    CONTRACTDATAINPUTPAGE_CONTRACT_DATE("ContractDataInputPage.CONTRACT_DATE"),
    CONTRACTDATAINPUTPAGE_CANCEL("ContractDataInputPage.CANCEL"),
    CONTRACTDATAINPUTPAGE_CONTRACT_DATA("ContractDataInputPage.CONTRACT_DATA"),

    /**
     * The first three constants here repeat the strings of FNO_CODE_LABEL, REG_NUMBER_LABEL and
     * ADDITIONAL_NOTICE from the earlier FnoRegNumberDialog block, so each pair resolves to the
     * same text. The constants after them hold keys not used elsewhere.
     */
    FNOREGNUMBERDIALOG_FNO_CODE_LABEL("FnoRegNumberDialog.FNO_CODE_LABEL"),
    FNOREGNUMBERDIALOG_REG_NUMBER_LABEL("FnoRegNumberDialog.REG_NUMBER_LABEL"),
    FNOREGNUMBERDIALOG_ADDITIONAL_NOTICE("FnoRegNumberDialog.ADDITIONAL_NOTICE"),
    FNOREGNUMBERDIALOG_CONTRACT("FnoRegNumberDialog.CONTRACT"),
    FNOREGNUMBERDIALOG_UNDER_CONTRACT("FnoRegNumberDialog.UNDER_CONTRACT"),
    FNOREGNUMBERDIALOG_CONTRACT_NUMBER("FnoRegNumberDialog.CONTRACT_NUMBER"),
    FNOREGNUMBERDIALOG_OUT_OF_CONTRACT("FnoRegNumberDialog.OUT_OF_CONTRACT"),
    FNOREGNUMBERDIALOG_CONTRACT_DATE("FnoRegNumberDialog.CONTRACT_DATE"),
    FNOREGNUMBERDIALOG_NOTICE("FnoRegNumberDialog.NOTICE"),
    FNOREGNUMBERDIALOG_NOTICE_NUMBER("FnoRegNumberDialog.NOTICE_NUMBER"),
    FNOREGNUMBERDIALOG_NOTICE_DATE("FnoRegNumberDialog.NOTICE_DATE"),
    /**
     * These camel-case keys are different strings from the upper-case ones just above. For
     * example, FnoRegNumberDialog.noticeDate and FnoRegNumberDialog.NOTICE_DATE need separate
     * resource entries.
     */
    FNOREGNUMBERDIALOG_NOTICEDATE("FnoRegNumberDialog.noticeDate"),
    FNOREGNUMBERDIALOG_NOTICENUMBER("FnoRegNumberDialog.noticeNumber"),
    FNOREGNUMBERDIALOG_CONTRACTDATE("FnoRegNumberDialog.contractDate"),
    FNOREGNUMBERDIALOG_CONTRACTNUMBER("FnoRegNumberDialog.contractNumber"),
    FNOREGNUMBERDIALOG_NO_APPLICATIONS("FnoRegNumberDialog.noApplications"),

    /**
     * This key, FnoListPage.showMessageDialog, is different from
     * FnoListPage.messageDialog.message, held by FNOLISTPAGE_MESSAGEDIALOG_MESSAGE.
     */
    FNOLISTPAGE_SHOWMESSAGEDIALOG("FnoListPage.showMessageDialog"),
    /**
     * This semicolon closes the constant list, and the language requires it because a field, a
     * constructor and a method follow. The comma before it is allowed. New constants belong above
     * this line.
     */
    ;

    /**
     * The field holds the key given to the constructor. It is assigned only there, so every
     * constant keeps its key from class initialization onward.
     */
    private String key;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * while the class is being initialized. The argument is stored as given, without any check,
     * and every constant in this enum passes a non-empty literal.
     */
    FnoCompletionKeyHolder(String key) {
        this.key = key;
    }

    /**
     * The method returns the stored string unchanged and performs no lookup itself, so repeated
     * calls on one constant give the same string.
     */
    @Override
    public String getKey() {
        return key;
    }
}
