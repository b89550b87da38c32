package com.epam.sono.business.util.exception.ts;

/**
 * Exception which is thrown when the reference type is incorrect.
 */
public class IncorrectReferenceTypeException extends Exception {


	private static final long serialVersionUID = 8954552608978894850L;

	/**
	 *
	 * Creates a new IncorrectReferenceTypeException with the given message
	 *
	 * @param message
	 *            the message will be contain error message.
	 */
	public IncorrectReferenceTypeException(final String message) {
		// Checked exception carrying only a message; no cause can be attached through this class.
		super(message);
	}

}
