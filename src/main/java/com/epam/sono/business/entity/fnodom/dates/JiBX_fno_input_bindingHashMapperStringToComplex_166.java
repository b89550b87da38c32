/*
 * Reads a String-keyed map of complex values from the XML element "kaz" through JiBX, passing no
 * namespace URI and index 0.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IUnmarshaller;

public class JiBX_fno_input_bindingHashMapperStringToComplex_166 extends HashMapperStringToComplex
        implements IUnmarshaller
{
public JiBX_fno_input_bindingHashMapperStringToComplex_166() {
    super(null, 0, "kaz");
}
}
