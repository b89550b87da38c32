/*
 * Loads default definitions of external client parameters from an XML file through a JiBX binding
 * during construction, and keeps each valid entry in a map keyed by parameter. The other methods
 * answer from that map: whether a parameter has a default, its value, its allowed values, and how
 * a user-supplied value is merged with the default according to the entry's replacement
 * attributes. A missing file leaves the map empty rather than failing.
 */
package com.epam.sono.app.util.configuration;

import com.epam.sono.business.entity.configuration.ExternalDefaultConfigurationBinding;
import com.epam.sono.business.entity.configuration.ExternalDefaultConfigurationProperty;
import com.epam.sono.business.util.configuration.Configuration;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class DefaultExternalClientConfiguration implements Configuration {
	/**
	 * Resolved by getPropertiesFile against the directory of the code location: two levels up,
	 * then down into the target configuration tree.
	 */
	private static final String DEFAULT_PROPERTIES_FILE = ".." + File.separator + ".." + File.separator + "target" + File.separator
			+ "conf" + File.separator + "default" + File.separator + "def_props.xml"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * In mergeWithDefault, a user value exactly equal to this marker is replaced by the default.
	 */
	private static final String DEFAULT_VALUE_MARKER = "[default]";

	private Map<ExternalConfigurationParameter, ExternalDefaultConfigurationProperty> defaultProperties;

	public DefaultExternalClientConfiguration() throws ConfigurationException {
		fillDefaultProperties();
	}

	public boolean containsParameter(ExternalConfigurationParameter parameter) {
		return defaultProperties.containsKey(parameter);
	}

	/**
	 * The order follows the HashMap, not the order of entries in the XML file.
	 */
	public ExternalConfigurationParameter[] getDefaultParameters() {
		return defaultProperties.keySet().toArray(
				new ExternalConfigurationParameter[defaultProperties.size()]);
	}

	@Override
	public String getParameter(ConfigurationParameter parameter) {
		ExternalDefaultConfigurationProperty property = defaultProperties
				.get(parameter);
		return property != null ? property.getValue() : null;
	}

	public String[] getPossibleParameterValues(
			ExternalConfigurationParameter parameter) {
		ExternalDefaultConfigurationProperty property = defaultProperties
				.get(parameter);
		// Returns null both for an unknown parameter and for one whose entry lists no possible
		// values.
		return property != null && property.getPossibleValues() != null ? property
				.getPossibleValues().toArray(
						new String[property.getPossibleValues().size()])
				: null;
	}

	/**
	 * Precedence, traced: an unknown parameter returns value unchanged. For a known one,
	 * REPLACE_ALWAYS returns the default whatever value is. REPLACE_IF_NULL returns the default
	 * for null or an empty string but keeps x. The value [default] returns the default whatever
	 * the attributes.
	 */
	public String mergeWithDefault(ExternalConfigurationParameter parameter,
			String value) {
		ExternalDefaultConfigurationProperty configProperty = defaultProperties
				.get(parameter);
		if (configProperty == null) {
			return value;
		} else if (configProperty
				.containsAttribute(ExternalDefaultConfigurationProperty.ReplacementAttribute.REPLACE_ALWAYS)
				|| (configProperty
						.containsAttribute(ExternalDefaultConfigurationProperty.ReplacementAttribute.REPLACE_IF_NULL) && isEmptyString(value))
				|| DEFAULT_VALUE_MARKER.equals(value)) {
			return configProperty.getValue();
		} else {
			return value;
		}
	}

	private boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Reads default configuration file and constructs map of default parameters
	 */
	private void fillDefaultProperties() throws ConfigurationException {
		defaultProperties = new HashMap<ExternalConfigurationParameter, ExternalDefaultConfigurationProperty>();
		try {
			File propertiesFile = AbstractClientConfiguration
					.getPropertiesFile(DEFAULT_PROPERTIES_FILE);
			// An absent file is not an error. Lookups then return null, and mergeWithDefault
			// passes values through unchanged.
			if (propertiesFile.exists()) {
				InputStream is = null;
				try {
					is = new FileInputStream(propertiesFile);
					ExternalDefaultConfigurationBinding configBinding = unmarshal(is);
					for (ExternalDefaultConfigurationProperty cp : configBinding
							.getProgerties()) {
						// Invalid entries are dropped without notice, and a later entry for the
						// same parameter replaces an earlier one.
						if (cp.isValid()) {
							defaultProperties.put(cp.getParameter(), cp);
						}
					}
				} finally {
					if (is != null) {
						is.close();
					}
				}
			}
		} catch (BusinessException e) {
			// Every failure is wrapped in ConfigurationException, so the constructor reports a
			// single exception type; the BusinessException comes from unmarshal.
			throw new ConfigurationException("Unable to unmarshal XML", e); //$NON-NLS-1$
		} catch (FileNotFoundException e) {
			throw new ConfigurationException(
					"External default configuration was not found.", e); //$NON-NLS-1$ 
		} catch (Exception e) {
			throw new ConfigurationException(
					"An exception during configuration process occur", e);
		}
	}

	private ExternalDefaultConfigurationBinding unmarshal(InputStream inStream)
			throws BusinessException {
		try {
			// The binding name must match the JiBX binding compiled for
			// ExternalDefaultConfigurationBinding; otherwise getFactory throws, and unmarshal
			// reports that as a BusinessException.
			IBindingFactory fact = BindingDirectory.getFactory(
					"ext_def_props_binding", //$NON-NLS-1$
					ExternalDefaultConfigurationBinding.class);
			IUnmarshallingContext uctx = fact.createUnmarshallingContext();
			return (ExternalDefaultConfigurationBinding) uctx
					.unmarshalDocument(inStream, null);
		} catch (JiBXException e) {
			throw new BusinessException(e.getMessage());
		}
	}
}
