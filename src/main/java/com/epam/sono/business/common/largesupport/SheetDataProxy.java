/*
 * Presents one layout Sheet as a read-only SheetData for large data sets. Form-level field data
 * from the delegate is kept only where its name matches a field of the sheet that has no row, and
 * each kept entry is wrapped in a FieldDataProxy. The row data list comes from a RowListBuilder
 * that is given the delegate sheet data, the field names of the sheet's first row and this proxy
 * before build() is called. Name and number come from the Sheet layout. getId, clone, and every
 * setter and add method throw.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Read-only view of a single sheet whose RowData objects are created by a RowListBuilder,
 * used to handle large volumes of data.
 */
public class SheetDataProxy extends SheetData {

    private Set<FieldData> formFields;

    private List<RowData> rowDatas;

    private SheetGroupDataProxy parentSheetGroupData;

    private Sheet sheet;

    private Set<String> rowFieldNames;

    public SheetDataProxy(SheetData delegateSheetData, RowListBuilder rowListBuilder,
            SheetGroupDataProxy parentSheetGroupData, Sheet sheet) {
        // Must be assigned first, because createProxiesForFields and findRowFieldNames both read
        // the sheet.
        this.sheet = sheet;
        // The FieldDataProxy objects receive this proxy while the constructor is still running, so
        // at that moment parentSheetGroupData and rowDatas are still null.
        formFields = createProxiesForFields(delegateSheetData.getFieldDatas());
        this.parentSheetGroupData = parentSheetGroupData;
        // The builder is configured through setters and must be fully set before build().
        // SheetGroupDataProxy passes the same builder for every sheet, so each sheet overwrites
        // these settings.
        rowListBuilder.setDelegateSheetData(delegateSheetData);
        rowListBuilder.setRowFieldNames(findRowFieldNames());
        rowListBuilder.setSheetData(this);
        rowDatas = rowListBuilder.build();
        // Computed again here rather than reused, so the builder and this proxy each hold their
        // own set.
        this.rowFieldNames = findRowFieldNames();
    }

    private Set<String> findRowFieldNames() {
        // A sheet without rows yields the immutable empty set.
        if (sheet.getRows().size() == 0) {
            return Collections.emptySet();
        }
        Set<String> names = new HashSet<>();
        // Only the fields of the first row are collected.
        for (Field field : sheet.getRows().get(0).getFields()) {
            names.add(field.getFieldName());
        }
        return names;
    }

    private Set<FieldData> createProxiesForFields(Set<FieldData> originalFormFields) {
        Set<String> names = new HashSet<>();
        // Fields with no row form the sheet's form-level fields. Delegate field data whose name is
        // not among them is dropped.
        for (Field field : sheet.getFields()) {
            if (field.getRow() == null) {
                names.add(field.getFieldName());
            }
        }
        Set<FieldData> proxyFieldDatas = new HashSet<>();
        for (FieldData fieldData : originalFormFields) {
            if (names.contains(fieldData.getName())) {
                proxyFieldDatas.add(new FieldDataProxy(fieldData, this, null));
            }
        }
        return proxyFieldDatas;
    }

    public boolean addFieldData(FieldData fieldData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public boolean addRowData(RowData rowData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public Set<FieldData> getFieldDatas() {
        // Returns the filtered set built in the constructor, not the delegate's full set.
        return formFields;
    }

    public Long getId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        // Name and number are read live from the layout Sheet, not from the delegate sheet data.
        return sheet.getPageName();
    }

    public Integer getNumber() {
        return sheet.getSheetPosition();
    }

    @Override
    public SheetGroupDataProxy getParentSheetGroupData() {
        return parentSheetGroupData;
    }

    @Override
    public List<RowData> getRowDatas() {
        return rowDatas;
    }

    public void setFieldDatas(Set<FieldData> fieldDatas) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setId(Long id) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setName(String name) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setNumber(Integer number) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void setParentSheetGroupData(SheetGroupData parentSheetGroupData) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    public void setRowDatas(List<RowData> rowDatas) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");

    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("SheetGroupProxy: ");
        result.append("name = ").append(getName())
                .append(", number = ").append(getNumber());
        result.append("\n fields: ");
        // Only form-level fields are listed; the row data list is not walked.
        if (getFieldDatas() != null) {
            for (FieldData fieldData : getFieldDatas()) {
                result.append("\n").append(fieldData);
            }
        }
        return result.toString();
    }

    /**
     * Names of the first row's fields, or an empty set when the sheet has no rows.
     */
    public Set<String> getRowFieldNames() {
        return rowFieldNames;
    }
}
