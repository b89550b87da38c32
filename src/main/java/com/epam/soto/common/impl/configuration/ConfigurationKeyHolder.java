/*
 * Enum of configuration entries, each holding the bundle key that ConfigurationManager.getProperty
 * reads; name() and ordinal() required by ResourceKeyHolder come from the enum itself.
 */
package com.epam.soto.common.impl.configuration;

import com.epam.soto.common.api.localization.ResourceKeyHolder;

public enum ConfigurationKeyHolder implements ResourceKeyHolder {

	CHECK_BY_XSD_ENABLED_FROM_VERSION(
			"Configuration.CHECK_BY_XSD_ENABLED_FROM_VERSION"), CHECK_BY_XSD_ENABLED_TO_VERSION(
			"Configuration.CHECK_BY_XSD_ENABLED_TO_VERSION_NEW");

	private String key;

	private ConfigurationKeyHolder(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}

}
