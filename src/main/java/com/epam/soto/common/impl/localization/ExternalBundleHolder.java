/*
 * Builds localized messages from the common i18n bundle. The caller's locale is reduced to a
 * supported language, with ru as the fallback, and the bundle is loaded with this class's class
 * loader. The text found for the key is given to MessageFormat with its single quotes doubled, and
 * then filled with the caller's parameters.
 */
package com.epam.soto.common.impl.localization;

import com.epam.soto.common.api.localization.ResourceKeyHolder;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holder i18n external bundle.
 * 
 * 
 */
public class ExternalBundleHolder {

    public static final String SOTO_EXTERNAL_BUNDLE_HOLDER = "com.epam.soto.i18n.common";
    public static final String LOCALE_DEFAULT = "ru";
    public static final String LOCALE_KZ = "kz";

    /**
     * Returns formatted message from the ResourceBundle using the specific
     * locale
     * 
     * @param Locale
     *            locale
     * @param ResourceKeyHolder
     *            key for the resource
     * @param Object
     *            [] params - parameters for formatting
     * @return formatted message
     */
    public static String getLocalizedMessage(Locale locale, ResourceKeyHolder keyHolder, Object... params) {
        // A key missing from the bundle makes getString throw MissingResourceException; a null
        // keyHolder throws NullPointerException here, which
        // XsdErrorsLocalizerImpl.localizeParameter relies on for unknown parameters.
        String message = ExternalBundleHolder.getResourceBundle(locale).getString(keyHolder.getKey());
        return MessageFormat.format(escapeString(message), params);
    }

    private static ResourceBundle getResourceBundle(Locale locale) {
        return ResourceBundle.getBundle(SOTO_EXTERNAL_BUNDLE_HOLDER, getLocale(locale),
                ExternalBundleHolder.class.getClassLoader());
    }

    /**
     * Doubles every single quote so that MessageFormat prints it literally: "it's {0}" becomes
     * "it''s {0}" and formats to "it's X". Text without quotes, or null, is returned unchanged.
     */
    private static String escapeString(final String string) {
        if (string == null || string.indexOf('\'') < 0) {
            return string;
        }

        final int stringLength = string.length();
        final StringBuilder builder = new StringBuilder(stringLength);

        for (int i = 0; i < stringLength; i++) {
            final char c = string.charAt(i);
            if (c == '\'') {
                builder.append('\'');
            }
            builder.append(c);
        }

        return builder.toString();
    }

    private static Locale getLocale(Locale locale) {
        // Only the ru and kz languages are kept, compared ignoring case, and only the language
        // part: a kz_KZ locale gives "kz". Null or en_US gives "ru".
        if (locale == null
                || !(LOCALE_DEFAULT.equalsIgnoreCase(locale.getLanguage()) || LOCALE_KZ.equalsIgnoreCase(locale
                        .getLanguage()))) {
            return new Locale(LOCALE_DEFAULT);
        } else {
            return new Locale(locale.getLanguage());
        }
    }
}
