package com.epam.sono.business.util.exception.localization;

import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.Locale;

/**
 * Exception class for missing localization resource.
 */
public class MissingLocalizationResourceException extends
		LocalizationException {

	private static final long serialVersionUID = -7585300798676436602L;
	
	private BundleHolder bundleHolder;
	
	/**
	 * Stored as given, so getLocales and setLocales share the array with the caller.
	 */
	private Locale[] locales;

	/**
	 * @return the bundleHolder
	 */
	public BundleHolder getBundleHolder() {
		return bundleHolder;
	}

	/**
	 * @return the locales
	 */
	public Locale[] getLocales() {
		return locales;
	}

	/**
	 * @param locales the locales to set
	 */
	public void setLocales(final Locale[] locales) {
		this.locales = locales;
	}

	/**
	 * Creates a new MissingLocalizationResourceException with the given message
	 * 
	 * @param locales locales in which is exception.
	 * @param bundleHolder bundle for resource.
	 * @param key resource key of the missing resource.
	 */
	public MissingLocalizationResourceException(final Locale[] locales,
			final BundleHolder bundleHolder,
			final ResourceKeyHolder key) {
		super(formMessage(locales, bundleHolder, key), key);
		this.bundleHolder = bundleHolder;
		this.locales = locales;
	}

	/**
	 * Creates a new MissingLocalizationResourceException with the given message
	 * for one locale.
	 * 
	 * @param locale locale in which is exception.
	 * @param bundleHolder bundle for resource.
	 * @param key resource key of the missing resource.
	 */
	public MissingLocalizationResourceException(final Locale locale,
			final BundleHolder bundleHolder,
			final ResourceKeyHolder key) {
		// The single locale is wrapped in a one-element array so both constructors share
		// formMessage; the message and the field each get their own array.
		super(formMessage(new Locale[] { locale }, bundleHolder, key), key);
		this.bundleHolder = bundleHolder;
		this.locales = new Locale[] { locale };
	}
	
	/**
	 * bundleHolder, its getBundleHelper() result and keyHolder must be non-null, as all are
	 * dereferenced here; locales may be null or empty, which prints a placeholder instead.
	 */
	private static String formMessage(final Locale[] locales,
			final BundleHolder bundleHolder, final ResourceKeyHolder keyHolder) {
		final StringBuilder builder = new StringBuilder();
		builder.append(
				"Message is absent or empty in property file located in \"")
				.append(bundleHolder.getBundleHelper().getBaseName())
				.append("\" of bundle \"")
				.append(bundleHolder.getClass().getName()).append(".")
				.append(bundleHolder.name()).append("\" ")
				.append("for key located in class \"")
				.append(keyHolder.getClass().getName()).append(".")
				.append(keyHolder.name()).append("\" with value \"")
				.append(keyHolder.getKey()).append("\", locales with absent resources are: ");
		if (locales == null || locales.length == 0) {
			builder.append("(the locales arent specified)");
		} else {
			// Locales are joined with a comma and no space, so [ru, kk] gives "ru,kk"; a null
			// element prints "null" through String.valueOf.
			for (int i = 0; i < locales.length; i++) {
				builder.append(String.valueOf(locales[i]));
				if (locales.length != 1 && i != (locales.length - 1)) {
					builder.append(",");	
				}
			}
		}
		
		return builder.toString();
	}
	
}
