/*
 * Builds a resource key from an enum name plus optional prefix strings. The prefixes are joined in
 * order with no separators added, and a subclass's appendEnumName then writes the enum name onto
 * the end.
 */
package com.epam.sono.business.util.localization.resources;

public abstract class AbstractKeyNamingStrategy implements KeyNamingStrategy {
	public String getKey(String ... items) {
		if (items.length == 0) {
			throw new IllegalArgumentException("Parameter items required");
		}

		StringBuilder key = new StringBuilder();

		// The loop starts at 1 because slot 0 holds the enum name, which must come last, after
		// every prefix.
		for (int i = 1; i < items.length; i++) {
			key.append(items[i]);
		}

		appendEnumName(key, items[0]);

		return key.toString();
	}

	public String getKey(Enum<?> anEnum, String ... prefixes) {
		if (anEnum == null) {
			throw new IllegalArgumentException("Parameter anEnum required");
		}

		String[] items = new String[prefixes.length + 1];
		items[0] = anEnum.name();
		System.arraycopy(prefixes, 0, items, 1, prefixes.length);
		return getKey(items);
	}
	
	protected abstract void appendEnumName(StringBuilder stringBuilder, String enumName);
}
