package com.epam.soto.validation.exeptions;

/**
 * 
 * Thrown when system error was detected during validation process.
 * 
 */
public class ValidationSystemException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances compatible across builds of this class.
	 */
	private static final long serialVersionUID = -2804863567943550359L;

	public ValidationSystemException(String message, Throwable cause) {
		super(message, cause);
	}
	public ValidationSystemException(String message) {
		super(message);
	}
	
}
