/*
 * Lets an entity report and record whether its signature was verified.
 */
package com.epam.sono.business.entity.integration;

public interface HasSignature {
  Boolean getSignatureVerified();

  void setSignatureVerified(Boolean isSignatureVerified);
}
