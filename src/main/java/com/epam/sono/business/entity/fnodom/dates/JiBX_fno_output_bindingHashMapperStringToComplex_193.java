package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IMarshaller;

/**
 * JiBX generated class to support binding to Java data.
 */
public class JiBX_fno_output_bindingHashMapperStringToComplex_193 extends HashMapperStringToComplex implements IMarshaller {
  public JiBX_fno_output_bindingHashMapperStringToComplex_193() {
    // Writes the map as a validateDescriptors element in no namespace; the input mapper _193 must
    // read the same name.
    super(null, 0, "validateDescriptors");
  }
}
