package com.epam.sono.business.entity.common.list;

import java.io.Serializable;
import java.util.List;

/**
 * Factory of list models whose rows are sent compressed once there are at least the given number
 * of them.
 */
public class CompressedRowsSizeListModelFactory extends AbstractListModelFactory {

    private final int size;

    public CompressedRowsSizeListModelFactory(int size) {
        this.size = size;
    }

    @Override
    public <T extends Serializable> ListModel<T> createListModel() {
        return new ListModel<T>();
    }

    @Override
    public <T extends Serializable> ListModel<T> createListModel(List<T> rows) {
        ListModel<T> listModel = rows != null && rows.size() >= size ? new CompressedListModel<T>() : new ListModel<T>();
        listModel.setRows(rows);
        return listModel;
    }
}
