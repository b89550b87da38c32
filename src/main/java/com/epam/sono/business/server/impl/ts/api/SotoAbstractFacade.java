/*
 * Shared JNDI prefix that facade interfaces prepend to their service names.
 */
package com.epam.sono.business.server.impl.ts.api;

public interface SotoAbstractFacade {

  static final String JNDI_PREFIX = "soto/ejb/";
}
