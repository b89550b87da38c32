/*
 * Checked exception that only wraps another error, kept by the base class as the original error.
 */
package com.epam.sono.desktop2.api.exception;

public class ZCannotInitModulePageException extends ZException{

	private static final long serialVersionUID = -8224256592792690052L;

	public ZCannotInitModulePageException(Throwable error){
		super(error);
	}
}
