package com.epam.sono.business.entity.avgprice;

import java.io.Serializable;

import lombok.Getter;

/**
 * Value of one field of a table row, with the row number.
 */
@Getter
public class RowNameDataDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer lineNumber;
    private final String fieldName;
    private final String fieldData;

    public RowNameDataDto(Integer lineNumber, String fieldName, String fieldData) {
        this.lineNumber = lineNumber;
        this.fieldName = fieldName;
        this.fieldData = fieldData;
    }
}
