package com.epam.sono.business.util.exception;

/**
 * Thrown if an exceptional situation occurs during unmarshalling.
 */
public class UnmarshallingException extends Exception {


	private static final long serialVersionUID = 8699089137593956578L;

	/**
	 * Checked, so callers must declare or catch it. No constructor takes both a message and a
	 * cause.
	 */
	public UnmarshallingException(Throwable cause) {
		super(cause);
	}

	public UnmarshallingException(String message) {
		super(message);
	}
	
	

 
}
