/*
 * Runtime-visible marker for incoming ESB message types; checkSign, false unless set, says whether
 * the signature should be checked.
 */
package com.epam.sono.business.entity.integration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ESBIncomingMessage {
  boolean checkSign() default false;
}
