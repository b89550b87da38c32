package com.epam.sono.desktop2.modules.ts.common.journal;

/**
 * An item (a button or menu entry caption, for example) under a name that identifies it.
 */
public class NamedItem<T> {
    private final String name;
    private final T item;

    public NamedItem(String name, T item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public T getItem() {
        return item;
    }
}
