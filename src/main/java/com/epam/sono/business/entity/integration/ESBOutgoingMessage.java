/*
 * Runtime-visible marker for outgoing ESB message types, holding whether to sign, where the
 * signature goes, and the message ordering.
 */
package com.epam.sono.business.entity.integration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ESBOutgoingMessage {
  boolean sign() default false;

  /**
   * The default XPath selects the document's root element.
   */
  String signatureXPath() default "/*[1]";

  ESBMessageOrder[] order() default {};
}
