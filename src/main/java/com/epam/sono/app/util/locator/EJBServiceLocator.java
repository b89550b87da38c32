/*
 * Connects the client to remote EJBs, using a standalone JNDI root from external configuration or
 * the managed java:comp/env root, depending on whether java:comp/env answers. A single Properties
 * object holds the provider URL, root, factory and credentials, and every context rebuild reads
 * it. SSL and SAS settings go into JVM system properties and are loaded once per process. In
 * standalone mode lookups run on one daemon thread, and getService wraps results in a
 * RemoteServiceInterceptor proxy.
 */
package com.epam.sono.app.util.locator;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.ibm.websphere.ssl.JSSEHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Complex EJB service locator, based on the environment (app server), that allows to create service
 * instances
 */
public class EJBServiceLocator extends AbstractEJBServiceLocator implements RemoteServiceLocator {
	private static final Logger LOGGER = Logger.getLogger(EJBServiceLocator.class);

	private static final String LOCAL_JNDI_ROOT = "java:comp/env";
	private static final String GLOBAL_JNDI_ROOT = "remote.appserver.jndi.root";
	private static final String JAVA_NAMING_PROVIDER = "java.naming.provider.url";
	private static final String REMOTE_CONTEXT_FACTORY = "org.apache.openejb.client.RemoteInitialContextFactory";

	private static final String SAS_NP_PROPERTIES = "sas.client-np.properties";
	private static final String SAS_NI_PROPERTIES = "sas.client-ni.properties";
	private static final String SSL_NP_PROPERTIES = "ssl.client-np.properties";
	private static final String SSL_NI_PROPERTIES = "ssl.client-ni.properties";
	private static final String SAS_NONSSL_PROPERTIES = "sas.nonssl.properties";

	/**
	 * Kept across context rebuilds; entries stay until overwritten, so credentials set by
	 * reconfigureLocatorForUser survive a later createLocator.
	 */
	private Properties currentInitialContextProperties = new Properties();
	/** "ejbds://" once the client certificate authenticates the calls (TLS on the server's ejbd port) */
	private String scheme = "";

	static {
		// Runs at class load, before any context exists, so every OpenEJB client connection from
		// this JVM is offered only the listed cipher suites.
		System.setProperty("openejb.client.enabledCipherSuites", "TLS_AES_128_GCM_SHA256,TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
	}

	/**
	 * Defines whether client application is standalone or controlled by application server with
	 * injection support
	 */
	public static boolean isStandalone = isStandalone();

	@Override
	protected InitialContext createInitialContext() throws NamingException {
		try {

			// initializing properties for location of the server
			AbstractClientConfiguration config = (AbstractClientConfiguration) Configurator
			        .getConfiguration(ExternalClientConfiguration.class);

			// All three parameters must be present; otherwise the properties keep whatever earlier
			// calls stored, and the provider comes from jndi.properties.
			if (config.getParameter(ExternalConfigurationParameter.RMI_URL) != null
			        && config.getParameter(ExternalConfigurationParameter.RMI_PORT) != null
			        && config.getParameter(ExternalConfigurationParameter.GLOBAL_JNDI_ROOT) != null) {
				LOGGER.debug("    Client properties found -> using it");
				String javaNamingProvider = scheme + config.getParameter(ExternalConfigurationParameter.RMI_URL) + ":"
				        + config.getParameter(ExternalConfigurationParameter.RMI_PORT);
				currentInitialContextProperties.put(JAVA_NAMING_PROVIDER, javaNamingProvider);
				currentInitialContextProperties.put(GLOBAL_JNDI_ROOT,
				        config.getParameter(ExternalConfigurationParameter.GLOBAL_JNDI_ROOT));
			} else
				LOGGER.debug("    Client properties not found -> using jndi.properties");

			// Tunnel settings are JVM-wide system properties, so once set they stay for the rest
			// of the process.
			if (isTunnelingEnabled())
				addTunnelingProperties();

			// disable cache
			System.setProperty("com.ibm.websphere.naming.jndicache.cacheobject", "cleared");
			System.setProperty("com.ibm.CORBA.MaxOpenConnections", "0");

			// The offline container of the same client leaves its local factory in the system properties
			currentInitialContextProperties.put(Context.INITIAL_CONTEXT_FACTORY, REMOTE_CONTEXT_FACTORY);
			// initializing context
			return new InitialContext(currentInitialContextProperties);

		} catch (ConfigurationParameterException e) {
			// Both configuration failures are wrapped again so callers see a single exception
			// type.
			throw new ServiceLocationException(e);
		} catch (ConfigurationException e) {
			throw new ServiceLocationException(e);
		}
	}

	private void addTunnelingProperties() {
		try {
			ExternalClientConfiguration ecc = Configurator
			        .getConfiguration(ExternalClientConfiguration.class);
			// If the tunnel URL parameter is missing, the exception is logged and none of the
			// tunnel properties below are set.
			String tunnelUrl = ecc.getParameter(ExternalConfigurationParameter.RMI_TUNNEL_URL);
			System.setProperty("com.ibm.CORBA.ForceTunnel", "always");
			System.setProperty("com.ibm.CORBA.TunnelAgentURL", tunnelUrl);
			System.setProperty("com.ibm.CORBA.FragmentSize", "0"); // disable fragmentation
			System.setProperty("com.ibm.CORBA.enableClientCallbacks", "true");
		} catch (ConfigurationException e) {
			LOGGER.error("Couldn't open external client configuration");
		} catch (ConfigurationParameterException e) {
			LOGGER.error("Configuration parameter 'rmi.tunnel.url' not found.");
		}
	}

	private boolean isTunnelingEnabled() {
		try {
			ExternalClientConfiguration ecc = Configurator
			        .getConfiguration(ExternalClientConfiguration.class);
			// Absent configuration, a missing parameter or any value other than "true"
			// (case-insensitive) all mean tunneling is off.
			if (ecc == null)
				return false;
			String parValue = ecc.getParameter(ExternalConfigurationParameter.RMI_TUNNEL_ENABLED);
			return Boolean.parseBoolean(parValue);
		} catch (ConfigurationException e) {
			LOGGER.error("Couldn't open external client configuration");
			return false;
		} catch (ConfigurationParameterException e) {
			LOGGER.error("Configuration parameter 'rmi.tunnel.enabled' not found.");
			return false;
		}
	}

	@Override
	protected String getServiceLocation() {
		LOGGER.debug("  Defining client environment");
		String serviceLocation;
		if (isStandalone) {
			LOGGER.debug("   Standalone client connection");
			// This root is stored only by createInitialContext, so it is found only after a
			// context was built from complete client properties.
			serviceLocation = currentInitialContextProperties.getProperty(GLOBAL_JNDI_ROOT);
			if (serviceLocation == null) {
				throw new ServiceLocationException("Remote JNDI root not defined");
			}
		} else {
			LOGGER.debug("   Managed client connection");
			serviceLocation = LOCAL_JNDI_ROOT;
		}
		return serviceLocation;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getService(String serviceName, Class<T> serviceClass) {
		// Each call builds a new proxy; the interceptor gets this locator and the service name
		// instead of a resolved service.
		RemoteServiceInterceptor<T> interceptor = new RemoteServiceInterceptor<T>(serviceClass, serviceName, this);
		return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[] { serviceClass }, interceptor);
	}

	public <T> T getPlainService(String serviceName, Class<T> serviceClass) {
		return super.getService(serviceName, serviceClass);

	}

	public void reconfigureLocatorForUser(String username, String password) {
		// A repeated login with the same credentials returns early and keeps the current context
		// and cached services.
		if (currentInitialContextProperties.containsKey(Context.SECURITY_PRINCIPAL)
		        && currentInitialContextProperties.containsKey(Context.SECURITY_CREDENTIALS)
		        && currentInitialContextProperties.getProperty(Context.SECURITY_PRINCIPAL).equals(username)
		        && currentInitialContextProperties.getProperty(Context.SECURITY_CREDENTIALS).equals(password)) {
			return;
		}
		currentInitialContextProperties.setProperty(Context.SECURITY_PRINCIPAL, username);
		currentInitialContextProperties.setProperty(Context.SECURITY_CREDENTIALS, password);
		// createLocator rebuilds the context with the new principal and credentials and clears the
		// service cache.
		createLocator();
	}

	public void enableSSLAndAuthentication(AuthenticationType type, boolean sslEnabled, String keyStorePsw,
	        String userId) {
		if (sslEnabled) {
			switch (type) {
			case BASIC:
				loadSASConfig(SAS_NI_PROPERTIES, SSL_NI_PROPERTIES, keyStorePsw, userId);
				break;
			case CERT:
				scheme = "ejbds://";
				loadSASConfig(SAS_NP_PROPERTIES, SSL_NP_PROPERTIES, keyStorePsw, userId);
				break;
			default:
				throw new IllegalArgumentException("unknown authentication type : " + type + " sslEnabled : "
				        + sslEnabled);
			}
			initLocator();
		} else {
			switch (type) {
			case BASIC:
				// Without SSL only BASIC is accepted, no SSL file or user is passed, and
				// initLocator is not called.
				loadSASConfig(SAS_NONSSL_PROPERTIES, null, keyStorePsw, null);
				break;
			default:
				throw new IllegalArgumentException("unknown authentication type : " + type + " sslEnabled : "
				        + sslEnabled);
			}
		}
	}

	public void disableSSL() {
		// nothing yet
	}

	public void reconfigureSSLForUser(String userId, String keyStorePsw) {
		LOGGER.debug("Reconfiguring SSL settings for user {}...", userId);
		JSSEHelper helper = JSSEHelper.getInstance();
		if (helper == null) {
			throw new NullPointerException("Couldn't instantiate JSSEHelper. JSSE Helper is null !");
		}
		// The user's keystore system properties are written before the helper reinitializes, so
		// they are already in place when it runs.
		setSSLSettingsForUser(userId, keyStorePsw);
		helper.reinitializeClientDefaultSSLProperties();
		LOGGER.debug("Reconfiguring SSL settings for user {}...Ok", userId);
	}

	public void beforeServiceCall(Object service) {
		// nothing yet
	}

	/**
	 * Static, so the first load in the process wins; later calls with other files or another user
	 * return at once, and reconfigureSSLForUser is the way to switch keystores afterwards.
	 */
	private static boolean sasConfigAlreadyLoad = false;

	/**
	 * Sets the SAS and SSL configuration file paths in the system properties; runs only once.
	 */
	private void loadSASConfig(String sasProperties, String sslProperties, String keyStorePsw, String userId) {

		if (sasConfigAlreadyLoad) {
			LOGGER.debug("SAS properties has already loads, returning.");
			return;
		}

		URL url = SecurityContext.class.getClassLoader().getResource(sasProperties);

		System.setProperty("com.ibm.CORBA.ConfigURL", url.toExternalForm());

		// LOAD AUTHENTIFICATION TYPE TO SET APPROPRIATE KEYSTORE SETTINGS FOR CLIENT CERT
		Boolean certClientAuthEnable = Boolean.FALSE;
		try {
			LOGGER.debug(
			        "Getting com.ibm.CSI.performTLClientAuthenticationSupported property to know is client cert authentication need...");

			Properties sasProps = new Properties();
			sasProps.load(url.openStream());
			String certClientAuthEnableValue = sasProps
			        .getProperty("com.ibm.CSI.performTLClientAuthenticationSupported");
			// Boolean.valueOf yields false for a missing property or any text other than "true",
			// so the keystore is set up only when the file says true.
			certClientAuthEnable = Boolean.valueOf(certClientAuthEnableValue);

			LOGGER.debug("Getting com.ibm.CSI.performTLClientAuthenticationSupported property...OK, result={}.",
			        certClientAuthEnable);

		} catch (IOException e1) {
			// A read failure is only logged and counts as no client certificate authentication.
			LOGGER.error(
			        "Failed to read com.ibm.CSI.performTLClientAuthenticationSupported property from SAS config file {}",
			        url.getPath());
		}

		if (sslProperties != null) {
			url = SecurityContext.class.getClassLoader().getResource(sslProperties);
			System.setProperty("com.ibm.SSL.ConfigURL", url.toExternalForm());

			/*
			 * if authentication is by client certificate, setting properties to use appropriate
			 * keystore
			 */
			if (certClientAuthEnable) {
				// Reached only with an SSL file and a SAS file that enables client certificate
				// authentication; the non-SSL path never sets a keystore.
				setSSLSettingsForUser(userId, keyStorePsw);
				System.setProperty("com.ibm.CORBA.MaxOpenConnections", "0");
			}
		}
		if (LOGGER.isDebugEnabled()) {
			System.setProperty("com.ibm.CORBA.Debug", "true");
			System.setProperty("com.ibm.CORBA.CommTrace", "true");
		}
		// Set only at the end, so an exception above leaves the flag false and a later call loads
		// again.
		sasConfigAlreadyLoad = true;
	}

	/**
	 * Try to set path to clients keystore
	 */
	private void setSSLSettingsForUser(String userId, String keyStorePsw) {
		LOGGER.debug("Setting SSL settings for user {}...", userId);
		// Example: user "u1" gives ROOT_KEYSTORE_PATH/client_u1.jks with keystore name
		// ClientKeyStore_u1.
		String keyStoreFileName = SecurityConstants.ROOT_KEYSTORE_PATH + File.separator + "client" + "_" + userId
		        + ".jks";
		System.setProperty("com.ibm.ssl.keyStoreName", "ClientKeyStore_" + userId);
		System.setProperty("com.ibm.ssl.keyStore", keyStoreFileName);
		System.setProperty("com.ibm.ssl.keyStorePassword", keyStorePsw);
		LOGGER.debug("Setting SSL settings for user {}...Ok", userId);
	}

	@Override
	protected <T> T createService(final String serviceName, final String serviceFullName, final Class<T> serviceClass) {
		try {
			// Standalone lookups go to the single executor thread while the caller blocks on get,
			// so they never run in parallel; managed clients look up on the calling thread.
			if (isStandalone) {
				Future<T> result = executor.submit(new Callable<T>() {
					@Override
					public T call() throws Exception {
						try {
							return internalCreateService(serviceName, serviceFullName, serviceClass);
						} catch (Throwable exception) {
							// Thrown again so get raises an ExecutionException carrying the lookup
							// failure, which is wrapped below.
							throw (Exception) exception;
						}
					}
				});
				return result.get();
			} else {
				return internalCreateService(serviceName, serviceFullName, serviceClass);
			}
		} catch (InterruptedException e) {
			throw new ServiceLocationException(e);
		} catch (ExecutionException e) {
			throw new ServiceLocationException(e);
		}
	}

	private <T> T internalCreateService(final String serviceName, final String serviceFullName,
	        final Class<T> serviceClass) {
		return super.createService(serviceName, serviceFullName, serviceClass);
	}

	/**
	 * Static and shared by every instance, including subclasses; its daemon thread does not keep
	 * the JVM alive.
	 */
	static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread t = new Thread(task, "EJB Calls Executor");
			t.setDaemon(true);
			return t;
		}
	});

	private static boolean isStandalone() {
		try {
			// A null result or any NamingException counts as standalone; this is evaluated once,
			// when the class is initialized.
			return new InitialContext().lookup(LOCAL_JNDI_ROOT) == null;
		} catch (NamingException e) {
			return true;
		}
	}
}
