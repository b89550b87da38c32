package com.epam.soto.validation.exeptions;

/**
 * 
 * Thrown when an error was detected during transformation process.
 * 
 */
public class TransformationException extends Exception {
	/**
	 * Fixed serial version keeps serialized instances compatible across builds of this class.
	 */
	private static final long serialVersionUID = -9015260263695429736L;

	public TransformationException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransformationException(String message) {
		super(message);
	}
}
