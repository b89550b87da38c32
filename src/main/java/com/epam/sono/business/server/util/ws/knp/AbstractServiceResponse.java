package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for abstractServiceResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="abstractServiceResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="exceptionInfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="exceptionKey" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="stackTrace" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractServiceResponse", propOrder = {
    "exceptionInfo",
    "exceptionKey",
    "stackTrace"
})
@XmlSeeAlso({
    // Lists the concrete response types so a JAXB context built from this base class can also bind
    // and recognise those subclasses. Each one must appear here, or it cannot be bound through
    // this base type.
    AlcType.class,
    SnTypes.class,
    OilType.class,
    TobaccoType.class
})
public abstract class AbstractServiceResponse {

    // All three fields are optional in the schema (minOccurs="0"), so null means the element was
    // absent. When they are set, a call has reported a failure instead of returning data.
    protected String exceptionInfo;
    protected String exceptionKey;
    // Carried as plain text, not a Throwable, so it can only be read or logged and never rethrown.
    protected String stackTrace;

    /**
     * Gets the value of the exceptionInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionInfo() {
        return exceptionInfo;
    }

    /**
     * Sets the value of the exceptionInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionInfo(String value) {
        this.exceptionInfo = value;
    }

    /**
     * Gets the value of the exceptionKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionKey() {
        return exceptionKey;
    }

    /**
     * Sets the value of the exceptionKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionKey(String value) {
        this.exceptionKey = value;
    }

    /**
     * Gets the value of the stackTrace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * Sets the value of the stackTrace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStackTrace(String value) {
        this.stackTrace = value;
    }

}
