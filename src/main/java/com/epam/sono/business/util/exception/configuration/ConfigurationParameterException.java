/*
 * Checked exception for configuration parameter problems; its constructors mirror those of
 * Exception and add no state of their own.
 */
package com.epam.sono.business.util.exception.configuration;

/**
 * General exception for configuration parameter. 
 */
public class ConfigurationParameterException extends Exception {


	private static final long serialVersionUID = 1990212335130431927L;

	/**
	 * Leaves both the message and the cause null.
	 */
	public ConfigurationParameterException() {
	}

	public ConfigurationParameterException(Throwable cause) {
		super(cause);
	}

	public ConfigurationParameterException(String message) {
		super(message);
	}

	public ConfigurationParameterException(String message, Throwable cause) {
		super(message, cause);
	}


}
