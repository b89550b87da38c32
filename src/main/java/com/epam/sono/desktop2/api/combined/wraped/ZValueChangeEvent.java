package com.epam.sono.desktop2.api.combined.wraped;

import java.util.EventObject;

/**
 * Tells that the value of a wrapped component changed from oldValue to newValue.
 */
public class ZValueChangeEvent<T> extends EventObject {
    private static final long serialVersionUID = 1L;

    private final T oldValue;
    private final T newValue;

    public ZValueChangeEvent(Object source, T oldValue, T newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
