/*
 * Builds client-side SOAP port proxies for the application's facade services and holds the
 * JVM-wide network settings they rely on. createLocator reads the service base URL and proxy
 * options from the external client configuration. createService then turns a service name and API
 * interface into a JAX-WS port: it derives the WSDL URL, optionally rewrites it to plain http, and
 * resolves the matching endpoint interface by package and name. TLS trust store, key store, proxy
 * host and proxy authenticator are set through system properties and Authenticator.setDefault, so
 * they affect every connection in the process. Credentials from reconfigureLocatorForUser are kept
 * in currentContextProperties and copied into a port's request context by beforeServiceCall.
 */
package com.epam.sono.app.util.locator;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.security.PasswordCache;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.soap.SonoAppHandlerResolver;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configuration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

/**
 * Service locator implementation for SOAP web services.
 */
public class WSServiceLocator extends ServiceLocator implements RemoteServiceLocator {

	private static final Logger LOGGER = Logger.getLogger(WSServiceLocator.class);

	private static final String SONO_WS_PROXY_HOSTNAME_PROPERTY = "https.proxyHost";

	private static final String SONO_WS_PROXY_PORT_PROPERTY = "https.proxyPort";

	public static final String TRANSPORT = "soap";

	private static final String WSDL_POSTFIX = ".wsdl";

	private static final String URL_SEPARATOR = "/";

	private static final String ENDPOINT_POSTFIX = "Endpoint";

	private static final String FACADE_NAMESPACE = "http://impl.ws.facade.sono.epam.com/";

	private static final String UNSECURED_TRANSPORT = "http";

	/**
	 * Stays null if createLocator fails to read the configuration.
	 */
	private String serverUrl;

	/**
	 * Read by correctUrlByConnectionType; set by disableSSL and cleared only when
	 * enableSSLAndAuthentication runs with sslEnabled true.
	 */
	private boolean useUnsecuredChannel = false;

	/**
	 * Static and relative to the working directory, so setTrustStorePath changes it for every
	 * instance; it must be called before setTrustedCertificate runs to take effect.
	 */
	private static String trustStorePath = "../cert" + File.separator + "trust.jks";

	private Map<String, String> currentContextProperties = new HashMap<String, String>();

	/**
	 * Returns password to access client trust store, read from the
	 * configuration.
	 * 
	 * @return password
	 */
	private String getTrustStorePassword() {
		try {
			// Each of the three checked configuration failures is rethrown unchecked, so callers
			// setting SSL properties see a RuntimeException.
			return PasswordCache.getPasswordFromConfiguration(ExternalConfigurationParameter.TRUST_KEYSTORE_PASSWORD);
		} catch (SymmetricEncrypterException e) {
			throw new RuntimeException(e);
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		} catch (ConfigurationParameterException e) {
			throw new RuntimeException(e);
		}
	}

	private void setTrustedCertificate() {
		File trustFile = new File(trustStorePath);
		// These are process-wide properties, so every later TLS connection in the JVM uses this
		// JCEKS trust store.
		System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", getTrustStorePassword());
		System.setProperty("javax.net.ssl.trustStoreType", "JCEKS");
	}

	private void setClientCertificate() {
		File clientFile = new File("../cert" + File.separator + "client.jks");
		System.setProperty("javax.net.ssl.keyStore", clientFile.getPath());
		// The key store password comes from the same trust store password parameter.
		System.setProperty("javax.net.ssl.keyStorePassword", getTrustStorePassword());
		System.setProperty("javax.net.ssl.keyStoreType", "JCEKS");
	}

	/**
	 * Get: Proxy settings for WS (use proxy, hostname, port, login, password),
	 * set system properties (due to java Networking API features) as specified
	 * (https.proxyHost and https.proxyPort).
	 * 
	 * @param config
	 *            - client external configuration.
	 * @throws ConfigurationParameterException
	 */
	private void setProxyConfig(Configuration config) throws ConfigurationParameterException {
		// Boolean.valueOf yields true only for "true" in any letter case; a missing or other value
		// leaves the proxy off.
		boolean isProxyEnabled = Boolean.valueOf(config.getParameter(ExternalConfigurationParameter.WS_USE_PROXY));

		if (isProxyEnabled) {
			String proxyHost = config.getParameter(ExternalConfigurationParameter.WS_PROXY_URL);
			String proxyPortStr = config.getParameter(ExternalConfigurationParameter.WS_PROXY_PORT);

			if (StringUtil.isEmptyStringTrim(proxyHost)) {
				LOGGER.error("WS Proxy: 'Use proxy' parameter enabled but empty hostname supplied. Will not use proxy");
			} else {
				System.setProperty(SONO_WS_PROXY_HOSTNAME_PROPERTY, proxyHost);
				Integer proxyPort = null;

				try {
					// A null or non-numeric port throws NumberFormatException, which is logged,
					// and https.proxyPort is then left unset.
					proxyPort = Integer.valueOf(proxyPortStr);
				} catch (NumberFormatException nfe) {
					LOGGER.error("WS Proxy: Supplied proxy port {} is not a number. Using system default (443)", proxyPortStr);
				}

				if (proxyPort != null) {
					System.setProperty(SONO_WS_PROXY_PORT_PROPERTY, proxyPort.toString());
				}

				LOGGER.debug("WS Proxy: is configured to {}:{}", proxyHost, proxyPort != null ? proxyPort : "def(443)");

				// set authorization info if exists (because of specific
				// handling we call it inside try...catch of config load error
				// and will not set authenticator if auth is not specified
				try {
					String proxyAuthUsername = config.getParameter(ExternalConfigurationParameter.WS_PROXY_USERNAME);
					String proxyAuthPassword = config.getParameter(ExternalConfigurationParameter.WS_PROXY_PASSWORD);

					if (StringUtil.isEmptyStringTrim(proxyAuthUsername)) {
						LOGGER.debug("WS Proxy: Authentication username was not specified. No auth will be used");
					} else {
						// Authenticator.setDefault replaces the JVM-wide default authenticator, so
						// it applies to all connections, not just these ports.
						Authenticator.setDefault(new ProxyAuthenticator(proxyAuthUsername, proxyAuthPassword));
						LOGGER.debug("WS Proxy: Authentication with username={}", proxyAuthUsername);
					}
				} catch (ConfigurationParameterException cpe) {
					LOGGER.error("WS Proxy: exception occured getting proxy auth (login/pwd) params. Error msg={}", cpe.getMessage());
				}
			}
		}
	}

	@Override
	protected void createLocator() {

		try {
			AbstractClientConfiguration config = (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
			serverUrl = config.getParameter(ExternalConfigurationParameter.WS_URL);

			// Proxy setup runs only after WS_URL was read; a failure on either step is logged,
			// leaving serverUrl null and no proxy set.
			setProxyConfig(config);
		} catch (ConfigurationException e) {
			LOGGER.error("Failed to read configuration for Web Services connection", e);
		} catch (ConfigurationParameterException e) {
			LOGGER.error("Failed to read configuration for Web Services connection", e);
		}
	}

	@Override
	protected String getServiceFullName(String serviceName) {
		StringBuilder result = new StringBuilder(serverUrl);
		result.append(serviceName).append(URL_SEPARATOR).append(serviceName).append(WSDL_POSTFIX);
		return result.toString();
	}

	private String getPackagePostfix(String packageName, String fullPackageName) {
		// Example: removing the base from the base package plus ".tax" leaves ".tax", trimmed to
		// "tax"; the base package itself leaves "" and gives null. replace removes every
		// occurrence, not just a prefix.
		String result = fullPackageName.replace(packageName, "");
		if (!result.equals("") && result.length() > 1 && result.charAt(0) == '.') {
			result = result.substring(1);
		}
		return result.equals("") ? null : result;
	}

	private String correctUrlByConnectionType(String urlStr) {
		if (useUnsecuredChannel) {
			try {
				URL url = new URL(urlStr);
				return new URL(UNSECURED_TRANSPORT, url.getHost(), 9080, url.getFile()).toString();
			} catch (MalformedURLException e) {
				LOGGER.error("URL {} is malformed", urlStr);
				return urlStr;
			}
		}
		return urlStr;
	}

	@Override
	protected <T> T createService(String serviceName, String serviceFullName, Class<T> serviceClass) {
		try {
			serviceFullName = correctUrlByConnectionType(serviceFullName);
			Service wsService = new UnifiedService(new URL(serviceFullName), serviceName);
			// The API interface's sub-package relative to the facade API package is reused under
			// the ws.api package, and "Endpoint" is appended to the simple name; for an interface
			// TaxService in sub-package tax this loads ws.api.tax.TaxServiceEndpoint. A missing
			// class becomes ServiceLocationException.
			String postfix = getPackagePostfix("com.epam.sono.facade.api", serviceClass.getPackage().getName());
			if (postfix == null) {
				postfix = "";
			} else {
				postfix = postfix + ".";
			}
			Class<?> seiClass = Class.forName("com.epam.sono.facade.ws.api." + postfix + serviceClass.getSimpleName() + ENDPOINT_POSTFIX);
			// The handler resolver must be set on the Service before getPort so the created port
			// picks up its handler chain.
			wsService.setHandlerResolver(SonoAppHandlerResolver.getInstance());
			@SuppressWarnings("unchecked")
			T service = (T) wsService.getPort(seiClass);
			Map<String, Object> reqContext = ((BindingProvider) service).getRequestContext();
			@SuppressWarnings("unchecked")
			Map<String, List<String>> httpHeaders = (Map<String, List<String>>) reqContext.get("javax.xml.ws.http.request.headers");
			// Any existing header map is kept and extended; a new one is created only when the
			// context has none.
			if (httpHeaders == null) {
				httpHeaders = new HashMap<String, List<String>>();
			}
			httpHeaders.put("Accept-Encoding", Arrays.asList("gzip"));
			reqContext.put("javax.xml.ws.http.request.headers", httpHeaders);
			return service;
		} catch (MalformedURLException e) {
			throw new ServiceLocationException(e);
		} catch (ClassNotFoundException e) {
			throw new ServiceLocationException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> T getService(String serviceName, Class<T> serviceClass) {
		RemoteServiceInterceptor<T> interceptor = new RemoteServiceInterceptor<T>(serviceClass, serviceName, this);
		// Returns a dynamic proxy over the interface whose calls go to RemoteServiceInterceptor
		// with this locator; getPlainService returns the unwrapped port from the superclass
		// instead.
		return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[] { serviceClass }, interceptor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void beforeServiceCall(Object service) {
		((BindingProvider) service).getRequestContext().putAll(currentContextProperties);
	}

	/**
	 * {@inheritDoc}
	 */
	public void reconfigureLocatorForUser(String username, String password) {
		// Both entries are written whenever either is missing or differs from the given values;
		// they reach ports only when beforeServiceCall copies them in.
		if (!currentContextProperties.containsKey(BindingProvider.USERNAME_PROPERTY) || !currentContextProperties.containsKey(BindingProvider.PASSWORD_PROPERTY)
				|| !currentContextProperties.get(BindingProvider.USERNAME_PROPERTY).equals(username) || !currentContextProperties.get(BindingProvider.PASSWORD_PROPERTY).equals(password)) {
			currentContextProperties.put(BindingProvider.USERNAME_PROPERTY, username);
			currentContextProperties.put(BindingProvider.PASSWORD_PROPERTY, password);
		}
	}

	/**
	 * Sets the path to the trust store.
	 * 
	 * @param trustStorePathParam
	 *            The path to trust store.
	 */
	public static void setTrustStorePath(String trustStorePathParam) {
		trustStorePath = trustStorePathParam;
	}

	public <T> T getPlainService(String serviceName, Class<T> serviceClass) {
		return super.getService(serviceName, serviceClass);
	}

	/**
	 * {@inheritDoc}
	 */
	public void enableSSLAndAuthentication(AuthenticationType type, boolean sslEnabled, String keyStorePsw, String userId) {
		// With sslEnabled false nothing changes, including an earlier disableSSL.
		if (sslEnabled) {
			useUnsecuredChannel = false;
			switch (type) {
			case BASIC:
				setTrustedCertificate();
				break;
			case CERT:
				setTrustedCertificate();
				// The key store is chosen by getRnn() from the current taxpayer profile in
				// ClientContext, while keyStorePsw opens it.
				setSSLSettingsForUser(ClientContext.getInstance().getTaxPayerProfile().getRnn(), keyStorePsw);
				break;
			default:
				throw new IllegalArgumentException("unknown authentication type : " + type);
			}
		}
	}

	private void setSSLSettingsForUser(String userId, String keyStorePsw) {
		// Example: user id 123 gives ROOT_KEYSTORE_PATH plus separator plus "client_123.jks".
		String keyStoreFileName = SecurityConstants.ROOT_KEYSTORE_PATH + File.separator + "client" + "_" + userId + ".jks";
		System.setProperty("javax.net.ssl.keyStore", keyStoreFileName);
		System.setProperty("javax.net.ssl.keyStorePassword", keyStorePsw);
		System.setProperty("javax.net.ssl.keyStoreType", "JCEKS");
	}

	public void disableSSL() {
		useUnsecuredChannel = true;
	}
	
	public void reconfigureSSLForUser(String userId, String keyStorePsw) {
	}

	/**
	 * 
	 * Simple extension for <code>Service</code> enabling creation of common-use
	 * stubs
	 */
	private static class UnifiedService extends Service {
		public UnifiedService(URL url, String serviceName) {
			// The QName pairs the fixed facade namespace with serviceName, so serviceName must
			// match the service name declared in the WSDL.
			super(url, new QName(FACADE_NAMESPACE, serviceName));
		}
	}

	private static class ProxyAuthenticator extends Authenticator {
		private String user;
		private String password;

		public ProxyAuthenticator(String user, String password) {
			this.user = user;
			this.password = password;
		}

		protected PasswordAuthentication getPasswordAuthentication() {
			// Supplies the credentials only to proxy challenges; server challenges get null, so no
			// credentials are sent to them.
			return getRequestorType() == RequestorType.PROXY ? new PasswordAuthentication(user, password.toCharArray()) : null;
		}
	}
}
