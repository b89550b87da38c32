/*
 * Maps each named constant of the UO shell to a fixed, dot-separated resource key string, which
 * getKey returns under the ResourceKeyHolder contract. The constants are grouped by the leading
 * segments of their keys, such as common., button., title.field., filter., menu.item., msg.,
 * error. and several table-column prefixes. The grouping is only textual: what a caller receives
 * is the string passed to each constructor, not the constant name or its place in the list. Each
 * key is set once per constant when the enum is initialised and nothing in the enum changes it
 * afterwards.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Callers refer to a message by constant rather than by raw string; the compiler checks the
 * constant name but not whether the key string exists in any bundle.
 */
public enum UOShellKeyHolder implements ResourceKeyHolder {
    /**
     * General captions and the two not-found notices; apart from GUIDE_UO_RECORDS_MSG further
     * down, these are the only keys under the common. prefix.
     */
    MSG("common.msg"),
    ERROR("common.error"),
    WARN("common.warning"),
    DOC_NOT_FIND_MSG("common.doc.msg"),
    REC_NOT_FIND_MSG("common.rec.msg"),

    //buttons
    GET_BUTTON("button.get"),
    PRINT_BUTTON("button.print"),
    IMPORT_BUTTON("button.import"),
    CLEAR_BUTTON("button.clear"),
    FIND_BUTTON("button.find"),
    LOOK_BUTTON("button.look"),
    EXPORT_BUTTON("button.export"),
    SEND_TO_SERVER_BUTTON("button.send.to.server"),
    CERTIFY_BUTTON("button.certify"),

    /**
     * Field labels, all under title.field.; constant names and keys need not match word for word,
     * for example TAX_PAYER_NAME_FIELD_TITLE resolves to title.field.payer.name.
     */
    RNN_NP_FIELD_TITLE("title.field.rnn.np"),
    NP_NAME_FIELD_TITLE("title.field.np.name"),
    UO_CODE_FIELD_TITLE("title.field.uo.code"),
    WATER_POOL_FIELD_TITLE("title.field.water.pool"),
    CERTIFIER_NAME_FIELD_TITLE("title.field.certifier.name"),
    CONSIDERATOR_NAME_FIELD_TITLE("title.field.considerator.name"),
    OFFICIAL_NAME_FIELD_TITLE("title.field.official.name"),
    TAX_PAYER_FIELD_TITLE("title.field.tax.payer"),
    FNO_NAME_FIELD_TITLE("title.field.fno.name"),
    UO_NAME_FIELD_TITLE("title.field.uo.name"),
    /**
     * Declared among field titles, but its key is button.decline, so by key it belongs with the
     * button labels; moving it would change only its ordinal.
     */
    DECLINE_BUTTON("button.decline"),
    IIN_FIELD_TITLE("title.field.iin"),
    /**
     * The key is title.field.code, without fno, so a search of the bundles for fno will not find
     * this entry.
     */
    CODE_FNO_FIELD_TITLE("title.field.code"),
    STATE_FNO_FIELD_TITLE("title.field.state.fno"),
    TAX_PAYER_NAME_FIELD_TITLE("title.field.payer.name"),
    DATE_FIELD_TITLE("title.field.date"),
    SEND_DATE_FIELD_TITLE("title.field.send.date"),
    ASSURANCE_DATE_FIELD_TITLE("title.field.assurance.date"),
    CONSIDERATION_DATE_FIELD_TITLE("title.field.consideration.date"),
    IMPORT_FILE_CHOOSER_FIELD_TITLE("title.field.import.file.chooser"),
    DIVERGENCE_TABLE_FIELD_TITLE("title.field.divergence.table"),

    /**
     * Its key starts with filter., not title., even though it sits with the window titles.
     */
    FILTER_DIALOG_TITLE("filter.dialog.title"),
    PROTOCOL_UO_TITLE("title.protocol.uo"),
    PROTOCOL_EXPORT_TITLE("title.protocol.export"),
    PRINT_FNO_DIALOG_TITLE("title.print.fno.dialog"),
    VIEW_TITLE("title.view"),
    DIVERGENCE_PROTOCOL_TITLE("title.divergence.protocol"),
    /**
     * Listed with the window titles, but its key carries the title.field. prefix.
     */
    KEY_CONTAINER_TITLE("title.field.key.container"),

    //filter options
    EQUALS("filter.equals"),
    WORD_CONSIST("filter.word.consist"),
    CERTIFIED("filter.certified"),
    ANY("filter.any"),
    FOR_ASSURANCE("filter.assurance"),
    DECLINED("filter.declined"),
    WAITED("filter.waited"),
    SENDED("filter.sended"),
    BEGIN_WITH("filter.begin.with"),

    //context menu
    FNO("menu.item.fno"),
    CORESHOK("menu.item.coreshok"),
    PROTOCOL("menu.item.protocol"),

    //buttons
    FIND_GUIDE_UO_BUTTON("button.guide.uo.find"),
    PRINT_GUIDE_UO_BUTTON("button.guide.uo.print"),
    SYNC_GUIDE_UO_BUTTON("button.guide.uo.sync"),

    //messages
    GUIDE_UO_RECORDS_MSG("common.guide.uo.rec.msg"),
    STUB_PRINTED_MSG("msg.stub.printed"),
    PROTOCOL_PRINTED_MSG("msg.protocol.printed"),
    FNO_NOT_EXIST_MSG("msg.not.exist.fno"),
    IMPORT_SUCCESS_MSG("msg.import.success"),
    FNO_DECLINE_SUCCESS_MSG("msg.fno.decline.success"),
    PROTOCOL_SAVE_SUCCESS_MSG("msg.protocol.save.success"),
    FNO_SAVE_SUCCESS_MSG("msg.fno.save.success"),
    FNO_SENT_TO_SERVER_SUCCESS_MSG("msg.fno.sent.to.server.success"),
    /**
     * This error text still lives under msg., not error., so it is grouped with the messages in
     * the bundle.
     */
    ERROR_MSG("msg.error"),
    NO_ROW_TO_DEL_MSG("msg.no.row.to.del"),
    DOC_ALREADY_CERTIFIED_MSG("msg.doc.already.certified"),
    CERTIFY_SUCCESS_MSG("msg.certify.success"),
    FNO_NOT_FOUND_MSG("msg.fno.not.found"),

    //errors
    OPEN_FILE_ERROR("error.open.file"),
    SAVE_ERROR("error.save"),
    SIGN_FILE_ERROR("error.sign.file"),
    SYNTAX_DOC_ERROR("error.syntax.doc"),
    FNO_FILLING_ERROR("error.fno.filling"),
    FIELDS_FILLING_ERROR("error.fields.filling"),
    FNO_NOT_DECLINE_ERROR("error.fno.not.decline"),
    SIGN_DIV_PROTOCOL_ERROR("error.sign.div.protocol"),
    SIGN_FNO_ERROR("error.sign.fno"),
    /**
     * It has no _ERROR suffix, but its key is under error. like its neighbours.
     */
    FNO_NOT_IN_VERIFY_LIST("error.fno.not.in.verify.list"),
    /**
     * The key ends in for.this.org rather than uo; lookups use this string, so the constant name
     * does not spell out the bundle entry.
     */
    FNO_NOT_FOR_THIS_UO_ERROR("error.fno.for.this.org"),
    CONNECTION_FAILED_ERROR("error.connection.failed"),
    ENCODING_SEND_FAILED_ERROR("error.encoding.send.failed"),
    KEY_CONTAINER_SEND_FAILED_ERROR("error.key.container.send.failed"),
    PROTOCOL_FILE_PARSE_ERROR("error.parse.file.protocol"),
    FNO_FILE_PARSE_ERROR("error.parse.file.fno"),
    INVALID_FILE_NAME_ERROR("error.invalid.file.name"),
    FNO_ALREADY_SENT_ERROR("error.fno.already.sent"),

    //other
    IMPORT_DIALOG_UO_TITLE("title.import.dialog.uo"),
    /**
     * These menu keys share the menu.item. prefix with FNO, CORESHOK and PROTOCOL above, although
     * they are declared under the other heading.
     */
    REGISTER_VIEW_FNO("menu.item.register.view.fno"),
    CERTIFY_FNO("menu.item.certify.fno"),
    STUB_CERTIFY_FNO("menu.item.stub.certify.fno"),
    CERTIFY_FNO_CLOSE_UNSAVED_MSG("msg.close.unsaved.certify.fno"),
    PROTOCOL_CLOSE_UNSAVED_MSG("msg.close.unsaved.protocol"),
    AUTH_DIALOG_TITLE("auth.dialog.title"),
    AUTH_DIALOG_CHOOSE_FILE_LABEL("auth.dialog.choose.file"),
    AUTH_DIALOG_PASSWORD_LABEL("auth.dialog.password"),

    /**
     * Key container validation errors, all under error.key.container., the same prefix as
     * KEY_CONTAINER_SEND_FAILED_ERROR above.
     */
    KEY_CONTATINER_PATH_NOT_SPEC_ERROR("error.key.container.path.not.specified"),
    KEY_CONTATINER_PATH_NOT_VALID_ERROR("error.key.container.path.not.valid"),
    KEY_CONTATINER_NOT_VALID_ERROR("error.key.container.not.valid"),
    KEY_CONTATINER_DATA_NOT_FOUND_ERROR("error.key.container.data.not.found"),
    KEY_CONTATINER_DATE_EXPIRED_ERROR("error.key.container.date.expired"),

    /**
     * Despite the shorter CERT_ names, these three also resolve to error.key.container. keys.
     */
    CERT_SIGN_RIGHT_MISSING("error.key.container.sign.right.missing"),
    CERT_FOR_SIGN("error.key.container.for.sign"),
    CERT_FOR_AUTH("error.key.container.for.auth"),

    /**
     * Key strings are used verbatim, so each spelling here must match its bundle entry character
     * for character.
     */
    DIV_TABLE_DECL_LINE_CODE_COL_TITLE("div.table.col.title.declaraton.line.code"),
    DIV_TABLE_NP_AMOUNT_COL_TITLE("div.table.col.title.amount.np"),
    DIV_TABLE_UO_AMOUNT_COL_TITLE("div.table.col.title.amount.uo"),
    DIV_TABLE_DIV_AMOUNT_COL_TITLE("div.table.col.title.amount.div"),

    /**
     * Column headers for the event journal table, under event.journal.col.title.
     */
    EVENT_JOURNAL_TIME_COL_TITLE("event.journal.col.title.time"),
    EVENT_JOURNAL_CODE_COL_TITLE("event.journal.col.title.code"),
    EVENT_JOURNAL_ACTION_COL_TITLE("event.journal.col.title.action"),

    /**
     * Texts for the save-XML dialog, under save.xml.dialog.
     */
    SAVE_XML_DIALOG_FRAME_TITLE("save.xml.dialog.frame.title"),
    SAVE_XML_DIALOG_MESSAGE_TITLE("save.xml.dialog.message.title"),
    SAVE_XML_DIALOG_FIELD_TITLE("save.xml.dialog.field.title"),

    /**
     * Column headers for the guide table, under guide.table.col.title.
     */
    GUIDE_TABLE_CODE_COL_TITLE("guide.table.col.title.code"),
    GUIDE_TABLE_UO_SHORT_NAME_COL_TITLE("guide.table.col.title.uo.short.name"),
    GUIDE_TABLE_UO_KAZ_NAME_COL_TITLE("guide.table.col.title.uo.kaz.name"),
    GUIDE_TABLE_UO_RUS_NAME_COL_TITLE("guide.table.col.title.uo.rus.name"),
    GUIDE_TABLE_UO_RNN_COL_TITLE("guide.table.col.title.uo.rnn"),
    GUIDE_TABLE_UO_IIN_COL_TITLE("guide.table.col.title.uo.iin"),

    STAGE_TITLE("title.stage"),
    RESULT_TITLE("title.result"),
    ESTABLISH_TITLE("title.establish"),
    FORM_FIND_TITLE("title.form.find"),
    FORM_FOUND_TITLE("title.form.found"),
    PROGRESS_TITLE("title.progress"),
    LOAD_SUCCESS_TITLE("title.load.success"),
    LOADING_TITLE("title.loading"),
    CONNECT_SUCCESS_TITLE("title.connect.success"),
    CONNECT_FAILED_TITLE("title.connect.failed"),
    FIND_LOAD_PROGRESS_TITLE("title.find.load.progress"),
    /**
     * The semicolon closes the constant list; Java requires every constant before any field or
     * constructor, so new keys go above this line.
     */
    NEW_FNO_NOT_FOUND_TITLE("title.new.fno.not.found");

    private static final String COMMON = "common.";
    private static final String BUTTON = "button.";
    private static final String TITLE_FIELD = "title.field.";
    private static final String TITLE = "title.";
    private static final String FILTER = "filter.";
    private static final String MENU_ITEM = "menu.item.";
    private static final String KEY_LABEL = "key.label.";
    private static final String BUTTON_GUIDE_UO = "button.guide.uo.";
    private static final String MESSAGE = "msg.";
    private static final String ERROR_PREFIX = "error.";
    private static final String AUTH_DIALOG = "auth.dialog.";
    private static final String KEY_CONTAINER_ERROR = "error.key.container.";
    private static final String DIVERGENCE_TABLE_COLUMN_TITLE = "div.table.col.title.";
    private static final String EVENT_JOURNAL_COLUMN_TITLE = "event.journal.col.title.";
    private static final String SAVE_XML_DIALOG = "save.xml.dialog.";
    private static final String GUIDE_TABLE_COLUMN_TITLE = "guide.table.col.title.";

    /**
     * Set once by the constructor; the enum offers no setter, so each constant keeps the string it
     * was declared with.
     */
    private String key;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialisation.
     */
    UOShellKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the key exactly as declared, with no prefix added; PRINT_BUTTON, for example, yields
     * button.print.
     */
    public String getKey() {
        return key;
    }
}
