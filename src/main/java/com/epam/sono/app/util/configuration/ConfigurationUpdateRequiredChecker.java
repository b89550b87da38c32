package com.epam.sono.app.util.configuration;

import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Class for checking client configuration integrity during startup.
 * It checks the flag file in the application directory.
 */
public class ConfigurationUpdateRequiredChecker {
	private static final Logger LOGGER = Logger
			.getLogger(ConfigurationUpdateRequiredChecker.class);

	/**
	 * Flag file name
	 */
	private static final String UPDATE_REQUIRED_FLAGNAME = "incorrect_properties.flag"; //$NON-NLS-1$

	/**
	 * Check configuration status. True means configuration is corrupted and
	 * external update should be performed.
	 * 
	 * @return true if the flag file exists or its location can't be resolved
	 */
	public boolean checkConfigurationUpdateRequired() {
		// Starts as true, so an unresolvable location counts as "update required".
		boolean result = true;
		try {
			File flag = AbstractClientConfiguration
					.getPropertiesFile(UPDATE_REQUIRED_FLAGNAME);
			result = flag.exists();
		} catch (URISyntaxException e) {
			result = true; // just for sure
		}

		return result;
	}

	/**
	 * Marks update passed successfully
	 */
	public void markUpdatePassed() {
		try {
			File flag = AbstractClientConfiguration
					.getPropertiesFile(UPDATE_REQUIRED_FLAGNAME);
			// The result of delete is ignored; a flag that could not be removed shows up again on
			// the next check.
			flag.delete();
		} catch (URISyntaxException e) {
			LOGGER.error("Exception on deleting update required flag", e); //$NON-NLS-1$
		}
	}
}
