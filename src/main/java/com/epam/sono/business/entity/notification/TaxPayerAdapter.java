/*
 * Maps a TAX_PAYER row to JPA and JAXB with an id and two optional 12-character identifiers. The
 * id has no generator, so the caller must assign it before the entity is persisted.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;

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

@XmlType(name = "taxPayerType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notification")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayer")
@Entity
@Table(name = "TAX_PAYER")
public class TaxPayerAdapter implements Identifiable {
    private static final long serialVersionUID = 3969282931334383945L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Stored in the RNN column, which is nullable with a length of 12.
     */
    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "iinBin", nillable = true)
    private String iinBin;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * Gives the property name for the BIN column, matching the getIinBin and setIinBin pair, so
     * queries can name it without spelling out the string.
     */
    public static final String PROPERTY_NP_BIN = "iinBin";

    /**
     * The Java property iinBin is stored in a column named BIN, not IIN_BIN.
     */
    @Column(name = "BIN", nullable = true, length = 12)
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }
}
