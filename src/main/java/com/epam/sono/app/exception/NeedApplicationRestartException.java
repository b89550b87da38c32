/*
 * Unchecked exception whose only constructor takes a message and passes it unchanged to
 * RuntimeException.
 */
package com.epam.sono.app.exception;

public class NeedApplicationRestartException extends RuntimeException {

    private static final long serialVersionUID = -9115515857639327936L;

    public NeedApplicationRestartException(String message) {
        super(message);
    }

}
