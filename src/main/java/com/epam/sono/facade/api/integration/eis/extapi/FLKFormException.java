/*
 * Checked exception that carries an errors string. getMessage returns that string in place of any
 * message passed to the superclass.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

@SuppressWarnings("serial")
public class FLKFormException extends Exception{
	private String errors;
	
	public FLKFormException(String errors) {
		this.errors = errors;
	}
	
	public String getErrors() {
		return errors;
	}

	@Override
	public String getMessage() {
		return errors;
	}
}
