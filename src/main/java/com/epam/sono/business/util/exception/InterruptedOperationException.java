/*
 * Unchecked, localizable exception that adds nothing of its own: each constructor hands its
 * arguments to the matching LocalizedRuntimeException constructor, so message lookup works exactly
 * as there.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class InterruptedOperationException extends LocalizedRuntimeException{

	private static final long serialVersionUID = 5578010113897808217L;

	/**
	 * Empty constructor
	 */
	public InterruptedOperationException() {
		super();
	}
	
	
	/**
	 * A LocalizedRuntimeException argument picks this overload over the Throwable one, copying its
	 * key, modifiers and raw text instead of using the cause's toString as the message.
	 */
	public InterruptedOperationException(LocalizedRuntimeException cause){
		super(cause);
	}
	
	public InterruptedOperationException(ResourceKeyHolder message,
			String... modifiers) {
		super(message, modifiers);
	}

	public InterruptedOperationException(ResourceKeyHolder message,
			Throwable cause, String... modifiers) {
		super(message, cause, modifiers);
	}

	public InterruptedOperationException(ResourceKeyHolder message,
			Throwable cause) {
		super(message, cause);
	}

	public InterruptedOperationException(ResourceKeyHolder message) {
		super(message);
	}

	public InterruptedOperationException(String message, Throwable cause) {
		super(message, cause);
	}

	public InterruptedOperationException(String message) {
		super(message);
	}

	
	public InterruptedOperationException(Throwable cause) {
		super(cause);
	}
}
