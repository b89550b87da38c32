/*
 * Unchecked exception built on LocalizedRuntimeException, so methods that throw it need not
 * declare it. Each constructor forwards its arguments unchanged to the matching superclass
 * constructor. A message is either a plain string or a ResourceKeyHolder key, optionally with a
 * cause and String modifiers. Its simple name matches java.lang.SecurityException, so code that
 * uses both must import or qualify this one explicitly.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Thrown in case of unknown authorization errors
 *
 */
public class SecurityException extends LocalizedRuntimeException {
	
	private static final long serialVersionUID = 8289364758575259761L;


	public SecurityException(Throwable cause) {
		super(cause);
	}


	public SecurityException() {
		super();
	}


	public SecurityException(ResourceKeyHolder message) {
		super(message);
	}


	public SecurityException(ResourceKeyHolder message, Throwable cause) {
		super(message, cause);
	}


	public SecurityException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
		super(message, cause, modifiers);
	}


	public SecurityException(ResourceKeyHolder message, String... modifiers) {
		super(message, modifiers);
	}


	public SecurityException(String message) {
		super(message);
	}


	public SecurityException(String message, Throwable cause) {
		super(message, cause);
	}


	
}
