/*
 * Maps one row of VAT_CONFIRMATION_JOURNAL_NOTES, a single value stored under an embedded
 * composite key, for both JPA and JAXB. VatConfirmationJournalRecord loads these rows into its
 * attribute map, keyed by this same key object.
 */
package com.epam.sono.business.entity.registration.vat.repayment.journal;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads the fields while JPA reads the getter annotations, so the XML and database mappings
 * are declared apart and renaming a field or a getter changes only one of them.
 */
@XmlType(name = "vatConfirmationJournalAttributeType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmationJournalAttribute")
@Entity
@Table(name = "VAT_CONFIRMATION_JOURNAL_NOTES")
public class VatConfirmationJournalAttribute implements Serializable {
    private static final long serialVersionUID = -7273631065827225574L;

    @XmlElement(name = "id", nillable = false)
    private VatConfirmationJournalAttributePK id;
    /**
     * May be absent, as a nil element in XML and a null ATTR_VALUE in the table.
     */
    @XmlElement(name = "attrValue", nillable = true)
    private String attributeValue;

    /**
     * The whole key object is embedded in the row, and the override binds its attrId attribute to
     * the ATTR_ID column.
     */
    @EmbeddedId
    @AttributeOverrides({@AttributeOverride(name = "attrId", column = @Column(name = "ATTR_ID")),})
    public VatConfirmationJournalAttributePK getId() {
        return id;
    }

    public void setId(VatConfirmationJournalAttributePK id) {
        this.id = id;
    }

    @Column(name = "ATTR_VALUE", nullable = true)
    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
