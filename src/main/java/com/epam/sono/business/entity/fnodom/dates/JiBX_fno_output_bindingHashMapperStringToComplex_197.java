/*
 * Marshals a String-keyed map inside an element named rus, with no namespace, through the
 * library's map handler.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IMarshaller;

public class JiBX_fno_output_bindingHashMapperStringToComplex_197
    extends HashMapperStringToComplex implements IMarshaller
{
    public JiBX_fno_output_bindingHashMapperStringToComplex_197() {
        super(null, 0, "rus");
    }
}
