/*
 * Registry JAXB uses to create Ngni and InspectionInfo objects, each returned new and empty.
 */
package com.epam.soto.business.xml.jaxb.references.ngni;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Ngni createNgni() {
        return new Ngni();
    }

    public InspectionInfo createInspectionInfo() {
        return new InspectionInfo();
    }

}
