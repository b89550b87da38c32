package com.epam.sono.business.entity.integration;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;

/**
 * <pre>
 * Abstract storable entity related to a VAT certified tax payer.
 * Contains information about vatCertNumber and vatCertSeries.
 * </pre>
 * 
 * 
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractVatCertifiedTaxPayerInfo extends
        AbstractTaxPayerInfo {

    /**
     * Determines if a de-serialised file is compatible with this class.
     */
    private static final long serialVersionUID = 5155211019781704207L;
    
    /**
     * Mapped to VAT_CERT_NUMBER and VAT_CERT_SERIES, both NOT NULL. Being Integer, a number
     * written with leading zeros such as 007 is kept as 7.
     */
    private Integer vatCertNumber;
    
    /**
     * This class carries no JAXB annotations of its own, unlike its siblings.
     */
    private Integer vatCertSeries;
    
    /**
     * Gets vatCertNumber
     * @return the value of vatCertNumber
     */
    @Column(name="VAT_CERT_NUMBER", nullable=false)
    public Integer getVatCertNumber() {
        return vatCertNumber;
    }
    
    /**
     * Gets vatCertSeries
     * @return the value of vatCertSeries
     */
    @Column(name="VAT_CERT_SERIES", nullable=false)
    public Integer getVatCertSeries() {
        return vatCertSeries;
    }
    
    /**
     * Sets the vatCertNumber field to the argument value
     * vatCertNumber - value to be set
     * @param vatCertNumber value which needs to be set or null for optional field
     */
    public void setVatCertNumber(Integer vatCertNumber) {
        this.vatCertNumber = vatCertNumber;
    }
    
    /**
     * Sets the vatCertSeries field to the argument value
     * vatCertSeries - value to be set
     * @param vatCertSeries value which needs to be set or null for optional field
     */
    public void setVatCertSeries(Integer vatCertSeries) {
        this.vatCertSeries = vatCertSeries;
    }

}
