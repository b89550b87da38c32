/*
 * Maps one name record of an imported tax payer to the TPAYER_FULLNAME table, and the same object
 * is also bound to XML. JPA reads the mapping from the getters, because @Id sits on getId, while
 * JAXB reads the fields directly, so each property carries its database and XML annotations in two
 * places that must be kept in step. Each row belongs to one TaxPayerImported through the TP_ID
 * column. The person-name parts come from AbstractPersonName.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.tax.AbstractPersonName;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TaxPayerPersonNameImportedType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerPersonNameImported")
@Entity
@Table(name = "TPAYER_FULLNAME")
public class TaxPayerPersonNameImported extends AbstractPersonName {

    private static final long serialVersionUID = 7654984216846549875L;

    public static final String ENTITY_NAME = "TaxPayerPersonNameImported";

    /**
     * Equals the juridicalName property and field name, and is also used as the XML element name
     * below.
     */
    public static final String PROPERTY_JURUDICAL_NAME = "juridicalName";

    public static final String PROPERTY_IS_MAIN_NAME = "mainName";

    public static final String ASSOCIATION_TPAYER = "taxPayer";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = PROPERTY_JURUDICAL_NAME, nillable = true)
    private String juridicalName;

    /**
     * Written to XML as the referenced payer's XML identifier in a payer-id attribute, not as a
     * nested payer element.
     */
    @XmlAttribute(name = "payer-id", required = true)
    @XmlIDREF
    private TaxPayerImported taxPayer;

    /**
     * Boxed so it can hold null as well as true or false; the IS_MAIN_NAME column also allows
     * null.
     */
    @XmlAttribute(name = "mainname", required = false)
    private Boolean mainName;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TPAYER_FULLNAME_ID_GEN", sequenceName = "SEQ$TPAYER_FULLNAME", allocationSize = 1)
    @GeneratedValue(generator = "TPAYER_FULLNAME_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "JUR_NAME", nullable = true, length = 1024)
    public String getJuridicalName() {
        return juridicalName;
    }

    public void setJuridicalName(String juridicalName) {
        this.juridicalName = juridicalName;
    }

    /**
     * Default ManyToOne fetching is eager, and the non-null join column means a name cannot be
     * stored without its payer.
     */
    @ManyToOne()
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayerImported getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayerImported taxPayer) {
        this.taxPayer = taxPayer;
    }

    @Column(name = "IS_MAIN_NAME", nullable = true)
    public Boolean getMainName() {
        return mainName;
    }

    public void setMainName(Boolean mainName) {
        this.mainName = mainName;
    }

    @Override
    public String toString() {
        // Prints the parent's text followed by id, juridicalName and mainName on separate lines;
        // the payer association is left out.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\njuridicalName=").append(juridicalName)
                .append("\nmainName=").append(mainName)
                .append("\n}");
        return sb.toString();
    }
}
