/*
 * Registry that JAXB scans to create the Sppuno root and its SppunoInfo entries when this package
 * is bound.
 */
package com.epam.soto.business.xml.jaxb.references.sppuno;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Sppuno createSppuno() {
        return new Sppuno();
    }

    public SppunoInfo createSppunoInfo() {
        return new SppunoInfo();
    }
}
