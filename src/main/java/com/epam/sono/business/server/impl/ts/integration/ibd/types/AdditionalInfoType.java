package com.epam.sono.business.server.impl.ts.integration.ibd.types;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AdditionalInfoType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * <complexType name="AdditionalInfoType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="int_fno_reg_num" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="int_submit_date" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="int_tax_period_start" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="int_tax_period_end" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="direction" type="{http://schemas.xmlsoap.org/soap/encoding/}integer"/>
 *         <element name="int_src_recall_regnum" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="int_dst_recall_regnum" type="{http://schemas.xmlsoap.org/soap/encoding/}string"/>
 *         <element name="version_reason_id" type="{http://schemas.xmlsoap.org/soap/encoding/}integer"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalInfoType", propOrder = {"intFnoRegNum", "intSubmitDate", "intTaxPeriodStart", "intTaxPeriodEnd",
    "direction", "intSrcRecallRegnum", "intDstRecallRegnum", "versionReasonId"})
public class AdditionalInfoType {

    // Element names are spelled out because the XML uses snake_case. propOrder above lists Java
    // field names, so renaming a field means updating propOrder too, or building the JAXB context
    // fails.
    @XmlElement(name = "int_fno_reg_num", required = true)
    protected String intFnoRegNum;
    @XmlElement(name = "int_submit_date", required = true)
    protected String intSubmitDate;
    @XmlElement(name = "int_tax_period_start", required = true)
    protected String intTaxPeriodStart;
    @XmlElement(name = "int_tax_period_end", required = true)
    protected String intTaxPeriodEnd;
    // No name is given, so the XML element is the field name "direction". Renaming this field
    // renames the element on the wire.
    @XmlElement(required = true)
    protected BigInteger direction;
    @XmlElement(name = "int_src_recall_regnum", required = true)
    protected String intSrcRecallRegnum;
    @XmlElement(name = "int_dst_recall_regnum", required = true)
    protected String intDstRecallRegnum;
    // BigInteger matches the unbounded schema integer, so no range check is applied. required=true
    // is not enforced when marshalling: a null field is simply left out of the output.
    @XmlElement(name = "version_reason_id", required = true)
    protected BigInteger versionReasonId;

    /**
     * Gets the value of the intFnoRegNum property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntFnoRegNum() {
        // With field access, JAXB reads and writes the fields directly and bypasses these
        // accessors. Logic added to a getter or setter will not run during marshalling or
        // unmarshalling.
        return intFnoRegNum;
    }

    /**
     * Sets the value of the intFnoRegNum property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntFnoRegNum(String value) {
        this.intFnoRegNum = value;
    }

    /**
     * Gets the value of the intSubmitDate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntSubmitDate() {
        return intSubmitDate;
    }

    /**
     * Sets the value of the intSubmitDate property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntSubmitDate(String value) {
        this.intSubmitDate = value;
    }

    /**
     * Gets the value of the intTaxPeriodStart property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntTaxPeriodStart() {
        return intTaxPeriodStart;
    }

    /**
     * Sets the value of the intTaxPeriodStart property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntTaxPeriodStart(String value) {
        this.intTaxPeriodStart = value;
    }

    /**
     * Gets the value of the intTaxPeriodEnd property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntTaxPeriodEnd() {
        return intTaxPeriodEnd;
    }

    /**
     * Sets the value of the intTaxPeriodEnd property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntTaxPeriodEnd(String value) {
        this.intTaxPeriodEnd = value;
    }

    /**
     * Gets the value of the direction property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setDirection(BigInteger value) {
        this.direction = value;
    }

    /**
     * Gets the value of the intSrcRecallRegnum property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntSrcRecallRegnum() {
        return intSrcRecallRegnum;
    }

    /**
     * Sets the value of the intSrcRecallRegnum property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntSrcRecallRegnum(String value) {
        this.intSrcRecallRegnum = value;
    }

    /**
     * Gets the value of the intDstRecallRegnum property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIntDstRecallRegnum() {
        return intDstRecallRegnum;
    }

    /**
     * Sets the value of the intDstRecallRegnum property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIntDstRecallRegnum(String value) {
        this.intDstRecallRegnum = value;
    }

    /**
     * Gets the value of the versionReasonId property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getVersionReasonId() {
        return versionReasonId;
    }

    /**
     * Sets the value of the versionReasonId property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setVersionReasonId(BigInteger value) {
        this.versionReasonId = value;
    }

}
