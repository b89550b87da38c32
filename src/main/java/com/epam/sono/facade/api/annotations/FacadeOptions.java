package com.epam.sono.facade.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FacadeOptions {
	
	/**
	 * <pre>
	 * <b>Проверка входного вызова.</b>
	 *  
	 * <b> По умолчанию  true.</b>
	 * </pre>
	 */
	boolean checkBuild() default true;
	
	/**
	 * <pre>
	 * <b>Включить проверку SSL соединения</b>. 
	 * 
	 * <b>По умолчанию true</b>
	 * </pre>
	 */
	boolean checkSSL() default true;
	
	/**
	 * <pre>
	 *  <b>Разрешено ли использование SSL.</b>
	 *  
	 * <b>Значение по умолчанию : true</b>
	 * </pre>
	 */
	boolean enabledSSL()default true;
	
	/**
	 * <pre>
	 *  <b>Проверка аутентификации.</b>
	 *  
	 * <b>Значение по умолчанию : true</b>
	 * </pre>
	 */
	boolean authenticate() default true;
}
