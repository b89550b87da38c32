package com.epam.sono.business.util.exception;

/**
 * Exception to throw when directories can not be created.
 */
public class DirectoryOperationException extends Exception {

	private static final long serialVersionUID = -1546722853305962718L;

	public DirectoryOperationException(String message) {
		super(message);
	}
}
