package com.epam.soto.validation.exeptions;

/**
 * Checked exception; the message-only constructor leaves the cause null.
 */
public class XsdValidationException extends Exception {
	/**
	 * Fixed serial version keeps serialized instances compatible.
	 */
	private static final long serialVersionUID = 6784265776628784611L;

	/**
     * The constructor with message and cause.
     *
     * @param message the error message.
     * @param cause the cause.
     */
    public XsdValidationException (String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The constructor with message.
     *
     * @param message the error message.
     */
    public XsdValidationException (String message) {
        super(message);
    }
}
