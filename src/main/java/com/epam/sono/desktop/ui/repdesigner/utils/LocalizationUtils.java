/*
 * Picks localized items and texts for the language currently set in the repository context.
 * getCurrentLocalizations returns the Kazakh or the Russian item map of a localization holder,
 * depending on that language. localizeMessage swaps known Russian or Kazakh resource texts inside
 * a message for the texts BundleHelper.getMessage returns. One context, fetched when the class
 * loads, is shared by every call.
 */
package com.epam.sono.desktop.ui.repdesigner.utils;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.util.HashMap;
import java.util.Map;

public class LocalizationUtils {

    /**
     * This is read once at class load; the language and the holder are then read from it on each
     * call.
     */
    private static RepositoryContext context = RepositoryContext.context();

    public static Map<Long, ? extends LocalizationItem> getCurrentLocalizations() {
        LocalisationItems items = context.getLocalizationHolder();
        return getCurrentLocalizations(items);
    }

    /**
     * KZT selects the Kazakh map, and any other language, null included, selects the Russian one.
     * A null map is replaced by an empty one, so callers never get null. The items argument must
     * not be null.
     */
    public static Map<Long, ? extends LocalizationItem> getCurrentLocalizations(LocalisationItems items) {
        Localizations language = context.getLanguage();
        Map<Long, ? extends LocalizationItem> result;
        if (Localizations.KZT.equals(language)) {
            result = items.getKazLocalisations();
        } else {
            result = items.getRusLocalisations();
        }
        if (result == null) {
            result = new HashMap<Long, LocalizationItem>();
        }
        return result;
    }

    // Replaces the Russian and Kazakh texts of the given keys with their text in the current locale
    public static <E extends Enum<E> & BundleHolder> String localizeMessage(Class<E> clazzBundleHolder, String msg, Boolean isRP, ResourceKeyHolder... possibleKeys) {
        // Keys are applied in the given order, and each key works on the message produced by the
        // previous one.
        for (ResourceKeyHolder keyHolder : possibleKeys) {
            String rusMsg = BundleHelper.getMessageExtended(clazzBundleHolder, keyHolder, LocaleUtil.RUS_LOCALE, false);
            String kazMsg = BundleHelper.getMessageExtended(clazzBundleHolder, keyHolder, LocaleUtil.KAZ_LOCALE, false);
            // The search texts above were looked up with the plain key. When isRP is true, the
            // replacement comes from the key with "_RP" appended. Example: key X searches for X's
            // Russian and Kazakh texts and replaces them with the text of X_RP.
            keyHolder = isRP ? LocaleUtil.stringToResourceKey(LocaleUtil.resourceKeyToString(keyHolder) + "_RP") : keyHolder;
            // String.replace replaces every occurrence. The Kazakh text is handled before the
            // Russian text.
            if (msg.contains(kazMsg)) msg = msg.replace(kazMsg, BundleHelper.getMessage(clazzBundleHolder, keyHolder));
            if (msg.contains(rusMsg)) msg = msg.replace(rusMsg, BundleHelper.getMessage(clazzBundleHolder, keyHolder));
        }
        return msg;
    }
}
