/*
 * Loads messages from resource bundles, fills in MessageFormat parameters and falls back to the
 * message key when anything fails; the two shorter methods fix the locale or the bundle name.
 */
package com.epam.sono.business.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

@Deprecated
public final class ResourceBundleUtil {
    private static final String RESOURCES_ERROR_MESSAGE = "Can't create bundle string: ";

    private static final String EXCEPTION_RESOURCES = "i18n.exception";

    private ResourceBundleUtil() {
    }

    private static ResourceBundle getResourceBundle(String bundleName, Locale locale) {
        ResourceBundle rb = null;

        // A null locale means the JVM's default locale is used.
        if (locale != null) {
            rb = ResourceBundle.getBundle(bundleName, locale);
        } else {
            rb = ResourceBundle.getBundle(bundleName);
        }

        return rb;
    }

    public static String getBundleString(String bundleName, Locale locale, String messageId, Object... params) {
        try {
            ResourceBundle bundle = getResourceBundle(bundleName, locale);
            String message = bundle.getString(messageId);

            // A call with no extra arguments passes an empty array, not null, so MessageFormat
            // still runs and treats single quotes as quoting; only an explicit null skips
            // formatting. Example: "Hello {0}" with "Bob" gives "Hello Bob".
            if (params != null) {
                message = MessageFormat.format(message, params);
            }

            return message;
        } catch (Exception ex) {
            return messageId;
        }
    }

    public static String getBundleString(String bundleName, String messageId, Object... params) {
        return getBundleString(bundleName, null, messageId, params);
    }

    public static String getExceptionBundleString(String messageId, Locale locale, Object... params) {
        return getBundleString(EXCEPTION_RESOURCES, locale, messageId, params);
    }
}
