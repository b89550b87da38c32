/*
 * Marshals a string-keyed map to XML, with all behaviour inherited from HashMapperStringToComplex.
 */
package com.epam.sono.business.entity.fnodom.dates;

public class JiBX_fno_output_bindingHashMapperStringToComplex_190 extends org.jibx.extras.HashMapperStringToComplex
 implements org.jibx.runtime.IMarshaller
{


    /**
     * Constructor.
     */
    public JiBX_fno_output_bindingHashMapperStringToComplex_190() {
        // No namespace URI, namespace index 0, and kaz as the top-level element name.
        super(null, 0, "kaz");
    }
}
