package com.epam.soto.validation.exeptions;

/**
 * Thrown when a resource, such as an XML schema, cannot be found or loaded.
 */
public class ResourceNotFoundException extends Exception {

	private static final long serialVersionUID = 3021545379834625139L;

	public ResourceNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
