package com.epam.sono.business.util.help;

import java.util.HashMap;
import java.util.Map;

public enum HelpMapKey {
	NP_USER_MANUAL_MAIN("np.user.guide"),
	NI_USER_MANUAL_MAIN("ni.user.guide"),
	UO_USER_MANUAL_MAIN("uo.user.guide"),
	TAX_LAW_BOOK_FOLDER("taxlawbook.folder"),
	TAX_LAW_BOOK_FILE("taxlawbook.file"),
	TAX_LAW_BOOK_RUS("taxlawbook.rus"),
	TAX_LAW_BOOK_KAZ("taxlawbook.kaz");

	private final String helpKeyName;
	/**
	 * Keyed by help key name; filled from getEnumConstants on the first lookup.
	 */
	private static final Map<String, HelpMapKey> ALL_PARAMETERS = new HashMap<String, HelpMapKey>();

	private HelpMapKey(final String helpKeyName) {
		this.helpKeyName = helpKeyName;
	}

	public String getHelpKeyName() {
		return helpKeyName;
	}

	/**
	 * Returns null for an unknown or null helpId, since HashMap accepts a null lookup key. For
	 * example "taxlawbook.rus" returns TAX_LAW_BOOK_RUS.
	 */
	public static synchronized HelpMapKey getValueByHelpKeyName(final String helpId) {
		// lookup map is filled lazily on first call; synchronized, as the status bar and the menu bar look up at once
		if (ALL_PARAMETERS.size() == 0) {
			for (HelpMapKey param : HelpMapKey.class.getEnumConstants()) {
				ALL_PARAMETERS.put(param.getHelpKeyName(), param);
			}
		}
		return ALL_PARAMETERS.get(helpId);
	}
}
