/*
 * Parses trimmed text into a Long: null or blank gives null, and non-numeric text throws
 * NumberFormatException.
 */
package com.epam.sono.business.util.converter;

public final class StringToLongConverter {
	public static Long convert(String line) {
		if (line == null || line.trim().length() == 0) {
			return null;
		}
		return Long.parseLong(line.trim());
	}
}
