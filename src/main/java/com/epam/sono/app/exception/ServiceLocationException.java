/*
 * Unchecked exception for service lookup failures; its four constructors mirror RuntimeException's
 * and pass message and cause through unchanged.
 */
package com.epam.sono.app.exception;

public class ServiceLocationException extends RuntimeException {

    private static final long serialVersionUID = -7595268061066508012L;

    public ServiceLocationException() {
        super();
    }

    public ServiceLocationException(Throwable cause) {
        super(cause);
    }

    public ServiceLocationException(String message, Exception cause) {
        super(message, cause);
    }

    public ServiceLocationException(String message) {
        super(message);
    }

}
