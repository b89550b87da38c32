/*
 * Maps one entry of the VAT_REPAYMENT_JOURNAL_DICT table, holding action, cause and source texts
 * under an integer ID, and binds it to XML with the ID as an attribute and the texts as elements.
 * It mirrors the confirmation-journal dictionary over the repayment table.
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

@XmlType(name = "vatRepaymentJournalDictRecordType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentJournalDictRecord")
@Entity
@Table(name = "VAT_REPAYMENT_JOURNAL_DICT")
public class VatRepaymentJournalDictRecord implements Serializable {
    private static final long serialVersionUID = 7066708076114085737L;

    /**
     * Required in XML as the entity-id attribute.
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
     * No generator is declared: the ID is used exactly as given, so a new entry must have it set
     * before saving, and two instances with the same ID refer to the same row.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Integer getId() {
        return id;
    }

    /**
     * Each text column is declared NOT NULL and each XML element non-nillable, so action, cause
     * and source are all expected to hold a value.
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
     * Setters follow the getters as a group. Loaded values reach the fields through them under JPA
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
