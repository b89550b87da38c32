/*
 * Zero-pads numbers and numeric strings to four digits, so 7 or "7" gives "0007"; other objects
 * use the fallback formatter.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

import java.math.BigDecimal;

public class TaxCodeValuePresenter extends FixedLengthValueFormat {

	private static final int TAX_CODE_LENGTH=4;

	public TaxCodeValuePresenter(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	protected int getLength() {
		return TAX_CODE_LENGTH;
	}
	public String formatValue(Object object) {
		if (object instanceof Number) {
			return fillString((Number)object);
		} else if (object instanceof String) {
			// setScale(0) without rounding throws ArithmeticException for a string with a nonzero
			// fraction such as "12.5", while "12.0" passes.
			return fillString(new BigDecimal((String)object).setScale(0));
		} else {
			return defaultFormatter.formatValue(object);
		}
	}

}
