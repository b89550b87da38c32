package com.epam.sono.business.util.exception;

/**
 * An exception that provides information on an Fno error.
 * 
 */
public class FnoProcessingError extends BusinessException {

	/**
	 * Holds a plain message with no resource key, so getMessage returns it as given unless
	 * modifiers are set later.
	 */
	private static final long serialVersionUID = -7333023882696139573L;

	/**
	 * Single argument Constructor.
	 * 
	 * @param message
	 *            - exception message
	 */
	public FnoProcessingError(String message) {
		super(message);
	}

	/**
	 * Two arguments constructor.
	 * 
	 * @param message
	 *            - exception message
	 * @param cause
	 *            - exception Throwable
	 */
	public FnoProcessingError(String message, Throwable cause) {
		super(message, cause);
	}
}
