/*
 * Maps each dialog text used by the desktop UI to a dot-separated key in the localization
 * resources. Every constant stores one key string, and getKey hands that string back unchanged.
 * Callers pass a constant rather than a raw string to lookup helpers such as
 * GuiBundleHolder.getMessage and the ComponentFactory label and button builders, as
 * ExcelExportDialog does for its progress text and cancel button. A constant's name does not
 * always match its key, so lookups go by the string in parentheses.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Implements ResourceKeyHolder so any constant can be passed wherever that type is accepted.
 */
public enum DialogsKeyHolder implements ResourceKeyHolder {

    /**
     * UNREG_DECLINE_EXPLANATION below sits under unreg.decline rather than decline, so it reads a
     * separate resource entry from DECLINE_EXPLANATION.
     */
    DECLINE_ALLRIGHT("decline.allright"),
    DECLINE_RNN("decline.rnn"),
    DECLINE_REASON("decline.reason"),
    DECLINE_EXPLANATION("decline.explanation"),
    UNREG_DECLINE_EXPLANATION("unreg.decline.explanation"),
    DECLINE_EXPLANATION_WARNING("decline.explanation.warning"),
    DECLINE_MAKEDECLINE("decline.makedecline"),
    DECLINE_CANCEL("decline.cancel"),

    TEMPLATE_DONE("template.done"),
    TEMPLATE_CANCEL("template.cancel"),

    EXPORT_EXPORT_TITLE("export.export.title"),
    EXPORT_BZ2DESCRIPTION("export.bz2description"),
    EXPORT_XMLDESCRIPTION("export.xmldescription"),
    EXPORT_HEADER("export.header"),
    EXPORT_SIGNED("export.signed"),
    EXPORT_NOTSIGNED("export.notsigned"),
    /**
     * The name says import but the stored key is export.ok, so the text comes from that entry;
     * renaming the constant leaves the resource lookup unchanged.
     */
    EXPORT_IMPORT("export.ok"),
    EXPORT_CANCEL("export.cancel"),
    EXPORT_SUCCESS("export.success"),
    EXPORT_ERROR("export.error"),
    EXPORT_TITLE("export.title"),
    EXPORT_FILE_ERROR("export.file.error"),
    EXPORT_SYNTAX_ERROR("export.syntax.error"),
    EXPORT_INTERRUPTED("export.interrupted"),
    EXPORT_EDS_TITLE("export.eds.title"),
    EXPORT_NOT_ALLOWED("export.notAllowed"),

    FNOEXPORT_CREATION("fnoexport.creation"),
    FNOEXPORT_LABEL("fnoexport.label"),
    FNOEXPORT_ERROR("fnoexport.error"),
    FNOEXPORT_SUCCESS("fnoexport.success"),
    FNOEXPORT_SUCCESS_MSG("fnoexport.success.msg"),
    FNOEXPORT_ERROR_FILE("fnoexport.error.file"),
    FNOEXPORT_KEYSTORE_INVALID("fnoexport.keystore.invalid"),
    FNOEXPORT_ERROR_INTERNAL("fnoexport.error.internal"),
    FNOEXPORT_ERROR_SYNTAX("fnoexport.error.syntax"),
    FNOEXPORT_INITIALIZATION("fnoexport.initialization"),

    FNOKEY_TITLE("fnokey.title"),
    FNOKEY_HEADER("fnokey.header"),
    FNOKEY_CHOOSE("fnokey.choose"),
    FNOKEY_TYPE("fnokey.type"),
    FNOKEY_ERROR("fnokey.error"),
    FNOKEY_NOTVALIDKEY("fnokey.notvalidkey"),
    FNOKEY_RNNMISMATCH("fnokey.rnnmismatch"),
    FNOKEY_KEYCONTAINER("fnokey.keycontainer"),

    FNOPRINT_PRINT("fnoprint.print"),
    FNOPRINT_FNO("fnoprint.fno"),
    FNOPRINT_PAGE("fnoprint.page"),
    FNOPRINT_FORM("fnoprint.form"),
    FNOPRINT_OK("fnoprint.ok"),
    FNOPRINT_CANCEL("fnoprint.cancel"),

    FNO_NOT_FOUND_LOCALLY_MESSAGE("fno.not.found.locally"),
    FNO_NOT_FOUND_ON_SERVER_MESSAGE("fno.not.found"),
    FNO_RNN_AND_IIN_BIN_ABSENTS("fno.rnn.and.iin-bin.absents"),
    FNO_RNN_AND_PROFILE_RNN_MISMATCH("fno.rnn.and.profile.rnn.mismatch"),
    FNO_IIN_BIN_AND_PROFILE_IIN_BIN_MISMATCH("fno.iin-bin.and.profile.iin-bin.mismatch"),

    APPLICATION_FNO_NOT_FOUND_LOCALLY_MESSAGE("application.fno.not.found.locally"),
    APPLICATION_FNO_NOT_FOUND_ON_SERVER_MESSAGE("application.fno.not.found"),
    APPLICATION_FNO_MISSING("application.fno.missing"),
    APPLICATION_FNO_SEARCH_NOT_ALLOWED("application.searchNotAllowed"),
    APPLICATION_FNO_SEARCH_TITLE("application.title"),

    IMPORT_TITLE("import.title"),
    IMPORT_PROMPT("import.prompt"),
    IMPORT_MESSAGE("import.message"),
    IMPORT_IMPORT("import.import"),
    IMPORT_ERROR_DS("import.error.ds"),
    IMPORT_ERROR_FILE("import.error.file"),
    IMPORT_ERROR_UNSIGNEDXML("import.error.unsignedxml"),
    IMPORT_INVALID_MESSAGE("import.invalid.message"),
    IMPORT_CONCLUDED_EE_AGR_NOT_FOUND_MESSAGE("import.concludedeeagrnotfound.message"),
    IMPORT_FNONOTFOUND("import.fnonotfound"),
    IMPORT_FNOLOAD("import.fnoload"),
    IMPORT_FNOUNEXPECTED("import.fnounexpected"),
    IMPORT_IMPORT_CANCELED("import.import.canceled"),
    IMPORT_FILEDATA("import.filedata"),
    IMPORT_CONTAINER("import.container"),
    IMPORT_FILE("import.file"),
    IMPORT_LOAD("import.load"),
    IMPORT_BIGLOAD("import.bigload"),

    KEYSTORE_TITLE("keystore.title"),
    KEYSTORE_HEADER("keystore.header"),
    KEYSTORE_CHOOSE("keystore.choose"),
    KEYSTORE_TYPE("keystore.type"),
    KEYSTORE_OK("keystore.ok"),
    KEYSTORE_CANCEL("keystore.cancel"),
    KEYSTORE_KEYCONTAINER("keystore.keycontainer"),
    KEYSTORE_NOTVALID("keystore.notvalid"),
    KEYSTORE_RNNMISMATCH("keystore.rnnmismatch"),
    KEYSTORE_ERROR("keystore.error"),
    /**
     * Stores the same string as KEYSTORE_CHANGE_PROFILE_RNN below, so both constants resolve to
     * identical text. The IIN/BIN variant on the next line ends in .iin, unlike the .iin-bin key
     * of KEYSTORE_CHANGE_PROFILE_IIN_BIN, so those two read different entries.
     */
    KEYSTORE_CHANGE_PROFILE_WITH_RNN("keystore.change.profile.rnn"),
    KEYSTORE_CHANGE_PROFILE_WITH_IIN_BIN("keystore.change.profile.iin"),
    /**
     * The exportVAT keys sit inside the keystore group; declaration order does not affect lookups,
     * only ordinal() and the order of values().
     */
    EXPORT_VAT_TITLE("exportVAT.title"),
    EXPORT_VAT_BUTTON_CANCEL("exportVAT.button.cancel"),
    EXPORT_VAT_PROGRESS_TEXT("exportVAT.progress.text"),
    KEYSTORE_CHANGE_PROFILE("keystore.change.profile"),
    KEYSTORE_CHANGE_PROFILE_RNN("keystore.change.profile.rnn"),
    KEYSTORE_CHANGE_PROFILE_IIN_BIN("keystore.change.profile.iin-bin"),
    KEYSTORE_CHANGE_PROFILE_RNN_AND_IIN_BIN("keystore.change.profile.rnn.and.iin-bin"),
    KEYSTORE_OPERATION_FOR_PROFILE("keystore.operation.for.profile"),
    KEYSTORE_OPERATION_FOR_PROFILE_WITH_IIN("keystore.operation.for.profile.with.iin"),
    KEYSTORE_OPERATION_FOR_PROFILE_WITH_BIN("keystore.operation.for.profile.with.bin"),

    PROGRESS_LABEL("progress.label"),
    PROGRESS_CANCEL("progress.cancel"),

    SEARCH_PROMT("search.promt"),
    SEARCH_FULL("search.full"),
    SEARCH_CASESENCITIVE("search.casesencitive"),
    SEARCH_FULLFNO("search.fullfno"),
    SEARCH_ATTACHED("search.attached"),
    SEARCH_MAINFNO("search.mainfno"),
    SEARCH_DIAPAZON("search.diapazon"),
    SEARCH_FIND("search.find"),
    SEARCH_CANCEL("search.cancel"),
    SEARCH_DATANOTFOUND("search.datanotfound"),
    LARGE_FNO_DOWNLOAD_TITLE("largefno.download.title"),
    LARGE_FNO_DOWNLOAD_LABEL("largefno.download.label"),
    LARGE_FNO_DOWNLOAD_IMPORT("largefno.download.import"),
    LARGE_FNO_DOWNLOAD_PREPARE_IMPORT("largefno.download.prepare.import"),
    LARGE_FNO_DOWNLOAD_ERROR("largefno.download.error"),
    LARGE_FNO_DOWNLOAD_CANCELLED("largefno.download.cancelled"),
    LARGE_FNO_DOWNLOAD_MISSING("largefno.download.missing"),
    MSG_INCOMPLETE_FNO_DOWNOLOAD("largefno.download.incomplete"),
    LARGE_FNO_DOWNLOAD_UPDATE("largefno.download.update"),
    REQUEST_KEY_DIALOG_NCA_GOST("request.key.dialog.nca.gost"),
    REQUEST_KEY_DIALOG_NCA_RSA_SIGN("request.key.dialog.nca.rsa.sign"),
    REQUEST_KEY_DIALOG_NCA_RSA_SSL("request.key.dialog.nca.rsa.ssl"),

    /**
     * These keys start with the same export. segment as the general export keys but add excel., so
     * export.excel.progress.text and export.title stay distinct. ExcelExportDialog formats the
     * progress text with one argument: first 0, then whatever hint it receives.
     */
    EXPORT_EXCEL_PROGRESS_TEXT("export.excel.progress.text"),
    EXPORT_EXCEL_BUTTON_CANCEL("export.excel.button.cancel"),
    EXPORT_EXCEL_FNO_TITLE("export.excel.FNO.title"),
    EXPORT_EXCEL_AGREEMENT_TITLE("export.excel.Agreement.title"),
    EXPORT_EXCEL_EE_DECLARATION_TITLE("export.excel.EEDeclaration.title"),

    /**
     * The numbered text keys 1 to 4 are separate entries, so a caller showing all four parts must
     * look up each constant.
     */
    EE_KEYS_CONFIRM_DIALOG_TITLE("ee.keys.confirm.title"),
    EE_KEYS_CONFIRM_DIALOG_TEXT_1("ee.keys.confirm.text1"),
    EE_KEYS_CONFIRM_DIALOG_TEXT_2("ee.keys.confirm.text2"),
    EE_KEYS_CONFIRM_DIALOG_TEXT_3("ee.keys.confirm.text3"),
    EE_KEYS_CONFIRM_DIALOG_TEXT_4("ee.keys.confirm.text4"),
    EE_KEYS_CONFIRM_DIALOG_CHECK("ee.keys.confirm.check"),
    EE_KEYS_CONFIRM_DIALOG_BUTTON_CONFIRM("ee.keys.confirm.button.confirm"),
    EE_KEYS_CONFIRM_DIALOG_BUTTON_CANCEL("ee.keys.confirm.button.cancel"),
    EE_KEYS_PROGRESS_DIALOG_TEXT_1("ee.keys.progress.text1"),
    EE_KEYS_PROGRESS_DIALOG_TEXT_2("ee.keys.progress.text2"),
    EE_KEYS_PROGRESS_DIALOG_TEXT_3("ee.keys.progress.text3"),
    EE_KEYS_PROGRESS_DIALOG_TEXT_4("ee.keys.progress.text4"),

    /**
     * The lone semicolon ends the constant list, and Java allows the trailing comma before it, so
     * a new key can be appended without editing the previous line.
     */
    ;

    /**
     * Group prefixes spelled like the leading segments of the keys above; the constructor stores
     * each key whole, so these strings play no part in what getKey returns.
     */
    private static final String DECLINE = "decline.";
    private static final String UNREG_DECLINE = "unreg.decline.";

    private static final String TEMPLATE = "template.";

    private static final String EXPORT = "export.";

    private static final String EXPORT_VAT = "exportVAT.";

    private static final String EXPORT_EXCEL = "export.excel.";

    private static final String FNOEXPORT = "fnoexport.";

    private static final String FNOKEY = "fnokey.";

    private static final String FNOPRINT = "fnoprint.";

    private static final String FNO = "fno.";

    private static final String IMPORT = "import.";

    private static final String KEYSTORE = "keystore.";

    private static final String PROGRESS = "progress.";

    private static final String SEARCH = "search.";

    private static final String LARGE_FNO_DOWNLOAD = "largefno.download.";

    private static final String REQUEST_KEY_DIALOG = "request.key.dialog.";

    private static final String EE_KEYS = "ee.keys.";

    /**
     * Set once per constant by the constructor and not reassigned in this enum, so each constant's
     * key stays fixed.
     */
    private String key;

    /**
     * Enum constructors run once for each declared constant during class initialization; the
     * string is stored exactly as given, with no prefix added and no null check.
     */
    DialogsKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the full key, for example export.excel.progress.text for EXPORT_EXCEL_PROGRESS_TEXT.
     */
    public String getKey() {
        return this.key;
    }
}
