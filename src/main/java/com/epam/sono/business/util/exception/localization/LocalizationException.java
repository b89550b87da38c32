package com.epam.sono.business.util.exception.localization;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Exception for invalid localization.
 */
public class LocalizationException extends RuntimeException {

	private static final long serialVersionUID = 8512555835171771094L;
	
	/**
	 * May be null; EmptyBundleHolderException passes none.
	 */
	private ResourceKeyHolder keyHolder;

	/**
	 * @return the keyHolder
	 */
	public ResourceKeyHolder getKeyHolder() {
		return keyHolder;
	}

	/**
	 * Creates a new LocalizationException with the given message
	 * and the resource key.
	 * 
	 * @param message
	 *            the message of exception.
	 * @param keyHolder the resource key the exception refers to.
	 */
	public LocalizationException(final String message,
			final ResourceKeyHolder keyHolder) {
		// Unchecked, so callers are not forced to catch it; only the message is passed up, with no
		// cause.
		super(message);
		this.keyHolder = keyHolder;
	}
}
