package com.epam.sono.business.util.exception;

/**
 * An exception that provides information on not an Fno error.
 *
 */
public class FnoProcessingWarning extends BusinessException {

	private static final long serialVersionUID = 9151059970712753878L;

    /**
     * Single argument Constructor.
     * @param message
     *             - exception message
     */
    public FnoProcessingWarning(String message) {
        // No resource key is set, so the message is returned unlocalized.
        super(message);
    }

}
