/*
 * Creates JList instances backed by a fresh DefaultListModel, differing only in selection mode:
 * one item at a time or several disjoint ranges.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.ListFactory;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ListFactoryImpl implements ListFactory {

    private static final ListFactory INSTANCE = new ListFactoryImpl();

    public static ListFactory getInstance() {
        return INSTANCE;
    }

    private ListFactoryImpl() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public JList createSingleSelectedList() {
        // The model is mutable, so callers can fill the list by casting getModel to
        // DefaultListModel; the raw types are why unchecked warnings are suppressed.
        JList list = new JList(new DefaultListModel());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public JList createMultipleSelectedList() {
        JList list = new JList(new DefaultListModel());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        return list;
    }
}
