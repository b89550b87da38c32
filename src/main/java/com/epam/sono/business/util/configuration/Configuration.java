/*
 * Contract for looking up a string value by parameter key, failing with
 * ConfigurationParameterException.
 */
package com.epam.sono.business.util.configuration;

import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

public interface Configuration {
	String getParameter(ConfigurationParameter configurationParameter) throws ConfigurationParameterException;
}
