/*
 * An enumeration of reference catalogues. Each constant links an XML root element name, the JAXB
 * class it is unmarshalled into, and the classpath location of its XSD. valueOfXmlRootElement
 * turns a document's root element name into its constant. The caller can then get the matching
 * class and schema to parse and validate it.
 */
package com.epam.soto.business.entity.enums;

import com.epam.soto.business.xml.jaxb.references.ngni.Ngni;
import com.epam.soto.business.xml.jaxb.references.okei.Okei;
import com.epam.soto.business.xml.jaxb.references.oksm.Oksm;
import com.epam.soto.business.xml.jaxb.references.okv.Okv;
import com.epam.soto.business.xml.jaxb.references.soun.Soun;
import com.epam.soto.business.xml.jaxb.references.sppuno.Sppuno;
import com.epam.soto.business.xml.jaxb.references.tnved.Tnved;

public enum SotoReferenceType {
    SOUN("soun", Soun.class, "/xsd/ts/references/tso_soun.xsd"),
    SPPUNO("sppuno", Sppuno.class, "/xsd/ts/references/tso_sppuno.xsd"),
    OKSM("oksm", Oksm.class, "/xsd/ts/references/tso_oksm.xsd"),
    OKEI("okei", Okei.class, "/xsd/ts/references/tso_okei.xsd"),
    OKV("okv", Okv.class, "/xsd/ts/references/tso_okv.xsd"),
    NGNI("ngni", Ngni.class, "/xsd/ts/references/tso_ngni.xsd"),
    TNVED("tnved", Tnved.class, "/xsd/ts/references/tso_tnved.xsd");

    private String xmlRootElementName;
    private Class mappedClass;
    private String xsdSchemeLocation;

    SotoReferenceType(String xmlRootElementName, Class mappedClass, String xsdSchemeLocation) {
        this.xmlRootElementName = xmlRootElementName;
        this.mappedClass = mappedClass;
        this.xsdSchemeLocation = xsdSchemeLocation;
    }

    public Class getJAXBMappedClass() {
        return mappedClass;
    }

    public String getXsdSchemeLocation() {
        return xsdSchemeLocation;
    }

    /**
     * Finds the reference type whose XML root element has the given name, or returns null if none matches.
     */
    public static SotoReferenceType valueOfXmlRootElement(String xmlRootElementName) {
        // A linear scan of all seven constants with case-sensitive equals. For example, "oksm"
        // gives OKSM, while "OKSM" or a null argument matches nothing and returns null.
        for (SotoReferenceType referenceType : values()) {
            if (referenceType.xmlRootElementName.equals(xmlRootElementName)) {
                return referenceType;
            }
        }
        return null;
    }
}
