/*
 * Maps each named constant to a fixed localization key string of the form Prefix.suffix and
 * exposes it through getKey, so any code that accepts a ResourceKeyHolder can look up the matching
 * localized text. Each constant passes its key to the single constructor, which stores it in the
 * key field, and getKey only returns that stored value. No lookup or formatting happens here.
 * Constants are grouped under region comments named like the key prefixes, but a region's
 * constants do not always share its prefix. Each constant holds only its own key, and no call
 * order is required.
 */
package com.epam.sono.desktop2.modules.notification;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The only member of ResourceKeyHolder implemented here is getKey. Enum constants are created once
 * when the class is initialized, so each key stays fixed while the program runs. Declaration order
 * sets ordinal() and the order of values(), so inserting a constant shifts the ordinals of every
 * constant after it.
 */
public enum NotificationKeyHolder implements ResourceKeyHolder {

    /**
     * Two parallel column-title sets exist. COMMON_TABLE_COLUMN_NAME yields
     * CommonTableColumn.NAME, while the NAME constant further down yields
     * NoticeColumnDefinition.NAME. The strings differ, so they resolve to separate entries, and
     * the constant a caller picks decides which title it gets.
     */
    COMMON_TABLE_COLUMN_NAME("CommonTableColumn.NAME"),
    COMMON_TABLE_COLUMN_TAX_PERIOD("CommonTableColumn.TAX_PERIOD"),
    COMMON_TABLE_COLUMN_RNN("CommonTableColumn.RNN"),
    COMMON_TABLE_COLUMN_IIN_BIN("CommonTableColumn.IIN_BIN"),
    COMMON_TABLE_COLUMN_FNO_REG_NUM("CommonTableColumn.FNO_REG_NUM"),
    COMMON_TABLE_COLUMN_FNO_NAME("CommonTableColumn.FNO_NAME"),
    COMMON_TABLE_COLUMN_FNO_NUMBER("CommonTableColumn.FNO_NUMBER"),
    COMMON_TABLE_COLUMN_FNO_STATUS("CommonTableColumn.FNO_STATUS"),
    COMMON_TABLE_COLUMN_CREATE_DATE("CommonTableColumn.CREATE_DATE"),
    COMMON_TABLE_COLUMN_NOTICE_NAME("CommonTableColumn.NOTICE_NAME"),
    COMMON_TABLE_COLUMN_LOG_DATE("CommonTableColumn.LOG_DATE"),
    COMMON_TABLE_COLUMN_LOG_ACTION("CommonTableColumn.LOG_ACTION"),
    COMMON_TABLE_COLUMN_LOG_EMPLOYEE("CommonTableColumn.LOG_EMPLOYEE"),
    /**
     * The constant name and its key suffix need not match. This constant says NOTIFICATION_TYPE,
     * but its key ends in NOTIF_TYPE. Lookups use only the string passed to the constructor, never
     * the constant name.
     */
    COMMON_TABLE_COLUMN_NOTIFICATION_TYPE("CommonTableColumn.NOTIF_TYPE"),
    COMMON_TABLE_COLUMN_ERR_DESCRT("CommonTableColumn.ERR_DESCRT"),
    COMMON_TABLE_COLUMN_FNO_CODE("CommonTableColumn.FNO_CODE"),


    //region FnoNotificationFactory
    FNO_NOTIFICATION_FACTORY_SET_CODE_NK("FnoNotificationFactory.toPreview.setCodeNk"),
    /**
     * Keys are compared as exact strings. Here the middle segment is t, while the line above uses
     * toPreview. Changing any segment changes which resource entry is looked up.
     */
    FNO_NOTIFICATION_FACTORY_SET_MEDIA_DESC("FnoNotificationFactory.t.setMediaDesc"),
    //endregion

    //region NotificationConst
    ALERT_TITLE("NotificationConst.ALERT_TITLE"),
    //endregion

    //region NotificationCustomReport

    /**
     * Notification custom report titles
     */
    NOTICE__TS_DECL_CONF_TITLE("NotificationCustomReport.NOTICE__TS_DECL_CONF_TITLE"),
    /**
     * A double underscore in a constant name is kept in the key as well. For example,
     * NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME resolves to
     * NotificationCustomReport.NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME.
     */
    NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME("NotificationCustomReport.NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME"),
    NOTICE__TS_INCOM_DECL_TITLE_TABLE_TAX_TYPE("NotificationCustomReport.NOTICE__TS_INCOM_DECL_TITLE_TABLE_TAX_TYPE"),
    NOTICE__TS_INCOMMING_DECL_CONF_TITLE("NotificationCustomReport.NOTICE__TS_INCOMMING_DECL_CONF_TITLE"),

    /**
     * This group runs from MEMO_TITLE to FOUND_NOTHING_MESSAGE and sits inside the
     * NotificationCustomReport region. It still uses the NotificationConst prefix, like
     * ALERT_TITLE above. Region markers are plain comments and have no effect on lookup.
     */
    MEMO_TITLE("NotificationConst.MEMO_TITLE"),
    ROWS_LIMIT_TITLE("NotificationConst.ROWS_LIMIT_TITLE"),
    SEARCH_CRITERIA_TITLE("NotificationConst.SEARCH_CRITERIA_TITLE"),
    SEARCH_RESULR_TITLE("NotificationConst.SEARCH_RESULR_TITLE"),
    VIEW_TITLE("NotificationConst.VIEW_TITLE"),
    VIEW_XML_TITLE("NotificationConst.VIEW_XML_TITLE"),
    PRINT_TITLE("NotificationConst.PRINT_TITLE"),
    PRINT_TABLE_TITLE("NotificationConst.PRINT_TABLE_TITLE"),
    EXPORT_XML_TITLE("NotificationConst.EXPORT_XML_TITLE"),
    SAVE_TITLE("NotificationConst.SAVE_TITLE"),
    EVENT_JOURNAL_TITLE("NotificationConst.EVENT_JOURNAL_TITLE"),
    BTN_FIND_TITLE("NotificationConst.BTN_FIND_TITLE"),
    BTN_CLEAR_TITLE("NotificationConst.BTN_CLEAR_TITLE"),
    DOC_NOT_SIGNED_MESSAGE("NotificationConst.DOC_NOT_SIGNED_MESSAGE"),
    SEARCH_MESSAGE("NotificationConst.SEARCH_MESSAGE"),
    SUCCESS_SAVE_DATA_MESSAGE("NotificationConst.SUCCESS_SAVE_DATA_MESSAGE"),
    FOUND_NOTHING_MESSAGE("NotificationConst.FOUND_NOTHING_MESSAGE"),
    /**
     * The two repayment postfixes go back to the NotificationCustomReport prefix used at the top
     * of this region.
     */
    REPAYMENT_POSTFIX("NotificationCustomReport.REPAYMENT_POSTFIX"),
    REPAYMENT_CONFIRM_POSTFIX("NotificationCustomReport.REPAYMENT_CONFIRM_POSTFIX"),

    XML_NOT_SIGNED("NotificationCustomReport.XML_NOT_SIGNED"),
    XML_ERR_SIGNED("NotificationCustomReport.XML_ERR_SIGNED"),

    OF_YEAR("NotificationCustomReport.OF_YEAR"),
    YEAR("NotificationCustomReport.YEAR"),
    FROM("NotificationCustomReport.FROM"),

    /**
     * Here the key carries a suffix that is absent from the constant name.
     * NOTIFICATION_TYPE_NOTICE resolves to NotificationCustomReport.NOTIFICATION_TYPE_NOTICE_328.
     * NAME_TAX_PAYER_TITLE_FNO below drops its last part and resolves to
     * NotificationCustomReport.NAME_TAX_PAYER_TITLE.
     */
    NOTIFICATION_TYPE_NOTICE("NotificationCustomReport.NOTIFICATION_TYPE_NOTICE_328"),
    NAME_TAX_PAYER_TITLE_FNO("NotificationCustomReport.NAME_TAX_PAYER_TITLE"),

    NOTICE_ACCEPTED_TITLE("NotificationCustomReport.NOTICE_ACCEPTED_TITLE"),
    /**
     * The accepted-title variants differ only in their key suffix. NOTICE_ACCEPTED_TITLE,
     * NOTICE_ACCEPTED_TITLE_328 and NOTICE_ACCEPTED_TITLE_009_02 are three independent keys, so
     * editing one affects only the constant that holds it.
     */
    NOTICE_ACCEPTED_TITLE_328("NotificationCustomReport.NOTICE_ACCEPTED_TITLE_328"),
    NOTICE_ACCEPTED_TITLE_009_02("NotificationCustomReport.NOTICE_ACCEPTED_TITLE_009_02"),
    STM_APPL_ACCEPTED_TITLE("NotificationCustomReport.STM_APPL_ACCEPTED_TITLE"),
    SNR_NOTICE_ACCEPTED_TITLE("NotificationCustomReport.SNR_NOTICE_ACCEPTED_TITLE"),
    CERTIFICATE_ACCEPTED_TITLE("NotificationCustomReport.CERTIFICATE_ACCEPTED_TITLE"),

    //endregion

    //region NotificationEventJournalPage
    LBL_REG_NUMBER("NotificationEventJournalPage.lblApplNumber"),
    /**
     * Most keys in this group take the lbl form. LBL_REG_NUMBER just above resolves to
     * lblApplNumber rather than a registration-named key, and LBL_IINBIN_NOT_FOUND below resolves
     * to IinBinNotFound without the lbl prefix.
     */
    LBL_FNO_NUMBER("NotificationEventJournalPage.lblFnoNumber"),
    LBL_NOTIFICATION_NAME("NotificationEventJournalPage.lblNotificationName"),
    LBL_NK("NotificationEventJournalPage.lblNK"),
    LBL_RNN_NP("NotificationEventJournalPage.lblRnnNp"),
    LBL_IINBIN_NP("NotificationEventJournalPage.lblIinBinNp"),
    LBL_IINBIN_NOT_FOUND("NotificationEventJournalPage.IinBinNotFound"),
    LBL_NP_NAME("NotificationEventJournalPage.lblNpName"),
    //endregion

    //region NotificationSearchPage - START
    /**
     * Document type choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_DOCUMENT_TYPE("NotificationSearchPage.DOCUMENT_TYPE"),

    /**
     * Notification name choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_NAME_COMBO_TITLE("NotificationSearchPage.NAME_COMBO_TITLE"),
    /**
     * Reason choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_REASON_CHOICE_TITLE("NotificationSearchPage.REASON_CHOICE_TITLE"),
    /**
     * RNN choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_RNN_FIELD_TITLE("NotificationSearchPage.RNN_FIELD_TITLE"),
    /**
     * IIN/BIN choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_IIN_BIN("NotificationSearchPage.IIN_BIN"),
    /**
     * FNO reg number choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_REG_NUMBER_FNO_FIELD_TITLE("NotificationSearchPage.REG_NUMBER_FNO_FIELD_TITLE"),
    /**
     * Tender mode choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_TENDER_MODE_FIELD_TITLE("NotificationSearchPage.TENDER_MODE_FIELD_TITLE"),
    /**
     * Code NK choose panel title
     */
    NOTIFICATIONS_SEARCH_PAGE_CODE_NK_CHOICE_TITLE("NotificationSearchPage.CODE_NK_CHOICE_TITLE"),
    /**
     * Content box title
     */
    NOTIFICATIONS_SEARCH_PAGE_CONTENT_BOX_TITLE("NotificationSearchPage.CONTENT_BOX_TITLE"),

    NOTIFICATIONS_SEARCH_PAGE_FOUND_DOC_TITLE("NotificationSearchPage.FOUND_DOC_TITLE"),

    /**
     * NotificationSearchPage type radio - START
     */
    NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_NOTIFICATIONS("NotificationSearchPage.typeRadio.notifications"),
    /**
     * These typeRadio keys extend NotificationSearchPage.typeRadio, which
     * NOTIFICATIONSEARCHPAGE_TYPERADIO holds further down as a key of its own. A flat key string
     * can be both a complete key and the leading part of other keys.
     */
    NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_INSTRUCTIONS("NotificationSearchPage.typeRadio.instruciton"),
    NOTIFICATIONS_SEARCH_PAGE_TYPE_RADIO_INFORMATIONS("NotificationSearchPage.typeRadio.information"),
    /**
     * NotificationSearchPage type radio - END
     */
    NOTIFICATIONS_SEARCH_PAGE_FILTER_BOX("NotificationSearchPage.filterBox.setTitle"),
    /**
     * The setTitle ending on filterBox and resultBox keys is only text inside the key string.
     * Nothing is called.
     */
    NOTIFICATIONS_SEARCH_PAGE_RESULT_BOX("NotificationSearchPage.resultBox.setTitle"),

    NOTIFICATIONS_SEARCH_PAGE_SHOW_ERROR_DIALOG("NotificationSearchPage.showErrorDialog"),

    //endregion - END

    //region NoticeColumnDefinition
    NAME("NoticeColumnDefinition.NAME"),
    /**
     * These NoticeColumnDefinition constants use bare names such as TAX_PERIOD. Enum constant
     * names must be unique across the whole enum, so a new constant cannot reuse a name already
     * declared in another region. IIN_BIN, for instance, is already taken by the NoticeSearchPage
     * group.
     */
    TAX_PERIOD("NoticeColumnDefinition.TAX_PERIOD"),
    RNN("NoticeColumnDefinition.RNN"),
    FNO_REG_NUM("NoticeColumnDefinition.FNO_REG_NUM"),
    FNO_NAME("NoticeColumnDefinition.FNO_NAME"),
    FNO_NUMBER("NoticeColumnDefinition.FNO_NUMBER"),
    FNO_STATUS("NoticeColumnDefinition.FNO_STATUS"),
    CREATE_DATE("NoticeColumnDefinition.CREATE_DATE"),
    NOTICE_NAME("NoticeColumnDefinition.NOTICE_NAME"),
    LOG_DATE("NoticeColumnDefinition.LOG_DATE"),
    LOG_ACTION("NoticeColumnDefinition.LOG_ACTION"),
    LOG_EMPLOYEE("NoticeColumnDefinition.LOG_EMPLOYEE"),
    //endregion - END

    //region ConsiderationProtocolSearchPage - START
    CONSIDERATION_PROTOCOL_SEARCH_PAGE_FNO_NAME_CHOICE_TITLE("ConsiderationProtocolSearchPage.FNO_NAME_CHOICE_TITLE"),
    CONSIDERATION_PROTOCOL_SEARCH_PAGE_RNN_COMBO_TITLE("ConsiderationProtocolSearchPage.RNN_COMBO_TITLE"),
    CONSIDERATION_PROTOCOL_SEARCH_PAGE_IIN_BIN("ConsiderationProtocolSearchPage.IIN_BIN"),
    //endregion - END

    //region - NoticeOnServerRetrievePage START
    NOTICE_ON_SERVER_RETRIEVE_PAGE_RNN_FIELD("NoticeOnServerRetrievePage.rnnField"),
    /**
     * Some constants end in camelCase, such as criteriaBox. Java allows mixed-case constant names,
     * but valueOf must be given the exact name with that casing, or it throws
     * IllegalArgumentException.
     */
    NOTICE_ON_SERVER_RETRIEVE_PAGE_criteriaBox("NoticeOnServerRetrievePage.criteriaBox.setTitle"),
    NOTICE_ON_SERVER_RETRIEVE_PAGE_reasonBox("NoticeOnServerRetrievePage.reasonBox.setTitle"),
    NOTICE_ON_SERVER_RETRIEVE_PAGE_fnoNameChoice("NoticeOnServerRetrievePage.fnoNameChoice"),
    NOTICE_ON_SERVER_RETRIEVE_PAGE_taxCommitteeChoice("NoticeOnServerRetrievePage.taxCommitteeChoice"),
    NOTICE_ON_SERVER_RETRIEVE_PAGE_lodgementDatePeriod("NoticeOnServerRetrievePage.lodgementDatePeriod"),
    //endregion

    //region - NoticeOnServerSearchPage - START
    NOTICE_ON_SERVER_SEARCH_PAGE_REASON_CHOICE_TITLE("NoticeOnServerSearchPage.REASON_CHOICE_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_IIN_BIN("NoticeOnServerSearchPage.IIN_BIN"),
    NOTICE_ON_SERVER_SEARCH_PAGE_RNN_COMBO_TITLE("NoticeOnServerSearchPage.RNN_COMBO_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_NOTICE_NAME_COMBO_TITLE("NoticeOnServerSearchPage.NOTICE_NAME_COMBO_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_FNO_STATUS_CHOICE_TITLE("NoticeOnServerSearchPage.FNO_STATUS_CHOICE_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_FNO_MODE_COMBOBOX_TITLE("NoticeOnServerSearchPage.FNO_MODE_COMBOBOX_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_FNO_NAME_CHOICE_TITLE("NoticeOnServerSearchPage.FNO_NAME_CHOICE_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_TAX_COMMITTEE_CHOICE_TITLE("NoticeOnServerSearchPage.TAX_COMMITTEE_CHOICE_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_LODGEMENT_DATE_PERIOD_TITLE("NoticeOnServerSearchPage.LODGEMENT_DATE_PERIOD_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_LODGEMENT_MODE_COMBO_TITLE("NoticeOnServerSearchPage.LODGEMENT_MODE_COMBO_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_CONTENT_BOX_TITLE("NoticeOnServerSearchPage.CONTENT_BOX_TITLE"),
    NOTICE_ON_SERVER_SEARCH_PAGE_CATEGORY_NP_COMBO_TITLE("NoticeOnServerSearchPage.CATEGORY_NP_COMBO_TITLE"),

    NOTICE_ON_SERVER_SEARCH_PAGE_filterBox("NoticeOnServerSearchPage.filterBox.setTitle"),
    //endregion

    //region -  NoticeSearchPage - START
    NAME_COMBO_TITLE("NoticeSearchPage.NAME_COMBO_TITLE"),
    /**
     * This region uses names without a page prefix. IIN_BIN resolves to NoticeSearchPage.IIN_BIN,
     * while NOTIFICATIONS_SEARCH_PAGE_IIN_BIN resolves to NotificationSearchPage.IIN_BIN. Similar
     * names must be checked against their key strings before use.
     */
    REASON_CHOICE_TITLE("NoticeSearchPage.REASON_CHOICE_TITLE"),
    RNN_COMBO_TITLE("NoticeSearchPage.RNN_COMBO_TITLE"),
    IIN_BIN("NoticeSearchPage.IIN_BIN"),
    DATE_FNO_ARRIVAL_TITLE("NoticeSearchPage.DATE_FNO_ARRIVAL_TITLE"),
    DATE_NOTICE_FORMATION_TITLE("NoticeSearchPage.DATE_NOTICE_FORMATION_TITLE"),
    CONTENT_BOX_TITLE("NoticeSearchPage.CONTENT_BOX_TITLE"),
    //endregion

    //region  Common
    RESULT_LABEL("NoticeSearchPage.resultLabel.setText"),
    /**
     * Keys such as messageDialog.title, fileChooser.messageTitle and fno carry no page prefix.
     * RESULT_LABEL just above sits in this region but still resolves to a NoticeSearchPage key.
     */
    MESSAGEDIALOG_TITLE("messageDialog.title"),
    FILECHOOSER_MESSAGETITLE("fileChooser.messageTitle"),
    FILECHOOSER_FILETITTLE("fileChooser.fileTittle"),
    FNO("fno"),
    //endregion

    //region NotificationEventObserver
    NOTIFICATIONEVENTOBSERVER_MESSAGEDIALOG_MESSAGE("NotificationEventObserver.messageDialog.message"),
    NOTIFICATIONEVENTOBSERVER_MESSAGEDIALOG_TITLE("NotificationEventObserver.messageDialog.title"),
    //endregion

    //region NotificationEventJournalPage
    NOTIFICATIONEVENTJOURNALPAGE_EVENTJOURNAL("NotificationEventJournalPage.eventJournal"),
    NOTIFICATIONEVENTJOURNALPAGE_LBLREASON("NotificationEventJournalPage.lblReason"),
    NOTIFICATIONEVENTJOURNALPAGE_LBLREASON_APPL("NotificationEventJournalPage.lblReasonAppl"),
    //endregion

    //region  ConsiderationProtocolSearchPage
    CONSIDERATIONPROTOCOLSEARCHPAGE_MESSAGEDIALOG_MESSAGE("ConsiderationProtocolSearchPage.messageDialog.message"),
    /**
     * Similar messages are keyed differently per page. This one uses search.notAllowed with a dot,
     * while NoticeOnServerSearchPage.searchNotAllowed below uses camel case. Each must be matched
     * exactly.
     */
    CONSIDERATIONPROTOCOLSEARCHPAGE_SEARCH_NOT_ALLOWED("ConsiderationProtocolSearchPage.search.notAllowed"),
    CONSIDERATIONPROTOCOLSEARCHPAGE_MESSAGEDIALOG_TITTLE("ConsiderationProtocolSearchPage.messageDialog.tittle"),

    CONSIDERATIONPROTOCOLSEARCHPAGE_MODULENAME("ConsiderationProtocolSearchPage.moduleName"),
    //endregion

    //region NotificationSearchPage
    NOTIFICATIONSEARCHPAGE_MODULENAME("NotificationSearchPage.moduleName"),
    NOTIFICATIONSEARCHPAGE_TYPERADIO("NotificationSearchPage.typeRadio"),
    NOTIFICATIONSEARCHPAGE_DATAISNOTVALID("NotificationSearchPage.dataIsNotValid"),
    NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER("NotificationSearchPage.iinBinNotOfSameTaxpayer"),
    NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND("NotificationSearchPage.iinNotFound"),
    NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT("NotificationSearchPage.rnnOrIinIncorrect"),
    NOTIFICATIONSEARCHPAGE_FILECHOOSER_FRAMETITLE("NotificationSearchPage.fileChooser.frameTitle"),
    NOTIFICATIONSEARCHPAGE_FILECHOOSER_MESSAGETITLE("NotificationSearchPage.fileChooser.messageTitle"),
    NOTIFICATIONSEARCHPAGE_FILECHOOSER_FILETITTLE("NotificationSearchPage.fileChooser.fileTittle"),
    NOTIFICATIONSEARCHPAGE_FILECHOOSER_EXTDESCR("NotificationSearchPage.fileChooser.extDescr"),
    NOTIFICATIONSEARCHPAGE_ANALIZEFAILED("NotificationSearchPage.analizeFailed"),
    NOTIFICATIONSEARCHPAGE_VIEWNOTIFICATION("NotificationSearchPage.viewNotification"),
    //endregion

    //region NoticeOnServerRetrievePage
    NOTICEONSERVERRETRIEVEPAGE_MODULENAME("NoticeOnServerRetrievePage.moduleName"),
    NOTICEONSERVERRETRIEVEPAGE_PRINTBUTTON("NoticeOnServerRetrievePage.printButton"),
    NOTICEONSERVERRETRIEVEPAGE_VIEWBUTTON("NoticeOnServerRetrievePage.viewButton"),
    NOTICEONSERVERRETRIEVEPAGE_SAVEASXMLBUTTON("NoticeOnServerRetrievePage.saveAsXmlButton"),
    NOTICEONSERVERRETRIEVEPAGE_PRINTTABLEBUTTON("NoticeOnServerRetrievePage.printTableButton"),
    NOTICEONSERVERRETRIEVEPAGE_NOTICENAMECOMBO("NoticeOnServerRetrievePage.noticeNameCombo"),
    NOTICEONSERVERRETRIEVEPAGE_FNOSTATUSCHOICE("NoticeOnServerRetrievePage.fnoStatusChoice"),
    NOTICEONSERVERRETRIEVEPAGE_FNOMODECOMBOBOX("NoticeOnServerRetrievePage.fnoModeCombobox"),
    NOTICEONSERVERRETRIEVEPAGE_LODGEMENTMODECOMBO("NoticeOnServerRetrievePage.lodgementModeCombo"),
    NOTICEONSERVERRETRIEVEPAGE_CATEGORYNPCOMBO("NoticeOnServerRetrievePage.categoryNpCombo"),
    NOTICEONSERVERRETRIEVEPAGE_I1("NoticeOnServerRetrievePage.i1"),
    NOTICEONSERVERRETRIEVEPAGE_I2("NoticeOnServerRetrievePage.i2"),
    NOTICEONSERVERRETRIEVEPAGE_I3("NoticeOnServerRetrievePage.i3"),
    //endregion

    //region NoticeOnServerSearchPage
    NOTICEONSERVERSEARCHPAGE_DATAISNOTVALID("NoticeOnServerSearchPage.dataIsNotValid"),
    NOTICEONSERVERSEARCHPAGE_MODULENAME("NoticeOnServerSearchPage.moduleName"),
    NOTICEONSERVERSEARCHPAGE_NOCONNECTION("NoticeOnServerSearchPage.noConnection"),
    NOTICEONSERVERSEARCHPAGE_ERRORSIGNATUREFILENOTICE("NoticeOnServerSearchPage.errorSignatureFileNotice"),
    NOTICEONSERVERSEARCHPAGE_SEARCH_NOT_ALLOWED("NoticeOnServerSearchPage.searchNotAllowed"),
    //endregion

    //region NoticeSearchPage
    NOTICESEARCHPAGE_MESSAGEDIALOG_MESSAGE("NoticeSearchPage.messageDialog.message"),
    NOTICESEARCHPAGE_MODULENAME("NoticeSearchPage.moduleName"),
    //endregion

    //region NotificationSearchPage
    NOTIFICATIONSEARCHPAGE_MESSAGE("NotificationSearchPage.message"),
    /**
     * The semicolon after this last constant ends the constant list. A new constant belongs before
     * it, with this line's semicolon changed to a comma and the new last constant ending in the
     * semicolon.
     */
    NOTIFICATIONSEARCHPAGE_TITTLE("NotificationSearchPage.tittle");
    //endregion

    private String key;

    /**
     * Enum constructors are implicitly private, so a key can be set only through the constant
     * declarations above. A null passed here would be stored and later returned unchanged by
     * getKey.
     */
    NotificationKeyHolder(String key) {
        // This is the only assignment to key anywhere in the enum. Each constant therefore keeps
        // the key from its declaration.
        this.key = key;
    }

    /**
     * getKey returns the raw key string, not localized text; turning it into display text is left
     * to the consumer of the ResourceKeyHolder. valueOf resolves constants by name, not by key.
     * Finding the constant for a given key string means scanning values() and comparing getKey
     * results.
     */
    @Override
    public String getKey() {
        return key;
    }
}
