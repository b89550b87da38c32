/*
 * Formats Date values as two-digit day, two-digit month and four-digit year separated by dots, and
 * passes any other object to the fallback formatter.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateValueConverting extends ValueFormat {

	public DateValueConverting(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	public String formatValue(Object object) {
		if (object instanceof Date) {
			DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
			return format.format((Date)object);
		} else {
			return defaultFormatter.formatValue(object);
		}
	}

}
