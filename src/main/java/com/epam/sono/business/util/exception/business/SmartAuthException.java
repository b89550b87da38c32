/*
 * Business exception that can also keep the resource key it was built from. Only the three
 * constructors that take a ResourceKeyHolder record that key for getKey; the others just forward
 * their arguments to BusinessException.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class SmartAuthException extends BusinessException {
	private static final long serialVersionUID = -6669292850724569676L;
	/**
	 * Stays null for instances built from plain strings, causes or nothing, so callers of getKey
	 * must allow for null.
	 */
	private ResourceKeyHolder key;

	public SmartAuthException() {
	}

	public SmartAuthException(Throwable cause) {
		super(cause);
	}

	/**
	 * When the argument's static type is BusinessException, Java picks this overload over the
	 * Throwable one; both pass the argument straight to super.
	 */
	public SmartAuthException(BusinessException cause) {
		super(cause);
	}

	public SmartAuthException(ResourceKeyHolder message,  String... modifiers) {
		super(message, modifiers);
		this.key = message;
	}

	public SmartAuthException(String message) {
		super(message);
	}

	public SmartAuthException(String message, String... modifiers) {
		super(message, modifiers);
	}

	public SmartAuthException(ResourceKeyHolder message) {
		super(message);
		this.key = message;
	}

	public SmartAuthException(String message, Throwable cause) {
		super(message, cause);
	}

	public SmartAuthException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
		super(message, cause, modifiers);
		this.key = message;
	}

	public ResourceKeyHolder getKey() {
		return key;
	}
}
