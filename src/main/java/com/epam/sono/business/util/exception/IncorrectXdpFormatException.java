package com.epam.sono.business.util.exception;

/**
 * Throws when incorrect xdp format.
 *
 */
public class IncorrectXdpFormatException extends Exception {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -4188751475749094494L;

    /**
     * Constructor without parameters.
     */
    public IncorrectXdpFormatException() {
    }

    /**
     * Constructor with Throwable.
     * @param cause - cause of IncorrectXdpFormatException.
     */
    public IncorrectXdpFormatException(final Throwable cause) {
        // Checked and not a BusinessException, so there is no localization. A cause-only instance
        // takes the cause's toString as its message.
        super(cause);
    }

    /**
     * Constructor with message String.
     * @param message - error message.
     */
    public IncorrectXdpFormatException(final String message) {
        super(message);
    }

    /**
     * Constructor with message String and Throwable.
     * @param message - error message.
     * @param cause - cause of the exception.
     */
    public IncorrectXdpFormatException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
