/*
 * Maps rows of the CHARGE_TYPE table to a JPA entity that also binds to XML through JAXB, with a
 * numeric code, a name, an inactive flag and a numeric change stamp. JPA goes through the
 * annotated getters, while JAXB reads the fields. Because of that field access, sonoChangeDate has
 * no XML annotation but is still bound as an element. Named queries load all rows, or rows changed
 * at or after a given stamp.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB field access means the field annotations below define the XML form.
 */
@XmlType(name = "paymentType", namespace = "http://repository.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = PaymentType.ENTITY_NAME)
@Entity
@Table(name = "CHARGE_TYPE")
@NamedQueries({
        // findLater uses >=, so rows whose stamp equals the bound value are included.
        @NamedQuery(name = "PaymentType.findAll", query = "SELECT e FROM PaymentType e"),
        @NamedQuery(name = "PaymentType.findLater", query = "SELECT e FROM PaymentType e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class PaymentType extends Guide {
    // Also used as the XML root element name.
    public static final String ENTITY_NAME = "paymentType";
    // Each PROPERTY_ constant holds the Java property name of the matching getter and setter.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Unlike the code of the other entities shown, this code is a Long, so both the XML attribute
    // and the column carry a number.
    @XmlAttribute(name = "code", required = true)
    private Long code;

    @XmlElement(name = "name", nillable = false)
    private String name;

    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    private Long sonoChangeDate;

    private static final long serialVersionUID = -4996727635324299397L;

    // The stamp column is declared not nullable, so each row needs a value.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long v) {
        sonoChangeDate = v;
    }

    // Ids come from SEQ$CHARGE_TYPE, one sequence value per insert because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_TYPE_SEQ", sequenceName = "SEQ$CHARGE_TYPE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CHARGE_TYPE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false)
    public Long getCode() {
        return code;
    }

    public void setCode(Long v) {
        code = v;
    }

    // The name column holds at most 250 characters.
    @Column(name = "NAME", nullable = false, length = 250)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    // The MarkRemovedMethod marker sits on this setter, not on the getter.
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean markRemoved) {
        inactiveFlag = markRemoved;
    }

    // Equal when code, name, inactiveFlag and sonoChangeDate match, with null matching only null.
    // id is ignored, and the instanceof check also accepts subclass instances.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PaymentType)) {
            return false;
        }
        PaymentType paymentType = (PaymentType)obj;
        return ((code == null && paymentType.getCode() == null) || (code != null && code.equals(paymentType.getCode()))) &&
                ((name == null && paymentType.getName() == null) || (name != null && name.equals(paymentType.getName()))) &&
                ((inactiveFlag == null && paymentType.getInactiveFlag() == null) || (inactiveFlag != null && inactiveFlag.equals(paymentType.getInactiveFlag()))) &&
                ((sonoChangeDate == null && paymentType.getSonoChangeDate() == null) || (sonoChangeDate != null && sonoChangeDate.equals(paymentType.getSonoChangeDate())));
    }

    // Sums the hashes of the same four fields equals compares, with 0 for null, so equal objects
    // hash alike. The int sum wraps silently on overflow.
    @Override
    public int hashCode() {
        return (code != null ? code.hashCode() : 0) + (name != null ? name.hashCode() : 0) +
                (inactiveFlag != null ? inactiveFlag.hashCode() : 0) + (sonoChangeDate != null ?
                sonoChangeDate.hashCode() : 0);
    }

}
