/*
 * Registry that JAXB scans to create the Okv root and its CurrencyInfo entries when this package
 * is bound.
 */
package com.epam.soto.business.xml.jaxb.references.okv;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Okv createOkv() {
        return new Okv();
    }

    public CurrencyInfo createCurrencyInfo() {
        return new CurrencyInfo();
    }
}
