/*
 * Registry that JAXB scans to create the Soun root and its InspectionInfo entries when this
 * package is bound.
 */
package com.epam.soto.business.xml.jaxb.references.soun;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Soun createSoun() {
        return new Soun();
    }

    public InspectionInfo createInspectionInfo() {
        return new InspectionInfo();
    }
}
