/*
 * Holds the icon file name and the resource-bundle keys for the supplier pyramid report page: its
 * title, caption labels, table columns, belonging labels and violation popups. Each key is built
 * by prefixing a suffix. ROOT marks keys specific to this page, COMMON_PYRAMID_ROOT marks keys
 * shared with other pyramid report pages, and a few keys use plain "common." names. The page reads
 * these constants through a static import, and the private constructor keeps the class from being
 * instantiated.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier;

/**
 * Abstract with a private constructor, so other top-level classes can neither instantiate nor
 * extend it.
 */
public abstract class SupplierPyramidReportPageConst {

    /*-------------------------------------------------[ Icon ]---------------------------------------------------*/

    public static final String ICON_SAVE_REPORT = "page_save.png";
    
    /**
     * Prefix for page-specific keys; for example, TITLE resolves to
     * "SupplierPyramidReportPage.title".
     */
    private static final String ROOT = "SupplierPyramidReportPage.";
    /**
     * Prefix for shared keys; for example, ITEM_SAVE_REPORT resolves to
     * "common.PyramidReportPage.item.save.report".
     */
    private static final String COMMON_PYRAMID_ROOT = "common.PyramidReportPage.";

    /*-----------------------------------------------[ Label ]----------------------------------------------------*/

    public static final String TITLE = ROOT + "title";
    
    public static final String ITEM_SAVE_REPORT = COMMON_PYRAMID_ROOT + "item.save.report";
    
    public static final String LABEL_RNN_VERIFIABLE_TAXPAYER = COMMON_PYRAMID_ROOT + "label.rnn.verifiable.taxpayer";
    
    public static final String LABEL_PERIOD = COMMON_PYRAMID_ROOT + "label.period";
    
    /**
     * Unprefixed keys from the bundle's general common section, shared beyond pyramid reports.
     */
    public static final String LABEL_FROM = "common.label.from";
    
    public static final String LABEL_TILL = "common.label.till";
    
   
    public static final String REPORT_COLUMN_SEQUENCE_NUMBER = "common.column.sequence.number";
    
    /**
     * Keys are looked up verbatim, so any change to this text must be mirrored in the bundle or
     * the lookup fails.
     */
    public static final String REPORT_COLUMN_SUPPLIER_RNN = COMMON_PYRAMID_ROOT + "report.column.suppler.rnn";
    
    public static final String REPORT_COLUMN_SUPPLIER_BIN = COMMON_PYRAMID_ROOT + "report.column.suppler.bin";
    
    public static final String REPORT_COLUMN_SUPPLIER_LEVEL = COMMON_PYRAMID_ROOT + "report.column.suppler.level";
    
    public static final String REPORT_COLUMN_PARENT_RNN = COMMON_PYRAMID_ROOT + "report.column.parent.rnn";
    
    public static final String REPORT_COLUMN_SUPPLIER_KNO = COMMON_PYRAMID_ROOT + "report.column.suppler.kno";
    
    public static final String REPORT_COLUMN_SUPPLIER_OKED = COMMON_PYRAMID_ROOT + "report.column.suppler.oked";
    
    /**
     * These three columns use this page's own prefix instead of the shared one.
     */
    public static final String REPORT_COLUMN_ACTIVITY = ROOT + "column.activity";
    
    public static final String REPORT_COLUMN_BELONGING_TO_MOP = ROOT + "column.belonging.to.mop";
    
    public static final String REPORT_COLUMN_PERIOD = ROOT + "column.period";
    
    public static final String REPORT_COLUMN_TURNOVER_307 = COMMON_PYRAMID_ROOT + "report.column.turnover.307";
    
    public static final String REPORT_COLUMN_VAT_307 = COMMON_PYRAMID_ROOT + "report.column.vat.307";

    public static final String REPORT_COLUMN_TURNOVER_300 = COMMON_PYRAMID_ROOT + "report.column.turnover.300";

    public static final String REPORT_COLUMN_VAT_300 = COMMON_PYRAMID_ROOT + "report.column.vat.300";

    public static final String REPORT_COLUMN_TURNOVER_300_07 = COMMON_PYRAMID_ROOT + "report.column.turnover.300.07";

    public static final String REPORT_COLUMN_VAT_300_07 = COMMON_PYRAMID_ROOT + "report.column.vat.300.07";

    public static final String REPORT_COLUMN_TURNOVER_300_08 = COMMON_PYRAMID_ROOT + "report.column.turnover.300.08";

    public static final String REPORT_COLUMN_VAT_300_08 = COMMON_PYRAMID_ROOT + "report.column.vat.300.08";

    /**
     * The MAIN pair resolves to keys ending in "main.300.00".
     */
    public static final String REPORT_COLUMN_TURNOVER_MAIN = COMMON_PYRAMID_ROOT + "report.column.turnover.main.300.00";

    public static final String REPORT_COLUMN_VAT_MAIN = COMMON_PYRAMID_ROOT + "report.column.vat.main.300.00";
    
    public static final String REPORT_COLUMN_VIOLATIONS = COMMON_PYRAMID_ROOT + "report.column.violations";
    
    /**
     * Page-specific texts for the belonging column's two states.
     */
    public static final String REPORT_LABEL_BELONG = ROOT + "label.belong";
    
    public static final String REPORT_LABEL_NOT_BELONG = ROOT + "label.not.belong";
    
    /**
     * One popup key for each violation type letter (R, D and V), appended to the shared prefix.
     */
    public static final String REPORT_POPUP_VIOLATIOS_TYPE_R = COMMON_PYRAMID_ROOT + "popup.violations.type.R";
    
    public static final String REPORT_POPUP_VIOLATIOS_TYPE_D = COMMON_PYRAMID_ROOT + "popup.violations.type.D";
    
    public static final String REPORT_POPUP_VIOLATIOS_TYPE_V = COMMON_PYRAMID_ROOT + "popup.violations.type.V";
    

    private SupplierPyramidReportPageConst() {
        // constants holder, not meant to be instantiated
    }

}
