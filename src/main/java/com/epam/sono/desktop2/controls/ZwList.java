/*
 * Wraps a JList that shows five visible rows and hands out its selection, listeners, renderer and
 * the raw list itself.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.api.table.ZAbstractListModel;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionListener;

public class ZwList extends ZwAbstractComponent {
    private JList list;

    public ZwList() {
        list = new JList();
        setComponent(list);
    }

    public ZwList(final Object[] listData) {
        list = new JList(listData);
        // Preselects the first entry; JList ignores the call when the array is empty.
        list.setSelectedIndex(0);
        setComponent(list);
    }

    @Override
    protected void configure() {
        list.setVisibleRowCount(5);
    }

    public void setModel(final ZAbstractListModel model) {
        list.setModel(model);
    }

    @SuppressWarnings("rawtypes")
	public ZAbstractListModel getModel() {
        // The cast expects a ZAbstractListModel, as installed through setModel.
        return ((ZAbstractListModel) list.getModel());
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public void addListSelectionListener(final ListSelectionListener listener) {
        list.addListSelectionListener(listener);
    }

    public JList list() {
        return list;
    }

    public void clearSelection() {
        list.clearSelection();
    }

    @SuppressWarnings("rawtypes")
	public void setCellRenderer(final ListCellRenderer renderer) {
        list.setCellRenderer(renderer);
    }
}
