/*
 * JAXB registry that lets a JAXBContext built on this package create ProcessStatus and FaultInfo
 * instances through its no-argument factory methods.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ProcessStatus createProcessStatus() {
        return new ProcessStatus();
    }

    public FaultInfo createFaultInfo() {
        return new FaultInfo();
    }

}
