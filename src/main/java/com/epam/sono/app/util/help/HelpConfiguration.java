/*
 * Reads the help map XML from a help directory one level above the code location, once, in the
 * constructor, and keeps its entries in a map keyed by HelpMapKey for getParameter lookups.
 * Entries not marked relative have their value rewritten into an absolute URL resolved against
 * that directory, so callers get either the stored text or a full URL. Any failure while opening,
 * unmarshalling or resolving leaves the constructor as a ConfigurationException.
 */
package com.epam.sono.app.util.help;

import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.business.entity.help.HelpConfigurationBinding;
import com.epam.sono.business.entity.help.HelpConfigurationProperty;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.help.HelpMapKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Provides application path to help maps.
 */
public class HelpConfiguration {
	private static final String HELP_DIR = ".." + File.separator + "help" + File.separator;
	private static final String HELP_MAPS_FILE = HELP_DIR + "help-map.xml";

	/**
	 * Filled only by fillDefaultProperties; entries with a null parameter are left out, and a
	 * repeated key keeps the later entry.
	 */
	private Map<HelpMapKey, HelpConfigurationProperty> helpMaps;

	public HelpConfiguration() throws ConfigurationException {
		fillDefaultProperties();
	}

	public String getParameter(HelpMapKey parameter) {
		HelpConfigurationProperty property = helpMaps.get(parameter);
		// Returns null both for unknown keys and for keys that had no entry in the file.
		return property != null ? property.getValue() : null;
	}

	private void fillDefaultProperties() throws ConfigurationException {
		helpMaps = new HashMap<HelpMapKey, HelpConfigurationProperty>();
		InputStream is;
		try {
			is = new FileInputStream(AbstractClientConfiguration.getPropertiesFile(HELP_MAPS_FILE));
			try {
				HelpConfigurationBinding configBinding = unmarshal(is);

				for (HelpConfigurationProperty cp : configBinding.getProgerties()) {
					if (cp.getParameter() != null) {
						helpMaps.put(cp.getParameter(), cp);
						if (cp.getRelative()) {
							cp.setValue(cp.getValue().toString());
							continue;
						}
						// Example: code at file:/app/lib/client.jar plus "../help/" resolves to
						// file:/app/help/, and a value "index.html" becomes
						// file:/app/help/index.html.
						cp.setValue(new URL(getHelpPath(HELP_DIR), cp.getValue()).toString());
					}
				}
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (BusinessException e) {
			throw new ConfigurationException("Unable to unmarshal XML", e);
		} catch (FileNotFoundException e) {
			throw new ConfigurationException("External default configuration was not found.", e);

		} catch (Exception e) {
			throw new ConfigurationException("An exception during configuration process occur", e);
		}
	}

	private HelpConfigurationBinding unmarshal(InputStream inStream) throws BusinessException {

		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(HelpConfigurationBinding.class);

			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			return (HelpConfigurationBinding) unmarshaller.unmarshal(inStream);
		} catch (JAXBException e) {
			throw new BusinessException(e);
		}

	}

	private URL getHelpPath(String relativePath) throws ConfigurationException {

		// The base is the jar or class directory this class was loaded from, not the working
		// directory.
		URL codeLocation = HelpConfiguration.class.getProtectionDomain().getCodeSource().getLocation();
		try {
			return new URL(codeLocation, relativePath);
		} catch (MalformedURLException e) {
			throw new ConfigurationException("Eror help dir location", e);
		}

	}
}
