/*
 * Supplies the localized texts for the FNO search dialog as shared static constants: button
 * captions, section titles, field labels, match modes, the option lists for several choice fields,
 * error messages and status names. Almost every value is fetched once, through
 * GuiBundleHolder.getMessage, while the class is being initialized; the keys come from
 * DesktopKeyHolder and CommonKeyHolder. Each field keeps the string returned at that moment, so a
 * later change in what the bundle returns is not seen here. Initializers run top to bottom, so a
 * field that reads other fields has to come after them. If any lookup throws during
 * initialization, the class fails to initialize and no constant in it can be read.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.desktop2.GuiBundleHolder;

import static com.epam.sono.desktop.DesktopKeyHolder.*;
import static com.epam.sono.desktop2.CommonKeyHolder.IIN_BIN;
import static com.epam.sono.desktop2.CommonKeyHolder.RNN;

/**
 * Abstract and with no members other than static fields, so callers read the constants through the
 * class name and never need an instance.
 */
public abstract class FnoSearchDialogConst {

    /**
     * Search caption texts; SEARCH_VAT takes its key from the VAT search dialog's key group, not
     * from the FNO dialog's group.
     */
    public static final String SEARCH_FNO = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SEARCH_FNO);
    public static final String SEARCH_VAT = GuiBundleHolder.getMessage(VATSEARCHDIALOGCONST_VAT_SEARCH);
    public static final String SEARCH_AGREEMENTS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SEARCH_AGREEMENTS);

    /**
     * Plain icon file names, not bundle keys, so they are the same in every locale.
     */
    public static final String CLOSE_ICON = "cross.png";
    public static final String SEARCH_ICON = "find.png";

    /**
     * Captions for the dialog's command buttons; ALL uses the same key that ends several of the
     * option arrays below, so the two texts match.
     */
    public static final String CLOSE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CLOSE);
    public static final String SEARCH = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SEARCH);
    public static final String CANCEL = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CANCEL);
    public static final String RESET = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_RESET);
    public static final String ALL = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL);
    public static final String ADVANCED_SEARCH = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ADVANCED_SEARCH);

    /**
     * Titles of the dialog's field groups, one per section of search criteria.
     */
    public static final String TITLE_TAXPAYER = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TITLE_TAXPAYER);
    public static final String TITLE_FNO = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TITLE_FNO);
    public static final String TITLE_TAX_PERIOD = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TITLE_TAX_PERIOD);
    public static final String TITLE_DATE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TITLE_DATE);
    public static final String TITLE_SETTINGS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TITLE_SETTINGS);

    /**
     * These two labels use keys from CommonKeyHolder, which is imported by name; every other key
     * in this class comes from the wildcard import of DesktopKeyHolder.
     */
    public static final String LABEL_RNN = GuiBundleHolder.getMessage(RNN);
    public static final String LABEL_IIN = GuiBundleHolder.getMessage(IIN_BIN);
    public static final String LABEL_NAME = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_NAME);
    public static final String LABEL_FNAME = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_FNAME);
    public static final String LABEL_LNAME = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_LNAME);
    public static final String LABEL_SNAME = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_SNAME);
    public static final String LABEL_MEDIA_TYPE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_MEDIA_TYPE);
    public static final String LABEL_SENDER = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_SENDER);
    public static final String LABEL_REGNUMBER = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_REGNUMBER);
    public static final String LABEL_CODEFORM = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_CODEFORM);
    public static final String LABEL_KINDFORM = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_KINDFORM);
    public static final String LABEL_STATUS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_STATUS);
    public static final String LABEL_ACCEPT_STATUS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_ACCEPT_STATUS);
    public static final String LABEL_PROCESSING_STATUS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_PROCESSING_STATUS);
    public static final String LABEL_INFILLSTATUS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_INFILLSTATUS);
    public static final String LABEL_ANY = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_ANY);
    public static final String LABEL_MONTH = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_MONTH);
    public static final String LABEL_QUARTER = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_QUARTER);
    public static final String LABEL_YEAR = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_YEAR);
    public static final String LABEL_PERIOD = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_PERIOD);
    public static final String LABEL_WIDTH = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_WIDTH);
    public static final String LABEL_FROM = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_FROM);
    public static final String LABEL_SUBMITDATE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_SUBMITDATE);
    public static final String LABEL_ACCEPTDATE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_ACCEPTDATE);
    public static final String LABEL_POSTMARKDATE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_POSTMARKDATE);
    public static final String LABEL_TAXORGCODE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_TAXORGCODE);
    public static final String LABEL_COUNT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_COUNT);
    public static final String LABEL_SORT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LABEL_SORT);
    /**
     * The field name and the key name differ here; the text shown is whatever the
     * FNOSEARCHDIALOGCONST_INSPECTORNAME key resolves to.
     */
    public static final String LABEL_REGISTRATOR_RESULT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INSPECTORNAME);
    /**
     * Match modes for name search, combined into NP_NAME_SEARCH_CONDITIONS just below.
     */
    public static final String EQUALS = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_EQUALS);
    public static final String CONTAIN = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CONTAIN);
    public static final String STARTWITH = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_STARTWITH);
    /**
     * Built from the three fields above, so it must stay below them: if moved higher, all three
     * would still be null when the array is filled and it would hold three nulls. The elements are
     * in the order equals, starts-with, contains.
     */
    public static final String[] NP_NAME_SEARCH_CONDITIONS = new String[]{
            EQUALS, STARTWITH, CONTAIN};
    /**
     * Resolved on its own and not part of any array here.
     */
    public static final String WHOLE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WHOLE);

    /**
     * Seven media labels. The last entry uses the ALL_MODE key, not the shared ALL key, so its
     * text can differ from ALL. Changing the order changes the index of every entry after the
     * change.
     */
    public static final String[] TYPE_MEDIA = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_PAPER),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_MAGNETIC),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_EMAIL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INTERNET),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SGDS),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_PDF),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL_MODE)};

    /**
     * Nine form-kind labels ending with the shared ALL text. One key here is written in mixed case
     * (FNOSEARCHDIALOGCONST_changetaxliab) and has to be referenced exactly that way. The array is
     * final but its elements are not, so writing to an element changes it for every reader.
     */
    public static final String[] KIND_FORM = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_PARENT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_IMMEDIATE),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ADDITIONAL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LIQUIDATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ONINFORMATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_LONGTERMCONTRACT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_changetaxliab),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_RECALCULATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL)};

    /**
     * Eleven form-type labels; the final element is the same ALL text as ALL, so ten entries name
     * specific types.
     */
    public static final String[] TYPE_FORM = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_DECLARATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CALCULATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_REPORT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_STATEMENT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_FREELIST),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_AGREEMENT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_DECISION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_AUTODECISION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INFORMATION),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_REGISTERACCOUNT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL)};

    /**
     * Four fill-status labels, the last one being ALL.
     */
    public static final String[] INFILL = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_REGISTER),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_PARTLYFILL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_FULLFILL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL)};

    /**
     * Unlike the arrays above, this field is not final, so a reassignment replaces it for all code
     * that reads it afterwards. It holds seven entries and ends with the ALLCATEGORY key, not the
     * shared ALL key.
     */
    public static String[] TAX_PAYER_CATEGORY = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_MANAGESUBJECT),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_BANK2LEVEL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_STORAGEPENSIONFUND),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INSURANCE),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SUBJECTMARKETMINERALOIL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_UL),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALLCATEGORY)};

    /**
     * Four sender-type labels; unlike most of the option arrays here it has no trailing all-values
     * entry. The field is not final.
     */
    public static String[] SENDER_TYPE = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CLIENTNP),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TERMINALNP),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CABINETNP),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_OUTERSYSTEM)};


    /**
     * Four payer-type labels, the last being the shared ALL text; the field is not final.
     */
    public static String[] PAYER_TYPE = new String[]{
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ENTITIES),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INDIVIDUALEMPLOYER),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_INDIVIDUALS),
            GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ALL)};

    /**
     * Error and prompt messages, including the incorrect-RNN and incorrect-BIN texts and the
     * prompt asking for an RNN or IIN/BIN.
     */
    public static final String FNO_SEARCH_FAILED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_FNO_SEARCH_FAILED);
    public static final String FNO_SEARCH_SUBMIT_DATE_FAILED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SUBMIT_DATE_FAILED);
    public static final String RNN_INCORRECT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_RNN_INCORRECT);
    public static final String BIN_INCORRECT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_BIN_INCORRECT);
    public static final String WRITE_RNN_OR_IIN_BIN = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WRITE_RNN_OR_IIN_BIN);


    /**
     * First group of status texts; each status is its own constant and none of them is gathered
     * into an array.
     */
    public static final String STATUS_ACCEPTED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ACCEPTED);
    public static final String STATUS_NOT_ACCEPTED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_NOTACCEPTED);
    public static final String STATUS_MANUALLY_PROCESSED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_MANUALLY_PROCESSED);
    public static final String STATUS_MANUALLY_REVERSED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_MANUALLY_REVERSED);
    public static final String STATUS_WAITING_NI_CONFIRM = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WAITING_NI_CONFIRM);

    /**
     * Second group of status texts. Several field names differ from their keys (PROCESSED uses
     * DELIVER, DECLINED uses DEFLECT, XML_ERROR uses TECHNICALERROR), and the text shown always
     * comes from the key.
     */
    public static final String STATUS_PROCESSED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_DELIVER);
    public static final String STATUS_RECALLED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_RECALL);
    public static final String STATUS_DECLINED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_DEFLECT);
    public static final String STATUS_XML_ERROR = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_TECHNICALERROR);
    /**
     * Uses the DELIVERERROR key, while STATUS_PROCESSED_ERROR further down uses ERRORDELIVER, so
     * the two constants read separate bundle entries.
     */
    public static final String STATUS_PROCESSED_WITH_ERROR = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_DELIVERERROR);
    public static final String STATUS_WAITING_UPLOAD_XML = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WAITINGUPLOADXML);
    public static final String STATUS_SENT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_FURNISHTONK);
    public static final String STATUS_ON_CERTIFICATION = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ONPROTESTATION);
    public static final String STATUS_CERTIFICATED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CERTIFY);
    public static final String STATUS_WAITING_TO_UO = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WAITSENDINGINUO);
    public static final String STATUS_WAITING_TO_NK = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WAITSENDINGINNK);


    /**
     * Third group of status texts, again one constant per status.
     */
    public static final String STATUS_DRAFT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ROUGHCOPY);
    public static final String STATUS_NOT_SENT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_NOT_SENT);
    public static final String STATUS_REVOKED_WITHOUT_STORNO = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_REVOKEDWITHOUTSTORNO);
    public static final String STATUS_IS_NOT_SUBJECT_TO_CHARGE = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_IS_NOT_SUBJECT_TO_CHARGE);
    public static final String STATUS_REVERSED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_REVERSEANENTRY);
    public static final String STATUS_PROCESSED_ERROR = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ERRORDELIVER);
    public static final String STATUS_REVERSED_ERROR = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_ERRORREVERSEANENTRY);
    /**
     * Resolved from the WORKINITIS key, separate from the key behind STATUS_SENDING on the next
     * line.
     */
    public static final String STATUS_SENDED = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WORKINITIS);
    public static final String STATUS_SENDING = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_SENDING);
    public static final String STATUS_WAITING_CHARGING = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_WAITINGCHARGING);
    public static final String STATUS_CHARGE_SUM_ABSENT = GuiBundleHolder.getMessage(FNOSEARCHDIALOGCONST_CHARGESUMABSENT);
}
