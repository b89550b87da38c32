package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Exception which is invoke when charge motion is configured by incorrect script.
 */
public class WrongChargeScriptException extends BusinessException {

	private static final long serialVersionUID = 41723508420268649L;

	/**
	 * Constructs a new WrongChargeScriptException with the specified detail
	 * message.
	 * 
	 * @param message
	 *            the detail message.
	 */
	public WrongChargeScriptException(final String message) {
		// Only a message constructor exists, so no cause can be chained.
		super(message);
	}
}
