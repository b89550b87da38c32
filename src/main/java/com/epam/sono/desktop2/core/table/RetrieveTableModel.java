/*
 * Adapts a TableContent (the row entities) and a TableColumnDefinition (the column names) to
 * ZAbstractTableModel; subclasses supply the cell values and row ids. create must be called before
 * any row or column query, because both fields start null and every delegating method dereferences
 * them.
 */
package com.epam.sono.desktop2.core.table;

import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.io.Serializable;
import java.util.List;

/**
 * Абстрактная модель таблицы, берущая строки из содержимого таблицы, а столбцы из определения столбцов.
 */
public abstract class RetrieveTableModel<C extends TableContent<?>, D extends TableColumnDefinition>
        extends ZAbstractTableModel<Serializable> {

    private static final long serialVersionUID = -5240883659481178135L;

    /** Содержимое таблицы */
    protected C content;

    protected D definition;

    /**
     * Stores both references without copying, so later changes to the content's list show through
     * this model.
     */
    public void create(C tableContent, D tableColumnDefinition) {
        content = tableContent;
        definition = tableColumnDefinition;
    }

    @Override
    public abstract Object getValueAt(int rowIndex, int columnIndex);

    public abstract Object getId(int rowIndex);

    @Override
    public void addRow(Object[] vals) {
        // Rows come only from the content's entity list, set through setServerResponse, so
        // array-based rows are rejected.
        throw new UnsupportedOperationException("use void addRow(ENTITY entity) instead");
    }

    protected Object getEntity(int row) {
        return content.getEntity(row);
    }

    public List<?> getAllEntities() {
        return content.getEntities();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return definition.getColumnName(columnIndex);
    }

    @Override
    public int getColumnCount() {
        return definition.getColumnCount();
    }

    @Override
    public int getRowCount() {
        return content.getEntitiesAmount();
    }

    @Override
    public void clear() {
        // Empties the content's current list in place; when that list was passed to
        // setServerResponse, the caller's list is emptied as well.
        content.clear();
    }

    /**
     * The raw list replaces the content's list reference as it is; element types are not checked
     * here.
     */
    public void setServerResponse(List response) {
        content.setEntities(response);
    }

}
