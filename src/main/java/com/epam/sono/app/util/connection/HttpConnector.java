package com.epam.sono.app.util.connection;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Class for performing Http queries.
 *
 *
 */
public final class HttpConnector {

	private static final Logger LOGGER = Logger.getLogger(HttpConnector.class);
	
  /** Path to the trust store file. */
	private static final String TRUST_CERT_PATH = "../cert/trust.jks";
	/**
	 * Used only as the port fallback when the server URL is empty, malformed or has no explicit port.
	 */
	private static final int DEFAULT_SSL_PORT = 443;
	
	private DefaultHttpClient client;
	private String serverUrl; 
	/**
	 * Zero means no per-request socket timeout is set, so the client default applies.
	 */
	private int timeout = 0;
	
	/**
	 * Instances come only from createConnection, which runs initialize before returning one.
	 */
	private HttpConnector() {
	}
	
	/**
	 * Obtain value of given configuration parameter
	 * 
	 * @param parameter the parameter
	 * @return value of the parameter
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 */
	private String getParameter(ExternalConfigurationParameter parameter)
	    throws ConfigurationException, ConfigurationParameterException {
		// The configuration is looked up again on every call.
		AbstractClientConfiguration config = (AbstractClientConfiguration)
				Configurator.getConfiguration(ExternalClientConfiguration.class);
		return config.getParameter(parameter);
	}
	
	/**
	 * Check if proxy configuration is enabled
	 * 
	 * @return <code>true</code> if configuration is enabled, 
	 * <code>false</code> otherwise
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 */
	private boolean isProxyEnabled() throws ConfigurationException, ConfigurationParameterException {
		// Boolean.valueOf is true only for "true" in any letter case. A null or any other value
		// disables the proxy.
		return Boolean
		    .valueOf(getParameter(ExternalConfigurationParameter.WS_USE_PROXY));
	}
	
	/**
	 * Set proxy configuration to http connection
	 * 
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 */
	private void setProxyConfig() throws ConfigurationException, ConfigurationParameterException {
		if (isProxyEnabled()) {
			String proxyHost = getParameter(ExternalConfigurationParameter.WS_PROXY_URL);
			// The port must parse as an integer even when no user name is given.
			int proxyPort = Integer.valueOf(getParameter(ExternalConfigurationParameter.WS_PROXY_PORT));
			String proxyUser = getParameter(ExternalConfigurationParameter.WS_PROXY_USERNAME);
			String proxyPassword = getParameter(ExternalConfigurationParameter.WS_PROXY_PASSWORD);
			// A blank user sends no credentials, but the proxy is still used. The credentials
			// apply only to that proxy host and port.
			if (!StringUtil.isEmptyStringTrim(proxyUser)) {
			  /* Pass username/password to access the proxy */
				client.getCredentialsProvider().setCredentials(
						new AuthScope(proxyHost, proxyPort),
						new UsernamePasswordCredentials(proxyUser, proxyPassword));
			}
			/* Set proxy */
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			// Every request from this client goes through the proxy, including https requests.
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}
	
	/**
	 * Determines the port on server URL
	 * In case of incorrect server URL returns default port value
	 * 
	 * @param serverUrl the URL of server
	 * @return the TCP port value
	 */
	private AuthScope extractPortFromServerUrl(String serverUrl) {
		// Callers use only the port of the result, so the empty host of the fallback does not
		// matter there.
		if (!StringUtil.isEmptyStringTrim(serverUrl)) {
			try {
				URL url = new URL(serverUrl);
				return new AuthScope(url.getHost(), url.getPort() != -1 ? url.getPort() : DEFAULT_SSL_PORT);
			} catch (MalformedURLException e) {
				LOGGER.warn("Error extracting port number, url '{}' is malformed. Error msg={}", serverUrl, e.getMessage());
			}
		}
		return new AuthScope("", DEFAULT_SSL_PORT);
	}
	
	/**
	 * Checks if SSL enabled
	 * 
	 * @return <code>true</code> if SSL is enabled
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 */
	private boolean isSSLEnabled() throws ConfigurationException, ConfigurationParameterException {
	  // Parsed the same way as isProxyEnabled: only "true", in any letter case, enables SSL.
	  return Boolean.valueOf(getParameter(ExternalConfigurationParameter.SSL_ENABLED));
	}

	/**
	 * Sets SSL connection protocol to HTTP connection
	 * 
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 * @throws SSLException on SSL processing error
	 */
	private void setSSLConnectProperties() throws SSLException, ConfigurationException, ConfigurationParameterException {
		if (isSSLEnabled()) {
			try {
				// Requires the SunJCE provider. A missing provider fails with
				// NoSuchProviderException, which is rethrown below as SSLException.
				KeyStore trustStore  = KeyStore.getInstance("JCEKS", "SunJCE");
				// The path is resolved against the working directory of the process.
				File file = new File(TRUST_CERT_PATH);
				if (!file.exists()) {
					// Without this file there is no trust material, so SSL setup fails and
					// createConnection returns null.
					throw new SSLException("No trust certificate supplied");
				}
				FileInputStream instream = new FileInputStream(file);
				// The same password opens the trust store and is also passed to the socket factory
				// as the key store password.
				String keyStorePass = new ClientCertexAdapterDelegateImpl().getTrustStorePassword();
				try {
				    trustStore.load(instream, keyStorePass.toCharArray());
				} finally {
				    instream.close();
				}
				// Create socket factory backed by the trust store
				SSLSocketFactory socketFactory = new SSLSocketFactory(
				    SSLSocketFactory.SSL, null, keyStorePass, trustStore, null, (HostNameResolver) null);
				
				// Verify the host name against the server certificate
				socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				// Apply the socket factory to scheme
				Scheme sch = new Scheme("https", socketFactory,
				    extractPortFromServerUrl(serverUrl).getPort());
				// Registered for "https" only. Plain http requests keep the default scheme.
				client.getConnectionManager().getSchemeRegistry().register(sch);
			} catch (KeyStoreException e) {
			    // Every failure is rethrown as SSLException, so createConnection handles all of
			    // them in one catch.
			    throw new SSLException(e);
			} catch (IOException e) { 
				throw new SSLException(e);
			} catch (NoSuchAlgorithmException e) {
			    throw new SSLException(e);
			} catch (CertificateException e) {
			    throw new SSLException(e);
			} catch (KeyManagementException e) {
				throw new SSLException(e);
			} catch (UnrecoverableKeyException e) {
				throw new SSLException(e);
			} catch (NoSuchProviderException e) {
				throw new SSLException(e);
			} catch (IllegalArgumentException e) {
				throw new SSLException(e);
			} catch (CertexSecurityException e) {
				throw new SSLException(e);
		    }
		}
	}
	
	/**
	 * Initializes http connection
	 * 
	 * @throws ConfigurationException if it has occured
	 * @throws ConfigurationParameterException 
	 * @throws SSLException on SSL processing error
	 */
	private void initialize() throws ConfigurationException, ConfigurationParameterException,
	    SSLException {
		// The client is created first because the proxy and SSL steps below both configure it.
		client = new DefaultHttpClient();
		// serverUrl must be set before setSSLConnectProperties, which takes the https port from
		// it.
		serverUrl = getParameter(ExternalConfigurationParameter.SECURITY_IP_URL);
		if (serverUrl == null) {
		  LOGGER.debug("Property security.ip.url UNDEFINED. Used ws.url instead.");
		  serverUrl = getParameter(ExternalConfigurationParameter.WS_URL);
		}
		if (!serverUrl.endsWith("/") && !serverUrl.endsWith("\\")) {
			serverUrl += "/";
		}
		LOGGER.debug("serverUrl = {}", serverUrl);
		setProxyConfig();
		setSSLConnectProperties();
	}
	
	/**
	 * Executes HTTP request
	 * @param request containing URI and parameters
	 * @return the HTTP response
	 * @throws IOException 
	 */
	private HttpResponse executeRequest(HttpUriRequest request) throws IOException {
		LOGGER.debug("  Request URI: {}", request.getRequestLine().getUri());
		/* Set timeout */
		if (timeout != 0) {
      // Applied per request as the socket read timeout. It does not limit connection setup.
      request.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);			
		}
		HttpResponse response = client.execute(request);
		LOGGER.debug("  Response: {}", response != null ? response.getStatusLine(): null);
     	return response;
	}
	
	
	/**
	 * Executes GET request to given by defaultServerUrl + partialPath
	 * 
	 * @param partialPath the ISO coded path to add to default url
	 * @return the string response from server
	 */
	public String getResponseFrom(String partialPath) {
		String result = null;
		try {
			// The partial path is appended exactly as given, with no encoding.
			HttpGet get = new HttpGet(serverUrl + partialPath);
			HttpResponse response = executeRequest(get);
			// EntityUtils.toString uses the response charset and falls back to ISO-8859-1.
			result = (response != null) 
					? EntityUtils.toString(response.getEntity()) 
					: null;
		} catch (SocketTimeoutException ste) {
			// A timeout, parse or I/O failure returns null, the same as an absent response.
			LOGGER.debug("Connection reset by timeout({})", timeout); 
		} catch (ParseException e) {
			LOGGER.error("ParseException sending request to {}", e, partialPath);
		} catch (IOException e) {
			LOGGER.error("IOException sending request to {}", e, partialPath);
		}
        
        return result;
	}
	
	
	/**
	 * Executes GET request to given by path full url.<br>
	 * As distinct from <code>getResponseFrom(path)</code> this method <i>ignores</i>
	 * the instance server url
	 * @param path the full url path
	 * @return the string response from server
	 */
	public String getResponseFromFullPath(String path) {
		String result = null;
		try {
			// Proxy, SSL scheme and timeout still apply here; only the base server URL is ignored.
			HttpGet get = new HttpGet(path);
			HttpResponse response = executeRequest(get);
			result = (response != null) 
					? EntityUtils.toString(response.getEntity()) 
					: null;
		} catch (SocketTimeoutException ste) {
			LOGGER.debug("Connection reset by timeout({})", timeout); 
		} catch (ParseException e) {
			LOGGER.error("ParseException sending request to {}", e, path);
		} catch (IOException e) {
			LOGGER.error("IOException sending request to {}", e, path);
		}
        
        return result;
	}
	
	
	/**
	 * Set connection timeout
	 * 
	 * @param timeout in ms
	 */
	public void setTimeout(int timeout) {
		// Zero is allowed and means no explicit timeout.
		if (timeout < 0) {
			throw new IllegalArgumentException("Timeout can not be negative");
		}
		this.timeout = timeout;
	}
	
	/**
	 * Factory method creating ready to use http connection object.
	 * Configurations parameters are taken from external configuration and 
	 * set up to connection automatically.
	 * 
	 * @return freshly configured HttpConnector - in case of success, 
	 * <code>null</code> - in case of error
	 */
	public static HttpConnector createConnection() {
		// Each call builds a new client with its own connection manager.
		HttpConnector connector = new HttpConnector();
		try {
			connector.initialize();
			return connector;
		} catch (ConfigurationException e) {
			LOGGER.error("HTTPConnector: Configuration error", e);
		} catch (ConfigurationParameterException e) {
			LOGGER.error("HTTPConnector: Configuration error", e);
		} catch (SSLException e) {
			LOGGER.error("HTTPConnector: Error instantiating secured connection", e);
		}
		// Callers must check for null, since every caught configuration and SSL failure ends here.
		return null;
	}
}
