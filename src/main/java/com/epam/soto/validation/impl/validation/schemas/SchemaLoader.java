package com.epam.soto.validation.impl.validation.schemas;

import com.epam.soto.validation.exeptions.ResourceNotFoundException;

import javax.xml.validation.Schema;

/**
 * Loader of XML schemas
 */
public class SchemaLoader extends BaseSchemaLoader {

    /**
     * This is an absolute classpath path, so it resolves the same way whatever package
     * SchemaLoader is in.
     */
    private static String SCHEMA_DECLARATION_REFERENCE = "/com/epam/soto/validation/declaration/xsd/declaration.xsd";

    /**
     * Loads specified declaration schema
     *
     * @return specified declaration schema
     * @throws com.epam.soto.validation.exeptions.ResourceNotFoundException if schema was not found
     */
    public static Schema loadDeclarationSchema() throws ResourceNotFoundException {
        // Parses the schema on every call and caches nothing, so callers that validate often
        // should keep the result.
        return loadSchema(SCHEMA_DECLARATION_REFERENCE, SchemaLoader.class);
    }

}
