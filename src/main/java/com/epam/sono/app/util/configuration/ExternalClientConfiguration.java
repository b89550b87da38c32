/*
 * Combines the default external configuration with the user's client.properties file. Construction
 * gets the defaults from Configurator, copies every default into the inherited map, then overlays
 * each file entry after merging it through mergeWithDefault; only parameters the defaults know are
 * kept. setParameter applies the same rule to single values, and saveConfiguration writes every
 * non-null value back to the same file. getParameters reads the file again directly instead of
 * using the map.
 */
package com.epam.sono.app.util.configuration;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ExternalClientConfiguration extends AbstractClientConfiguration {

	/**
	 * The path is relative to the directory of the code location; getPropertiesFile resolves it on
	 * every read and save.
	 */
	private static final String CLIENT_PROPS_FILE = ".." + File.separator + ".." + File.separator + "target" + File.separator + "conf" + File.separator + "user" +
			File.separator + "client.properties"; //$NON-NLS-1$

	private static final Logger LOGGER = Logger
			.getLogger(ExternalClientConfiguration.class);

	private DefaultExternalClientConfiguration defaultConfig;

	public ExternalClientConfiguration() throws ConfigurationException {
		// Must be set before initialize, because both the default filling and the merging read it.
		defaultConfig = Configurator
				.getConfiguration(DefaultExternalClientConfiguration.class);
		initialize();
	}

	/**
	 * Fills internal map of parameters and values. At first default values are
	 * applied, then overriding occurs with values loaded from configuration
	 * file with check against default parameters
	 * 
	 * @throws ConfigurationException
	 */
	private void initialize() throws ConfigurationException {
		try {
			// Defaults go in first, so parameters absent from the file still have values; file
			// entries then overwrite them.
			fillWithDefaultProperties();
			Properties properties = readConfiguration();
			for (Enumeration<?> names = properties.propertyNames(); names
					.hasMoreElements();) {
				String name = (String) names.nextElement();
				// Names that valueOf does not map to a parameter reach checkAndSave as null and
				// are ignored there.
				ExternalConfigurationParameter parameter = ExternalConfigurationParameter
						.valueOf(name);
				checkAndSave(parameter, properties.getProperty(name));
			}
		} catch (Exception e) {
			// Any failure, including an unreadable file, aborts construction.
			throw new ConfigurationException(
					"Unable to initialize external configuration", e);
		}
	}

	/**
	 * Fill with default values
	 */
	private void fillWithDefaultProperties() {
		for (ExternalConfigurationParameter parameter : defaultConfig
				.getDefaultParameters()) {
			// A default with no value is stored as null, and saveConfiguration later leaves it
			// out.
			sonoPropMap.put(parameter, new SonoProperty(parameter.getName(),
					defaultConfig.getParameter(parameter), false, false));
		}
	}

	private void checkAndSave(ExternalConfigurationParameter parameter,
			String value) {
		// Example: for a default marked REPLACE_IF_NULL with value 8080, an empty value becomes
		// 8080, while 9090 is kept.
		String result = defaultConfig.mergeWithDefault(parameter, value);
		// Parameters without a default are never stored, so setParameter on such a parameter
		// changes nothing.
		if (parameter != null && defaultConfig.containsParameter(parameter)) {
			sonoPropMap.put(parameter, new SonoProperty(parameter.getName(),
					result, false, false));
		}
	}

	/**
	 * Tryies to read configuration in user's application dir.
	 * 
	 * @return Loaded from user's dir properties.
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	private Properties readConfiguration() throws URISyntaxException,
			IOException {
		Properties result = new Properties();
		File propertiesFile = getPropertiesFile(CLIENT_PROPS_FILE);
		LOGGER.debug("  Looking for config at path : "
				+ propertiesFile.getAbsolutePath());
		// Without the file the result is empty, and only defaults apply.
		if (propertiesFile.exists()) {
			LOGGER.debug("    Client properties found -> using it");
			InputStream is = null;
			try {
				is = new FileInputStream(propertiesFile);
				result.load(is);
			} finally {
				FileUtil.safeClose(is, "is"); //$NON-NLS-1$
			}
			LOGGER.debug("    Properties: " + result);
		}
		return result;
	}

	public DefaultExternalClientConfiguration getDefaultConfiguration() {
		return defaultConfig;
	}

	/**
	 * Save configuration to user's dir.
	 * 
	 * @param configuration
	 *            Client configuration that should be saved
	 * @throws ConfigurationException
	 */
	private void save(Properties configuration) throws ConfigurationException {
		try {
			File propertiesFile = getPropertiesFile(CLIENT_PROPS_FILE);
			// Missing parent directories are created before the first write.
			if (!propertiesFile.exists()) {
				File propertiesPath = propertiesFile.getParentFile();
				if (propertiesPath != null)
					propertiesPath.mkdirs();
			}
			OutputStream os = null;
			try {
				os = new FileOutputStream(propertiesFile);
				// The whole file is rewritten from the given properties, so file entries that
				// never entered the map are not kept.
				configuration.store(os, ""); //$NON-NLS-1$
			} finally {
				FileUtil.safeClose(os, "os"); //$NON-NLS-1$
			}
		} catch (Exception e) {
			throw new ConfigurationException("Unable to save configuration", e);
		}
	}

	/**
	 * Saves current configuration
	 * 
	 * @throws ConfigurationException
	 *             If something happens
	 */
	public void saveConfiguration() throws ConfigurationException {
		Properties properties = new Properties();
		for (SonoProperty property : sonoPropMap.values()) {
			// Properties rejects null values, so these are skipped; on the next load the parameter
			// gets its default again.
			if (property.getValue() != null) {
				properties.setProperty(property.getKey(), property.getValue());
			} else {
				LOGGER.debug("Parameter " + property.getKey()
						+ " equals null and can't be saved");
			}
		}
		save(properties);
	}

	/**
	 * Sets value to client configuration's parameter, merged with its default.
	 * 
	 * @param parameter
	 *            Client configuration's parameter to set
	 * @param newValue
	 *            Client configuration's parameter value to set
	 */
	public void setParameter(ExternalConfigurationParameter parameter,
			String newValue) {
		if (parameter == null) {
			// A null parameter is rejected here, where checkAndSave would otherwise ignore it
			// without notice.
			throw new NullPointerException(
					"Specified configuration parameter is null");
		}
		checkAndSave(parameter, newValue);
	}

	/**
	 * Reads the file afresh, so defaults and unsaved setParameter changes are not included;
	 * returns null if reading fails. When StringUtil.isEmptyString reports the prefix empty, every
	 * entry is returned. Otherwise only keys starting with the prefix are returned, e.g. ws.
	 * selects ws.url but not rmi.url.
	 */
	public Map<String, String> getParameters(String parameterPrefix) {
		boolean usePrefix = !StringUtil.isEmptyString(parameterPrefix);

		Properties props = null;
		try {
			props = readConfiguration();
		} catch (Exception e) {
			LOGGER.error("Exception occured while loading properties file", e);
			return null;
		}

		Map<String, String> result = new HashMap<String, String>();
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			if (usePrefix) {
				if (entry.getKey().toString().startsWith(parameterPrefix)) {
					result.put(entry.getKey().toString(), entry.getValue()
							.toString());
				}
			} else {
				// No prefix was specified -> add all parameters
				result.put(entry.getKey().toString(), entry.getValue()
						.toString());
			}
		}
		return result;
	}
}
