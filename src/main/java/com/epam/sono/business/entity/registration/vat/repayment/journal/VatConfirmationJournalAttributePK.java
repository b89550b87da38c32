/*
 * Holds a two-column key compared by value, so two separately built keys with the same id and
 * attrId find the same map entry and hash alike.
 */
package com.epam.sono.business.entity.registration.vat.repayment.journal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Key of a confirmation journal note: id is the owning journal record's ID and attrId picks the
 * attribute. Both are required in XML and in the table, and this object is the key of
 * VatConfirmationJournalRecord.attributes.
 */
@XmlType(name = "vatConfirmationJournalAttributePKType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmationJournalAttributePK")
@Embeddable
public class VatConfirmationJournalAttributePK implements Serializable {
    private static final long serialVersionUID = -160911499450338474L;

    /**
     * Maps to column ID and is shared with the owning record, so every note of one record carries
     * the same value here.
     */
    @Column(name = "ID", nullable = false)
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @Column(name = "ATTR_ID", nullable = false)
    @XmlAttribute(name = "attr-id", required = true)
    private Integer attrId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAttrId() {
        return attrId;
    }

    /**
     * Changing either field after the key sits in a hashed collection changes its hash, so that
     * entry can no longer be found by it.
     */
    public void setAttrId(Integer attrId) {
        this.attrId = attrId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false, and it accepts subclasses.
        if (!(obj instanceof VatConfirmationJournalAttributePK)) {
            return false;
        }
        VatConfirmationJournalAttributePK other = (VatConfirmationJournalAttributePK) obj;
        // Each field is compared null-safely: two nulls count as equal, so two keys with both
        // fields unset are equal.
        return (id == null ? other.id == null : id.equals(other.id))
                && (attrId == null ? other.attrId == null : attrId.equals(other.attrId));
    }

    @Override
    public int hashCode() {
        // Mixes both fields as 31 * hash(id) + hash(attrId), null counting as 0; for example id 2
        // and attrId 3 give 31 * 2 + 3 = 65, and equal keys always produce the same number.
        int result = id == null ? 0 : id.hashCode();
        return 31 * result + (attrId == null ? 0 : attrId.hashCode());
    }
}
