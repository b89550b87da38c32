/*
 * Collects the texts and resource names for the VAT repayment results page: two report-definition
 * paths, icon file names, and localized titles, captions, column headers and messages. Each
 * localized field is fetched once by GuiBundleHolder.getMessage while the class initializes, with
 * keys from DesktopKeyHolder and one from VatKeyHolder. Later changes to what getMessage returns
 * are therefore not reflected. The class is abstract and has no instance members.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

/**
 * Reading any getMessage-backed field from another class runs every lookup below in declaration
 * order. An exception from any one lookup fails initialization of the whole class, and later
 * accesses then throw NoClassDefFoundError.
 */
public abstract class VatRepaymentResultPageConst {

    /**
     * These paths and the icon names are compile-time constants, so reading them from elsewhere
     * does not initialize the class or run any bundle lookup. One path is held per language;
     * choosing between them is left to the caller.
     */
    public static final String REPORT_DEFINITION_FILE_RU = "reports/VatRepaymentResultReport_RU.jrxml";
    public static final String REPORT_DEFINITION_FILE_KZ = "reports/VatRepaymentResultReport_KZ.jrxml";

    /**
     * The title, button captions, menu items, labels and column headers all come from the bundle
     * at initialization rather than from literals here.
     */
    public final static String LABEL_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_LABEL_TITLE);
    public final static String BUTTON_PRINT = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_PRINT);
    public static final String BUTTON_CONFIRMED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_CONFIRMED_DATA);
    public static final String BUTTON_CONFIRMATION_CONFIRMED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_CONFIRMATION_CONFIRMED_DATA);
    public static final String BUTTON_PROCESSED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_PROCESSED_DATA);
    public static final String BUTTON_REPORT_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_REPORT_PYRAMID);
    /**
     * This field and BUTTON_CUSTOMER_REPORT_PYRAMID are looked up with the same key,
     * VATREPAYMENTRESULTPAGECONST_BUTTON_CUSTOMER_REPORT_PYRAMID.
     */
    public static final String BUTTON_REPORT_PYRAMID_CUSTOMER = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_CUSTOMER_REPORT_PYRAMID);
    public static final String BUTTON_CUSTOMER_REPORT_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_CUSTOMER_REPORT_PYRAMID);
    public static final String BUTTON_REPAYMENT_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_REPAYMENT_DATA);
    public final static String BUTTON_RESULTS_EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_RESULTS_EXPORT);
    public final static String BUTTON_JOURNAL = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_JOURNAL);
    public final static String BUTTON_NOTIFICATION = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_BUTTON_NOTIFICATION);
    /**
     * Menu-item captions use their own MENU_ITEM keys, separate from the similarly named button
     * keys, so menu and button texts can differ.
     */
    public final static String MENU_ITEM_JOURNAL = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_JOURNAL);
    public final static String MENU_ITEM_CREATE_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_CREATE_PYRAMID);
    public final static String MENU_ITEM_CONFIRMED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_CONFIRMED_DATA);
    public final static String MENU_ITEM_CONFIRMATION_CONFIRMED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_CONFIRMATION_CONFIRMED_DATA);
    public final static String MENU_ITEM_PROCESSED_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_PROCESSED_DATA);
    public final static String MENU_ITEM_REPORT_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_REPORT_PYRAMID);
    /**
     * Its key is the menu counterpart of the one shared by the two customer-pyramid button fields
     * above.
     */
    public final static String MENU_ITEM_CUSTOMER_REPORT_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_CUSTOMER_REPORT_PYRAMID);
    public final static String MENU_ITEM_REPAYMENT_DATA = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_REPAYMENT_DATA);
    public final static String MENU_ITEM_NOTIFICATION = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_MENU_ITEM_NOTIFICATION);
    /**
     * The only lookup here keyed from VatKeyHolder rather than DesktopKeyHolder.
     */
    public static final String MENU_ITEM_RECALL_REQUIREMENT = GuiBundleHolder.getMessage(VatKeyHolder.RECALL_REQUIREMENT_BUTTON);
    /**
     * Although it lacks a COLUMN_ prefix, its key is the COLUMN_RESON column key.
     */
    public final static String REASON = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_RESON);
    /**
     * Icon names are plain literals that are not localized, and several are shared. time_go.png
     * serves the journal, confirmed-data and processed-data entries, and page_edit.png serves five
     * entries.
     */
    public static final String ICON_SAVE_RESULTS = "page_save.png";
    public static final String ICON_PRINT = "printer.png";
    public static final String ICON_JOURNAL = "time_go.png";
    public static final String ICON_CONFIRMED_DATA = "time_go.png";
    public static final String ICON_PROCESSED_DATA = "time_go.png";
    public static final String ICON_REPORT_PYRAMID = "page_edit.png";
    public static final String ICON_REPAYMENT_DATA = "page_edit.png";
    public static final String ICON_DEBIT_BALANCE = "page_edit.png";
    public static final String ICON_ADDITIONAL_DATA = "page_edit.png";
    public static final String ICON_SIMPLIFIED_DATA = "page_edit.png";
    /**
     * The only icon name beginning with a slash, so whatever resolves these names receives a path
     * of a different form here.
     */
    public static final String ICON_NOTIFICATION = "/email_open.png";
    public final static String LABEL_SEARCH_PARAMS = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_LABEL_SEARCH_PARAMS);
    public final static String LABEL_PROC_FIND = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_LABEL_PROC_FIND);
    public final static String LABEL_PROC_VIEW = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_LABEL_PROC_VIEW);
    /**
     * Column headers start here. Entries prefixed COLUMN_CONFIRMATION_ pair with a base column
     * such as COLUMN_PROCESS_STATUS, and each is fetched with its own key.
     */
    public final static String COLUMN_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_RNN);
    public final static String COLUMN_PAYER = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_PAYER);
    public final static String COLUMN_TAX_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_TAX_PERIOD);
    public final static String COLUMN_PROCESS_STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_PROCESS_STATUS);
    public static final String COLUMN_CONFIRMATION_PROCESS_STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_CONFIRMATION_PROCESS_STATUS);
    public final static String COLUMN_FORM302_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_FORM302_SUM);
    public final static String COLUMN_FORM027_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_FORM027_SUM);
    public final static String COLUMN_FORM302_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_FORM302_DATE);
    public final static String COLUMN_DECLARATION_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_DECLARATION_TYPE);
    public final static String COLUMN_DECLARATION_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_DECLARATION_CODE);
    public final static String COLUMN_DEBIT_BALANCE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_DEBIT_BALANCE);
    public final static String COLUMN_ACCEPT_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_ACCEPT_DATE);
    /**
     * Confirmation counterpart of COLUMN_ACCEPT_DATE, just as the next pair splits the
     * registration-number header.
     */
    public static final String COLUMN_CONFIRMATION_ACCEPT_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_CONFIRMATION_ACCEPT_DATE);
    public final static String COLUMN_REG_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_REG_NUMBER);
    public static final String COLUMN_CONFIRMATION_REG_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_CONFIRMATION_REG_NUMBER);
    public final static String COLUMN_IIN_BIN = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_IIN_BIN);
    public final static String COLUMN_TAX_ORG = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_TAX_ORG);
    public final static String COLUMN_KNO = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_KNO);
    public final static String COLUMN_TYPE_NP = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_TYPE_NP);
    public final static String COLUMN_TERM_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_TERM_DATE);
    /**
     * These two are message texts rather than column headers, even though they are declared among
     * them; both are localized in the same way.
     */
    public final static String NO_REPAYMENTS_FOUND_RECORDS = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_NO_REPAYMENTS_FOUND_RECORDS);
    public final static String PYRAMID_PASSWORD_ABSENT = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_PYRAMID_PASSWORD_ABSENT);
    /**
     * The remaining column headers, including the confirmation variant of the submitted sum,
     * follow the same one-time lookup.
     */
    public final static String COLUMN_COMPLETION_TERM = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_COMPLETION_TERM);
    public final static String COLUMN_SUBMITTED_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_SUBMITTED_SUM);
    public static final String COLUMN_CONFIRMATION_SUBMITTED_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_CONFIRMATION_SUBMITTED_SUM);
    public static final String COLUMN_SIMPLE_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_SIMPLE_TYPE);
}
