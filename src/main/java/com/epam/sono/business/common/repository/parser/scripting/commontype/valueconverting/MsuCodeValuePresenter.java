/*
 * Pads numeric strings to six digits, so "42" becomes "000042". Every non-string, numbers
 * included, goes to the fallback formatter, and a non-numeric string makes BigDecimal throw
 * NumberFormatException.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

import java.math.BigDecimal;

public class MsuCodeValuePresenter extends FixedLengthValueFormat {
	private static final int MSU_CODE_LENGTH=6;

	public MsuCodeValuePresenter(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	protected int getLength() {
		return MSU_CODE_LENGTH;
	}

	public String formatValue(Object object) {
		if (object instanceof String) {
			return fillString(new BigDecimal((String)object));
		} else {
			return defaultFormatter.formatValue(object);
		}
	}

}
