/*
 * Login failure raised by SonoLoginModule when the delegate's login result is PASSWORD_EXPIRED.
 */
package com.epam.sono.app.security.exception;

import javax.security.auth.login.LoginException;

public class PasswordExpiredException extends LoginException {

    private static final long serialVersionUID = -8694899683131007708L;

    public PasswordExpiredException() {
        super();
    }

    public PasswordExpiredException(String msg) {
        super(msg);
    }

}
