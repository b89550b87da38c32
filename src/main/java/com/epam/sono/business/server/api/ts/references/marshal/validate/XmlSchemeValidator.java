package com.epam.sono.business.server.api.ts.references.marshal.validate;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;

/**
 * XmlSchemeValidator.
 */
public interface XmlSchemeValidator {

    /**
     * Validate method for check is passed document complies an xml scheme.
     *
     * @param document source xml document.
     * @param schemePath scheme path.
     * @return true if documents complies with an xml scheme else false.
     * @throws SAXException thrown if occurs a critical error
     * during reading the document.
     */
    boolean validate(final Reader document,
                     final String schemePath)
            throws SAXException, IOException;
}
