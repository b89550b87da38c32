/*
 * Unmarshals a String-keyed map inside an element named rus, with no namespace, through the
 * library's map handler.
 */
package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IUnmarshaller;

public class JiBX_fno_input_bindingHashMapperStringToComplex_197
    extends HashMapperStringToComplex implements IUnmarshaller
{
    public JiBX_fno_input_bindingHashMapperStringToComplex_197() {
        super(null, 0, "rus");
    }
}
