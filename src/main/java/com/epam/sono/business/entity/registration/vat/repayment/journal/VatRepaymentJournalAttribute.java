/*
 * Maps one row of VAT_REPAYMENT_JOURNAL_NOTES, a single value under an embedded composite key, for
 * both JPA and JAXB. It is laid out the same way as the confirmation-journal attribute, but over
 * the repayment tables.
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
 * Field access drives the XML binding while the getter annotations drive JPA, so the two mappings
 * change independently of each other.
 */
@XmlType(name = "vatRepaymentJournalAttributeType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentJournalAttribute")
@Entity
@Table(name = "VAT_REPAYMENT_JOURNAL_NOTES")
public class VatRepaymentJournalAttribute implements Serializable {
    private static final long serialVersionUID = 5772144855406518092L;

    @XmlElement(name = "id", nillable = false)
    private VatRepaymentJournalAttributePK id;
    /**
     * May be absent, as nil in XML and null in ATTR_VALUE.
     */
    @XmlElement(name = "attrValue", nillable = true)
    private String attributeValue;

    /**
     * The key object is embedded whole, and the override maps its attrId attribute to the ATTR_ID
     * column.
     */
    @EmbeddedId
    @AttributeOverrides({@AttributeOverride(name = "attrId", column = @Column(name = "ATTR_ID")),})
    public VatRepaymentJournalAttributePK getId() {
        return id;
    }

    public void setId(VatRepaymentJournalAttributePK id) {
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
