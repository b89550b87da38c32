package com.epam.sono.business.entity.common.list;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to set the compressed rows size of an entity. For entities
 * annotated by this annotation
 * {@link ListModelFactoryFlyweight#get(java.lang.Class)}
 * returns a factory of list models with compressed rows of that size.
 * 
 * @see ListModelFactoryFlyweight
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CompressedRowsSize {
    /**
     * Passed to ListModelFactoryFlyweight.get(int). Runtime retention is required because the
     * flyweight reads it by reflection.
     */
    int value() default 0;
}
