/*
 * Returns decrypted passwords read from the external client configuration, caching the encrypted
 * value for each parameter in a static synchronized map so the configuration is read only on a
 * cache miss. Decryption runs on every call, so only the encrypted form is held in the map.
 */
package com.epam.sono.app.security;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.constant.SymmetricConstants;
import com.epam.sono.business.util.crypto.EncrypterHelper;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PasswordCache {

	private PasswordCache() {
	}

	private static Map<ExternalConfigurationParameter, String> passwordsMap = Collections.synchronizedMap(new HashMap<>());

	public static String getPasswordFromConfiguration(ExternalConfigurationParameter parameter)
			throws ConfigurationException, ConfigurationParameterException, SymmetricEncrypterException {

		// A null value read from the configuration is cached as well, because containsKey stays
		// true once the key has been put.
		if (!passwordsMap.containsKey(parameter)) {
			ExternalClientConfiguration config =
					Configurator.getConfiguration(ExternalClientConfiguration.class);
			String encpwd = config.getParameter(parameter);
			passwordsMap.put(parameter, encpwd);
		}

		// A new EncrypterHelper built with the fixed symmetric key decrypts the cached value on
		// each call.
		return new EncrypterHelper(SymmetricConstants.NI_SECRET_KEY).decrypt(passwordsMap.get(parameter));
	}
}
