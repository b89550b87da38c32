/*
 * Maps each localization constant of the Vat screens to the string key under which its text is
 * looked up through the ResourceKeyHolder contract. Each constant passes its key to the
 * constructor, which stores it in the key field, and getKey hands it back to callers such as
 * VatModule.startupInfo, which wraps VAT_EMPTY together with the current page title.
 */
package com.epam.sono.desktop2.modules.vat;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Localization keys of the Vat module.
 */
public enum VatKeyHolder implements ResourceKeyHolder {

    /**
     * Keys are grouped by the screen prefix inside the string; text is found by that string, so
     * renaming a constant keeps the same text while changing a string changes which resource entry
     * is used.
     */
    dialog_setTitle("VatRepaymentFnoToolbar.dialog.setTitle"),
    SAVE_BUT_TEXT("VatRepaymentFnoToolbarConst.SAVE_BUT_TEXT"),

    PRINT_BUT_TEXT("VatRepaymentFnoToolbarConst.PRINT_BUT_TEXT"),
    PRINT_FNO_ITEM_TEXT("VatRepaymentFnoToolbarConst.PRINT_FNO_ITEM_TEXT"),
    PRINT_ERRORS_ITEM_TEXT("VatRepaymentFnoToolbarConst.PRINT_ERRORS_ITEM_TEXT"),

    FNO_ACTIONS_BUT_TEXT("VatRepaymentFnoToolbarConst.FNO_ACTIONS_BUT_TEXT"),
    FNO_CLEAR_ITEM_TEXT("VatRepaymentFnoToolbarConst.FNO_CLEAR_ITEM_TEXT"),
    FNO_CHECK_ITEM_TEXT("VatRepaymentFnoToolbarConst.FNO_CHECK_ITEM_TEXT"),
    FNO_FIND_ITEM_TEXT("VatRepaymentFnoToolbarConst.FNO_FIND_ITEM_TEXT"),
    FNO_AUTOCALC_ITEM_TEXT("VatRepaymentFnoToolbarConst.FNO_AUTOCALC_ITEM_TEXT"),

    REPAYMENT_CAPTION("VatRepaymentOldPageStarter.REPAYMENT_CAPTION"),
    MESSAGE("VatRepaymentOldPageStarter.MESSAGE"),

    COMPARESTATEMENTWITHVATREPAYMENT_TITLE(
     "CompareStatementWithVatRepaymentPage.title"),

    /**
     * Keys used by the statement table model, followed by the keys of the repayment table model.
     */
    STATEMENT_TABLE_MODEL_ID(
     "StatementTableModel.id"),
    STATEMENT_TABLE_MODEL_REG_NUMBER(
     "StatementTableModel.regNumber"),
    STATEMENT_TABLE_MODEL_DOCUMENT_ID(
     "StatementTableModel.documentid"),
    STATEMENT_TABLE_MODEL_RNN(
     "StatementTableModel.rnn"),
    STATEMENT_TABLE_MODEL_TAX_ORG(
     "StatementTableModel.taxorg"),
    STATEMENT_TABLE_MODEL_SUM(
     "StatementTableModel.sum"),

    VATREPAYMENT_TABLE_MODEL_ID(
     "VatRepaymentTableModel.id"),
    VATREPAYMENT_TABLE_MODEL_REG_NUMBER(
     "VatRepaymentTableModel.regNumber"),
    VATREPAYMENT_TABLE_MODEL_RNN(
     "VatRepaymentTableModel.rnn"),
    VATREPAYMENT_TABLE_MODEL_SUM1(
     "VatRepaymentTableModel.sum1"),
    VATREPAYMENT_TABLE_MODEL_SUM2(
     "VatRepaymentTableModel.sum2"),
    VATREPAYMENT_TABLE_MODEL_SUM3(
     "VatRepaymentTableModel.sum3"),
    VATREPAYMENT_TABLE_MODEL_START_DATE(
     "VatRepaymentTableModel.startDate"),
    VATREPAYMENT_TABLE_MODEL_END_DATE(
     "VatRepaymentTableModel.endDate"),
    VATREPAYMENT_TABLE_MODEL_ACCEPT_DATE(
     "VatRepaymentTableModel.acceptDate"),

    VAT_REPAYMENT_FNO332_LINK_BUTTON(
     "VatRepaymentFno332Link.button.link"),
    VAT_REPAYMENT_FNO332_SEARCH_BUTTON(
     "VatRepaymentFno332Link.button.search"),

    COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_VATREPAYMENT(
     "CompareStatementWithVatRepaymentPage.vatrepayment"),
    COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_STATEMENT(
     "VatRepaymentFno332Link.table.statement"),
    COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_MESSAGE(
     "CompareStatementWithVatRepaymentPage.message"),
    COMPARE_STATEMENT_WITH_VAT_REPAYEMENT_PAGE_WARNING(
     "CompareStatementWithVatRepaymentPage.warning"),
    /**
     * Key that VatModule.startupInfo passes along with the current page title; it is not related
     * to the int VatModule.VAT_EMPTY page index.
     */
    VAT_EMPTY(
     "vat.empty"),
    VAT_REPAYMENT_FNO332_RESULT_TEXT(
     "VatRepaymentFno332Link.result.text"),
    VAT_REPAYMENT_FNO332_RESULT_ERROR_TEXT(
     "VatRepaymentFno332Link.resultError.text"),
    VAT_REPAYMENT_FNO332_RESULT_TITLE(
     "VatRepaymentFno332Link.result.title"),
    VAT_NOTIFICATION_SHOW_BUTTON(
     "VatNotificationModulePage.button.show"),
    VAT_NOTIFICATION_MESSAGE(
     "VatNotificationModulePage.message");

    /**
     * Stores the resource key; enum constructors run only when the constants are created, so each
     * constant keeps the key it was declared with.
     */
    private VatKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key string, as the ResourceKeyHolder contract requires.
     */
    public String getKey() {
        return key;
    }
    /**
     * Assigned only in the constructor; no shown code reassigns it.
     */
    private String key;
}
