package com.epam.sono.business.entity.integration;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Abstract storable entity related to {@link com.epam.sono.business.entity.tax.payer.TaxPayer}.
 * Contains taxPayerRnn.
 * </pre>
 * 
 */

@XmlType(name = "abstractTaxPayerInfoType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractTaxPayerInfo")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractTaxPayerInfo extends AbstractStorableEntity {

    /**
     * Determines if a de-serialised file is compatible with this class.
     */
    private static final long serialVersionUID = 2831084535739720276L;


    /**
     * Mapped to the XML attribute payer-rnn and the NOT NULL column TP_RNN of up to 255
     * characters. Both names are fixed by annotation.
     */
    @XmlAttribute(name = "payer-rnn", required = true)
    private String taxPayerRnn;

    /**
     * Gets taxPayerRnn
     * 
     * @return the {@link String} value of taxPayerRnn
     */
    @Column(name = "TP_RNN", nullable = false, length = 255)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    /**
     * Sets the taxPayerRnn field to the argument value
     * taxPayerRnn - value to be set
     * @param taxPayerRNN value which needs to be set or null for optional field
     */
    public void setTaxPayerRnn(String taxPayerRNN) {
        // The parameter is spelled taxPayerRNN but assigns the taxPayerRnn field.
        this.taxPayerRnn = taxPayerRNN;
    }

}
