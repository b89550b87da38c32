package com.epam.sono.business.server.api.ts.references.marshal;

import java.io.Reader;

import javax.xml.bind.JAXBException;

/**
 * Interface for JAXB unmarshaling strategy.
 */
public interface XmlMarshalStrategy {

    /**
     * Unmarshal method.
     *
     * @param document source of xml document.
     * @return unmarshal result{@link Object}.
     * @throws JAXBException throws if can't unmarshal.
     */
    Object unmarshal(final Reader document) throws JAXBException;
}
