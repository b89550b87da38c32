package com.epam.sono.desktop2.api.table;

import javax.swing.AbstractListModel;

/**
 * Base of the list models that ZwList shows.
 */
@SuppressWarnings("rawtypes")
public abstract class ZAbstractListModel extends AbstractListModel {
    private static final long serialVersionUID = 1L;
}
