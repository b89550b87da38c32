/*
 * Maps one row of table VAT_REP_PROCESSED_FNO_300, keyed only by ID, to both a JPA entity and a
 * JAXB XML element. JPA reads the key through getId, while XML reads the fields directly, and
 * setId keeps the XML ID attribute in step with the entity ID.
 */
package com.epam.sono.business.entity.registration.vat.fno300;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "vatRepProcessedFno300Type", namespace = "http://schemas.example/sono/business/entity/registration"
        + "/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepProcessedFno300")
@Entity
@Table(name = "VAT_REP_PROCESSED_FNO_300")
public class VatRepProcessedFno300 implements Serializable {
    static final long serialVersionUID = 1L;

    /**
     * Set from the identity hash so a fresh instance already has an XML ID before setId runs.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    /**
     * Written as the required entity-id attribute, yet null until setId runs.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Rebuilds the XML ID from the class name, so id 5 gives "VatRepProcessedFno300.5" and a
        // null id gives "VatRepProcessedFno300.null".
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    @Override
    public String toString() {
        // Starts with Object's class@hash text, then puts id on its own line.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\n}");
        return sb.toString();

    }
}
