/*
 * Describes which violations a Violations object holds: for group R, D or V it collects the bundle
 * keys of the flagged violations, then renders them as a numbered HTML table under a group heading
 * or as numbered plain text. Each public method pairs one group's collector with one renderer, and
 * keys become text only while rendering.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.ViolationsEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class ViolationsConverter {

	private static final int ONE = 1;
	private static final String START_TABLE = "<html><table cellpadding='7'>";
	private static final String START_ROW = "<tr bgcolor='yellow'>";
	private static final String START_CELL = "<td>";
	private static final String START_CENTERED_CELL = "<td align='center'>";
	private static final String START_ROW_AND_CELL = "<tr bgcolor='yellow'><td>";
	private static final String END_CELL_AND_ROW = "</td></tr>";
	private static final String END_TABLE = "</table>";
	private static final String BRACKET = ") ";
	
	/**
	 * Loaded per instance with the default locale at construction; getString throws
	 * MissingResourceException for a key absent from it.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
	
	/**
	 * Returns keys, not texts, in the fixed order of the checks below, which sets the numbering;
	 * viols must not be null. If only the second and fifth flags are set, their keys become items
	 * 1 and 2.
	 */
	private ArrayList<String> createListTypeR(Violations viols) {
		ArrayList<String> list = new ArrayList<String>();
		
		if (viols.isExist(ViolationsEnum.RNN_OR_BIN_IS_NOT_FILLED)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_RNN_IS_NOT_FILLED);
		}
		
		if (viols.isExist(ViolationsEnum.RNN_HEAD_IS_ABSENT)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_RNN_HEAD_IS_ABSENT_IN_REGISTRATION_DATABASE);
		}
		
		if (viols.isExist(ViolationsEnum.SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED);
		}
		
		if (viols.isExist(ViolationsEnum.SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT);
		}
		
		if (viols.isExist(ViolationsEnum.RNN_SERIES_NUMBER_IS_NOT_CORRESPOND)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_RNN_SERIES_NUMBER_OF_CERTIFICATE_DOES_NOT_CORRESPOND);
		}
		
		return list;
	}
	
	/**
	 * Group D has one check, so this list holds zero or one key.
	 */
	private ArrayList<String> createListTypeD(Violations viols) {
		ArrayList<String> list = new ArrayList<String>();

		if (viols.isExist(ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_INVOICES_ISSUED_DATE_IS_ILLEGAL);
		}

		return list;
	}
	
	private ArrayList<String> createListTypeV(Violations viols) {
		ArrayList<String> list = new ArrayList<String>();
		
		if (viols.isExist(ViolationsEnum.NOT_FOUND_TAX_ACCOUNTING)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_NOT_FOUND_TAX_ACCOUNTING);
		}

		if (viols.isExist(ViolationsEnum.TAXABLE_TURNOVER_IS_ZERO)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_TAXABLE_TURNOVER_IS_ZERO);
		}

		if (viols.isExist(ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE)) {
			list.add(ViolationsConverterConst.REPORT_POPUP_TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
		}

		return list;
	}
	
	/**
	 * The heading and every item are keys looked up in the bundle, unlike VatPayerStatusConverter,
	 * whose items are already text.
	 */
	private String createHtml(String title, List<String> list) {
		StringBuilder sb = new StringBuilder(START_TABLE).append(START_ROW)
				.append(START_CENTERED_CELL).append("<b>").append(bundle.getString(title)).append("</b>")
				.append(END_CELL_AND_ROW);
		for (int i = ONE; i <= list.size(); i++) {
			sb.append(START_ROW_AND_CELL).append(String.valueOf(i))
				.append(BRACKET).append(bundle.getString(list.get(i - ONE)))
				.append(END_CELL_AND_ROW);
		}
		sb.append(END_TABLE);
		return sb.toString();
	}
	
	/**
	 * Example: keys for texts A and B with delim "; " give "1) A; 2) B"; an empty list gives the
	 * empty string.
	 */
	private String createPlainText(List<String> list, String delim) {
		StringBuilder sb = new StringBuilder();
		for (int i = ONE; i <= list.size(); i++) {
			sb.append(String.valueOf(i))
				.append(BRACKET).append(bundle.getString(list.get(i - ONE)));
			// The delimiter goes only between items, never after the last.
			if(i < list.size()) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}
	
	
	
	/**
	 * The HTML and plain-text methods share the same collectors, so a check added to one collector
	 * shows up in both forms.
	 */
	public String toHtmlTypeR(Violations viols) {
		return createHtml(ViolationsConverterConst.REPORT_POPUP_VIOLATIOS_TYPE_R, createListTypeR(viols));
	}
	
	public String toHtmlTypeD(Violations viols) {
		return createHtml(ViolationsConverterConst.REPORT_POPUP_VIOLATIOS_TYPE_D, createListTypeD(viols));
	}
	
	public String toHtmlTypeV(Violations viols) {
		return createHtml(ViolationsConverterConst.REPORT_POPUP_VIOLATIOS_TYPE_V, createListTypeV(viols));
	}
	
	public String toPlainTextTypeR(Violations viols, String delim) {
		return createPlainText(createListTypeR(viols), delim);
	}
	
	public String toPlainTextTypeD(Violations viols, String delim) {
		return createPlainText(createListTypeD(viols), delim);
	}
	
	public String toPlainTextTypeV(Violations viols, String delim) {
		return createPlainText(createListTypeV(viols), delim);
	}
}
