package com.epam.sono.app.util.configuration;

import com.epam.sono.business.util.configuration.Configuration;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for the client configurations supported in this application.
 */
public abstract class AbstractClientConfiguration implements Configuration {

	protected static final String URL_SEPARATOR = "/";

	/**
	 * Shared map of parameter to property; subclasses fill it or replace it when they are built.
	 */
	protected Map<ConfigurationParameter, SonoProperty> sonoPropMap = Collections
			.synchronizedMap(new HashMap<ConfigurationParameter, SonoProperty>());

	@Override
	public String getParameter(ConfigurationParameter parameter)
			throws ConfigurationParameterException {
		String result = null;

		// An unknown parameter, a null parameter and a stored null value all give null here;
		// nothing is thrown.
		if (parameter != null && sonoPropMap.get(parameter) != null) {
			result = sonoPropMap.get(parameter).getValue();
		}

		return result;
	}

	/**
	 * Gets the file with the given name relative to the directory of the
	 * application's code location.
	 * 
	 * @param filename
	 *            file name relative to the code location directory
	 * @return the resolved file
	 * @throws URISyntaxException
	 */
	public static File getPropertiesFile(String filename)
			throws URISyntaxException {
		URL codeLocation = AbstractClientConfiguration.class
				.getProtectionDomain().getCodeSource().getLocation();
		try {
			// directory containing the code location, without the separator before a drive letter
			String jar = codeLocation.toURI().getPath().replaceFirst("^/([A-Za-z]:)", "$1");
			String jarDir = jar.substring(0,
					jar.lastIndexOf("/") + URL_SEPARATOR.length());
			return new File(jarDir, filename);
		} catch (URISyntaxException use) {
			// fall back to the parent of the code location file
			return new File(new File(codeLocation.getFile()).getParent(),
					filename);
		}
	}
}
