package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;

import lombok.Getter;

/**
 * Location of a field of a form: form, page and field name.
 */
@Getter
public class FieldView implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String formName;
    private final String pageName;
    private final String fieldName;

    public FieldView(String formName, String pageName, String fieldName) {
        this.formName = formName;
        this.pageName = pageName;
        this.fieldName = fieldName;
    }

    /** The field name: the rule editor's field list shows it and puts it after "@page." in a formula. */
    @Override
    public String toString() {
        return fieldName;
    }
}
