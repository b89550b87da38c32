/*
 * Checked exception that extends Exception directly rather than BusinessException, built from a
 * message with an optional cause.
 */
package com.epam.sono.business.util.exception;

public class ReflectionUsageException extends Exception {
	private static final long serialVersionUID = -3395185450758413066L;
	
	public ReflectionUsageException(String msg) {
		super(msg);
	}
	
	public ReflectionUsageException(String msg, Throwable exc) {
		super(msg, exc);
	}
}
