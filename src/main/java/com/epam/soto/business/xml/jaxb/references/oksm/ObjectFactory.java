/*
 * Registry that JAXB scans to create the Oksm root and its CountryInfo entries when this package
 * is bound.
 */
package com.epam.soto.business.xml.jaxb.references.oksm;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Oksm createOksm() {
        return new Oksm();
    }

    public CountryInfo createCountryInfo() {
        return new CountryInfo();
    }
}
