package com.epam.sono.business.server.api.ts.references.marshal;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Interface for JAXB context creation.
 */
public interface JAXBContextCreator {

    /**
     * Create JAXB context.
     *
     * @return JAXB Context.
     * @throws JAXBException throws if can not create JAXB Context instance.
     */
    JAXBContext createJAXBContext() throws JAXBException;
}
