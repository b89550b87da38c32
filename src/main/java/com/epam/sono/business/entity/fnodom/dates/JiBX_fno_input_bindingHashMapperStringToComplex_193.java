package com.epam.sono.business.entity.fnodom.dates;

import org.jibx.extras.HashMapperStringToComplex;
import org.jibx.runtime.IUnmarshaller;

/**
 * JiBX generated class to support binding to Java data.
 */
public class JiBX_fno_input_bindingHashMapperStringToComplex_193 extends HashMapperStringToComplex implements IUnmarshaller {
  public JiBX_fno_input_bindingHashMapperStringToComplex_193() {
    // Reads the map from a validateDescriptors element in no namespace; the output mapper _193
    // writes the same name.
    super(null, 0, "validateDescriptors");
  }
}
