/*
 * Sends Number values to the subclass's fillString and everything else, null included, to the
 * fallback formatter given at construction.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public abstract class NumericValuePresenter extends ValueFormat {
	public NumericValuePresenter(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	protected abstract String fillString(Number arg);

	public String formatValue(Object object) {
		if (object instanceof Number) {
			return fillString((Number)object);
		} else {
			return defaultFormatter.formatValue(object);
		}
	}

}
