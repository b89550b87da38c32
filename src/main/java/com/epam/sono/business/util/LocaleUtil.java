/*
 * Sets and reads the JVM-wide default locale, and converts enum constants that implement
 * ResourceKeyHolder to and from marked strings. setDefaultGUILocale, setLocale and
 * setDefaultLocaleInterceptor all write Locale.setDefault, so the last call wins for every thread,
 * and getLocale reads that value back. Keys are written as marker, enum class name, dot and
 * constant name. stringToResourceKey parses that shape by loading the class.
 */
package com.epam.sono.business.util;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Locale;

public final class LocaleUtil {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(LocaleUtil.class);

    /** Interceptor that supplied the current default locale */
    private static DefaultLocaleInterceptor interceptor;

    /**
     * This prefix tells a serialized resource key apart from ordinary text.
     * isResKeyStringRepresentation checks only this prefix.
     */
    public static final String KEY_HOLDER_MARKER = "¤‡";

    public static final Locale UNDEFINED_LOCALE = new Locale("", "");

    public static final Locale RUS_LOCALE = new Locale("ru", "RU");

    public static final Locale KAZ_LOCALE = new Locale("kk", "KZ");

    public static final Locale ENG_LOCALE = new Locale("en", "US");

    public static final Locale[] APPLICATION_LOCALES = {
        KAZ_LOCALE, RUS_LOCALE
    };

    private LocaleUtil() {}


    public static void setDefaultGUILocale() {
        Locale.setDefault(RUS_LOCALE);
    }

    // Stores the interceptor and applies its locale as the default one
    public static void setDefaultLocaleInterceptor(
        final DefaultLocaleInterceptor localeInterceptor
    ) {
        interceptor = localeInterceptor;
        // A null interceptor throws NullPointerException here, after the field has already been
        // replaced.
        Locale.setDefault(interceptor.getLocale());
    }

    public static synchronized void setLocale(final Locale newLocale) {
        Locale.setDefault(newLocale);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean defaultLocaleIsKazakh() {
        return isKazakhLocale(getLocale());
    }


    /**
     * Locale.equals compares language, country and variant, so a "kk" locale with no country does
     * not count as Kazakh.
     */
    public static boolean isKazakhLocale(final Locale locale) {
        return (KAZ_LOCALE.equals(locale));
    }


    public static String resourceKeyToString(final ResourceKeyHolder key) {
        // Only enum keys are encoded. For example, constant TITLE of enum a.b.Keys becomes the
        // marker followed by "a.b.Keys.TITLE". Any other implementation, or null, gives null.
        if ((key != null) && (key instanceof Enum<?>)) {
            return KEY_HOLDER_MARKER + key.getClass().getName() + '.' + key.name();
        }
        return null;
    }

    public static ResourceKeyHolder stringToResourceKey(final String resourceKeyString) {
        if (resourceKeyString == null) {
            return null;
        }

        if (!isResKeyStringRepresentation(resourceKeyString)) {
            throw new IllegalArgumentException(
                "Illegal string representation for ResourceKeyHolder!"
            );
        }

        final String className = resourceKeyString.substring(KEY_HOLDER_MARKER.length());
        // The text after the marker must be longer than 4 characters and contain a dot; shorter
        // text yields null.
        if ((className != null) && (className.length() > 4)) {
            final Class resourceKeyClass;
            final int lastDotIndex;
            try {
                lastDotIndex = className.lastIndexOf('.');
                // Everything before the last dot is taken as the class name. A nested enum, whose
                // getName uses '$', therefore still splits correctly.
                final String resourceKeyClassName = className.substring(0, lastDotIndex);
                resourceKeyClass = Class.forName(resourceKeyClassName);
            } catch (ClassNotFoundException e) {
                LOG.error("Cannot find class for " + className);
                return null;
            }

            final String resourceKeyName = className.substring(lastDotIndex + 1, className.length());

            // A class that is not an enum implementing ResourceKeyHolder gives null. An unknown
            // constant name makes Enum.valueOf throw IllegalArgumentException.
            if ((resourceKeyClass.isEnum()) && (ResourceKeyHolder.class.isAssignableFrom(resourceKeyClass))) {
                return (ResourceKeyHolder) Enum.valueOf(resourceKeyClass, resourceKeyName);
            }
        }
        return null;
    }

    /**
     * Checks string whether is it in ResKey string representation(start of string contains resKey marker) or not.
     */
    public static boolean isResKeyStringRepresentation(final String candidateResKeyString) {
        return ((candidateResKeyString != null) && (candidateResKeyString.startsWith(KEY_HOLDER_MARKER)));
    }

    // Supplies the locale to be used as default
    public interface DefaultLocaleInterceptor {
        Locale getLocale();
    }

}
