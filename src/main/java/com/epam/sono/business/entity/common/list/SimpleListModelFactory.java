package com.epam.sono.business.entity.common.list;

import java.io.Serializable;

/**
 * An implementation of the list model factory
 * that simply creates list models as instances
 * of the proper type.
 */
public class SimpleListModelFactory extends AbstractListModelFactory {

    /**
     * Shared instance returned by getInstance; subclasses can still be created through the
     * protected constructor.
     */
    private static final ListModelFactory INSTANCE =
            new SimpleListModelFactory();

    public static ListModelFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Has protected access to prevent external creation.
     * Provided for inheritance purposes.
     */
    protected SimpleListModelFactory() {
    }

    @Override
    public <T extends Serializable> ListModel<T> createListModel() {
        // A new list model is built on every call, so no instance is shared between callers.
        return new ListModel<T>();
    }
}
