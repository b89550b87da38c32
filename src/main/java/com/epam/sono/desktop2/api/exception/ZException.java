/*
 * Abstract checked exception base built either from a message or from a wrapped error. The wrapped
 * error is kept in a field of its own rather than as the standard cause.
 */
package com.epam.sono.desktop2.api.exception;

public abstract class ZException extends Exception {

	private static final long serialVersionUID = 5405864479615051621L;

	protected Throwable originalError;

	public ZException(String message) {
		super(message);

	}

	public ZException(Throwable error) {
		this.originalError = error;
	}

	public Throwable getOriginalError() {
		return originalError;
	}

	/**
	 * This needs an instance built from an error, because the message constructor leaves
	 * originalError null.
	 */
	public String getOriginalMessage() {
		return originalError.getMessage();
	}

}
