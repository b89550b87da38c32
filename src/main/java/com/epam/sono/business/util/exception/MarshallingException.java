package com.epam.sono.business.util.exception;

/**
 * Exception occurs during XDP document marshalling process.
 */
public class MarshallingException extends Exception {
	private static final long serialVersionUID = -3628130076801616038L;

	public MarshallingException(Throwable cause) {
		// The message is the cause's toString; no other constructor exists.
		super(cause);
	}
}
