/*
 * Maps the same TPAYER_FULLNAME rows as the imported name entity, but links each row to a
 * TaxPayerWithCategory instead, through the same TP_ID column. The payer side reaches its set of
 * these names through mappedBy on taxPayerWithCategory, so this class holds the foreign key. JPA
 * uses the annotated getters and JAXB the fields. getFullName turns the stored parts into one
 * display string.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.tax.AbstractPersonName;
import com.epam.sono.business.util.StringUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "taxPayerPersonNameLightType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerPersonNameLight")
@Entity
@Table(name = "TPAYER_FULLNAME")
public class TaxPayerPersonNameLight extends AbstractPersonName {

    private static final long serialVersionUID = 7068833992026965908L;

    /**
     * Starts with a lower-case letter, unlike the matching constant of the imported name entity.
     */
    public static final String ENTITY_NAME = "taxPayerPersonNameLight";

    public static final String PROPERTY_JURUDICAL_NAME = "juridicalName";

    /**
     * Must stay equal to the property name taxPayerWithCategory, because TaxPayerWithCategory uses
     * this constant as its mappedBy value.
     */
    public static final String ASSOCIATION_TPAYER = "taxPayerWithCategory";

    public static final String PROPERTY_IS_MAIN_NAME = "mainName";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = PROPERTY_JURUDICAL_NAME, nillable = true)
    private String juridicalName;

    @XmlAttribute(name = "mainname", required = false)
    private Boolean mainName;

    /**
     * Marshalled as the payer's xmlId, which TaxPayerWithCategory sets to its simple class name
     * plus entity id once setId runs.
     */
    @XmlAttribute(name = "payer-id", required = true)
    @XmlIDREF
    private TaxPayerWithCategory taxPayerWithCategory;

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

    @Column(name = "IS_MAIN_NAME", nullable = true)
    public Boolean getMainName() {
        return mainName;
    }

    public void setMainName(Boolean mainName) {
        this.mainName = mainName;
    }

    /**
     * Eager and non-optional: every loaded name comes with its payer, and a name without a payer
     * is rejected.
     */
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID")
    public TaxPayerWithCategory getTaxPayerWithCategory() {
        return taxPayerWithCategory;
    }

    public void setTaxPayerWithCategory(TaxPayerWithCategory taxPayerWithCategory) {
        this.taxPayerWithCategory = taxPayerWithCategory;
    }

    /**
     * Transient, so no column is read or written for it. A non-empty juridical name wins outright:
     * with juridicalName "Alpha LLP" the result is "Alpha LLP" whatever the personal parts hold.
     * Otherwise StringUtil.concatenate joins surname, name and middle name in that order.
     */
    @Transient
    public String getFullName() {
        if (!StringUtil.isEmptyString(getJuridicalName())) {
            return getJuridicalName();
        }
        return StringUtil.concatenate(getSurname(), getName(), getMiddleName());
    }
}
