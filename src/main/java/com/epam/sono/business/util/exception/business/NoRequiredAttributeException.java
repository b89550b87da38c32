/*
 * Business exception for a missing required attribute. Its constructors mirror the plain and keyed
 * message forms of BusinessException, and one also accepts a second ResourceKeyHolder as the
 * modifier.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The exeption is used in case of missing required attribute
 *
 */
public class NoRequiredAttributeException extends BusinessException {

	private static final long serialVersionUID = 5027061967493566867L;

	public NoRequiredAttributeException() {
	}

	public NoRequiredAttributeException(Throwable cause) {
		super(cause);
	}

	public NoRequiredAttributeException(ResourceKeyHolder message, String... modifiers) {
		super(message, modifiers);
	}
	
	/**
	 * Passes the modifier as a key rather than as text, so the modifier is given by a resource key
	 * instead of a literal string.
	 */
	public NoRequiredAttributeException(ResourceKeyHolder message, ResourceKeyHolder modifKey) {
		super(message, modifKey);
	}

	public NoRequiredAttributeException(String message) {
		super(message);
	}

	/**
	 * Chosen over the varargs overload above when only a key is passed.
	 */
	public NoRequiredAttributeException(ResourceKeyHolder message) {
		super(message);
	}

	public NoRequiredAttributeException(ResourceKeyHolder message, Throwable cause) {
		super(message, cause);
	}

	public NoRequiredAttributeException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
		super(message, cause, modifiers);
	}

}
