package com.epam.sono.business.server.impl.ts2.restclient.exception;

/**
 * Class represents an exception that will be thrown if recall FNO failed.
 * 
 */
public class RecallFnoException extends Exception {

    /**
     * Creates the exception without a message, so getMessage() returns null.
     */
    public RecallFnoException() {
        super();
    }

    /**
     * The message is kept as the detail message of the exception.
     */
    public RecallFnoException(String message) {
        super(message);
    }

}
