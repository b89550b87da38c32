package com.epam.sono.desktop.ui.common.control;

import java.util.EventObject;

/**
 * Change of a control value from the old to the new one.
 */
public class ValueChangeEvent<V> extends EventObject {

    private final V oldValue;
    private final V newValue;

    public ValueChangeEvent(Object source, V oldValue, V newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public V getOldValue() {
        return oldValue;
    }

    public V getNewValue() {
        return newValue;
    }
}
