/*
 * Supplies the text, icon paths and date patterns used by the outgoing-messages screens. Most
 * fields are localized strings fetched through GuiBundleHolder.getMessage with a matching
 * InteractionKeyHolder key, while the icon paths and date patterns are fixed literals. Every value
 * is a static final set when the class is first initialized, so each bundle lookup happens once
 * and its text stays fixed for the rest of the run. The outgoing table model and the resend dialog
 * read these fields directly instead of repeating the lookups.
 */
package com.epam.sono.desktop2.modules.interaction.outgoing;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;

/**
 * OutgoingMessagesPage constants.
 */
public class OutgoingMessagesPageConst {

    /**
     * Each label is resolved once during class initialization, so a different text returned by the
     * bundle later is never seen here. If getMessage throws for any key, the exception escapes
     * class initialization and the first use of any field of this class fails, not just that
     * label.
     */
    public static final String HISTORY_BOX_TITLE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE);
    public static final String SEARCH = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SEARCH);
    public static final String CLEAR = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_CLEAR);
    public static final String TEXT = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TEXT);
    public static final String ERRORS = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ERRORS);
    public static final String DATE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_DATE);
    public static final String TARGET_SYSTEM = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TARGET_SYSTEM);
    public static final String SYSTEM = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SYSTEM);
    public static final String ID = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ID);
    public static final String TYPE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TYPE);
    public static final String TRANSPORT = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TRANSPORT);
    public static final String RESULT = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESULT);
    public static final String COUNT = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_COUNT);
    public static final String NOT_FOUND_TITLE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_NOT_FOUND_TITLE);
    public static final String NOT_FOUND_MESSAGE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_NOT_FOUND_MESSAGE);
    public static final String EXCEPTION_MESSAGE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EXCEPTION_MESSAGE);

    /**
     * Icon resource paths are plain literals rather than bundle lookups, so they do not vary with
     * the language; each starts with a slash and names an image file, not display text.
     */
    public static final String SEARCH_BUTTON_ICON = "/find.png";
    public static final String CLEAR_BUTTON_ICON = "/table_refresh.png";
    public static final String SAVE_BUTTON_ICON = "/save.png";
    
    /**
     * Patterns for java.text.SimpleDateFormat: the short one gives a two-digit day, a two-digit
     * month and a four-digit year separated by dots. The long one appends 24-hour time with
     * minutes and seconds, and the outgoing table model formats its date columns with it.
     */
    public static final String SHORT_DATE_FORMAT = "dd.MM.yyyy";
    public static final String LONG_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    
    /**
     * YES and NO are what the outgoing table model shows for boolean cells such as the errors
     * column. Because that column is also sorted by this text, its sort order follows the
     * translated words.
     */
    public static final String YES = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_YES);
    public static final String NO = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_NO);
    public static final String ALL =  GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ALL);
    
    /**
     * Like every bundle-backed field here, the shown wording comes from the bundle entry for the
     * key, not from the constant name.
     */
    public static final String SEND = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SEND);
    public static final String DELIVERED = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_DELIVERED);
    public static final String WITH_ERROR = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_WITH_ERROR);
    public static final String WITHOUT_ERROR = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_WITHOUT_ERROR);
    
    /**
     * Names in this group are used as they stand. Renaming a field does not change the screen, and
     * changing the displayed text needs only a bundle edit.
     */
    public static final String EL_REG = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EL_REG);
    public static final String NDS_RED= GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_NDS_RED);
    public static final String INIS_TP_AINFO = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO);
    public static final String INISRK_TAB_CHARGES = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGES);
    public static final String INISRK_TAB_CHARGE_CALLBACK = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INISRK_TAB_CHARGE_CALLBACK);
    public static final String EKNA_NOTICE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EKNA_NOTICE);
    public static final String TP_INACTIVITY_STATUSES_REQUEST = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TP_INACTIVITY_STATUSES_REQUEST);
    public static final String BT_SONO_INIS_NOTIFY15_CONFIRM = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_BT_SONO_INIS_NOTIFY15_CONFIRM);
    public static final String CITS_CONFIRM_REPLY = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_CITS_CONFIRM_REPLY);
    public static final String INIS_TP_AINFO_ERROR = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_AINFO_ERROR);
    public static final String FORM911 = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_FORM911);
    public static final String PATENT_START = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_PATENT_START);
    public static final String SIMPLE_DECL_START = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SIMPLE_DECL_START);
    public static final String PATENT_STOP = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_PATENT_STOP);
    public static final String SIMPLE_DECL_STOP = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SIMPLE_DECL_STOP);
    public static final String NOTICE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_NOTICE);
    public static final String EGOV_NOTIFICATION = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EGOV_NOTIFICATION);
    public static final String P1_33 = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_P1_33);

    public static final String INIS_TP_SUSPENSION = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INIS_TP_SUSPENSION);
    public static final String INIS_ABORT_REGISTRATION_RESPONSE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_INIS_ABORT_REGISTRATION_RESPONSE);
    
    /**
     * RESEND_MESSAGE starts the confirmation the resend dialog shows after sending, with a space
     * and the returned count appended. RESEND_TITLE is that message box's title; the dialog's own
     * window title uses the same key but looks it up again instead of reading this field.
     */
    public static final String RESEND_MESSAGE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_MESSAGE);
    public static final String RESEND_TITLE = GuiBundleHolder.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TITLE);
}
