package com.epam.sono.app.security.login;

import javax.security.auth.callback.Callback;

/**
 * Callback that carries one value from the {@link SonoCallbackHandler} to the {@link SonoLoginModule}.
 */
public class ValueCallback<T> implements Callback {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
