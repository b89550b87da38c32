package com.epam.sono.business.entity.integration;

public @interface ESBMessageOrder {
  // order property name
  String property();

  // ascending(true) or descending(false) order
  boolean asc() default true;
}
