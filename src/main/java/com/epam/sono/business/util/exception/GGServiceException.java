package com.epam.sono.business.util.exception;

/**
 * Throws if error occurs on interaction with GGUDM.
 */
public class GGServiceException extends BusinessException {

	private static final long serialVersionUID = 1717434906470327882L;

	/**
	 * Cause constructor.
	 * 
	 * @param cause
	 *            - exception Throwable
	 */
	public GGServiceException(final Throwable cause) {
		// The only constructor; the message becomes the cause's toString.
		super(cause);
	}

}
