package com.epam.sono.business.entity.integration;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Base implementation {@link AbsCompensateVatInfo}, contains a information 
 * about document metadata (guid, tax-org-code)
 * </pre>
 * 
 * 
 */
@XmlType(name = "absCompensateVatInfoType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "absCompensateVatInfo")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbsCompensateVatInfo extends AbstractTaxPayerInfo {

    /**
     * Changing this value breaks Java deserialization of instances serialized with the current
     * one.
     */
    private static final long serialVersionUID = 5566984986597274028L;

    /**
     * XML names and column names are fixed by annotation, so renaming a Java field changes neither
     * the wire format nor the table.
     */
    @XmlElement(name = "dataName", nillable = false)
    private String dataName;

    /**
     * required=true marks the attribute in a generated schema; the JAXB unmarshaller itself does
     * not reject a document that omits it unless schema validation is switched on.
     */
    @XmlAttribute(name = "tax-org-code", required = true)
    private Long taxOrgCode;
    
    /**
     * Required in XML and NOT NULL in the GUID column, up to 255 characters.
     */
    @XmlAttribute(name = "guid", required = true)
    private String guid;
    

    /**
     * This field contains information about declaration number
     */
    @XmlAttribute(name = "decl-num", required = true)
    private Long declNumber;

    /**
     * The column is REQUEST_SUM, while the XML element keeps the full name requestedSum.
     */
    @XmlElement(name = "requestedSum", nillable = false)
    private Double requestedSum;

    /**
     * @return the dataName
     */
    @Column(name = "DATA_NAME", nullable = false, length = 255)
    public String getDataName() {
        return dataName;
    }

    /**
     * Sets the dataName field to the argument value dataName - value to be set
     * 
     * @param dataName
     *            value which needs to be set or null for optional field
     */
    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    /**
     * Gets taxOrgCode
     * 
     * @return the value of taxOrgCode
     */
    @Column(name = "TAX_ORG_CODE", nullable = false)
    public Long getTaxOrgCode() {
        return taxOrgCode;
    }

    /**
     * Sets the taxOrgCode field to the argument value taxOrgCode - value to
     * be set
     * 
     * @param taxOrgCode
     *            value to be set
     */
    public void setTaxOrgCode(Long taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    /**
     * @return the guid
     */
    @Column(name = "GUID", nullable = false, length = 255)
    public String getGuid() {
        return guid;
    }
    
    /**
     * Sets the guid field to the argument value
     * guid - value to be set
     * @param guid value to be set
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }
    /**
     * @return the declNumber
     */
    @Column(name = "DECL_NUMBER", nullable = false)
    public Long getDeclNumber() {
        return declNumber;
    }

    /**
     * Sets the declNumber field to the argument value
     * declNumber - value to be set
     * @param declNumber value which needs to be set or null for optional field
     */
    public void setDeclNumber(Long declNumber) {
        this.declNumber = declNumber;
    }

    /**
     * @return the requestedSum
     */
    @Column(name = "REQUEST_SUM", nullable = false)
    public Double getRequestedSum() {
        return requestedSum;
    }

    /**
     * Sets the requestedSum field to the argument value
     * requestedSum - value to be set
     * @param requestedSum value which needs to be set or null for optional field
     */
    public void setRequestedSum(Double requestedSum) {
        this.requestedSum = requestedSum;
    }
}
