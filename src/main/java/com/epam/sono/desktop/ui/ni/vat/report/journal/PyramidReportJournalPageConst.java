/*
 * Holds the fixed texts, icon file names and report template paths for the pyramid report journal
 * page, and turns report statuses and types into display labels. Every text field is filled once,
 * during class initialization, by looking up a key through GuiBundleHolder.getMessage. The static
 * block then fills three lookup maps from those fields in the same initialization. Status values
 * go through two maps: one gives the label shown for a status, the other gives an explanatory
 * reason for just three statuses. The getters return either one looked-up string or the shared map
 * itself.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;

/**
 * Константы страницы журнала отчётов-пирамид
 */
public abstract class PyramidReportJournalPageConst {
    /**
     * Together with the abstract modifier, this private constructor keeps anything outside the
     * class from creating an instance, so every member is used statically.
     */
    private PyramidReportJournalPageConst() {
    }

    /**
     * Each text constant is resolved from the message bundle once, when the class is first
     * initialized. The value then stays fixed for the life of the class, whatever GuiBundleHolder
     * would return for the same key later.
     */
    public static final String TITLE_PYRAMID_REPORT_JOURNAL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_TITLE_PYRAMID_REPORT_JOURNAL);
    /**
     * Unlike its neighbours, this title reads its key from CommonKeyHolder rather than
     * DesktopKeyHolder.
     */
    public static final String TITLE_PYRAMID_REPORT_ARCHIVE_JOURNAL = GuiBundleHolder.getMessage(CommonKeyHolder.MENU_REPORT_PYRAMID_ARCHIVE);
    /**
     * Labels for the report types. The static block pairs each with a PyramidReportType value, so
     * these are the strings getReportTypeDescription returns.
     */
    public static final String ITEM_CUSTOMER_PYRAMID_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_CUSTOMER_PYRAMID_REPORT);
    public static final String ITEM_SUPPLIER_PYRAMID_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_SUPPLIER_PYRAMID_REPORT);
    public static final String ITEM_CUSTOMER_PYRAMID_REPORT_2009 = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_CUSTOMER_PYRAMID_REPORT_2009);
    public static final String ITEM_SUPPLIER_PYRAMID_REPORT_2009 = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_SUPPLIER_PYRAMID_REPORT_2009);
    public static final String ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT);
    public static final String BUTTON_CREATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_CREATE);
    public static final String BUTTON_CREATE_FROM_FILE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_CREATE_FROM_FILE);
    public static final String BUTTON_CLEAR_FILTER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_CLEAR_FILTER);
    public static final String BUTTON_VIEW_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_VIEW_REPORT);
    public static final String ITEM_VIEW_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_VIEW_REPORT);
    public static final String BUTTON_SAVE_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_SAVE_REPORT);
    public static final String ITEM_SAVE_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_SAVE_REPORT);
    public static final String BUTTON_REFRESH = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_REFRESH);
    public static final String BUTTON_PRINT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_PRINT);
    public static final String BUTTON_SAVE_JOURNAL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_SAVE_JOURNAL);
    public static final String BUTTON_STOP_REPORT_CREATION = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_STOP_REPORT_CREATION);
    public static final String BUTTON_SAVE_REASON_ATTACHMENT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_SAVE_REASON_ATTACHMENT);
    public static final String TITLE_REPORT_CREATION_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_TITLE_REPORT_TYPE_CREATE);
    /**
     * Text for an option covering all values. It is not put into any of the maps filled below, so
     * no lookup method here returns it.
     */
    public static final String ITEM_ALL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_ALL);
    public static final String LABEL_SEARCH_PARAMETER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_SEARCH_PARAMETER);
    public static final String LABEL_RNN_TAXPAYER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_RNN_TAXPAYER);
    public static final String LABEL_REPORT_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_REPORT_TYPE);
    public static final String LABEL_REPORT_STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_REPORT_STATUS);
    public static final String LABEL_TAX_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_TAX_PERIOD);
    public static final String LABEL_FIO = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_FIO);
    public static final String LABEL_PYARMID_REPORT_CREATE_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_PYARMID_REPORT_CREATE_DATE);
    public static final String LABEL_PYARMID_REPORT_REASON = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_PYARMID_REPORT_REASON);
    public static final String LABEL_PYARMID_REPORT_GOV_ORG = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_PYARMID_REPORT_GOV_ORG);
    public static final String LABEL_PYARMID_REPORT_INITIATOR = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_PYARMID_REPORT_INITIATOR);
    public static final String LABEL_ROW_COUNTS_SHOW = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_LABEL_ROW_COUNTS_SHOW);
    public static final String BUTTON_SEARCH_PYRAMID_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_BUTTON_SEARCH_PYRAMID_REPORT);
    public static final String PYRAMID_LABEL_PAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_LABEL_PAGE);
    /**
     * Messages for search validation and for an empty search result, kept as plain strings.
     * Nothing in this class shows them or chooses between them.
     */
    public static final String PYRAMID_SEARCH_RNN_NOT_VALID = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_SEARCH_RNN_NOT_VALID);
    public static final String PYRAMID_REPORT_SEARCH_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_SEARCH_TITLE);
    public static final String PYRAMID_SEARCH_PERIOD_NOT_VALID = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_SEARCH_PERIOD_NOT_VALID);
    public static final String PYRAMID_SEARCH_NOTHING_FOUND = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_SEARCH_NOTHING_FOUND);
    /**
     * Icon image file names, given as plain literals rather than bundle keys, so they stay the
     * same in every language.
     */
    public static final String ICON_PRINT = "printer.png";
    public static final String ICON_REFRESH = "reload.png";
    public static final String ICON_VIEW_REPORT = "time_go.png";
    public static final String ICON_CREATE = "document-16x16.png";
    public static final String ICON_SAVE_REPORT = "page_save.png";
    public static final String ICON_CLEAR_JOURNAL = "delete.png";
    /**
     * Relative paths of the journal's .jrxml report templates (JasperReports XML), one per
     * language. This class only holds the paths and does not pick between them.
     */
    public static final String REPORT_DEFINITION_FILE_RU = "reports/PyramidReportJournal_RU.jrxml";
    public static final String REPORT_DEFINITION_FILE_KZ = "reports/PyramidReportJournal_KZ.jrxml";

    /**
     * Column header texts for the journal table, all looked up from the bundle and fixed at class
     * initialization like the fields above.
     */
    public static final String COLUMN_REPORT_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_NAME);
    public static final String COLUMN_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_RNN);
    public static final String COLUMN_BIN = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_BIN);
    public static final String COLUMN_REPORT_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_PERIOD);
    public static final String COLUMN_REPORT_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_DATE);
    public static final String COLUMN_REPORT_STATUS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_STATUS);
    public static final String COLUMN_REPORT_DESCRIPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_DESCRIPTION);
    public static final String COLUMN_REPORT_ACCOUNT_DESCRIPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_ACCOUNT_DESCRIPTION);
    public static final String COLUMN_REPORT_PROGRESS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_PROGRESS);
    public static final String COLUMN_REPORT_PROGRESSED_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_PROGRESSED_RNN);
    public static final String COLUMN_REPORT_LEVEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_LEVEL);
    public static final String COLUMN_REPORT_START_PROGRESS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_START_PROGRESS);
    public static final String COLUMN_REPORT_END_PROGRESS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_END_PROGRESS);
    public static final String COLUMN_REPORT_NOTICE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_NOTICE);
    public static final String COLUMN_REPORT_REASON = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_REQUEST_REASON);
    public static final String COLUMN_REPORT_GOV_ORG = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_REQUEST_GOV_ORG);
    public static final String COLUMN_REPORT_INITIATOR = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_REQUEST_INITIATOR);
    public static final String COLUMN_REPORT_DOC_NUM_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_COLUMN_REPORT_DOC_NUM_DATE);

    /**
     * Status labels. The static block maps PyramidReportStatus values onto these, and one label
     * can be shared by several statuses.
     */
    public static final String ITEM_PYRAMID_REPORT_STATUS_FORMED = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_FORMED);
    public static final String ITEM_PYRAMID_REPORT_STATUS_IN_PROGRESS = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_IN_PROGRESS);
    public static final String ITEM_PYRAMID_REPORT_STATUS_SAVED = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_SAVED);
    public static final String ITEM_PYRAMID_REPORT_STATUS_NOT_FORMED = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_NOT_FORMED);
    public static final String ITEM_PYRAMID_REPORT_STATUS_ERROR = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_ERROR);
    public static final String ITEM_PYRAMID_REPORT_STATUS_IN_QUEUE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_IN_QUEUE);
    public static final String ITEM_PYRAMID_REPORT_STATUS_ARCHIVE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_ARCHIVE);
    public static final String ITEM_PYRAMID_REPORT_STATUS_EMPTY_INVOICES = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_ITEM_PYRAMID_REPORT_STATUS_EMPTY_INVOICES);
    /**
     * Reason texts. The first three feed PYRAMID_REPORT_DESCRIPTION_MAP, while the two manual-stop
     * texts serve as status labels in PYRAMID_REPORT_STATUS_MAP.
     */
    public static final String PYRAMID_REPORT_REASON_EMPTY = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_REASON_EMPTY);
    public static final String PYRAMID_REPORT_REASON_EMPTY_INVOICES = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_REASON_EMPTY_INVOICES);
    public static final String PYRAMID_REPORT_REASON_NOT_VAT_PAYER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_REASON_NOT_VAT_PAYER);
    public static final String PYRAMID_REPORT_REASON_MANUAL_STOPPING = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_REASON_MANUALLY_STOPPING);
    public static final String PYRAMID_REPORT_REASON_MANUAL_STOPPED = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTJOURNALPAGECONST_PYRAMID_REPORT_REASON_MANUALLY_STOPPED);


    /**
     * HashMap keeps no insertion order. Code that iterates the map returned by getReportStatusMap
     * or getReportTypeMap therefore gets entries in hash order, not in the order of the put calls
     * below.
     */
    private static final HashMap<PyramidReportStatus, String> PYRAMID_REPORT_STATUS_MAP = new HashMap<>();
    private static final HashMap<PyramidReportType, String> PYRAMID_REPORT_TYPE_MAP = new HashMap<>();

    /**
     * Holds a reason only for the three statuses put below; every other status has no entry here.
     */
    private static final HashMap<PyramidReportStatus, String> PYRAMID_REPORT_DESCRIPTION_MAP = new HashMap<>();

    static {
        // This block runs after all the fields above are set, because static initialization goes
        // in textual order. Moving it above a field it reads would store null in the map for that
        // entry.
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.FORMED, ITEM_PYRAMID_REPORT_STATUS_FORMED);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.IN_PROGRESS, ITEM_PYRAMID_REPORT_STATUS_IN_PROGRESS);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.SAVED, ITEM_PYRAMID_REPORT_STATUS_SAVED);
        // NOT_VAT_PAYER and EMPTY both show the same not-formed label, and the reason map tells
        // them apart. Example: EMPTY gives ITEM_PYRAMID_REPORT_STATUS_NOT_FORMED from
        // getReportStatusDescription and PYRAMID_REPORT_REASON_EMPTY from getReportDescription.
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.NOT_VAT_PAYER, ITEM_PYRAMID_REPORT_STATUS_NOT_FORMED);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.EMPTY, ITEM_PYRAMID_REPORT_STATUS_NOT_FORMED);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.ERROR, ITEM_PYRAMID_REPORT_STATUS_ERROR);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.IN_QUEUE, ITEM_PYRAMID_REPORT_STATUS_IN_QUEUE);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.ARCHIVE, ITEM_PYRAMID_REPORT_STATUS_ARCHIVE);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.EMPTY_INVOICES, ITEM_PYRAMID_REPORT_STATUS_EMPTY_INVOICES);
        // The two manual-stop statuses take their labels from the reason texts, since no ITEM_
        // status constant is declared for them.
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.MANUALLY_STOPPING, PYRAMID_REPORT_REASON_MANUAL_STOPPING);
        PYRAMID_REPORT_STATUS_MAP.put(PyramidReportStatus.MANUALLY_STOPPED, PYRAMID_REPORT_REASON_MANUAL_STOPPED);

        // Five report types are mapped. Any PyramidReportType value not listed here gets null from
        // getReportTypeDescription.
        PYRAMID_REPORT_TYPE_MAP.put(PyramidReportType.BY_CUSTOMERS, ITEM_CUSTOMER_PYRAMID_REPORT);
        PYRAMID_REPORT_TYPE_MAP.put(PyramidReportType.BY_SUPPLIERS, ITEM_SUPPLIER_PYRAMID_REPORT);
        PYRAMID_REPORT_TYPE_MAP.put(PyramidReportType.BY_CUSTOMERS_2009, ITEM_CUSTOMER_PYRAMID_REPORT_2009);
        PYRAMID_REPORT_TYPE_MAP.put(PyramidReportType.BY_SUPPLIERS_2009, ITEM_SUPPLIER_PYRAMID_REPORT_2009);
        PYRAMID_REPORT_TYPE_MAP.put(PyramidReportType.MULTILEVEL_BY_SUPPLIERS, ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT);

        // Only these three statuses get a reason. FORMED, for instance, has no entry, so
        // getReportDescription(FORMED) returns null.
        PYRAMID_REPORT_DESCRIPTION_MAP.put(PyramidReportStatus.NOT_VAT_PAYER, PYRAMID_REPORT_REASON_NOT_VAT_PAYER);
        PYRAMID_REPORT_DESCRIPTION_MAP.put(PyramidReportStatus.EMPTY, PYRAMID_REPORT_REASON_EMPTY);
        PYRAMID_REPORT_DESCRIPTION_MAP.put(PyramidReportStatus.EMPTY_INVOICES, PYRAMID_REPORT_REASON_EMPTY_INVOICES);
    }

    /**
     * Plain HashMap lookup. It returns null for a status with no entry, and also for a null
     * status, because null is never put as a key.
     */
    public static String getReportStatusDescription(PyramidReportStatus status) {
        return PYRAMID_REPORT_STATUS_MAP.get(status);
    }

    /**
     * Returns the shared map itself, not a copy. A put or remove by any caller changes what
     * getReportStatusDescription returns for every later caller.
     */
    public static HashMap<PyramidReportStatus, String> getReportStatusMap() {
        return PYRAMID_REPORT_STATUS_MAP;
    }

    /**
     * Follows the same lookup rule as getReportStatusDescription, but over the type map: an absent
     * or null type gives null.
     */
    public static String getReportTypeDescription(PyramidReportType type) {
        return PYRAMID_REPORT_TYPE_MAP.get(type);
    }

    /**
     * Also hands out the shared map itself, so the same rule as getReportStatusMap holds: changes
     * made through it affect getReportTypeDescription for all callers.
     */
    public static HashMap<PyramidReportType, String> getReportTypeMap() {
        return PYRAMID_REPORT_TYPE_MAP;
    }

    /**
     * Returns the reason for a status, not its label. The description map is never handed out, so
     * this gives non-null only for NOT_VAT_PAYER, EMPTY and EMPTY_INVOICES.
     */
    public static String getReportDescription(PyramidReportStatus status) {
        return PYRAMID_REPORT_DESCRIPTION_MAP.get(status);
    }
}
