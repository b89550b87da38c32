package com.epam.sono.app.exception;

/**
 * This RuntimeException is used to wrap underlying checked exceptions and simplify flow of our application logic.
 */
public class NestableException extends RuntimeException {

    private static final long serialVersionUID = 5569677240114965029L;

    /**
     * Accepts only an Exception cause. The message becomes cause.toString(), or null when cause is
     * null.
     */
    public NestableException(Exception cause) {
        super(cause);
    }

}
