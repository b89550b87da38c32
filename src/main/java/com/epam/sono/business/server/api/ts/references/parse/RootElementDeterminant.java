package com.epam.sono.business.server.api.ts.references.parse;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Interface to determine root element of document.
 */
public interface RootElementDeterminant<R> {

    /**
     * Determine root element name method.
     *
     * @param document source document.
     * @return root element.
     * @throws ParserConfigurationException thrown if configuration of sax parsing
     * process is incorrect.
     * @throws SAXException thrown if occurs a critical error
     * during reading the document.
     */
    R determineRootElement(final Reader document)
            throws SAXException, IOException, ParserConfigurationException;
}
