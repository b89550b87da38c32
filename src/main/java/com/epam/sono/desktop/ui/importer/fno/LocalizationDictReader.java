/*
 * Reads localization dictionaries for one locale. The file path is built from a directory, a
 * separator, the locale's localization code and a fixed extension, and is then parsed by the
 * delegate into messages keyed by numeric code.
 */
package com.epam.sono.desktop.ui.importer.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.CantParseLocalizationException;

import java.io.File;
import java.util.Map;

public class LocalizationDictReader {

	private static final String FNO_MESSAGES_EXT = ".fno";
	private static final String GUI_MESSAGES_EXT = ".gui";

	private final FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

	public Map<Long, String> readFNOMessages(String path, Localizations loc) throws CantParseLocalizationException {
		// The .fno and .gui readers differ only in extension, and a parse failure propagates to
		// the caller unchanged.
		return fnoDOMDelegate.parseLocalization(path + File.separator + loc.getCodeForLocalisation() + FNO_MESSAGES_EXT);
	}

	public Map<Long, String> readGUIMessages(String path, Localizations loc) throws CantParseLocalizationException {
		return fnoDOMDelegate.parseLocalization(path + File.separator + loc.getCodeForLocalisation() + GUI_MESSAGES_EXT);
	}
}
