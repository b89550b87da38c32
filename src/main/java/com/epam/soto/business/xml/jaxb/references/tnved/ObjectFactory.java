/*
 * Registers with JAXB a factory that returns new, empty instances of the three tnved binding
 * classes.
 */
package com.epam.soto.business.xml.jaxb.references.tnved;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Tnved createTnved() {
        return new Tnved();
    }

    public VersionInfo createVersionInfo() {
        return new VersionInfo();
    }

    public CommodityInfo createCommodityInfo() {
        return new CommodityInfo();
    }

}
