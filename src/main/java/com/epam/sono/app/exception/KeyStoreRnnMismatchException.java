/*
 * Business exception with no constructors of its own, so it carries no message.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class KeyStoreRnnMismatchException extends BusinessException {

	private static final long serialVersionUID = -986141595612285709L;
}
