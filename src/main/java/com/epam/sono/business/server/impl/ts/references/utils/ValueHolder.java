package com.epam.sono.business.server.impl.ts.references.utils;

/**
 * Mutable cell for passing a value out of a callback.
 */
public class ValueHolder<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
