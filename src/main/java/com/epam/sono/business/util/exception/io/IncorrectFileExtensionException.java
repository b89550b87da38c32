package com.epam.sono.business.util.exception.io;

/**
 * Exception to throw when location file extension is invalid
 */
public class IncorrectFileExtensionException extends Exception {

	private static final long serialVersionUID = -8722466643296341256L;

	/**
	 * Creates a new IncorrectFileExtensionException with the given message.
	 *
	 * @param message the message will contain message in case of invalid location file extension.
	 */
	public IncorrectFileExtensionException(final String message) {
		// Checked exception with a message only; no constructor accepts a cause.
		super(message);
	}
}
