/*
 * Wraps a layout Row so that it reports a caller-given index as both its row position and its id,
 * while equality, hash code and sheet come from the delegate. The constructor clones each delegate
 * field into this row's own set, and the clones point at the delegate's sheet. Setters write
 * through to the delegate and do not change the reported index.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.HashSet;
import java.util.Set;

/**
 * Proxy for a layout row that exposes a different row index and holds
 * clones of the delegate's fields.
 */
public class RowProxy extends Row {

    private Row delegate;
    /**
     * The new (possibly page-broken) row index to be supplied to outer callers.
     */
    private Integer index;

    public RowProxy(Row delegate, Integer index) {
        this.delegate = delegate;
        this.index = index;
        // A fresh set is installed before any clone is added.
        Set<Field> fields = new HashSet<Field>();
        this.setFields(fields);
        try {
            for (Field field : delegate.getFields()) {
                Field clone = (Field) field.clone();
                this.addField(clone);
                // getSheet returns the delegate's sheet, so each clone is tied to the original
                // sheet.
                clone.setSheet(this.getSheet());
            }
        } catch (CloneNotSupportedException e) {
            // A single unclonable field fails the whole construction.
            throw new IllegalArgumentException(
                    "Can not deal with unclonable fields", e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the delegate with obj, so a proxy equals whatever its delegate equals.
        return delegate.equals(obj);
    }

    public Long getId() {
        return this.index.longValue();
    }

    @Override
    public Integer getRowPosition() {
        return this.index;
    }

    @Override
    public Sheet getSheet() {
        return delegate.getSheet();
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public void setId(Long id) {
        delegate.setId(id);
    }

    @Override
    public void setRowPosition(Integer rowPosition) {
        // Changes only the delegate; getRowPosition still returns index.
        delegate.setRowPosition(rowPosition);
    }

    @Override
    public void setSheet(Sheet sheet) {
        delegate.setSheet(sheet);
    }

    @Override
    public String toString() {
        return "Proxy for: " + delegate.toString();
    }

    public Row getDelegate() {
        return delegate;
    }
}
