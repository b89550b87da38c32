package com.epam.sono.business.util.exception;

/**
 * LargeFNOExportToDatabaseException - Exception to be thrown on Export Large Declaration To DB errors.
 *
 */
public class LargeFNOExportToDatabaseException extends BusinessException {
    
    private static final long serialVersionUID = 2096712389183511508L;

    /**
     * Exception constructor
     *
     * @param message the exception message
     */
    public LargeFNOExportToDatabaseException(String message) {
        // Plain message with no resource key. getMessage returns it unchanged unless modifiers are
        // set later, which makes it a MessageFormat pattern.
        super(message);
    }
    
    /**
     * Exception constructor
     *
     * @param message the exception message
     * @param details the exception throwable
     */
    public LargeFNOExportToDatabaseException(String message, Throwable details) {
        super(message,details);
    }
}
