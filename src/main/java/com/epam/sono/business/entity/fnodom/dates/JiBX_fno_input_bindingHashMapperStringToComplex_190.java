/*
 * Unmarshals XML into a string-keyed map, with all behaviour inherited from
 * HashMapperStringToComplex.
 */
package com.epam.sono.business.entity.fnodom.dates;

public class JiBX_fno_input_bindingHashMapperStringToComplex_190 extends org.jibx.extras.HashMapperStringToComplex
 implements org.jibx.runtime.IUnmarshaller
{


    /**
     * Constructor.
     */
    public JiBX_fno_input_bindingHashMapperStringToComplex_190() {
        // No namespace URI, namespace index 0, and kaz as the top-level element name.
        super(null, 0, "kaz");
    }
}
