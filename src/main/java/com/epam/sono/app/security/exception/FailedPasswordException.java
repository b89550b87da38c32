/*
 * Login failure raised by SonoLoginModule when the delegate's login result is INCORRECT_PASSWORD.
 */
package com.epam.sono.app.security.exception;

import javax.security.auth.login.LoginException;

public class FailedPasswordException extends LoginException {

    private static final long serialVersionUID = 5734754444232910359L;

    public FailedPasswordException() {
        super();
    }

    public FailedPasswordException(String msg) {
        super(msg);
    }

}
