/*
 * Business exception for an invalid key store; its constructors pass either nothing or a message
 * to BusinessException.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class KeyStoreInvalidException extends BusinessException {

	private static final long serialVersionUID = -5151311154815303331L;

	public KeyStoreInvalidException() {
		super();
	}

	public KeyStoreInvalidException(String message, Object ... modifiers) {
		super(message);
	}

}
