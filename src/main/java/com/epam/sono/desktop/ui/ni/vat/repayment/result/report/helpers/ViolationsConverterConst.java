/*
 * Holds the resource keys used by ViolationsConverter: three group headings and one key per
 * violation text. Every key starts with COMMON_PYRAMID_ROOT, and each must exist in the bundle the
 * converter loads, or the lookup fails when the text is rendered.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers;

public abstract class ViolationsConverterConst {
	
	/**
	 * Together with abstract, the private constructor keeps the class from being instantiated, so
	 * it is used only through its static constants.
	 */
	private ViolationsConverterConst() {
		super();
	}

	/**
	 * Concatenation with this constant keeps every key a compile-time constant; changing the
	 * prefix changes all keys at once, so the bundle entries must change with it.
	 */
	private static final String COMMON_PYRAMID_ROOT = "common.PyramidReportPage.";

	public static final String REPORT_POPUP_VIOLATIOS_TYPE_R = COMMON_PYRAMID_ROOT + "report.popup.violations.type.R";
	public static final String REPORT_POPUP_VIOLATIOS_TYPE_D = COMMON_PYRAMID_ROOT + "report.popup.violations.type.D";
	public static final String REPORT_POPUP_VIOLATIOS_TYPE_V = COMMON_PYRAMID_ROOT + "report.popup.violations.type.V";

	public static final String REPORT_POPUP_RNN_IS_NOT_FILLED = COMMON_PYRAMID_ROOT + "report.label.rnn.is.not.filled";
	public static final String REPORT_POPUP_RNN_HEAD_IS_ABSENT_IN_REGISTRATION_DATABASE = COMMON_PYRAMID_ROOT
			+ "report.label.rnn.head.is.absent.in.registration.database";
	public static final String REPORT_POPUP_SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED = COMMON_PYRAMID_ROOT
			+ "report.label.series.or.number.of.certificate.is.not.filled";
	public static final String REPORT_POPUP_SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT = COMMON_PYRAMID_ROOT
			+ "report.label.series.number.of.certificate.is.absent.in.registration.database";
	public static final String REPORT_POPUP_RNN_SERIES_NUMBER_OF_CERTIFICATE_DOES_NOT_CORRESPOND = COMMON_PYRAMID_ROOT
			+ "report.label.rnn.series.number.of.certificate.does.not.correspond.to.each.other";
	public static final String REPORT_POPUP_INVOICES_ISSUED_DATE_IS_ILLEGAL = COMMON_PYRAMID_ROOT
			+ "report.label.invoices.issued.date.is.illegal";
	public static final String REPORT_POPUP_NOT_FOUND_TAX_ACCOUNTING = COMMON_PYRAMID_ROOT
			+ "report.label.not.found.tax.accounting";
	public static final String REPORT_POPUP_TAXABLE_TURNOVER_IS_ZERO = COMMON_PYRAMID_ROOT
			+ "report.label.taxable.turnover.is.zero";
	public static final String REPORT_POPUP_TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE = COMMON_PYRAMID_ROOT
			+ "report.label.taxable.turnover.or.vat.sum.is.more";

}
