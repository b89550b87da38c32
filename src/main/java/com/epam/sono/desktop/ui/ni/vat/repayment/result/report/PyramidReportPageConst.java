/*
 * Collects the icon file names and text keys used by the pyramid report pages. Every value is a
 * compile-time constant string, and keys are formed by joining one of two roots to a suffix. For
 * example, TITLE becomes "PyramidReportPage.title" and ITEM_SAVE_REPORT becomes
 * "common.PyramidReportPage.item.save.report". The class is abstract with a private constructor,
 * so it cannot be instantiated and is used only through its static fields.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report;

public abstract class PyramidReportPageConst {
	/**
	 * Icon file names, given without a leading slash. NEXT_LEVEL and
	 * NEXT_LEVEL_AND_LIST_OF_INVOICES share one image, as do the two save icons, so changing one
	 * file changes both buttons.
	 */
	public static final String ICON_MARK = "accept.png";
	public static final String ICON_NEXT_LEVEL = "table_go.png";
	public static final String ICON_LIST_OF_INVOICES = "application_view_columns.png";
	public static final String ICON_NEXT_LEVEL_AND_LIST_OF_INVOICES = "table_go.png";
	public static final String ICON_SAVE_REPORT = "page_save.png";
	public static final String ICON_SAVE_LIST_OF_INVOICES = "page_save.png";
	public static final String ICON_HIDE = "cross.png";

	/**
	 * ROOT prefixes the keys specific to this page, and COMMON_PYRAMID_ROOT prefixes the shared
	 * pyramid keys; both are private, so only the finished keys are visible outside.
	 */
	private static final String ROOT = "PyramidReportPage.";
	private static final String COMMON_PYRAMID_ROOT = "common.PyramidReportPage.";

	public static final String TITLE = ROOT + "title";
	/**
	 * Toolbar button captions; each button has a matching ITEM_ key below for the same action.
	 */
	public static final String BUTTON_MARK = ROOT + "button.mark.as.processed";
	public static final String BUTTON_NEXT_LEVEL = ROOT + "button.next.level";
	public static final String BUTTON_LIST_OF_INVOICES = ROOT + "button.list.of.invoices";
	public static final String BUTTON_NEXT_LEVEL_AND_LIST_OF_INVOICES = ROOT + "button.next.level.and.list.of.invoices";
	public static final String BUTTON_SAVE_REPORT = ROOT + "button.save.report";
	public static final String BUTTON_SAVE_LIST_OF_INVOICES = ROOT + "button.save.list.of.invoices";

	/**
	 * Menu item captions. ITEM_SAVE_REPORT alone takes the common root, and
	 * ITEM_SAVE_DEVELOPED_REPORT has no matching button.
	 */
	public static final String ITEM_MARK = ROOT + "item.mark.as.processed";
	public static final String ITEM_NEXT_LEVEL = ROOT + "item.next.level";
	public static final String ITEM_LIST_OF_INVOICES = ROOT + "item.list.of.invoices";
	public static final String ITEM_NEXT_LEVEL_AND_LIST_OF_INVOICES = ROOT + "item.next.level.and.list.of.invoices";
	public static final String	ITEM_SAVE_REPORT = COMMON_PYRAMID_ROOT + "item.save.report";
	public static final String ITEM_SAVE_LIST_OF_INVOICES = ROOT + "item.save.list.of.invoices";
	public static final String ITEM_SAVE_DEVELOPED_REPORT = ROOT + "item.save.developed.report";

	/**
	 * Label keys come from three sources: the common pyramid root, the page root, and bare
	 * common.label. keys with no root at all. Changing a root therefore leaves LABEL_TENGE,
	 * LABEL_FROM and LABEL_TILL unchanged.
	 */
	public static final String LABEL_RNN_VERIFIABLE_TAXPAYER = COMMON_PYRAMID_ROOT + "label.rnn.verifiable.taxpayer";
	public static final String LABEL_PERIOD = COMMON_PYRAMID_ROOT + "label.period";
	public static final String LABEL_LIST_OF_SUPPLIER_INVOICES = ROOT + "label.list.of.supplier.invoices";
	public static final String LABEL_LIST_OF_CUSTOMER_INVOICES = ROOT + "label.list.of.customer.invoices";
	public static final String LABEL_TENGE = "common.label.tenge";
	public static final String LABEL_FROM = "common.label.from";
	public static final String LABEL_TILL = "common.label.till";
	public static final String LABEL_CUSTOMER_NAME = ROOT + "customer.name";
	public static final String LABEL_START = ROOT + "period.start";
	public static final String LABEL_END = ROOT + "period.end";

	/**
	 * Column headers of the main report table. The sequence-number key is a bare common key, and
	 * the turnover and VAT columns pair 307 with 300 figures under the common root. The
	 * difference, prescription and status columns sit under the page root.
	 */
	public static final String REPORT_COLUMN_SEQUENCE_NUMBER = "common.column.sequence.number";
	public static final String REPORT_COLUMN_SUPPLIER_RNN = COMMON_PYRAMID_ROOT + "report.column.suppler.rnn";
	public static final String REPORT_COLUMN_SUPPLIER_LEVEL = COMMON_PYRAMID_ROOT + "report.column.suppler.level";
	public static final String REPORT_COLUMN_PARENT_RNN = COMMON_PYRAMID_ROOT + "report.column.parent.rnn";
	public static final String REPORT_COLUMN_SUPPLIER_KNO = COMMON_PYRAMID_ROOT + "report.column.suppler.kno";
	public static final String REPORT_COLUMN_SUPPLIER_OKED = COMMON_PYRAMID_ROOT + "report.column.suppler.oked";
	public static final String REPORT_COLUMN_TURNOVER_307 = COMMON_PYRAMID_ROOT + "report.column.turnover.307";
	public static final String REPORT_COLUMN_VAT_307 = COMMON_PYRAMID_ROOT + "report.column.vat.307";
	public static final String REPORT_COLUMN_TURNOVER_300 = COMMON_PYRAMID_ROOT + "report.column.turnover.300";
	public static final String REPORT_COLUMN_VAT_300 = COMMON_PYRAMID_ROOT + "report.column.vat.300";
	public static final String REPORT_COLUMN_DIFFERENCE_TURNOVERS = ROOT + "report.column.difference.turnovers";
	public static final String REPORT_COLUMN_DIFFERENCE_VAT = ROOT + "report.column.difference.vat";
	public static final String REPORT_COLUMN_VIOLATIONS = COMMON_PYRAMID_ROOT + "report.column.violations";
	public static final String REPORT_COLUMN_INFORMATION_ABOUT_PRESCRIPRION_INVOICES = ROOT + "report.column.information.about.prescription.invoices";
	public static final String REPORT_COLUMN_STATUS_NP = ROOT + "report.column.status.np";

	/**
	 * Column headers and captions for the invoice list, all under the page root; the set-off key
	 * contains a hyphen and must be matched exactly wherever the texts are defined.
	 */
	public static final String INVOICES_COLUMN_LINE_NUMBER = ROOT + "invoices.column.line.number";
	public static final String INVOICES_COLUMN_SERIES_AND_NUMBER_CERTIFICATE_VAT_PAYER = ROOT + "invoices.column.series.and.number.certificate.vat.payer";
	public static final String INVOICES_COLUMN_INVOICE_NUMBER = ROOT + "invoices.column.invoice.number";
	public static final String INVOICES_COLUMN_INVOICE_ISSUE_DATE = ROOT + "invoices.column.invoice.issue.date";
	public static final String INVOICES_COLUMN_TOTAL_COST_WITHOUT_VAT = ROOT + "invoices.column.total.cost.without.vat";
	public static final String INVOICES_COLUMN_INCLUDING_TAXABLE_TURNOVER = ROOT + "invoices.column.including.taxable.turnover";
	public static final String INVOICES_COLUMN_VAT_SUM = ROOT + "invoices.column.vat.sum";
	public static final String INVOICES_COLUMN_VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD = ROOT + "invoices.column.vat.sum.classified.set-off.reporting.period";
	public static final String INVOICES_DOCUMENT_PERIOD = ROOT + "invoices.document.period";
	public static final String INVOICES_DECLARATION_TYPE = ROOT + "invoices.declaration.type";

	/**
	 * Further invoice columns for the customer and supplier RNN, name and certificate, plus the
	 * period and register-type columns and the two total captions.
	 */
	public static final String INVOICES_COLUMN_CUSTOMER_RNN = ROOT + "invoices.column.customer.rnn";
	public static final String INVOICES_COLUMN_SUPPLIER_RNN = ROOT + "invoices.column.supplier.rnn";
	public static final String INVOICES_COLUMN_CUSTOMER_NAME = ROOT + "invoices.column.customer.name";
	public static final String INVOICES_COLUMN_SUPPLIER_NAME = ROOT + "invoices.column.supplier.name";
	public static final String INVOICES_COLUMN_MONTH_QUARTER_YEAR = ROOT + "invoices.column.month.quarter.year";
	public static final String INVOICES_COLUMN_TYPE_REGISTER_OF_INVOICES = ROOT + "invoices.column.type.register.of.invoices";
	public static final String INVOICES_COLUMN_SERIES_AND_NUMBER_CERTIFICATE_VAT_BUYER = ROOT + "invoices.column.series.and.number.certificate.vat.buyer";
	public static final String INVOICES_COLUMN_SERIES_AND_NUMBER_CERTIFICATE_VAT_SUPPLIER = ROOT + "invoices.column.series.and.number.certificate.vat.supplier";
	public static final String INVOICES_TOTAL_COST = ROOT + "invoices.total.cost.issued.invoices";
	public static final String INVOICES_TOTAL_VAT_SUM = ROOT + "invoices.total.vat.sum";

	/**
	 * Tooltip keys for hiding invoice details and for the processed and not-processed states of a
	 * record.
	 */
	public static final String TIP_HIDE_INFO_ON_INVOICES = ROOT + "tip.hide.info.on.invoices";
	public static final String TIP_RECORD_PROCESSED = ROOT + "tip.record.processed";
	public static final String TIP_RECORD_NOT_PROCESSED = ROOT + "tip.record.not.processed";

	/**
	 * Status and kind columns for the invoice list, and the caption of the button that saves the
	 * extended invoice list.
	 */
	public static final String INVOICES_COLUMN_CUSTOMER_STATUS = ROOT + "invoices.column.customer.status";
	public static final String INVOICES_COLUMN_SUPPLIER_STATUS = ROOT + "invoices.column.supplier.status";
	public static final String INVOICES_COLUMN_KIND = ROOT + "invoices.column.invoice.kind";

	public static final String BUTTON_SAVE_LIST_OF_EXTENDED_INVOICES = ROOT + "button.save.list.of.extended.invoices";

	private PyramidReportPageConst() {
	}
}
