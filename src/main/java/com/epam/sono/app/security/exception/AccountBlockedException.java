/*
 * Login failure raised by SonoLoginModule when the delegate's login result is ACCOUNT_BLOCKED.
 */
package com.epam.sono.app.security.exception;

import javax.security.auth.login.LoginException;

public class AccountBlockedException extends LoginException {

    private static final long serialVersionUID = -4492404603414969999L;

    public AccountBlockedException() {
        super();
    }

    public AccountBlockedException(String msg) {
        super(msg);
    }

}
