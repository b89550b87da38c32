/*
 * Wraps a runtime failure in a LoginException so the original exception stays reachable as its
 * cause.
 */
package com.epam.sono.app.security.exception;

import javax.security.auth.login.LoginException;

/**
 * {@link CausableLoginException} extends {@link LoginException} to allow attach cause exception.
 *
 */

public class CausableLoginException extends LoginException {

    private static final long serialVersionUID = -8980068256902114242L;

    public CausableLoginException(RuntimeException cause) {
        super();
        super.initCause(cause);
    }

    /**
     * The cast holds because the only constructor attaches a RuntimeException, or null.
     */
    @Override
    public RuntimeException getCause() {
        return (RuntimeException) super.getCause();
    }

}
