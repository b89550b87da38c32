/*
 * Skeletal factory in which subclasses supply only the empty createListModel(). The overloads fill
 * whatever model that method returns.
 */
package com.epam.sono.business.entity.common.list;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractListModelFactory implements ListModelFactory {

    public abstract <T extends Serializable> ListModel<T> createListModel();

    @Override
    public <T extends Serializable> ListModel<T> createListModel(List<T> rows) {
        ListModel<T> listModel = createListModel();
        listModel.setRows(rows);
        return listModel;
    }

    @Override
    public <T extends Serializable> ListModel<T> createListModel(List<T> rows, long fullCount) {
        // Chains through the rows overload, so rows are set before the count.
        ListModel<T> listModel = createListModel(rows);
        listModel.setFullCount(fullCount);
        return listModel;
    }

}
