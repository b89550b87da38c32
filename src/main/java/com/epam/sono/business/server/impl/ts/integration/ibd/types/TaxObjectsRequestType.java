package com.epam.sono.business.server.impl.ts.integration.ibd.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for taxObjectsRequestType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * <complexType name="taxObjectsRequestType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="SystemInfo" type="{}RequestSystemInfoType"/>
 *         <element name="Details" type="{}RequestDetailsType"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "taxObjectsRequestType", propOrder = {"systemInfo", "details"})
public class TaxObjectsRequestType {

    // The element names "SystemInfo" and "Details" are given explicitly, as the schema requires.
    // propOrder keeps systemInfo first, as the schema sequence requires.
    @XmlElement(name = "SystemInfo", required = true)
    protected RequestSystemInfoType systemInfo;
    // A null value here omits Details on marshal; required=true only affects schema generation.
    @XmlElement(name = "Details", required = true)
    protected RequestDetailsType details;

    /**
     * Gets the value of the systemInfo property.
     * 
     * @return possible object is {@link RequestSystemInfoType }
     * 
     */
    public RequestSystemInfoType getSystemInfo() {
        return systemInfo;
    }

    /**
     * Sets the value of the systemInfo property.
     * 
     * @param value
     *            allowed object is {@link RequestSystemInfoType }
     * 
     */
    public void setSystemInfo(RequestSystemInfoType value) {
        this.systemInfo = value;
    }

    /**
     * Gets the value of the details property.
     * 
     * @return possible object is {@link RequestDetailsType }
     * 
     */
    public RequestDetailsType getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     * 
     * @param value
     *            allowed object is {@link RequestDetailsType }
     * 
     */
    public void setDetails(RequestDetailsType value) {
        this.details = value;
    }

}
