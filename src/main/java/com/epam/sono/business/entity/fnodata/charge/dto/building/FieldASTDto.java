package com.epam.sono.business.entity.fnodata.charge.dto.building;

import com.epam.sono.business.entity.fnodom.fields.FieldType;

import java.io.Serializable;

import lombok.Getter;

/**
 * Type of a form field, with its name and the page it is on.
 */
@Getter
public class FieldASTDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final FieldType fieldType;
    private final String fieldName;
    private final String pageName;

    public FieldASTDto(FieldType fieldType, String fieldName, String pageName) {
        this.fieldType = fieldType;
        this.fieldName = fieldName;
        this.pageName = pageName;
    }
}
