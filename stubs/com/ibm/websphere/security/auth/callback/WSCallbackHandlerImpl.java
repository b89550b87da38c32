/*
 * Any callback other than a name or password callback throws UnsupportedCallbackException, and a
 * null password is passed on as null.
 */
package com.ibm.websphere.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Stands in for the application server's login callback handler (WebSphere
 * WSCallbackHandlerImpl): answers JAAS name and password callbacks with the given credentials.
 */
public class WSCallbackHandlerImpl implements CallbackHandler {
    private final String userName;
    private final String password;

    public WSCallbackHandlerImpl(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(userName);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
