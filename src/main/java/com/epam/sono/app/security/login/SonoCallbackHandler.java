/*
 * Carries a login, a password and a block-on-failure flag into SonoLoginModule. Credentials are
 * stored first, through the three-argument constructor or setCredentials. handle then writes them
 * into callbacks at the fixed indexes declared below, and the login module uses the same indexes
 * to build and read that array. clear wipes the stored values, so handle fails until credentials
 * are set again.
 */
package com.epam.sono.app.security.login;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * {@link SonoCallbackHandler} implements CallbackHandler and used by the {@link SonoLoginModule}.
 *
 */

public class SonoCallbackHandler implements CallbackHandler {

    /**
     * These slot positions are shared with SonoLoginModule; the callback array must hold at least
     * TOTAL_CALLBACK_ELEMENTS entries, or handle fails while indexing it.
     */
    public final static int LOGIN_CALLBACK_ELEMENT = 0;
    public final static int PASSWORD_CALLBACK_ELEMENT = 1;
    public final static int IS_BLOCK_WHEN_FAIL = 2;
    public final static int TOTAL_CALLBACK_ELEMENTS = 3;

    private String login;
    private String password;
    private Boolean isBlockWhenFail = false;
    /**
     * Guards handle; it is false after the no-argument constructor and after clear.
     */
    private boolean isCredentialsSet;

    public SonoCallbackHandler(String login, String password, boolean isBlockWhenFail) {
        setCredentials(login, password, isBlockWhenFail);
    }

    public SonoCallbackHandler() {
        isCredentialsSet = false;
    }

    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        // All three slots are type-checked before the credentials check, so a wrong callback type
        // is reported even when no credentials are set.
        if (!(callbacks[LOGIN_CALLBACK_ELEMENT] instanceof ValueCallback<?>)) {
            throw new UnsupportedCallbackException(callbacks[LOGIN_CALLBACK_ELEMENT]);
        }
        if (!(callbacks[PASSWORD_CALLBACK_ELEMENT] instanceof ValueCallback<?>)) {
            throw new UnsupportedCallbackException(callbacks[PASSWORD_CALLBACK_ELEMENT]);
        }
        if (!(callbacks[IS_BLOCK_WHEN_FAIL] instanceof ValueCallback<?>)) {
            throw new UnsupportedCallbackException(callbacks[IS_BLOCK_WHEN_FAIL]);
        }

        if (!isCredentialsSet) {
            throw new IOException("Credentials must be setted to handler before using it.");
        }

        @SuppressWarnings("unchecked")
        ValueCallback<String> callback = (ValueCallback<String>) callbacks[LOGIN_CALLBACK_ELEMENT];
        callback.setValue(login);

        @SuppressWarnings("unchecked")
        ValueCallback<String> passwordCallback = (ValueCallback<String>) callbacks[PASSWORD_CALLBACK_ELEMENT];
        passwordCallback.setValue(password);

        @SuppressWarnings("unchecked")
        ValueCallback<String> isBlockCallback = (ValueCallback<String>) callbacks[IS_BLOCK_WHEN_FAIL];
        // The flag travels as text, for example "true", and SonoLoginModule turns it back into a
        // boolean with Boolean.parseBoolean.
        isBlockCallback.setValue(isBlockWhenFail.toString());
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public void setCredentials(String login, String password, boolean isBlockWhenFail) {
        this.login = login;
        this.password = password;
        this.isBlockWhenFail = isBlockWhenFail;
        isCredentialsSet = true;
    }

    public void clear() {
        login = null;
        password = null;
        isBlockWhenFail = false;
        isCredentialsSet = false;
    }


}
