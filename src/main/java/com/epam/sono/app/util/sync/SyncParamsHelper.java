/*
 * Reads the FNO and guides sync intervals from the external client configuration and falls back to
 * fixed defaults whenever a value cannot be obtained. Both getters share one lazily loaded
 * configuration object.
 */
package com.epam.sono.app.util.sync;

import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;

/**
 * Utility class, that gets sync-related parameters from configuration file.
 * 
 */
public final class SyncParamsHelper {

	private static AbstractClientConfiguration configuration;

    private static final int DEFAULT_FNO_SYNC_INTERVAL = 300;
    private static final int DEFAULT_GUIDES_SYNC_INTERVAL = 3600;

    private SyncParamsHelper() {}

	/**
	 * Loads the configuration on first use and caches it. On a ConfigurationException it returns
	 * null and leaves the cache empty, so the next call tries again.
	 */
	private static AbstractClientConfiguration getConfiguration() {
		if (configuration == null) {
			try {
				configuration = (AbstractClientConfiguration)Configurator.getConfiguration(ExternalClientConfiguration.class);
			} catch (ConfigurationException e) {
				return null;
			}
		}
		return configuration;
	}
	
	public static int getFnoSyncInterval() {
	    try {
            String interval = getConfiguration().getParameter(ExternalConfigurationParameter.FNO_SYNC_INTERVAL);
            return Integer.parseInt(interval);
        } catch (Exception e) {
            // Every failure falls back here: a null configuration, a missing parameter or
            // non-numeric text such as "5m" all end in the default of 300.
            return DEFAULT_FNO_SYNC_INTERVAL;
        }
	}

    public static int getGuidesSyncInterval() {
        try {
            String interval = getConfiguration().getParameter(ExternalConfigurationParameter.GUIDES_SYNC_INTERVAL);
            return Integer.parseInt(interval);
        } catch (Exception e) {
            return DEFAULT_GUIDES_SYNC_INTERVAL;
        }
    }
	
}
