/*
 * Registry that JAXB consults to build Kzsno and InspectionInfo, where each method returns a new,
 * empty object.
 */
package com.epam.soto.business.xml.jaxb.references.kzsno;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Kzsno createKzsno() {
        return new Kzsno();
    }

    public InspectionInfo createInspectionInfo() {
        return new InspectionInfo();
    }
}
