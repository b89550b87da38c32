/*
 * Lists the resource-bundle keys used for the texts of the ISA module, one enum constant per key
 * string. Each constant stores its key in the constructor and returns it through getKey as a
 * ResourceKeyHolder. The journal table model passes the column, source and status constants to
 * GuiBundleHolder.getMessage to get display text.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The keys for ISA module.
 *
 */
public enum IsaKeyHolder implements ResourceKeyHolder {
    
    ISA_JOURNAL_TITLE("isa.journal.title"),
    
    /**
     * Header of journal column 0. The journal model uses the header constants in its own column
     * order, not the order declared here.
     */
    APPLICATION_NUMBER("isa.app.number"),
    
    APPLICATION_DATE("isa.app.date"),
    
    APPLICATION_NAME("isa.app.name"),
    
    APPLICANT_IIN("isa.applicant.iin"), // БИН ИИН заявителя
    
    TAXABLE_PERIOD("isa.taxable.period"),
    
    RESIDENCE_COUNTRY_CODE("isa.residence.country.code"),
    
    STATUS_COLUMN("isa.status.column"),
    
    CODE_NO("isa.code_no"), // ogd code
    
    CODE_FNO("isa.code.fno"), // fno code
    
    /**
     * The journal's column 6 header uses NON_RESIDENT_IN_JOURNAL_NAME, not this constant.
     */
    NON_RESIDENT_NAME("isa.non_resident.name"), // ФИО - название НП
    
    NON_RESIDENT_IN_JOURNAL_NAME("isa.non_resident.journal.name"), // Название НП
    
    /**
     * Column 7 of the journal takes its header from NONRESIDENT_REG_NUMBER, not from this
     * constant.
     */
    NON_TAX_REGISTRATION_NUMBER("isa.non_resident.tax.registration.number"),
    
    DECLARANT_IIN("isa.iin.declarant"), // iin of declarant
    
    DECLARANT_FULLNAME("isa.declarant.name"), // full name of declarant

    TAX_AGENTS_IIN("isa.tax.agent.iin"),

    NONRESIDENT_REG_NUMBER("isa.nonresident.reg.number"),
    
    APP_REG_NUMBER("isa.reg.number"),

    /**
     * Header of journal column 13, whose cell text is one of the texts resolved from the SOURCE_
     * constants.
     */
    SOURCE_OF_STATEMENT("isa.source.statement"), // Источник заявления № п/п

    REFERENCE_FAILURE_DATE("isa.reference.failure.date"),
    
    /**
     * Source texts. The journal model places them as NP, NI, KNP, PEP at positions 1 to 4 of its
     * sources array, so position there, not the declaration order here, decides which sender type
     * shows which text.
     */
    SOURCE_NI ("isa.source.ni"),
    
    SOURCE_NP ("isa.source.np"),
    
    SOURCE_KNP ("isa.source.knp"),
    
    SOURCE_PEP ("isa.source.pep"),
    
    ROW_COUNT("isa.result.row.count"),
    
    OPEN_APPLICATIONN_BUTTON("isa.button.open.application"),
    
    CREATE_APPLICATIONN_BUTTON("isa.button.create.application"),
    
    // Menu
    MENU_OPEN("isa.menu.open"),
    
    /**
     * Menu keys share the isa.menu prefix; the journal table model reads none of them.
     */
    MENU_REJECT("isa.menu.reject"),
    
    MENU_VIEW_FNO("isa.menu.view.fno"),
    
    MENU_VIEW_NOTIFICATION("isa.menu.view.notification"),
    
    MENU_VIEW_DECISION("isa.menu.view.decision"),
    
    MENU_VIEW_ERROR_NOTFOUND("isa.menu.view.error.notfound"),
    
    MENU_RESULT("isa.menu.result"),
    
    MENU_ERROR_NOT_ID("isa.menu.error.not.id"),
    
    // Reject Dialog
    
    REJECT_DIALOG_BUTTON_SAVE("isa.reject.dialog.button.save"),
    
    /**
     * Reject dialog keys share the isa.reject.dialog prefix.
     */
    REJECT_DIALOG_BUTTON_CANCEL("isa.reject.dialog.button.cancel"),
    
    REJECT_DIALOG_TITLE("isa.reject.dialog.title"),
    
    REJECT_DIALOG_REASON("isa.reject.dialog.reason.reject"),
    
    REJECT_DIALOG_ERROR_SAVE("isa.reject.dialog.error.save.reject"),
    
    REJECT_DIALOG_ERROR_REASON_LENGTH("isa.reject.dialog.error.reason.length"),
    
    // CorrectPage
    
    CORRECT_PAGE_TITLE("isa.correct.page.title"),
    
    /**
     * Correct page keys use the isa.correct.page prefix, with the sub-prefixes cits, fno, data and
     * change for the sections that follow.
     */
    CORRECT_PAGE_BUTTON_CONFIRM("isa.correct.page.button.confirm"),
    
    CORRECT_PAGE_CONFIRM_ERROR("isa.correct.page.confirm.error"),
    
    CORRECT_PAGE_CORRECT_ERROR("isa.correct.page.correct.error"),
    
    CORRECT_PAGE_CONFIRM_SUCCESS("isa.correct.page.confirm.success"),

    CORRECT_PAGE_BUTTON_REJECT("isa.correct.page.button.reject"),
    
    // CITS
    
    CORRECT_PAGE_CITS_TITLE("isa.correct.page.cits.title"),
    
    /**
     * CITS section keys, all under isa.correct.page.cits.
     */
    CORRECT_PAGE_CITS_KNO("isa.correct.page.cits.kno"),
    
    CORRECT_PAGE_CITS_COLUMN_IIN("isa.correct.page.cits.column.iin"),
    
    CORRECT_PAGE_CITS_COLUMN_DATE("isa.correct.page.cits.column.date"),
    
    CORRECT_PAGE_CITS_COLUMN_KBK("isa.correct.page.cits.column.kbk"),
    
    CORRECT_PAGE_CITS_COLUMN_TAX("isa.correct.page.cits.column.tax"),
    
    CORRECT_PAGE_CITS_COLUMN_PENALTY("isa.correct.page.cits.column.penalty"),
    
    CORRECT_PAGE_CITS_COLUMN_FINE("isa.correct.page.cits.column.fine"),
    
    CORRECT_PAGE_CITS_COLUMN_STATE("isa.correct.page.cits.column.state"),
    
    CORRECT_PAGE_CITS_COLUMN_STATE_1("isa.correct.page.cits.column.state.1"),
    
    CORRECT_PAGE_CITS_COLUMN_STATE_2("isa.correct.page.cits.column.state.2"),
    
    CORRECT_PAGE_CITS_COLUMN_STATE_3("isa.correct.page.cits.column.state.3"),
    
    // FNO
    
    CORRECT_PAGE_FNO_TITLE("isa.correct.page.fno.title"),
    
    /**
     * FNO section keys, all under isa.correct.page.fno.
     */
    CORRECT_PAGE_FNO_IIN("isa.correct.page.fno.iin"),
    
    CORRECT_PAGE_FNO_REGNUMBER("isa.correct.page.fno.regnumber"),
    
    CORRECT_PAGE_FNO_BUTTON_OPEN_COUNT("isa.correct.page.fno.button.open.count"),
    
    //DATA
    
    CORRECT_PAGE_DATA_TITLE("isa.correct.page.data.title"),
    
    /**
     * Data section keys, all under isa.correct.page.data.
     */
    CORRECT_PAGE_DATA_COLUMN_TYPE("isa.correct.page.data.column.type"),
    
    CORRECT_PAGE_DATA_COLUMN_SUM("isa.correct.page.data.column.sum"),
    
    CORRECT_PAGE_DATA_COLUMN_RATE("isa.correct.page.data.column.rate"),
    
    CORRECT_PAGE_DATA_COLUMN_TAX("isa.correct.page.data.column.tax"),
    
    CORRECT_PAGE_DATA_COLUMN_TAXPAY("isa.correct.page.data.column.taxpay"),
    
    CORRECT_PAGE_DATA_CURRENCY("isa.correct.page.data.currency"),
    
    CORRECT_PAGE_DATA_SUM("isa.correct.page.data.sum"),
    
    // changes
    
    CORRECT_PAGE_CHANGE_TITLE("isa.correct.page.change.title"),
    
    /**
     * Change section keys for the column headers, buttons, their error and success messages, and
     * the tax sums.
     */
    CORRECT_PAGE_CHANGE_COLUMN_TYPE("isa.correct.page.change.column.type"),
    
    CORRECT_PAGE_CHANGE_COLUMN_SUM("isa.correct.page.change.column.sum"),
    
    CORRECT_PAGE_CHANGE_COLUMN_RATE("isa.correct.page.change.column.rate"),
    
    CORRECT_PAGE_CHANGE_COLUMN_TAX("isa.correct.page.change.column.tax"),
    
    CORRECT_PAGE_CHANGE_COLUMN_TAXPAY("isa.correct.page.change.column.taxpay"),
    
    CORRECT_PAGE_CHANGE_BUTTON_SAVE("isa.correct.page.change.button.save"),
    
    CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR("isa.correct.page.change.button.save.error"),
    
    CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR_EMPTY("isa.correct.page.change.button.save.error.empty"),
    
    CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR_NOTSAVE("isa.correct.page.change.button.save.error.notsave"),
    
    CORRECT_PAGE_CHANGE_BUTTON_SAVE_SUCCESS("isa.correct.page.button.save.success"),
    
    CORRECT_PAGE_CHANGE_BUTTON_DELETE("isa.correct.page.change.button.delete"),
    
    CORRECT_PAGE_CHANGE_BUTTON_DELETE_COUNT("isa.correct.page.change.button.delete.count"),
    
    CORRECT_PAGE_CHANGE_BUTTON_DELETE_ERROR("isa.correct.page.change.button.delete.error"),
    
    CORRECT_PAGE_CHANGE_BUTTON_ADD("isa.correct.page.change.button.add"),
    
    CORRECT_PAGE_CHANGE_BUTTON_ADD_ERROR("isa.correct.page.change.button.add.error"),
    
    CORRECT_PAGE_CHANGE_SUM_TAX("isa.correct.page.change.sum.tax"),
    
    CORRECT_PAGE_CHANGE_SUM_TAXPAY("isa.correct.page.change.sum.taxpay"),
    
    CORRECT_PAGE_CHANGE_OPEN_ERROR("isa.correct.page.change.open.error"),
    
    /**
     * Status texts. The journal model puts them in its statuses array at positions 1 to 5 in this
     * order, and its status-id switch relies on those positions.
     */
    STATUS_ACCEPTED ("isa.status_accepted"),
    STATUS_REQUEST_SENT_TO_CULS ("isa.status_request_sent_to_culs"),
    STATUS_WAITING_NI_CONFIRM ("isa.status_waiting_ni_confirm"),
    STATUS_PROCESSED ("isa.status_processed"),
    STATUS_DENIED ("isa.status_denied");
    
    /**
     * Set once by the constructor and only read through getKey.
     */
    private String key;
    
    /**
     * Enum constructors are private in any case; each constant passes its key here when the enum
     * class initialises.
     */
    private IsaKeyHolder(String key) {
        this.key = key;
    }
    
    @Override
    public String getKey() {
        // Returns the raw key string, e.g. STATUS_DENIED gives "isa.status_denied".
        return key;
    }
}
