package com.epam.sono.persistence.adapter;

/**
 * A sending failure returned instead of thrown.
 */
public class ExceptionGGRequestResult implements GGRequestResult {
    private final Exception exception;

    public ExceptionGGRequestResult(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
