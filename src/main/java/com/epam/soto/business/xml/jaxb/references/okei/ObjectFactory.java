/*
 * Registry JAXB uses to create Okei and UnitInfo objects, each returned new and empty.
 */
package com.epam.soto.business.xml.jaxb.references.okei;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Okei createOkei() {
        return new Okei();
    }

    public UnitInfo createUnitInfo() {
        return new UnitInfo();
    }

}
