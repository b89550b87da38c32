package com.epam.sono.business.util.exception.localization;

import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Exception class for invalid record key of localization incorrect locating of
 * holder class.
 */
public class InvalidResourceKeyException extends LocalizationException {


	private static final long serialVersionUID = -6537685799087612063L;
	
	private BundleHolder bundleHolder;

	/**
	 * @return the bundleHolder
	 */
	public BundleHolder getBundleHolder() {
		return bundleHolder;
	}

	/**
	 * Creates a new InvalidResourceKeyException with the given message of
	 * exception, extended with details of the resource key.
	 * 
	 * @param message
	 *            the message will contain description of bundle exception.
	 * @param keyHolder resource key for record which exception was referred to.
	 */
	public InvalidResourceKeyException(final String message,
			final ResourceKeyHolder keyHolder) {
		// This form leaves bundleHolder null, so getBundleHolder returns null and the message
		// details only the key.
		super(formMessage(message, null, keyHolder), keyHolder);
	}

	/**
	 * Creates a new InvalidResourceKeyException with the given message of
	 * exception, extended with details of the bundle holder and the resource key.
	 * 
	 * @param message
	 *            the message will contain description of bundle exception. 
	 * @param bundleHolder bundle holder of the resource.
	 * @param keyHolder resource key for record which exception was referred to.
	 */
	public InvalidResourceKeyException(final String message,
									   final BundleHolder bundleHolder,
			final ResourceKeyHolder keyHolder) {
		super(formMessage(message, bundleHolder, keyHolder), keyHolder);
		this.bundleHolder = bundleHolder;
	}
	
	/**
	 * Appends the "(Detail: " suffix only when at least one holder is non-null; with both null the
	 * message is returned unchanged.
	 */
	private static String formMessage(final String message, final BundleHolder bundleHolder,
			final ResourceKeyHolder keyHolder) {
		final StringBuilder builder = new StringBuilder();
		builder.append(message);
		if (bundleHolder != null || keyHolder != null) {
			builder.append(" (Detail: ");
		}
		// A holder is printed as its runtime class name, a dot, then name(), for example
		// "Keys.FOO".
		if (bundleHolder != null) {
			builder.append("bundle holder class \"")
					.append(bundleHolder.getClass().getName()).append(".")
					.append(bundleHolder.name()).append("\"");
			// The comma separates the two parts only when both holders are present.
			if (keyHolder != null) {
				builder.append(", ");
			}
		}
		if (keyHolder != null) {
			builder.append("key located in class \"")
					.append(keyHolder.getClass().getName()).append(".")
					.append(keyHolder.name()).append("\" with value \"")
					.append(keyHolder.getKey()).append("\")");
		}
		return builder.toString();
	}

}
