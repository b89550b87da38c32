package com.epam.sono.business.util.exception;

/**
 * An exception that provides information on a Large data FNO error.
 */
public class FnoLargeDataException extends BusinessException {

	/**
	 * Base of LargeLocalDBReadOnlyException and MissingFnoLargeDataException, so catching this
	 * also catches those.
	 */
	private static final long serialVersionUID = -3761789076919205255L;

    /**
     * Empty constructor.
     */
    public FnoLargeDataException() {
        // Message and cause stay null.
        super();
    }

    /**
     * Cause constructor.
     * @param cause
     *             - exception Throwable
     */
    public FnoLargeDataException(final Throwable cause) {
        super(cause);
    }

    /**
     * Single argument Constructor.
     * @param message
     *             - exception message
     */
    public FnoLargeDataException(final String message) {
        super(message);
    }

    /**
     * Two arguments constructor.
     * @param message
     *             - exception message
     * @param cause
     *             - exception Throwable
     */
    public FnoLargeDataException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
