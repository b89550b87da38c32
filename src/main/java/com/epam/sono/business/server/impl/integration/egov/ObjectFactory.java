package com.epam.sono.business.server.impl.integration.egov;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the egov response objects.
 * 
 */

@XmlRegistry
public class ObjectFactory {

  /**
   * JAXB finds the response type through this registry method. It returns a new instance on each
   * call.
   */
  public EgovFNOResponseType createEgovFNOResponseType() {
    return new EgovFNOResponseType();
  }

}
