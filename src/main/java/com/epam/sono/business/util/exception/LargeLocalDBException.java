package com.epam.sono.business.util.exception;

/**
 * LargeLocalDBException.
 * 
 */
public class LargeLocalDBException extends BusinessException {

	/**
	 * Base of LargeLocalDBNotFoundException, so catching this also catches the not-found case.
	 */
	private static final long serialVersionUID = 5471141658083947186L;

	/**
	 * Exception with message and cause.
	 * 
	 * @param message
	 *            message passed to the exception.
	 * @param cause
	 *            the detail cause of exception.
	 */
	public LargeLocalDBException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Exception with message.
	 * 
	 * @param message
	 *            message passed to the exception.
	 */
	public LargeLocalDBException(String message) {
		super(message);
	}

}
