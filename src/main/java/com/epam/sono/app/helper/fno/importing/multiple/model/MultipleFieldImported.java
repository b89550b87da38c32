package com.epam.sono.app.helper.fno.importing.multiple.model;

/**
 * One imported cell: the field name from the header and its formatted value.
 */
public class MultipleFieldImported {

    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
