package com.epam.sono.facade.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Аннотация-маркер для общедоступных интерфейсов фасадов.
 */
@Target({ java.lang.annotation.ElementType.TYPE })
@Retention(RetentionPolicy.SOURCE)
public @interface FacadeAPI {

    
}
