/*
 * Formats a Double as plain decimal text with a dot separator and no grouping, and a null input
 * stays null.
 */
package com.epam.sono.business.util.converter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class CurrencyToStringConverter {
	private final static DecimalFormatSymbols decFmtSymb = new DecimalFormatSymbols(
			Locale.ENGLISH);
	private static final DecimalFormat fmt;
	static {
		decFmtSymb.setDecimalSeparator('.');
		// The pattern keeps at least one integer digit and up to six fraction digits, so 0.1234567
		// gives "0.123457" and 3.0 gives "3".
		fmt = new DecimalFormat("##############0.######", decFmtSymb);
	}

	public static String convert(Double sum) {
		if (sum == null) {
			return null;
		}
		return fmt.format(sum.doubleValue());
	}
}
