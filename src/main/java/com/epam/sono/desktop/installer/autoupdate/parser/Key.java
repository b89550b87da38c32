package com.epam.sono.desktop.installer.autoupdate.parser;

/**
 * Check sum of an installation file: its type (e.g. MD5) and value.
 */
public abstract class Key<T> {

    private String type;

    private T value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * @return true if k is a key of the same type and value
     */
    public abstract boolean isEquels(Key<T> k);
}
