package com.epam.sono.business.util.exception;

/**
 * Throws if error occurs on interaction with EIS.
 */
public class EISInteractionException extends BusinessException {

	private static final long serialVersionUID = 8592969062190950133L;

	/**
     * Cause constructor.
     * @param cause
     *             - exception Throwable
     */
    public EISInteractionException(final Throwable cause) {
         // Wrapping a cause makes the message the cause's toString, with no resource key to
         // localize it.
         super(cause);
    }

    /**
     * Single argument Constructor.
     * @param message
     *             - exception message
     */
    public EISInteractionException(final String message) {
         super(message);
    }
}
