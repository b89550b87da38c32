package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;

import java.io.Serializable;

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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@XmlType(name = "taxPayerFullNameInisInfoType", namespace = "http://schemas.example/sono/business/entity/integration/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerFullNameInisInfo")
@Entity
@Table(name = "AD_INIS_TP_FNAME")
public class TaxPayerFullNameInisInfo implements Serializable {

    private static final long serialVersionUID = -4435699765923118179L;

    /**
     * Declared required in the XML mapping, yet it stays null until the sequence assigns it on
     * insert.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "language", nillable = false)
    private DataEntryLanguageEnum language;

    @XmlElement(name = "jurName", nillable = true)
    private String juridicalName;

    @XmlElement(name = "name", nillable = true)
    private String name;

    @XmlElement(name = "surname", nillable = true)
    private String surname;

    @XmlElement(name = "midName", nillable = true)
    private String middleName;

    /**
     * Optional in XML; null means unknown, which is distinct from false.
     */
    @XmlAttribute(name = "main-name", required = false)
    private Boolean isMainName;

    /**
     * Marshalled as an IDREF, so XML carries only the parent's xmlId; the parent must appear in
     * the same document for the reference to resolve.
     */
    @XmlAttribute(name = "parent-info", required = false)
    @XmlIDREF
    private TaxPayerInisInfo taxPayerInisInfo;

    /**
     * Identifier
     * 
     * @return Long
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "AD_INIS_TP_FNAME_ID_GEN", sequenceName = "SEQ$AD_INIS_TP_FNAME", allocationSize = 1)
    @GeneratedValue(generator = "AD_INIS_TP_FNAME_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * This indicates now this name is currently used for tax payers or not. If this is true, this name is currently
     * used. This can be null to indicate whether this name is currently using or not.
     * 
     * @return Boolean
     */
    @Column(name = "IS_MAIN_NAME", nullable = true)
    public Boolean isMainName() {
        return isMainName;
    }

    /**
     * This indicates the language in which this name is provided.
     * 
     * @return DataEntryLanguageEnum
     */
    @Column(name = "NAME_LANG", nullable = false, length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.DataEntryLanguageEnum"),
            @Parameter(name = "mappingType", value = "string") })
    public DataEntryLanguageEnum getLanguage() {
        return language;
    }

    /**
     * Middle name
     * 
     * @return String
     */
    @Column(name = "MID_NAME", nullable = true, length = 255)
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Name
     * 
     * @return String
     */
    @Column(name = "NAME", nullable = true, length = 255)
    public String getName() {
        return name;
    }

    /**
     * Surname
     * 
     * @return String
     */
    @Column(name = "SUR_NAME", nullable = true, length = 255)
    public String getSurname() {
        return surname;
    }

    /**
     * Parent
     * 
     * @return TaxPayerInisInfo
     */
    @ManyToOne
    @JoinColumn(name = "TAX_PAYER_INFO_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayerInisInfo getTaxPayerInisInfo() {
        return taxPayerInisInfo;
    }

    /**
     * Юридическое наименование юрлица
     * 
     * @return String
     */
    @Column(name = "TITLE_NAME", nullable = true, length = 255)
    public String getJuridicalName() {
        return juridicalName;
    }

    /**
     * Set indication that this name is currently used for tax payers or not.
     * 
     * @param isMainName value which to be set.
     */
    public void setMainName(Boolean isMainName) {
        this.isMainName = isMainName;
    }

    /**
     * Set language which is used in this name
     * 
     * @param language value which to be set.
     */
    public void setLanguage(DataEntryLanguageEnum language) {
        this.language = language;
    }

    /**
     * Set middle name.
     * 
     * @param middleName value which to be set.
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * Set name.
     * 
     * @param name value which to be set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set surname.
     * 
     * @param surname value which to be set.
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * Set parent.
     * 
     * @param taxPayerInisInfo value which to be set.
     */
    public void setTaxPayerInisInfo(TaxPayerInisInfo taxPayerInisInfo) {
        this.taxPayerInisInfo = taxPayerInisInfo;
    }

    /**
     * Set название юрлица.
     * 
     * @param title value which to be set.
     */
    public void setJuridicalName(String title) {
        this.juridicalName = title;
    }

    /**
     * Set identifier.
     * 
     * @param id value which to be set.
     */
    public void setId(Long id) {
        this.id = id;
    }

}
