/*
 * Writes a String-keyed map of complex values as the XML element "kaz" through JiBX, passing no
 * namespace URI and index 0.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IMarshaller;

public class JiBX_fno_output_bindingHashMapperStringToComplex_166 extends HashMapperStringToComplex
        implements IMarshaller
{
public JiBX_fno_output_bindingHashMapperStringToComplex_166() {
    super(null, 0, "kaz");
}
}
