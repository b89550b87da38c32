/*
 * Business exception for a missing object. Its constructors forward a plain or keyed message, a
 * cause and String modifiers unchanged to the matching BusinessException constructor.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * The exeption is used in case of missing object
 *
 */
public class NoObjectException extends BusinessException {


	private static final long serialVersionUID = -6296140181735373406L;

	/**
	 * Relies on the implicit super() call, so message and cause stay unset.
	 */
	public NoObjectException() {
	}

	public NoObjectException(Throwable cause) {
		super(cause);
	}

	public NoObjectException(ResourceKeyHolder message, String... modifiers) {
		super(message, modifiers);
	}

	public NoObjectException(String message) {
		super(message);
	}

	public NoObjectException(ResourceKeyHolder message) {
		super(message);
	}

	public NoObjectException(ResourceKeyHolder message, Throwable cause) {
		super(message, cause);
	}

	public NoObjectException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
		super(message, cause, modifiers);
	}

}
