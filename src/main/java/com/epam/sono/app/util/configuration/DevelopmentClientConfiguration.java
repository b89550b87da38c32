/*
 * Builds the development client configuration from development.properties, located beside the code
 * location. It then overlays defaults declared as public static final SonoProperty fields of
 * DefaultClientProp. File entries whose key ExternalConfigurationParameter.valueOf does not map to
 * a parameter are skipped. A default is added when the file lacks that parameter, and it replaces
 * the file value when the default is read-only. All of this runs in the constructor, and any
 * failure becomes a ConfigurationException.
 */
package com.epam.sono.app.util.configuration;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Properties;

public final class DevelopmentClientConfiguration extends
		AbstractClientConfiguration {

	private static final Logger LOGGER = Logger
			.getLogger(DevelopmentClientConfiguration.class);

	private static final String CLIENT_PROPERTIES_FILE = "development.properties"; //$NON-NLS-1$

	public DevelopmentClientConfiguration() throws ConfigurationException {
		try {
			LOGGER.debug("Try to collect appilication properties");
			// fillPropertiesMap fills the inherited synchronized map and returns that same map, so
			// this assignment keeps it.
			sonoPropMap = fillPropertiesMap();
			LOGGER.debug("Appilication properties successfully collected");
		} catch (Exception e) {
			LOGGER.error("Collect application property failed: " + e);
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Gets the client properties.
	 * 
	 * @return the client properties
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	private Properties getClientProperties() throws URISyntaxException,
			IOException {

		File propertiesFile = getPropertiesFile(CLIENT_PROPERTIES_FILE);

		LOGGER.debug(" Looking for config at path : "
				+ propertiesFile.getAbsolutePath());

		Properties properties = new Properties();
		// A missing file gives empty properties, so only the DefaultClientProp values remain.
		if (propertiesFile.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(propertiesFile);
				properties.load(is);
			} finally {
				FileUtil.safeClose(is, "is"); //$NON-NLS-1$
			}
			LOGGER.debug(" Properties load: " + properties);

		} else {
			LOGGER.debug(" Properties file is not exist");
		}

		return properties;
	}

	/**
	 * Fill map with properties
	 * 
	 * @return the filled properties map
	 * @throws IllegalAccessException
	 * 
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	private Map<ConfigurationParameter, SonoProperty> fillPropertiesMap()
			throws IllegalAccessException, URISyntaxException, IOException {

		Properties clientProps = getClientProperties();

		// Raw entries are used because Properties maps Object to Object. Keys and values read by
		// load are strings, which the casts rely on.
		for (Map.Entry entry : clientProps.entrySet()) {
			ConfigurationParameter parameter = ExternalConfigurationParameter
					.valueOf((String) entry.getKey());
			if (parameter != null) {
				sonoPropMap.put(
						parameter,
						new SonoProperty((String) entry.getKey(),
								(String) entry.getValue(), false, false));
			}
		}

		Class clazz = DefaultClientProp.class;
		Field fields[] = clazz.getFields();
		// getFields returns only public fields, and the modifier and type test keeps just the
		// SonoProperty constants.
		for (Field field : fields) {

			int modifiers = field.getModifiers();
			if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
					&& Modifier.isFinal(modifiers)
					&& field.getType().equals(SonoProperty.class)) {

				sonoPropMap = checkPropertiesWithField(sonoPropMap, field);
			}
		}

		return sonoPropMap;
	}

	/**
	 * Checks loaded properties to compliance with DefaultProp-patterns
	 * 
	 * @param sonoPropMap
	 * @param field
	 * @return the checked properties map
	 * @throws IllegalAccessException
	 */
	private Map<ConfigurationParameter, SonoProperty> checkPropertiesWithField(
			Map<ConfigurationParameter, SonoProperty> sonoPropMap, Field field)
			throws IllegalAccessException {

		// Static fields are read with a null instance.
		SonoProperty sonoProp = (SonoProperty) field.get(null);

		ConfigurationParameter parameter = ExternalConfigurationParameter
				.valueOf(sonoProp.getKey());
		if (parameter != null) {
			// For a key that maps to a parameter: if the file sets auto.authentication.enabled,
			// the file value stays unless the constant is read-only. If the file omits it, the
			// constant's value false is used.
			if (!sonoPropMap.containsKey(parameter) || sonoProp.isReadOnly()) {
				sonoPropMap.put(parameter, sonoProp);
			}
		}

		return sonoPropMap;
	}

	/**
	 * Gets the SonoProperty.
	 * 
	 * @param key
	 * @return the SonoProperty
	 */
	public SonoProperty getSonoProperty(String key) {
		// Returns null when the key maps to no stored parameter.
		return sonoPropMap.get(ExternalConfigurationParameter.valueOf(key));
	}

	/**
	 * Represent Development client configuration as properties.
	 * 
	 * @return the configuration values keyed by parameter name
	 */
	public Properties getAsProperties() {
		Properties props = new Properties();

		for (Map.Entry<ConfigurationParameter, SonoProperty> entry : sonoPropMap
				.entrySet()) {
			// Keys come from the parameter's toString, and values from each SonoProperty.
			props.put(entry.getKey().toString(), entry.getValue().getValue());
		}

		return props;
	}
}
