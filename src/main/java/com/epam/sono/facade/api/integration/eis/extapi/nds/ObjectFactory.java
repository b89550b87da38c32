/*
 * JAXB registry for the nds package. Its no-argument factory methods give a JAXBContext the
 * request and response types for the registration check.
 */
package com.epam.sono.facade.api.integration.eis.extapi.nds;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public CheckNdsRegRequest createCheckNdsRegRequest() {
        return new CheckNdsRegRequest();
    }

    public CheckNdsRegResponse createCheckNdsRegResponse() {
        return new CheckNdsRegResponse();
    }

}
