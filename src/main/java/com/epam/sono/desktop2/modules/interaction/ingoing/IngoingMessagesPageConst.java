/*
 * Holds the text and resource constants for the ingoing-messages page in one package-private
 * place. Most fields are labels looked up once through GuiBundleHolder.getMessage, using keys
 * statically imported from InteractionKeyHolder. A few fields are literal icon paths and date
 * patterns. The table model in this package reads LONG_DATE_FORMAT for its date cells and YES and
 * NO for its error flag, so these values shape both what that table shows and how it sorts.
 */
package com.epam.sono.desktop2.modules.interaction.ingoing;

import com.epam.sono.desktop2.GuiBundleHolder;

import static com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder.*;

/**
 * The class has no instances or methods, and because it is package-private its public fields are
 * reachable only from classes in this package.
 */
class IngoingMessagesPageConst {
    /**
     * Every label is filled in when the class is first initialized, in textual order. Each key is
     * INGOING_MESSAGES_PAGE_CONST_ followed by the field's own name. If any lookup throws, class
     * initialization fails, and every later use of the class fails as well.
     */
    public static final String HISTORY_BOX_TITLE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE);
    public static final String SEARCH = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_SEARCH);
    public static final String CLEAR = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_CLEAR);
    public static final String TEXT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_TEXT);
    public static final String ERRORS = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_ERRORS);
    public static final String DATE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_DATE);
    public static final String SOURCE_SYSTEM = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_SOURCE_SYSTEM);
    public static final String SYSTEM = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_SYSTEM);
    public static final String ID = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_ID);
    public static final String TYPE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_TYPE);
    public static final String TRANSPORT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_TRANSPORT);
    public static final String REPLY = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_REPLY);
    public static final String RESULT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_RESULT);
    public static final String COUNT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_COUNT);
    public static final String NOT_FOUND_TITLE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_NOT_FOUND_TITLE);
    public static final String NOT_FOUND_MESSAGE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_NOT_FOUND_MESSAGE);
    public static final String EXCEPTION_MESSAGE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EXCEPTION_MESSAGE);
    /**
     * The icon paths and date patterns are compile-time constants. Callers get these values
     * inlined, so reading only these fields does not initialize the class or trigger any bundle
     * lookup.
     */
    public static final String SEARCH_BUTTON_ICON = "/find.png";
    public static final String CLEAR_BUTTON_ICON = "/table_refresh.png";
    public static final String SAVE_BUTTON_ICON = "/save.png";
    /**
     * Day, month and four-digit year separated by dots, with day and month zero-padded to two
     * digits.
     */
    public static final String SHORT_DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Extends the short pattern with 24-hour hours, minutes and seconds; the table model builds
     * its single shared formatter from this pattern.
     */
    public static final String LONG_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    /**
     * YES and NO are the texts the table model shows in its errors column. That column sorts by
     * these strings, so their order in the current bundle decides which group comes first in an
     * ascending sort.
     */
    public static final String YES = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_YES);
    public static final String NO = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_NO);
    public static final String ALL = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_ALL);
    public static final String WITH_ERROR = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_WITH_ERROR);
    public static final String WITHOUT_ERROR = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_WITHOUT_ERROR);
    /**
     * From here on the labels are fetched the same way as those above. Adding one needs a matching
     * key constant in InteractionKeyHolder, because the key name is resolved at compile time
     * through the static import.
     */
    public static final String EKNA_NOTICE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE);
    public static final String EKNA_NOTICE_REPLY = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE_REPLY);
    public static final String EKNA_BROADCASTNOTICE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EKNA_BROADCASTNOTICE);
    public static final String INISRK_TAB_CHARGE_CONFIRMS = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CONFIRMS);
    public static final String INIS_TP_REG = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_TP_REG);
    public static final String INIS_TP_AINFO = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO);
    public static final String INIS_TP_AINFO_ERROR = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO_ERROR);
    public static final String INISRK_TAB_CHARGE_CALLBACK = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK);
    public static final String INISRK_TAB_CHARGE_CALLBACK_CONFIRM = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK_CONFIRM);
    public static final String RN_REFUSE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_RN_REFUSE);
    public static final String FORM911_PRINTED = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_FORM911_PRINTED);
    public static final String CONDEMN_ERRORS = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_CONDEMN_ERRORS);
    public static final String CONDEMN_SYS_ERRORS = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_CONDEMN_SYS_ERRORS);
    public static final String EHD_DATA_REPORT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EHD_DATA_REPORT);
    public static final String FORM_FINISH = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_FORM_FINISH);

    public static final String TP_INACTIVITY_STATUSES_RESPONSE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_TP_INACTIVITY_STATUSES_RESPONSE);
    public static final String BT_INIS_SONO_NOTIFY15 = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_BT_INIS_SONO_NOTIFY15);
    public static final String EGOV_FNO_DOCUMENT = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EGOV_FNO_DOCUMENT);
    public static final String NOTICE_RESPONSE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_NOTICE_RESPONSE);
    public static final String NOTICE_ERROR_RESPONSE = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_NOTICE_ERROR_RESPONSE);
    public static final String EGOV_END_PROCESS = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_EGOV_END_PROCESS);
    public static final String INIS_TP_LIQUIDATION = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_TP_LIQUIDATION);
    public static final String P1_33 = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_P1_33);
    public static final String INIS_TP_SUSPENSION_REPLY = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_TP_SUSPENSION_REPLY);
    public static final String INIS_ABORT_REGISTRATION = GuiBundleHolder.getMessage(INGOING_MESSAGES_PAGE_CONST_INIS_ABORT_REGISTRATION);
}
