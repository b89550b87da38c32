package com.epam.sono.business.entity.common.list;

import java.io.Serializable;
import java.util.List;

/**
 * Factory of ListModel.<br>
 * Classes that implement this interface should produce list models with
 * their own specific list properties.
 * 
 * @see com.epam.sono.business.entity.common.list.ListModel
 */
public interface ListModelFactory {

    <T extends Serializable> ListModel<T> createListModel();

    <T extends Serializable> ListModel<T> createListModel(List<T> rows);

    <T extends Serializable> ListModel<T> createListModel(List<T> rows, long fullCount);

}
