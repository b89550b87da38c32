package com.epam.sono.business.server.impl.ts.integration.ibd.types;

import com.epam.soto.validation.model.declaration.Fno;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.epam.sono.business.server.impl.ts.integration.ibd.types package.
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
     * The empty namespace makes the request element unqualified, matching the schema's "{}"
     * references.
     */
    private static final QName _Request_QNAME = new QName("", "request");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.epam.sono.business.server.impl.ts.integration.ibd.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AdditionalInfoType }
     * 
     */
    public AdditionalInfoType createAdditionalInfoType() {
        return new AdditionalInfoType();
    }

    /**
     * Create an instance of
     * {@link com.epam.soto.validation.model.declaration.Fno }
     * 
     */
    public Fno createFno() {
        // Fno lives in another package. Listing it here brings that class into a JAXB context
        // built from this package.
        return new Fno();
    }

    /**
     * Create an instance of {@link TaxObjectsRequestType }
     * 
     */
    public TaxObjectsRequestType createTaxObjectsRequestType() {
        return new TaxObjectsRequestType();
    }

    /**
     * Create an instance of {@link RequestDetailsType }
     * 
     */
    public RequestDetailsType createRequestDetailsType() {
        return new RequestDetailsType();
    }

    /**
     * Create an instance of {@link RequestSystemInfoType }
     * 
     */
    public RequestSystemInfoType createRequestSystemInfoType() {
        return new RequestSystemInfoType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link TaxObjectsRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "request")
    public JAXBElement<TaxObjectsRequestType> createRequest(TaxObjectsRequestType value) {
        // TaxObjectsRequestType has no root-element annotation, so it must be wrapped here before
        // it can be marshalled as a document. The null scope declares the element global.
        return new JAXBElement<TaxObjectsRequestType>(_Request_QNAME, TaxObjectsRequestType.class, null, value);
    }

}
