/*
 * A singleton key strategy that turns an enum constant name into a dotted camel-case key. Double
 * underscores become dots, and single underscores separate words within a part.
 */
package com.epam.sono.business.util.localization.resources;

public class DefaultKeyNamingStrategy extends AbstractKeyNamingStrategy {
	/**
	 * A shared instance; the class holds no other state.
	 */
	private static final KeyNamingStrategy instance = new DefaultKeyNamingStrategy();
	
	public static KeyNamingStrategy getInstance() {
		return instance;
	}
	
	protected void appendEnumName(StringBuilder stringBuilder, String enumName) {
		String[] enumNameParts = enumName.split("__");
		boolean first = true;
		for (String enumNamePart : enumNameParts) {
			if (first) {
				first = false;
			} else {
				stringBuilder.append(".");
			}
			appendEnumNamePart(stringBuilder, enumNamePart);
		}
	}

	protected void appendEnumNamePart(StringBuilder stringBuilder, String enumNamePart) {
		String[] words = enumNamePart.split("_");
		boolean firstWord = true;
		for (String word : words) {
			if (firstWord) {
				firstWord = false;
				stringBuilder.append(word.toLowerCase());
			} else {
				char[] chars = word.toLowerCase().toCharArray();
				// Each word after the first is capitalized, so
				// NOTIFICATION__ACCOUNT_BLOCKED__SUBJECT yields
				// notification.accountBlocked.subject.
				stringBuilder.append(Character.toUpperCase(chars[0])).append(chars, 1, chars.length - 1);
			}
		}
	}
}
