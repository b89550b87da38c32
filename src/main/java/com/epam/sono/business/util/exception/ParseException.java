package com.epam.sono.business.util.exception;

/**
 * This exception may occur when a document or repository file cannot be parsed.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = -4178302157460593128L;

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
