/*
 * Declares the optional elements of the gateway data contract that the proxy classes hold as
 * JAXBElement values, and gives JAXB a no-argument factory for each proxy class. Every declaration
 * method builds its JAXBElement with the same namespace, local name and scope as its annotation,
 * so a value is written under the element name it is read back from. Scoping each declaration to
 * its owning class lets equal local names, such as Type, mean different fields in different
 * classes.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the proxy types and the optional data-contract elements that the classes here
 * reference as JAXBElement. JAXBContext.newInstance on this package reads it.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace shared by every element declared below; an element that arrives under another
     * namespace does not match these declarations.
     */
    private static final String NS = "http://schemas.datacontract.org/2004/07/GGService";

    /**
     * Plain factories, one per proxy class; JAXB can call them to get an empty instance before it
     * fills the instance during unmarshalling.
     */
    public GGSenderDetails createGGSenderDetails() {
        return new GGSenderDetails();
    }

    public GGMessageDetails createGGMessageDetails() {
        return new GGMessageDetails();
    }

    public GGKey createGGKey() {
        return new GGKey();
    }

    public ArrayOfGGKey createArrayOfGGKey() {
        return new ArrayOfGGKey();
    }

    public GGBody createGGBody() {
        return new GGBody();
    }

    public ArrayOfXmlElement createArrayOfXmlElement() {
        return new ArrayOfXmlElement();
    }

    /**
     * XmlElement is nested in ArrayOfXmlElement, so its factory name joins both names.
     */
    public ArrayOfXmlElement.XmlElement createArrayOfXmlElementXmlElement() {
        return new ArrayOfXmlElement.XmlElement();
    }

    /**
     * Scope GGMessageDetails.class limits this declaration to AuditID elements inside
     * GGMessageDetails; each declaration below is limited in the same way to its own class.
     */
    @XmlElementDecl(namespace = NS, name = "AuditID", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsAuditID(String value) {
        // Arguments are the element's QName, its declared type, the scope class and the value. A
        // null value still gives an element object, which JAXBElement reports as nil.
        return new JAXBElement<String>(new QName(NS, "AuditID"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Class", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsClass(String value) {
        return new JAXBElement<String>(new QName(NS, "Class"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "CorrelationID", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsCorrelationID(String value) {
        return new JAXBElement<String>(new QName(NS, "CorrelationID"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Function", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsFunction(String value) {
        return new JAXBElement<String>(new QName(NS, "Function"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "GatewayTest", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsGatewayTest(String value) {
        return new JAXBElement<String>(new QName(NS, "GatewayTest"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "GatewayTimestamp", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsGatewayTimestamp(String value) {
        return new JAXBElement<String>(new QName(NS, "GatewayTimestamp"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Qualifier", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsQualifier(String value) {
        return new JAXBElement<String>(new QName(NS, "Qualifier"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "ResponseEndPoint", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsResponseEndPoint(String value) {
        return new JAXBElement<String>(new QName(NS, "ResponseEndPoint"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "TransactionID", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsTransactionID(String value) {
        return new JAXBElement<String>(new QName(NS, "TransactionID"), String.class, GGMessageDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Transformation", scope = GGMessageDetails.class)
    public JAXBElement<String> createGGMessageDetailsTransformation(String value) {
        return new JAXBElement<String>(new QName(NS, "Transformation"), String.class, GGMessageDetails.class, value);
    }

    /**
     * Sender details declarations, scoped to GGSenderDetails.
     */
    @XmlElementDecl(namespace = NS, name = "Method", scope = GGSenderDetails.class)
    public JAXBElement<String> createGGSenderDetailsMethod(String value) {
        return new JAXBElement<String>(new QName(NS, "Method"), String.class, GGSenderDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Password", scope = GGSenderDetails.class)
    public JAXBElement<String> createGGSenderDetailsPassword(String value) {
        return new JAXBElement<String>(new QName(NS, "Password"), String.class, GGSenderDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "SenderID", scope = GGSenderDetails.class)
    public JAXBElement<String> createGGSenderDetailsSenderID(String value) {
        return new JAXBElement<String>(new QName(NS, "SenderID"), String.class, GGSenderDetails.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Type", scope = GGKey.class)
    public JAXBElement<String> createGGKeyType(String value) {
        return new JAXBElement<String>(new QName(NS, "Type"), String.class, GGKey.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "Value", scope = GGKey.class)
    public JAXBElement<String> createGGKeyValue(String value) {
        return new JAXBElement<String>(new QName(NS, "Value"), String.class, GGKey.class, value);
    }

    /**
     * GGRequestResult here is the proxy class of this package, the reply wrapped by
     * ResponseGGRequestResult, and not the adapter interface of the same simple name.
     */
    @XmlElementDecl(namespace = NS, name = "Data", scope = GGRequestResult.class)
    public JAXBElement<String> createGGRequestResultData(String value) {
        return new JAXBElement<String>(new QName(NS, "Data"), String.class, GGRequestResult.class, value);
    }

    /**
     * Same local name as GGKey's Type; the different scope classes let both declarations exist
     * side by side.
     */
    @XmlElementDecl(namespace = NS, name = "Type", scope = GGRequestResult.class)
    public JAXBElement<String> createGGRequestResultType(String value) {
        return new JAXBElement<String>(new QName(NS, "Type"), String.class, GGRequestResult.class, value);
    }

    /**
     * The only declaration whose value is not a String: the body items are a whole
     * ArrayOfXmlElement, declared with that class as type, so JAXB maps the children through it.
     */
    @XmlElementDecl(namespace = NS, name = "items", scope = GGBody.class)
    public JAXBElement<ArrayOfXmlElement> createGGBodyItems(ArrayOfXmlElement value) {
        return new JAXBElement<ArrayOfXmlElement>(new QName(NS, "items"), ArrayOfXmlElement.class, GGBody.class, value);
    }
}
