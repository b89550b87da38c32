/*
 * Formats any Number as its long value, so 3.9 becomes "3"; other objects go to the fallback
 * formatter.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public class IntegerFormat extends NumericValuePresenter {

	public IntegerFormat(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	public String fillString(Number object) {
		return Long.toString(object.longValue());
	}

}
