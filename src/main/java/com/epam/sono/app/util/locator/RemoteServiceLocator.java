package com.epam.sono.app.util.locator;

/**
* Service locator interface. Locates server services.
 */
interface RemoteServiceLocator {

	void reconfigureLocatorForUser(String login, String password);
	<T> T getPlainService(String serviceName, Class<T> serviceClass);
	void beforeServiceCall(Object service);
	/**
	 * For BASIC, password and userId are null. sslEnabled is true on the SSL paths and false
	 * when SSL is off.
	 */
	void enableSSLAndAuthentication(AuthenticationType type, boolean sslEnabled, String password, String userId);
	void disableSSL();
	void reconfigureSSLForUser(String userAlias, String password);
	
	enum AuthenticationType {BASIC, CERT}
	
}
