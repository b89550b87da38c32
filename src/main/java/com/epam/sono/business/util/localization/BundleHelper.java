package com.epam.sono.business.util.localization;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.localization.EmptyBundleHolderException;
import com.epam.sono.business.util.exception.localization.InvalidResourceKeyException;
import com.epam.sono.business.util.exception.localization.MissingLocalizationResourceException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.HardcodedKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper class for manipulating messages from
 * resource bundles
 */
public class BundleHelper {
  private static final Logger LOG = Logger.getLogger(BundleHelper.class);

  private static final String KEY_MISMATCH =
          "The given key doesnt exist in bundle key holder.";
  private static final String KEY_IS_NULL =
          "The given key is null!";
  private static final String HOLDER_NOT_FOUND =
          "The bundle holder for the given key has not been found.";

  private String baseName;
  private BundleHolder bundleHolder;
  @SuppressWarnings("rawtypes")
  private Class<? extends Enum> keyHolderClass;
  /**
   * Maps each key enum class to its helper; the constructor fills it, and lookups use a key's
   * exact runtime class. ConcurrentHashMap rejects null keys.
   */
  private static final Map<Class<? extends Enum>, BundleHelper> KEY_HOLDER_MAP =
          new ConcurrentHashMap<Class<? extends Enum>, BundleHelper>();

  /**
   * Constructor; registers this helper for the given key holder class
   *
   * @param baseName     base name of the resource bundle
   * @param clazz        enum class holding the resource keys
   * @param bundleHolder bundle holder owning this helper
   */
  public <T extends Enum<T> & ResourceKeyHolder, E extends Enum<E> & BundleHolder> BundleHelper(
          String baseName, Class<T> clazz, E bundleHolder) {
    this.baseName = baseName;
    this.bundleHolder = bundleHolder;
    this.keyHolderClass = clazz;
    // Registration happens on construction, so a second helper built for the same key class
    // replaces the first in the map. A null clazz makes this put throw NullPointerException.
    KEY_HOLDER_MAP.put(clazz, this);
  }

  /**
   * Gets the bundle base name
   *
   * @return current bundle base name
   */
  public String getBaseName() {
    return this.baseName;
  }

  /**
   * Gets all keys of the current bundle
   *
   * @return array of keys
   */
  public ResourceKeyHolder[] getKeys() {
    // The cast holds because the array's runtime type is the key enum's array type, and that enum
    // implements ResourceKeyHolder. Each call returns a new array.
    return (ResourceKeyHolder[]) keyHolderClass.getEnumConstants();
  }

  /**
   * Gets the bundle holder of the current bundle
   *
   * @return holder
   */
  public BundleHolder getBundleHolder() {
    return this.bundleHolder;
  }

  /**
   * Gets the key holder class of the current bundle
   *
   * @return key holder class
   */
  public Class<? extends Enum> getKeyHolderClass() {
    return this.keyHolderClass;
  }

  /**
   * Gets the current bundle message for the key in given
   * locale, using parameters for MessageFormat
   *
   * @param keyHolder         key for the message in current bundle
   * @param locale            locale for the message
   * @param presenceCheck     if TRUE, exception is thrown
   *                          in case of message absence
   * @param replaceEmptyWithKey
   *                          if TRUE => return key name if message is absent/empty,
   *                          otherwise - return the message as found (possibly null)
   * @param params            parameters for the MessageFormat
   * @return formatted string
   */
  protected String internalGetMessage(ResourceKeyHolder keyHolder, Locale locale,
                                      boolean presenceCheck, boolean replaceEmptyWithKey, Object... params) {
    if (keyHolder == null) {
      throw new InvalidResourceKeyException(KEY_IS_NULL, this.bundleHolder, null);
    }
    // The classes must match exactly. An enum constant that declares its own body has an anonymous
    // subclass as its class, so it is rejected here.
    if (!keyHolder.getClass().equals(keyHolderClass)) {
      throw new InvalidResourceKeyException(KEY_MISMATCH, this.bundleHolder, keyHolder);
    }

    boolean messageEmpty;
    String message = null;
    // A null locale is looked up as LocaleUtil.UNDEFINED_LOCALE. The exception and the log below
    // still report the caller's original locale.
    Locale currentLocale = locale == null ? LocaleUtil.UNDEFINED_LOCALE : locale;
    try {
      // The bundle is loaded through the bundle holder's class loader, so the bundle files must be
      // visible to that loader. A missing bundle and a missing key both raise
      // MissingResourceException, which is handled as an empty message.
      message = ResourceBundle.getBundle(
              this.baseName, currentLocale, this.bundleHolder.getClass().getClassLoader()).getString(keyHolder.getKey());

      messageEmpty = StringUtil.isEmptyString(message);
      // Formatting runs only when params are given. Without params the text is returned raw, so
      // quotes and braces in it appear literally.
      if (!messageEmpty && params != null && params.length != 0) {
        params = params.clone();
        for (int i = 0; i < params.length; i++) {
          // A parameter that is itself a key is resolved first, with the same locale and flags.
          // The result is written into a copy of the params array.
          if (params[i] instanceof HardcodedKeyHolder) {
            params[i] = ((ResourceKeyHolder) params[i]).getKey();
          } else if (params[i] instanceof ResourceKeyHolder) {
            BundleHelper paramHelper = KEY_HOLDER_MAP.get(params[i].getClass());
            if (paramHelper == null) {
              throw new InvalidResourceKeyException(HOLDER_NOT_FOUND, (ResourceKeyHolder) params[i]);
            }
            params[i] = paramHelper.internalGetMessage(
                    (ResourceKeyHolder) params[i], currentLocale, presenceCheck, replaceEmptyWithKey);
          }
        }

        // Example: "don't {0}" with "x" is escaped to "don''t {0}" and formats to "don't x".
        message = MessageFormat.format(escape(message), params);
      }
    } catch (MissingResourceException e) {
      messageEmpty = true;
    }

    // presenceCheck takes precedence over replaceEmptyWithKey. With neither flag set, the result
    // is null when the message is missing, or the empty text as found. Both fallback paths are
    // logged.
    if (messageEmpty) {
      if (presenceCheck) {
        throw new MissingLocalizationResourceException(locale, this.bundleHolder, keyHolder);
      } else if (replaceEmptyWithKey) {
        message = keyHolder.getKey();
      }

      LOG.error("Message for key: " + keyHolder.getKey()
              + " is absent for locale " + (locale != null ? locale.toString() : "null"));
    }

    return message;
  }

  /**
   * Facade method for getting the message in the current locale
   *
   * @param clazzHolder bundle holder class
   * @param keyHolder   key for the message
   * @param params      parameters for the MessageFormat
   * @return formatted string
   */
  public static <E extends Enum<E> & BundleHolder> String getMessage(Class<E> clazzHolder,
                                                                     ResourceKeyHolder keyHolder,
                                                                     Object... params) {
    return getMessageExtended(clazzHolder, keyHolder, null, false, params);
  }

  /**
   * Facade method for getting the correct message from the bundle
   *
   * @param clazzBundleHolder bundle holder class
   * @param keyHolder         key for the message in current bundle
   * @param locale            if NULL: the current locale from LocaleUtil is used
   * @param presenceCheck     if TRUE, exception is thrown
   *                          in case of message absence
   * @param params            parameters for the MessageFormat
   * @return formatted string
   */
  public static <E extends Enum<E> & BundleHolder> String getMessageExtended(Class<E> clazzBundleHolder,
                                                                             ResourceKeyHolder keyHolder,
                                                                             Locale locale, boolean presenceCheck,
                                                                             Object... params) {
    if (keyHolder == null) {
      throw new InvalidResourceKeyException(KEY_IS_NULL, null, null);
    } else if (keyHolder instanceof HardcodedKeyHolder) {
      // A hardcoded key returns its key text directly, with no bundle lookup; locale and params
      // are ignored.
      return keyHolder.getKey();
    } else if (keyHolder instanceof UbiquitousKeyHolder) {
      Class clazz = CommonBundleHolder.class;
    }

    // The bundle holder class only has to be a non-empty enum. The helper is chosen from the
    // registry by the key's class.
    E[] holders = clazzBundleHolder.getEnumConstants();
    if (holders != null && holders.length > 0) {
      BundleHelper resourceBundle = KEY_HOLDER_MAP.get(keyHolder.getClass());
      if (resourceBundle == null) {
        throw new InvalidResourceKeyException(HOLDER_NOT_FOUND, keyHolder);
      }
      Locale currentLocale = locale != null ? locale : LocaleUtil.getLocale();

      // replaceEmptyWithKey is always true here, so without presenceCheck a missing message yields
      // the key text instead of null.
      return resourceBundle.internalGetMessage(keyHolder, currentLocale, presenceCheck, true, params);
    } else {
      throw new EmptyBundleHolderException(clazzBundleHolder);
    }
  }

  /**
   * Builds one message per locale, in array order, with the separator only between entries. An
   * empty array gives "", and a null entry falls back to LocaleUtil.getLocale().
   */
  public static <E extends Enum<E> & BundleHolder> String getMessageExtended(Class<E> clazzBundleHolder,
                                                                             ResourceKeyHolder keyHolder,
                                                                             Locale[] locales,
                                                                             String separator, boolean presenceCheck,
                                                                             Object... params) {
    StringBuilder builder = new StringBuilder();

    for (Locale locale : locales) {
      if (builder.length() > 0)
        builder.append(separator);

      builder.append(getMessageExtended(clazzBundleHolder, keyHolder, locale, presenceCheck, params));
    }

    return builder.toString();
  }

  /**
   * Checks for presence of resources for all the given locales and
   * returns result of this check
   *
   * @param locales   locales to check
   * @param keyHolder key to check
   * @return KeyCheckResult object
   */
  public TestCheckResult.KeyCheckResult checkResourceExistence(Locale[] locales, ResourceKeyHolder keyHolder) {
    if (!keyHolder.getClass().equals(keyHolderClass)) {
      throw new InvalidResourceKeyException(KEY_MISMATCH, this.bundleHolder, keyHolder);
    }

    TestCheckResult.KeyCheckResult keyCheckResult = new TestCheckResult.KeyCheckResult(keyHolder);

    // With no locales, a single check runs with a null locale, which internalGetMessage maps to
    // UNDEFINED_LOCALE.
    if (locales == null || locales.length == 0) {
      keyCheckResult.addLocaleCheckResult(getLocaleCheckResult(keyHolder, null));
    } else {
      for (Locale locale : locales) {
        keyCheckResult.addLocaleCheckResult(getLocaleCheckResult(keyHolder, locale));
      }
    }

    return keyCheckResult;
  }

  /**
   * Returns a Locale check result
   *
   * @param keyHolder The object that keeps resource key
   * @param locale    Locale to check resource presence
   * @return an object representing result of the check
   */
  private TestCheckResult.LocaleCheckResult getLocaleCheckResult(ResourceKeyHolder keyHolder, Locale locale) {
    TestCheckResult.LocaleCheckResult localeCheckResult
            = new TestCheckResult.LocaleCheckResult(locale);

    try {
      // Both flags are false, so absence comes back as null rather than as an exception or the key
      // text.
      String message = internalGetMessage(keyHolder, locale, false, false);

      if (message == null) {
        localeCheckResult.setStatus(TestCheckResult.LocaleCheckState.MESSAGE_ABSENT);
      } else if (message.length() == 0) {
        localeCheckResult.setStatus(TestCheckResult.LocaleCheckState.MESSAGE_EMPTY);
      } else {
        localeCheckResult.setStatus(TestCheckResult.LocaleCheckState.OK);
      }
    } catch (Exception ex) {
      localeCheckResult.setStatus(TestCheckResult.LocaleCheckState.EXCEPTION_OCCURED);
      localeCheckResult.setException(ex);
    }

    return localeCheckResult;
  }

  /**
   * Escapes single quotes in a string for MessageFormat
   *
   * @param s - String to escape
   * @return - Escaped string
   */
  private String escape(String s) {
    // Strings without a quote, and null, are returned unchanged.
    if (s == null || s.indexOf('\'') < 0) {
      return s;
    }

    int n = s.length();
    StringBuffer buf = new StringBuffer(n);

    for (int i = 0; i < n; i++) {
      char ch = s.charAt(i);
      // Each quote becomes two, which MessageFormat reads as one literal quote.
      if (ch == '\'') {
        buf.append('\'');
      }

      buf.append(ch);
    }

    return buf.toString();
  }
}
