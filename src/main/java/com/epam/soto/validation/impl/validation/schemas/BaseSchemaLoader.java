package com.epam.soto.validation.impl.validation.schemas;

import com.epam.soto.validation.exeptions.ResourceNotFoundException;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Base loader of XML schemas
 */
public class BaseSchemaLoader {

    /**
     * One factory for the W3C XML Schema language, shared by every load through this class and its
     * subclasses.
     */
    public static SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

    /**
     * Loads specified XML schema resource
     *
     * @param schemaReference resource path of the desired schema
     * @param clazz class used to resolve the resource
     * @return specified XML schema
     * @throws com.epam.soto.validation.exeptions.ResourceNotFoundException if schema was not found
     */
    public static Schema loadSchema(String schemaReference, Class<? extends BaseSchemaLoader> clazz) throws ResourceNotFoundException {

        // A path starting with "/" resolves from the classpath root; any other path resolves
        // relative to the package of clazz. getResource returns null when nothing matches.
        URL resourceUrl = clazz.getResource(schemaReference);
        Schema schema = null;
        try {
            if (resourceUrl == null) {
                throw new SAXException("Schema resource not found: " + schemaReference);
            }
            schema = schemaFactory.newSchema(resourceUrl);
        } catch (SAXException e) {
            // Any failure to parse the schema, not only a missing file, is reported as
            // ResourceNotFoundException, with the cause kept.
            throw new ResourceNotFoundException("Can't find resource file", e);
        }

        return schema;
    }

}
