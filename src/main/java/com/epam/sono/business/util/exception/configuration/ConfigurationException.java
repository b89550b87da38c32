package com.epam.sono.business.util.exception.configuration;

/**
 * General exception for reading, building or saving a configuration.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 4383719925117208512L;

	public ConfigurationException() {
	}

	public ConfigurationException(Throwable cause) {
		super(cause);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
