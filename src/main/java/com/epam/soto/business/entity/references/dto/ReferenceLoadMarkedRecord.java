/*
 * Holds one reference entry as a value and its description, both plain strings, and is
 * Serializable so records can be passed or stored in serialized form.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;

public class ReferenceLoadMarkedRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;
    private String description;

    /**
     * Leaves both fields null, for code that fills the record through the setters.
     */
    public ReferenceLoadMarkedRecord() {
    }

    /**
     * Sets both fields at once without any null or blank check.
     */
    public ReferenceLoadMarkedRecord(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
