/*
 * Business exception that carries an int code classifying the failure. Either constructor sets the
 * code once, and getCode reads it back; there is no setter.
 */
package com.epam.sono.business.util.exception;

/**
 * This exception indicates that some exceptional situation occurred during synchronization.
 */
public class SynchronizationException extends BusinessException {

    /**
     * code for occurred situation
     */
    private int code;

    private static final long serialVersionUID = 2941664044951936093L;
    
    /**
     * Predefined values for code. The constructors accept any int, so a caller can pass a value
     * other than 1, 2 or 3.
     */
    public static final int ILLEGAL_SYNC = 1;
    public static final int ILLEGAL_OBJECT_STATE = 2;
    public static final int RECOVERY_FAILED = 3;

    public SynchronizationException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public SynchronizationException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
