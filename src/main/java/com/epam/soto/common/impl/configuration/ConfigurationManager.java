/*
 * Lazily creates one shared manager that loads the configuration ResourceBundle on first access
 * and then returns its values for ConfigurationKeyHolder keys.
 */
package com.epam.soto.common.impl.configuration;

import com.epam.soto.common.constants.ExternalCommonConstants;

import java.util.ResourceBundle;

public class ConfigurationManager {

	private static ConfigurationManager instance;

	private ResourceBundle configurationBundle;

	public static ConfigurationManager getInstance() {
		if (instance == null) {
			instance = new ConfigurationManager();
			instance.configurationBundle = ResourceBundle.getBundle(ExternalCommonConstants.CONFIGURATION_BUNDLE_NAME);
		}
		return instance;
	}

	public String getProperty(ConfigurationKeyHolder keyHolder) {
		// Reads through the static instance, so getInstance must have run first; a key absent from
		// the bundle makes getString throw MissingResourceException.
		return instance.configurationBundle.getString(keyHolder.getKey());
	}

}
