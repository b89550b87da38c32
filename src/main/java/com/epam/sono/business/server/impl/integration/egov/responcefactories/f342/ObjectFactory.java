package com.epam.sono.business.server.impl.integration.egov.responcefactories.f342;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.epam.sono.business.server.impl.integration.egov.responcefactories.f342 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The element name sits in no namespace. It differs from the vatCertificate root declared on
     * the type, so the same content can be written under either element name.
     */
    private final static QName _F342EgovResponce_QNAME = new QName("", "f342EgovResponce");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.epam.sono.business.server.impl.integration.egov.responcefactories.f342
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link F342EgovResponseType }
     * 
     */
    public F342EgovResponseType createF342EgovResponseType() {
        // Plain constructor call; all fields start null, and the two required ones are not filled
        // in.
        return new F342EgovResponseType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link F342EgovResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "f342EgovResponce")
    public JAXBElement<F342EgovResponseType> createF342EgovResponce(F342EgovResponseType value) {
        // Wrapping the value lets it be marshalled as f342EgovResponce instead of vatCertificate.
        // A null scope makes this a global element declaration.
        return new JAXBElement<F342EgovResponseType>(_F342EgovResponce_QNAME, F342EgovResponseType.class, null, value);
    }

}
