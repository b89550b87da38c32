/*
 * Base of a formatter chain: each formatter turns an object into a string and hands the values it
 * does not handle to its defaultFormatter.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public abstract class ValueFormat {
	protected ValueFormat defaultFormatter=null;

	public ValueFormat(ValueFormat defaultFormatter) {
		this.defaultFormatter=defaultFormatter;
	}

	public abstract String formatValue(Object object);
}
