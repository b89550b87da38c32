package com.epam.sono.business.util.exception.localization;

import com.epam.sono.business.util.localization.BundleHolder;

/**
 * Exception class for empty bundle of {@link BundleHolder} class.
 * Class can't be empty for right work.
 */
public class EmptyBundleHolderException extends LocalizationException {
	
	private Class<? extends BundleHolder> bundleHolderClass;

	private static final long serialVersionUID = -4230249275566159625L;

	/**
	 * Get the class of bundle holder.
	 * @return Class of bundle holder.
	 */
	public Class<? extends BundleHolder> getHolderClass() {
		return bundleHolderClass;
	}

	/**
	 * Creates a new EmptyBundleHolderException with class of bundle holder in
	 * field of class. The message names the empty bundle holder class.
	 * 
	 * @param bundleHolderClass bundle holder class with not specified bundle.
	 */
	public EmptyBundleHolderException(
			final Class<? extends BundleHolder> bundleHolderClass) {
		// Passes a null key holder, so getKeyHolder returns null for this exception.
		super(formMessage(bundleHolderClass), null);
		this.bundleHolderClass = bundleHolderClass;
	}
	
	/**
	 * bundleHolderClass must be non-null, since getName() is called on it. For a class a.B the
	 * message reads "Bundle holder a.B is empty".
	 */
	private static String formMessage(
			final Class<? extends BundleHolder> bundleHolderClass) {
		final StringBuilder builder = new StringBuilder();
		builder.append("Bundle holder ").append(bundleHolderClass.getName())
				.append(" is empty");
		return builder.toString();
	}
}
