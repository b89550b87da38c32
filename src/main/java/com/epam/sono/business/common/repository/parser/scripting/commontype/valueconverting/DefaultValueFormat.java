/*
 * End of the formatter chain: null stays null and anything else becomes its toString, and neither
 * constructor sets a fallback.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public class DefaultValueFormat extends ValueFormat {

	public DefaultValueFormat(ValueFormat defaultFormatter) {
		super(null);
	}

	public DefaultValueFormat() {
		super(null);
	}

	public String formatValue(Object object) {
		if (object==null) {
			return null;
		} else {
			return object.toString();
		}
	}

}
