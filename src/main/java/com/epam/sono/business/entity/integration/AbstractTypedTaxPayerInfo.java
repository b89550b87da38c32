package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * <pre>
 * Abstract storable entity related to {@link TaxPayerTypeEnum}.
 * Contains a information about tax payer type
 * </pre>
 * 
 * 
 */
@XmlType(name="abstractTypedTaxPayerInfoType", namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="abstractTypedTaxPayerInfo")
@MappedSuperclass
@Inheritance( strategy=InheritanceType.TABLE_PER_CLASS )
public abstract class AbstractTypedTaxPayerInfo extends AbstractTaxPayerInfo {

    /**
     * Determines if a de-serialised file is compatible with this class.
     */
    private static final long serialVersionUID = -6513299351833247773L;

    /**
     * Persisted through the Hibernate enum_type with string mapping, so TP_TYPE holds the constant
     * name. Renaming a TaxPayerTypeEnum constant leaves existing rows that no longer match any
     * constant.
     */
    @XmlElement(name="taxPayerType", nillable=false)
    private TaxPayerTypeEnum taxPayerType;
    

    /**
     * Gets taxPayerType
     * @return the {@link TaxPayerTypeEnum} value of taxPayerType
     */
    @Column(name="TP_TYPE", nullable=false, length=255)
    @Type(type = "enum_type", 
    parameters = { 
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"), 
            @Parameter(name = "mappingType", value = "string") })
    public TaxPayerTypeEnum getTaxPayerType() {
        return taxPayerType;
    }

    /**
     * Sets the taxPayerType field to the argument value
     * taxPayerType - value to be set
     * @param taxPayerType value which needs to be set or null for optional field
     */
    public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
        this.taxPayerType = taxPayerType;
    }

}
