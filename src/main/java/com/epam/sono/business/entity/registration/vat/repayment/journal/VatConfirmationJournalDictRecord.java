/*
 * Maps one entry of the VAT_CONFIRMATION_JOURNAL_DICT table, which holds action, cause and source
 * texts under an integer ID, and binds the same object to XML. The ID travels as an attribute and
 * the three texts as child elements.
 */
package com.epam.sono.business.entity.registration.vat.repayment.journal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "vatConfirmationJournalDictRecordType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmationJournalDictRecord")
@Entity
@Table(name = "VAT_CONFIRMATION_JOURNAL_DICT")
public class VatConfirmationJournalDictRecord implements Serializable {
    private static final long serialVersionUID = -6757032109249869298L;

    /**
     * Required in XML as the entity-id attribute, unlike the texts, which are elements.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Integer id;
    @XmlElement(name = "action", nillable = false)
    private String action;
    @XmlElement(name = "cause", nillable = false)
    private String cause;
    @XmlElement(name = "source", nillable = false)
    private String source;

    /**
     * No generator is declared, so the ID is taken as given: a new entry needs it set before
     * saving, and a loaded entry carries the value stored in its row.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Integer getId() {
        return id;
    }

    /**
     * Action, cause and source are each declared NOT NULL as columns and non-nillable as XML
     * elements, so all three are expected to be filled.
     */
    @Column(name = "ACTION", nullable = false)
    public String getAction() {
        return action;
    }

    @Column(name = "CAUSE", nullable = false)
    public String getCause() {
        return cause;
    }

    @Column(name = "SOURCE", nullable = false)
    public String getSource() {
        return source;
    }

    /**
     * Setters follow the getters as a group. JPA also writes loaded values through them because of
     * property access.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
