package com.epam.sono.business.util.exception;

/**
 * An exception that provides information on not an Fno error.
 *
 */
public class FnoProcessingNormal extends BusinessException {

	private static final long serialVersionUID = -8923222721970179871L;

    /**
     * Single argument Constructor.
     * @param message
     *             - exception message
     */
    public FnoProcessingNormal(String message) {
        // No resource key is set, so the message is returned unlocalized.
        super(message);
    }
}
