/*
 * Maps each constant of the electronic-registration screens to a string key in the localisation
 * bundle. Callers pass a constant to GuiBundleHolder.getMessage or MessageWraper, and the enum's
 * getKey supplies the key used for the lookup. Constants are grouped by the screen or component
 * prefix of their key: permission checks, table columns, menu items, VAT tabs and print actions,
 * declaration search, and exchange-member search.
 */
package com.epam.sono.desktop2.modules.eregistration;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum ERegistrationKeyHolder implements ResourceKeyHolder {
    /**
     * These two keys hold the messages for a missing module permission and a missing function
     * permission.
     */
    EREGISTRATIONMODULE_PERMITION_FAILED("ERegistrationModule.no_permition"),
    EREGISTRATIONMODULE_PERMITION_FUNCT_FAILED("ERegistrationModule.no_funct_permition"),
    /**
     * Keys starting with CommonTableColumn are column headers shared with other tables.
     */
    RNN("CommonTableColumn.RNN"),
    NP("page_title_np"),

    Agreement("agreement"),

    /**
     * ERegistrationModule2 shows this text when it asks about unsaved declaration data, both on
     * back navigation and on module closing.
     */
    DECL_CLOSE_MESSAGE("ee_decl_close_message"),
    DOC_NOT_FOUND("DOC_NOT_FOUND"),

    PAYER("CommonTableColumn.PAYER"),
    CERTIFICATE_SERIES("CommonTableColumn.CERTIFICATE_SERIES"),
    CERTIFICATE_NUMBER("CommonTableColumn.CERTIFICATE_NUMBER"),
    /**
     * IIN_BIN shares this line with CERTIFICATE_STATUS but is a separate constant with its own
     * key.
     */
    CERTIFICATE_STATUS("CommonTableColumn.CERTIFICATE_STATUS"), IIN_BIN("CommonTableColumn.IIN_BIN"),

    MENU_VIEW("ERegistrationConst.MENU_VIEW"),
    MENU_CERTIFICATE("ERegistrationConst.MENU_CERTIFICATE"),
    MENU_HISTORY("ERegistrationConst.MENU_HISTORY"),
    FOUND_NOTHING_MESSAGE("ERegistrationConst.FOUND_NOTHING_MESSAGE"),

    REGISTRATION("EItems.REGISTRATION"),
    ITEM_VAT_PAYER("EItems.ITEM_VAT_PAYER"),
    ITEM_EXCHANGE_MEMBER("EItems.ITEM_EXCHANGE_MEMBER"),

    ITEM_PAYER_DATA("EItems.ITEM_PAYER_DATA"),
    CERTIFICATE_TITLE("EItems.CERTIFICATE_TITLE"),
    HISTORY_RNN("EItems.HISTORY_RNN"),

    TO_NAME("PayerInfoPageNew.TO_NAME"),
    FROM_NAME("PayerInfoPageNew.FROM_NAME"),
    /**
     * PAYERINFOPAGENEW_PARAMS_PUT further down uses the same key, so both constants resolve to the
     * same text.
     */
    PARAMS_PUT("PayerInfoPageNew.params.put"),
    FOUND_DOC_TITLE("PayerSearchPageNew.FOUND_DOC_TITLE"),
    RESULT_BOX_TITLE("PayerSearchPageWrapper.RESULT_BOX_TITLE"),
    ID("CommonTableColumn.ID"),
    /**
     * This constant has the same key string as RESULT_BOX_TITLE, so the two are interchangeable
     * for lookups.
     */
    PAYERSEARCHPAGEWRAPPER_RESULT_BOX_TITLE("PayerSearchPageWrapper.RESULT_BOX_TITLE"),

    VAT_NEW_DECLARATION("Vat.new_declaration"),
    VAT_NEW_RESOLUTION("Vat.new_resolution"),
    VAT_EDIT("Vat.edit"),
    VAT_VIEW_DECLARATION("Vat.view_declaration"),
    VAT_VIEW_RESOLUTION("Vat.view_resolution"),

    VAT_INFO_TAB("Vat.info_tab_title"),
    VAT_CERT_TAB("Vat.cert_tab_title"),
    VAT_HIST_TAB("Vat.hist_tab_title"),
    VAT_INFO_PAGE_RNN("Vat.info_page_title.rnn"),
    VAT_INFO_PAGE_IIN("Vat.info_page_title.iin"),
    VAT_INFO_PRINTINFO("Vat.infoPage.print_info"),
    VAT_INFO_PRINTHIST("Vat.infoPage.print_hist"),
    VAT_INFO_PRINTCERT("Vat.infoPage.print_cert"),
    VAT_INFO_DELIVERY_CERT("Vat.infoPage.delivery_cert"),

    CREATE_EE_DECL_TITLE("EENewDecl.title"),

    /**
     * This key belongs to the agreement-number error message; the constants that follow all use
     * the ExchangeMemberDeclarationSearchPageConst prefix for the declaration search screen.
     */
    AGREEMENT_NUMBER_ERROR("agreement_number_error"),
    DECL_TITLE("ExchangeMemberDeclarationSearchPageConst.TITLE"),
    DECL_GROUP_DISPLAY("ExchangeMemberDeclarationSearchPageConst.GROUP_DISPLAY"),
    DECL_LABEL_DECLARATION_DATE("ExchangeMemberDeclarationSearchPageConst.LABEL_DECLARATION_DATE"),
    DECL_LABEL_ORDER("ExchangeMemberDeclarationSearchPageConst.LABEL_ORDER"),
    DECL_LABEL_RESULT_ROW_COUNT("ExchangeMemberDeclarationSearchPageConst.LABEL_RESULT_ROW_COUNT"),
    DECL_LABEL_RESULT_SORT("ExchangeMemberDeclarationSearchPageConst.LABEL_RESULT_SORT"),
    DECL_LABEL_PRINT_AGREEMENT("ExchangeMemberDeclarationSearchPageConst.LABEL_PRINT_AGREEMENT"),
    DECL_LABEL_START_DATE("ExchangeMemberDeclarationSearchPageConst.LABEL_START_DATE"),
    DECL_LABEL_END_DATE("ExchangeMemberDeclarationSearchPageConst.LABEL_END_DATE"),

    /**
     * Constants from here to LABEL_PRINT_AGREEMENT use the ExchangeMemberSearchPageConst prefix
     * and cover the exchange-member search page, except the operation-journal page title.
     */
    EE_TITLE("ExchangeMemberSearchPageConst.TITLE"),
    BUTTON_FIND("ExchangeMemberSearchPageConst.BUTTON_FIND"),
    BUTTON_CLEAN("ExchangeMemberSearchPageConst.BUTTON_CLEAN"),
    BUTTON_PRINT("ExchangeMemberSearchPageConst.BUTTON_PRINT"),
    BUTTON_DECLARATION("ExchangeMemberSearchPageConst.BUTTON_DECLARATION"),
    EREGISTRATION_MODULE_PAGE_TITLE_OPERATION_JOURNAL("ERegistrationModule.page.title.operationJournal"),

    GROUP_PAYER("ExchangeMemberSearchPageConst.GROUP_PAYER"),
    GROUP_EXCHANGE_MEMBER_REGISTRATION("ExchangeMemberSearchPageConst.GROUP_EXCHANGE_MEMBER_REGISTRATION"),
    RADIO_BUTTON_PAYER_TYPE_ALL("ExchangeMemberSearchPageConst.RADIO_BUTTON_PAYER_TYPE_ALL"),
    COMBO_BOX_JURIDICAL_NAME_CONTAIN("ExchangeMemberSearchPageConst.COMBO_BOX_JURIDICAL_NAME_CONTAIN"),
    COMBO_BOX_JURIDICAL_NAME_START("ExchangeMemberSearchPageConst.COMBO_BOX_JURIDICAL_NAME_START"),
    COMBO_BOX_JURIDICAL_NAME_EQUAL("ExchangeMemberSearchPageConst.COMBO_BOX_JURIDICAL_NAME_EQUAL"),
    COMBO_BOX_NAME_PART_START("ExchangeMemberSearchPageConst.COMBO_BOX_NAME_PART_START"),
    COMBO_BOX_NAME_PART_EQUAL("ExchangeMemberSearchPageConst.COMBO_BOX_NAME_PART_EQUAL"),
    COMBO_BOX_AGREEMENT_STATUS_ALL("ExchangeMemberSearchPageConst.COMBO_BOX_AGREEMENT_STATUS_ALL"),
    COMBO_BOX_KEY_STATUS_MISSED("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_MISSED"),
    COMBO_BOX_KEY_STATUS_GENERATED("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_GENERATED"),
    COMBO_BOX_KEY_STATUS_REFRESHED("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_REFRESHED"),
    COMBO_BOX_KEY_STATUS_ALL("ExchangeMemberSearchPageConst.COMBO_BOX_KEY_STATUS_ALL"),
    LABEL_INN("ExchangeMemberSearchPageConst.LABEL_INN"),
    LABEL_KEY_DATE("ExchangeMemberSearchPageConst.LABEL_KEY_DATE"),
    LABEL_RESULT_INFO("ExchangeMemberSearchPageConst.LABEL_RESULT_INFO"),
    LABEL_PRINT_AGREEMENT("ExchangeMemberSearchPageConst.LABEL_PRINT_AGREEMENT"),

    PAYERINFOPAGENEW_PARAMS_PUT("PayerInfoPageNew.params.put"),
    EREGISTRATIONMODULE_STARTUPINFO("ERegistrationModule.startupInfo"),
    /**
     * Like Agreement, this constant keeps a mixed-case name, so code that refers to it must use
     * the exact spelling.
     */
    ExchangeMemberSearchPage_no_result("ExchangeMemberSearchPage.no_result"),

    PRINT_RESULT("vat.print_result"),
    REGISTER_AND_SAVE_APPLICATION("CreateEEDeclarationPage.RegisterAndSaveApplication"),
    FNOSEARCHPAGE_ADD_INFO_STRING("FnoSearchPage.AddInfoString"),
    PAYERRNNHISTORYTABLEMODEL_ADD_INFO_STRING("PayerRnnHistoryTableModel.AddInfoString"),

    ADD_INFO_LOG("VatInfoPage.AddInfoLog"),
    ADD_INFO_LOG_CERT("VatInfoPage.AddInfoLogCert"),
    /**
     * The semicolon ends the constant list, and the field and methods below apply to every
     * constant.
     */
    NO_WITH_BRACKETS("VatInfoPage.NoWithBrackets");


    /**
     * Set only by the constructor, so each constant keeps one key for the life of the application.
     */
    private String key;

    private ERegistrationKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the raw bundle key, not the translated text; the translation is done by whoever
     * resolves the key.
     */
    @Override
    public String getKey() {
        return this.key;
    }
}
