/*
 * Holds the error messages the reference load logs and throws, and the charset name it uses to
 * turn uncompressed text into bytes; the private constructor keeps the class from being
 * instantiated.
 */
package com.epam.sono.facade.ejb.impl.ts.references;

/**
 * Constants for the reference load process
 */
public class ReferenceLoadConstants {

    public static final String INCORRECT_REFERENCE_TYPE_MESSAGE = "Incorrect reference type";

    public static final String NOT_VALID_XSD_SCHEME_EXCEPTION = "Not valid xsd scheme";

    public static final String REFERENCE_LOAD_MERGE_OPERATION_EXCEPTION = "An error occurred during the merge operation";

    public static final String REFERENCE_LOAD_CLEAR_TEMP_TABLE_OPERATION_EXCEPTION = "An error occurred during the clear operation";

    public static final String UTF_8_ENCODING = "UTF-8";

    //Suppress default constructor for noninstantiability
    private ReferenceLoadConstants() {
    }
}
