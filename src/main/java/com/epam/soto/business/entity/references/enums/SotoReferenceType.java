/*
 * Defines a fixed set of reference-data kinds, each bound to the root element name of its XML
 * document, the JAXB class that document maps to and the path of the XSD that describes it. The
 * constants are built once as static fields through a private constructor, so no other class can
 * create instances. Lookup by root element walks the values that AbstractEnum reports for this
 * class. A caller that reads a reference XML file can thus go from its root tag to the class to
 * unmarshal into and the schema to check it against.
 */
package com.epam.soto.business.entity.references.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.soto.business.xml.jaxb.references.ngni.Ngni;
import com.epam.soto.business.xml.jaxb.references.okei.Okei;
import com.epam.soto.business.xml.jaxb.references.oksm.Oksm;
import com.epam.soto.business.xml.jaxb.references.okv.Okv;
import com.epam.soto.business.xml.jaxb.references.soun.Soun;
import com.epam.soto.business.xml.jaxb.references.sppuno.Sppuno;
import com.epam.soto.business.xml.jaxb.references.tnved.Tnved;

/**
 * Reference type for SOTO system
 */
public class SotoReferenceType extends AbstractEnum {
    private static final long serialVersionUID = -4453427575330385858L;

    /**
     * Each constant passes, in order, the name handed to AbstractEnum, the root element name
     * matched by valueOfXmlRootElement, the mapped class and the XSD path. Each root name is the
     * constant name in lower case; for example, SOUN uses "soun".
     */
    public static final SotoReferenceType SOUN = new SotoReferenceType("SOUN", "soun", Soun.class, "/xsd/ts/references/tso_soun.xsd");
    public static final SotoReferenceType SPPUNO = new SotoReferenceType("SPPUNO", "sppuno", Sppuno.class, "/xsd/ts/references/tso_sppuno.xsd");
    public static final SotoReferenceType OKSM = new SotoReferenceType("OKSM", "oksm", Oksm.class, "/xsd/ts/references/tso_oksm.xsd");
    public static final SotoReferenceType OKEI = new SotoReferenceType("OKEI", "okei", Okei.class, "/xsd/ts/references/tso_okei.xsd");
    public static final SotoReferenceType OKV = new SotoReferenceType("OKV", "okv", Okv.class, "/xsd/ts/references/tso_okv.xsd");
    public static final SotoReferenceType NGNI = new SotoReferenceType("NGNI", "ngni", Ngni.class, "/xsd/ts/references/tso_ngni.xsd");
    public static final SotoReferenceType TNVED = new SotoReferenceType("TNVED", "tnved", Tnved.class, "/xsd/ts/references/tso_tnved.xsd");

    private String xmlRootElementName;
    private Class mappedClass;
    private String xsdSchemeLocation;

    private SotoReferenceType(final String name, final String xmlRootElementName, final Class clazz, final String xsdSchemeLocation) {
        super(name);
        this.xmlRootElementName = xmlRootElementName;
        this.mappedClass = clazz;
        this.xsdSchemeLocation = xsdSchemeLocation;
    }

    public Class getJAXBMappedClass() {
        return mappedClass;
    }

    public String getXsdSchemeLocation() {
        return xsdSchemeLocation;
    }

    /**
     * Compares the argument with each constant's root element name using case-sensitive equals and
     * returns the first match, or null when none matches. For example, "okv" yields OKV, while
     * "OKV" or a null argument yields null, because the stored names are never null.
     */
    public static SotoReferenceType valueOfXmlRootElement(final String xmlRootElementName) {
        for (SotoReferenceType referenceType : SotoReferenceType.values(SotoReferenceType.class)) {
            if (referenceType.xmlRootElementName.equals(xmlRootElementName)) {
                return referenceType;
            }
        }
        return null;
    }
}
