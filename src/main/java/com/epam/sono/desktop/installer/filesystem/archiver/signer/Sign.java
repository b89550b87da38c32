/*
 * Holds one value of type V; subclasses decide how another value compares to it.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer;

public abstract class Sign<V> {

    private V value;

    public V getValue() {
        return value;
    }

    public void setyValue(V value) {
        this.value = value;
    }

    public abstract boolean isValueEqual(V value);
}
