package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Message header block. propOrder names fields and follows the alphabetical order of the element
 * names, and this is the order they are written in, so reordering the list changes the wire order.
 * Every part is a JAXBElement<String>, so none is parsed or checked here. Each can be absent (null
 * field) or nil (a JAXBElement with a null value).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GG_MessageDetails", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "auditID",
    "clazz",
    "correlationID",
    "function",
    "gatewayTest",
    "gatewayTimestamp",
    "qualifier",
    "responseEndPoint",
    "transactionID",
    "transformation"
})
@XmlRootElement(name = "MessageDetails")
public class GGMessageDetails {

    // Each reference in this class needs a matching @XmlElementDecl for its name in the GGService
    // data-contract namespace. Without it, building the JAXB context fails.
    @XmlElementRef(name = "AuditID", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> auditID;
    // The field is clazz because class cannot be a Java identifier. The XML name stays Class, and
    // getClazz and setClazz follow the field name.
    @XmlElementRef(name = "Class", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> clazz;
    // CorrelationID is plain text. Nothing in this class generates it or compares it with a reply.
    @XmlElementRef(name = "CorrelationID", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> correlationID;
    @XmlElementRef(name = "Function", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> function;
    // GatewayTest is text, not a boolean. Whatever string is set is written unchanged.
    @XmlElementRef(name = "GatewayTest", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> gatewayTest;
    // GatewayTimestamp is a plain string too. No date parsing or formatting happens in this class,
    // so the caller supplies the final text in whatever form the service reads.
    @XmlElementRef(name = "GatewayTimestamp", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> gatewayTimestamp;
    @XmlElementRef(name = "Qualifier", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> qualifier;
    // ResponseEndPoint is free text. This class does not check that it forms a URL.
    @XmlElementRef(name = "ResponseEndPoint", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> responseEndPoint;
    // TransactionID is plain text. Nothing here generates it or keeps it unique across messages.
    @XmlElementRef(name = "TransactionID", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> transactionID;
    // Transformation is last because of the alphabetical propOrder. A field added later must be
    // placed by element name in that list to keep the order.
    @XmlElementRef(name = "Transformation", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> transformation;

    /**
     * Gets the value of the auditID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAuditID() {
        return auditID;
    }

    /**
     * Sets the value of the auditID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAuditID(JAXBElement<String> value) {
        this.auditID = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setClazz(JAXBElement<String> value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the correlationID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCorrelationID() {
        return correlationID;
    }

    /**
     * Sets the value of the correlationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCorrelationID(JAXBElement<String> value) {
        this.correlationID = value;
    }

    /**
     * Gets the value of the function property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFunction() {
        return function;
    }

    /**
     * Sets the value of the function property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFunction(JAXBElement<String> value) {
        this.function = value;
    }

    /**
     * Gets the value of the gatewayTest property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGatewayTest() {
        return gatewayTest;
    }

    /**
     * Sets the value of the gatewayTest property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGatewayTest(JAXBElement<String> value) {
        this.gatewayTest = value;
    }

    /**
     * Gets the value of the gatewayTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getGatewayTimestamp() {
        return gatewayTimestamp;
    }

    /**
     * Sets the value of the gatewayTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setGatewayTimestamp(JAXBElement<String> value) {
        this.gatewayTimestamp = value;
    }

    /**
     * Gets the value of the qualifier property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getQualifier() {
        return qualifier;
    }

    /**
     * Sets the value of the qualifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setQualifier(JAXBElement<String> value) {
        this.qualifier = value;
    }

    /**
     * Gets the value of the responseEndPoint property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getResponseEndPoint() {
        return responseEndPoint;
    }

    /**
     * Sets the value of the responseEndPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setResponseEndPoint(JAXBElement<String> value) {
        this.responseEndPoint = value;
    }

    /**
     * Gets the value of the transactionID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTransactionID() {
        return transactionID;
    }

    /**
     * Sets the value of the transactionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTransactionID(JAXBElement<String> value) {
        this.transactionID = value;
    }

    /**
     * Gets the value of the transformation property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTransformation() {
        return transformation;
    }

    /**
     * Sets the value of the transformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTransformation(JAXBElement<String> value) {
        this.transformation = value;
    }

}
