package com.epam.sono.business.util.exception;

/**
 * Exception to throw when a file can not be read or written.
 */
public class FileOperationException extends Exception {

	private static final long serialVersionUID = 3279158711350364129L;

	public FileOperationException(String message) {
		super(message);
	}

	public FileOperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
