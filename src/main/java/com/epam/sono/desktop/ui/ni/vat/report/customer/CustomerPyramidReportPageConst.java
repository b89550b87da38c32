/*
 * Holds the labels for the customer pyramid report page and its table, and maps each invoice table
 * type to its label. Almost every label is read from the GUI message bundle through
 * GuiBundleHolder when the class is initialized, and the value stays fixed from then on. The
 * number column header and the icon file name are plain literals. The table model reads its column
 * headers and type descriptions from here. The page reads the title and the save button's text and
 * icon.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract with a private constructor, so it is not instantiated and serves only as a holder of
 * static members.
 */
public abstract class CustomerPyramidReportPageConst {
    private CustomerPyramidReportPageConst() {}

    public static final String COLUMN_TURNOVER_300_07 = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TURNOVER_300_07);
    public static final String COLUMN_TURNOVER_300_08 = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TURNOVER_300_08);
    public static final String COLUMN_TURNOVER = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TURNOVER);
    public static final String COLUMN_VAT_300_07 = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_VAT_300_07);
    public static final String COLUMN_VAT_300_08 = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_VAT_300_08);
    public static final String COLUMN_VAT = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_VAT);
    public static final String COLUMN_VIOLATION = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_VIOLATION);
    public static final String COLUMN_STATUS_NP = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_STATUS_NP);
    public static final String COLUMN_CUSTOMER_BIN = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_BIN);
    /**
     * The page appends a space and the payer's RNN to this title.
     */
    public static final String TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_TITLE);
	public static final String SAVE_REPORT_AS_BUTTON = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_SAVE_REPORT_AS_BUTTON);

	/**
	 * A resource file name handed to the button factory together with the button text; it is not
	 * looked up in the message bundle.
	 */
	public static final String SAVE_REPORT_AS_ICON = "page_save.png";
	/**
	 * The number column header is a fixed literal rather than a bundle lookup.
	 */
	public static final String COLUMN_NUM = "№";
	public static final String COLUMN_TAX_COMMITTEE_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAX_COMMITTEE_CODE);
	public static final String COLUMN_CUSTOMER_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_RNN);
	public static final String COLUMN_TAX_PERIOD_MONTH = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAX_PERIOD_MONTH);
	public static final String COLUMN_TAX_PERIOD_QUARTER = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAX_PERIOD_QUARTER);
	public static final String COLUMN_TAX_PERIOD_YEAR = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAX_PERIOD_YEAR);
	public static final String COLUMN_CUSTOMER_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_NAME);
	public static final String COLUMN_INVOICE_TABLE_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_INVOICE_TABLE_TYPE);
	public static final String COLUMN_CUSTOMER_CERT_SERIES = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_CERT_SERIES);
	public static final String COLUMN_CUSTOMER_CERT_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_CERT_NUMBER);
	public static final String COLUMN_CUSTOMER_CERT_ISSUE_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_CUSTOMER_CERT_ISSUE_DATE);
	public static final String COLUMN_TAX_INSPECTOR_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAX_INSPECTOR_NAME);
	public static final String COLUMN_INCOMING_NUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_INCOMING_NUM);
	public static final String COLUMN_LINE_NUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_LINE_NUM);
	public static final String COLUMN_SUPPLIER_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_SUPPLIER_RNN);
	public static final String COLUMN_SUPPL_CERT_SERIES = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_SUPPL_CERT_SERIES);
	public static final String COLUMN_SUPPL_CERT_NUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_SUPPL_CERT_NUM);
	public static final String COLUMN_INVOICE_NUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_INVOICE_NUM);
	public static final String COLUMN_INVOICE_ISSUE_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_INVOICE_ISSUE_DATE);
	public static final String COLUMN_NO_VAT_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_NO_VAT_SUM);
	public static final String COLUMN_TAXABLE_TURNOVER = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_TAXABLE_TURNOVER);
	public static final String COLUMN_VAT_SUM = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_VAT_SUM);
	/**
	 * Labels for the three InvoiceTableType values placed in the map below. These fields are not
	 * compile-time constants, so they must be declared above the static block. If they were moved
	 * below it, the block would run first and put nulls in the map.
	 */
	public static final String INVOICE_TABLE_TYPE_BASIC = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_INVOICE_TABLE_TYPE_BASIC);
	public static final String INVOICE_TABLE_TYPE_ADDITIONAL = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_INVOICE_TABLE_TYPE_ADDITIONAL);
	public static final String INVOICE_TABLE_TYPE_BY_NOTICE = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_INVOICE_TABLE_TYPE_BY_NOTICE);
	/**
	 * Private, so callers go through getInvoiceTableTypeDescription; it is filled once in the
	 * static block, and no code here changes it afterwards.
	 */
	private static final Map<InvoiceTableType, String> INVOICE_TABLE_TYPE_MAP = new HashMap<InvoiceTableType, String>();
	static {
		INVOICE_TABLE_TYPE_MAP.put(InvoiceTableType.BASIC, INVOICE_TABLE_TYPE_BASIC);
		INVOICE_TABLE_TYPE_MAP.put(InvoiceTableType.ADDITIONAL, INVOICE_TABLE_TYPE_ADDITIONAL);
		INVOICE_TABLE_TYPE_MAP.put(InvoiceTableType.BY_NOTICE, INVOICE_TABLE_TYPE_BY_NOTICE);
	}

	/**
	 * Serves column 7 of the table model; for example InvoiceTableType.BY_NOTICE gives the
	 * BY_NOTICE label, while a type not put in the map, or null, gives null.
	 */
	public static String getInvoiceTableTypeDescription(InvoiceTableType type) {
		return INVOICE_TABLE_TYPE_MAP.get(type);
	}
}
