/*
 * Supplies the attribute id and attribute value columns that each subclass entity inherits into
 * its own table. A mapped superclass has no table of its own.
 */
package com.epam.sono.business.entity.integration.index;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * One indexed attribute of a message: the attribute id (the kind of value) and its value.
 */
@MappedSuperclass
public abstract class AbstractMessageIndex implements Identifiable {
    private static final long serialVersionUID = 1L;

    private Long attributeId;
    private String attributeValue;

    /**
     * JPA needs this no-argument constructor to create instances when it loads rows; the
     * two-argument one is for building new index entries.
     */
    public AbstractMessageIndex() {
    }

    public AbstractMessageIndex(Long attributeId, String attributeValue) {
        this.attributeId = attributeId;
        this.attributeValue = attributeValue;
    }

    @Column(name = "ATTRIBUTE_ID", nullable = false)
    public Long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * Only the value may be null; ATTRIBUTE_ID is required.
     */
    @Column(name = "ATTRIBUTE_VALUE")
    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
