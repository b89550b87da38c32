/*
 * Determines which reference type a document is by parsing it fully into a DOM tree and looking up
 * its root element's local name. Each call builds its own factory and parser, so calls share no
 * state.
 */
package com.epam.sono.business.server.impl.ts.references.parse;

import com.epam.sono.business.server.api.ts.references.parse.RootElementDeterminant;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the document into DOM and maps the local name of its root element to the reference type.
 */
public class DOMRootElementDeterminant implements RootElementDeterminant<SotoReferenceType> {

    @Override
    public SotoReferenceType determineRootElement(final Reader document)
            throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required. A non-aware parser builds nodes whose getLocalName
        // returns null, so no root name would be found.
        factory.setNamespaceAware(true);
        // The whole document is read into memory even though only the root element is used. Parse
        // errors surface as SAXException.
        Element root = factory.newDocumentBuilder().parse(new InputSource(document)).getDocumentElement();
        return SotoReferenceType.valueOfXmlRootElement(root.getLocalName());
    }
}
