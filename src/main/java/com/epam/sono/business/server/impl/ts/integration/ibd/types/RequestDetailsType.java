package com.epam.sono.business.server.impl.ts.integration.ibd.types;

import com.epam.soto.validation.model.declaration.Fno;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestDetailsType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * <complexType name="RequestDetailsType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <all>
 *         <element name="fno" type="{}fno"/>
 *         <element name="Status" type="{http://schemas.xmlsoap.org/soap/encoding/}integer"/>
 *         <element name="AdditionalInfo" type="{}AdditionalInfoType"/>
 *       </all>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestDetailsType", propOrder = {"fno", "status", "additionalInfo"})
public class RequestDetailsType {

    // The element name defaults to the field name "fno".
    @XmlElement(required = true)
    protected Fno fno;
    // The XML name is capitalised, unlike the field. The schema uses an all group (any order), but
    // propOrder still fixes the output order as fno, Status, AdditionalInfo.
    @XmlElement(name = "Status", required = true)
    protected BigInteger status;
    // A null value is omitted on marshal rather than written as an empty element, despite
    // required=true.
    @XmlElement(name = "AdditionalInfo", required = true)
    protected AdditionalInfoType additionalInfo;

    /**
     * Gets the value of the fno property.
     * 
     * @return possible object is {@link Fno }
     * 
     */
    public Fno getFno() {
        return fno;
    }

    /**
     * Sets the value of the fno property.
     * 
     * @param value
     *            allowed object is {@link Fno }
     * 
     */
    public void setFno(Fno value) {
        this.fno = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setStatus(BigInteger value) {
        this.status = value;
    }

    /**
     * Gets the value of the additionalInfo property.
     * 
     * @return possible object is {@link AdditionalInfoType }
     * 
     */
    public AdditionalInfoType getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Sets the value of the additionalInfo property.
     * 
     * @param value
     *            allowed object is {@link AdditionalInfoType }
     * 
     */
    public void setAdditionalInfo(AdditionalInfoType value) {
        this.additionalInfo = value;
    }

}
