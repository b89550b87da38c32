package com.epam.sono.app.util.locator;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.server.DatabaseSeed;

import java.net.URL;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * API for EJB service access from sono module. Implementation of the service locator based on the
 * in-memory container for EJBs - OpenEJB
 */
public class LocalServiceLocator extends AbstractEJBServiceLocator {
	private static final Logger LOGGER = Logger.getLogger(LocalServiceLocator.class);

	/**
	 * An empty location means the full name is the service name alone.
	 */
	private static final String SERVICE_LOCATION = "";
	private static final String SERVICE_CONTEXT_CLASS = "org.apache.openejb.client.LocalInitialContextFactory";
	private static final String SERVICE_PROVIDER_URL = "ejbd://localhost:4201";
	private static final String OPENEJB_PROPERTY_JNDI = "openejb.jndiname.format";
	private static final String OPENEJB_PROPERTY_CONF = "openejb.configuration";
	/**
	 * JNDI names equal the deployment id, which matches names resolved without an "ejb/" prefix.
	 */
	private static final String OPENEJB_JNDI_FORMAT = "{deploymentId}";

	@Override
	protected synchronized InitialContext createInitialContext() throws NamingException {
		Properties envProps = new Properties();
		configureContext(envProps);
		configureOpenEJB(envProps);
		// The remote locator tells standalone from managed by java:comp/env, which this container answers once it runs
		LOGGER.debug("Remote locator standalone: {}", EJBServiceLocator.isStandalone);
		InitialContext context = new InitialContext(envProps);
		DatabaseSeed.seed("", "");
		return context;
	}

	@Override
	protected String getServiceLocation() {
		return SERVICE_LOCATION;
	}

	/**
	 * Sets the OpenEJB local initial context factory and provider URL.
	 */
	private void configureContext(Properties envProps) {
		envProps.put(Context.INITIAL_CONTEXT_FACTORY, SERVICE_CONTEXT_CLASS);
		envProps.put(Context.PROVIDER_URL, SERVICE_PROVIDER_URL);
	}

	/**
	 * Using configuration from openejb.xml, located at the resources.
	 */
	private void configureOpenEJB(Properties envProps) {
		envProps.put(OPENEJB_PROPERTY_JNDI, OPENEJB_JNDI_FORMAT);
		envProps.put(OPENEJB_PROPERTY_CONF, getOpenEJBConfig());
	}

	private String getOpenEJBConfig() {
		// openejb.xml must be on the classpath of this class's loader.
		URL configURL = getClass().getClassLoader().getResource("openejb.xml");
		LOGGER.debug("URL to the openejb.xml : {}", configURL.toExternalForm());
		return configURL.toExternalForm();
	}

	/**
	 * Kept apart from the parent's private field of the same name and filled on first use.
	 */
	private String serviceLocation = null;

	/**
	 * Alternate implementation for the service name resolving: no "ejb" prefix is added to the
	 * service name.
	 * 
	 * @see com.epam.sono.app.util.locator.AbstractEJBServiceLocator#getServiceFullName(String)
	 */
	@Override
	protected String getServiceFullName(String serviceName) {
		if (serviceLocation == null) {
			serviceLocation = getServiceLocation();
		}

		StringBuilder serviceJndi = new StringBuilder(serviceLocation);

		if (serviceJndi.length() > 0) {
			serviceJndi.append(URL_SEPARATOR);
		}

		serviceJndi.append(serviceName);
		return serviceJndi.toString();
	}

}
