/*
 * Intercepts each call made through a dynamic proxy for a remote service interface, prepares the
 * locator's transport and credentials, runs the build and server SSL checks, and then forwards the
 * call to the server. invoke first turns FacadeOptions into four flags, taking the method's
 * annotation if present and the interface's otherwise. It then configures SSL and authentication
 * according to the client kind reported by ClientContext. Build validity, server SSL need and
 * certificate status are kept as ClientContext attributes, so each check is repeated only while
 * its attribute is missing or false. The call is sent either through a LoggingAdapter wrapper or
 * straight to the service, on the EJB executor when standalone, and a finally block fires the NP
 * end-of-call event for NP clients.
 */
package com.epam.sono.app.util.locator;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.BuildInformationDelegate;
import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.app.security.PasswordCache;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.config.PropertiesUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.annotations.FacadeOptions;
import com.epam.sono.facade.api.system.LoggingAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

class RemoteServiceInterceptor<T> implements InvocationHandler{
	private static final Logger LOGGER = Logger.getLogger(RemoteServiceInterceptor.class);
	private static final String SECURITY_PROPERTIES = "security.properties";
	private static final String PROPERTY_UNATHENTICATED_METHOD = "unauthenticated.method.";
	private static final String PROPERTY_LOGIN_ATTEMPT_METHOD = "loging.attempt.method.";
	/**
	 * Both lists are read once, at class initialization, from every property in
	 * security.properties whose key starts with the given prefix.
	 */
	private static final String[] UNATHENTICATED_METHODS = PropertiesUtil.getPropertyArray(SECURITY_PROPERTIES, PROPERTY_UNATHENTICATED_METHOD);
	private static final String[] LOGIN_ATTEMPT_METHODS = PropertiesUtil.getPropertyArray(SECURITY_PROPERTIES, PROPERTY_LOGIN_ATTEMPT_METHOD);  
	private final Class<T> serviceInterface;
    private final String serviceName;
    private final RemoteServiceLocator locator;
    /**
     * config and clientContext are reassigned at the start of every invoke, so they hold per-call
     * values shared by all calls on this interceptor.
     */
    private ClientContext clientContext;
    private AbstractClientConfiguration config;
    private boolean serverRsaCertificateValid = false;
    private final BuildInformationDelegate buildDelegate = new BuildInformationDelegateImpl();
    private final ClientCertexAdapterDelegate certex = new ClientCertexAdapterDelegateImpl();
    
    static {
    	// Sorting is required because invoke checks membership with Arrays.binarySearch, which
    	// gives undefined results on an unsorted array.
    	Arrays.sort(UNATHENTICATED_METHODS);
    	Arrays.sort(LOGIN_ATTEMPT_METHODS);
    }

    /**
	 * Create instance with passed properties. 
	 * @param serviceInterface interface for the interceptor target service
	 * @param serviceName path to the target service
	 * @param locator service locator
	 */
	RemoteServiceInterceptor(Class<T> serviceInterface, String serviceName, RemoteServiceLocator locator) {
		
		this.serviceInterface = serviceInterface;
		this.serviceName = serviceName;
		this.locator = locator;
	}

	/**
	 * Attribute keys into ClientContext; the values stored under them are read back on later calls
	 * to skip checks already done.
	 */
	private static final String BUILD_VALID = "buildValid";
	private static final String CERTIFICATE_CHECKED = "certificatesChecked";
	private static final String SSL_SERVER_ENABLED = "sslServerEnabled";
	
	/**
	 * Method for pre-invocation processing of remote service call
	 * It checks builds and clients ssl properties  
	 * 
	 * @param proxy - dynamic proxy instance
	 * @param method - method to invoke
	 * @param args - parameters to hand over to method
	 */
	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable{
		// toString is answered by the interceptor itself, so printing the proxy makes no server
		// call and runs none of the checks; the InvocationTargetException is unwrapped so the
		// caller sees the original exception.
		if ("toString".equals(method.getName())) {
			try {
				return method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			} 
		}
		LOGGER.debug("> calling server method : {}.{}...", serviceInterface.getName(), method.getName());
		config = (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
		clientContext = ClientContext.getInstance();
		// A WSServiceLocator always counts as SSL-enabled; otherwise Boolean.valueOf yields true
		// only for the text "true" in any case, and false for null or anything else.
		boolean sslEnabled = (WSServiceLocator.class.isInstance(locator)) || Boolean.valueOf(config.getParameter(ExternalConfigurationParameter.SSL_ENABLED));
		boolean checkBuild = true;
		boolean checkSSL = true;
		boolean authenticate = true;
		//get facade options
		FacadeOptions options = method.getAnnotation(FacadeOptions.class);
		// A method-level annotation replaces the interface-level one entirely, with no
		// per-attribute merge; with neither present, all four flags stay true.
		if (options == null) {
			options = serviceInterface.getAnnotation(FacadeOptions.class);
		}
		if (options != null) {
			// The annotation can only turn SSL off, never turn it on when the configuration or
			// locator type leaves it off.
			sslEnabled = sslEnabled && options.enabledSSL();
			checkBuild = options.checkBuild();
			checkSSL = options.checkSSL();
			authenticate = options.authenticate();
		}
		try {
			LOGGER.debug(" sslEnabled : {}, checkBuild : {}, checkSSL : {}, authenticate : {}", sslEnabled, checkBuild, checkSSL, authenticate);
			// NI and NR clients must be logged in before any authenticated call; the exception is
			// still followed by the finally block.
			if((clientContext.isNI() || clientContext.isNR()) && authenticate && !SecurityContext.getInstance().isLoggedIn()){
				throw new IllegalStateException("Can't call server before authentication!");
			}
			// For NP clients the call is aborted when the handler of
			// NP_REMOTE_CALL_WITH_EMPTY_CONTEXT answers NEGATIVE.
			if(clientContext.isNP() && authenticate && checkTaxPayerProfile()){
				throw new InterruptedOperationException("Can't call server before selecting keystore!");
			}
			if(sslEnabled){
				if(clientContext.isNI() || clientContext.isNR()){
					LOGGER.debug("    {} client -> perform BasicAuth authentication", clientContext.isNI() ? "NI" : "NR");
					try{
						LOGGER.debug("    checking are all needed trust certificates present");
						// The downloads run only until CERTIFICATE_CHECKED is stored as true; a
						// failure fires NO_RSA_TRUST_CERT and is rethrown as
						// InterruptedOperationException.
						downloadClientCertificates(DownloadCertificateEnum.NCA_RSA_ROOT_CERTIFICATE,
												   DownloadCertificateEnum.NCA_SONO_SERVER_RSA_CERTIFICATE,
												   DownloadCertificateEnum.DUMMY_CERTIFICATE);
					} catch (CertexSecurityException e) {
						LOGGER.error(e.getMessage());
						clientContext.fireEvent(ApplicationEventType.NO_RSA_TRUST_CERT);
						throw new InterruptedOperationException(e.getMessage(), e);
					}
					locator.enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.BASIC,
													   true, 
													   null,  
													   null);
					// Calls not marked for authentication use the fixed "sono-login-attempt" login
					// with a password read through PasswordCache from the configuration.
					if (authenticate) {
						LOGGER.debug("    authenticated call");
						SecurityContext securityContext = SecurityContext.getInstance();
						locator.reconfigureLocatorForUser(securityContext.getCurrentAccount().getLogin(), securityContext.getCurrentAccount().getPassword());
					} else {
						LOGGER.debug("    authentication call with fake credentials");
						locator.reconfigureLocatorForUser("sono-login-attempt", getLoginAttemptPassword());
					}
					
				} else if(clientContext.isNP()){
					if (authenticate) {
						LOGGER.debug("    NP client -> perform SSL authentication.");
						boolean needRestart = false;
						
						LOGGER.debug("    checking for root cert...");
						// Unlike downloadClientCertificates, this root certificate download is not
						// guarded by CERTIFICATE_CHECKED and runs on every authenticated NP call;
						// a true result fires CERTIFICATES_UPDATED.
						needRestart = certex.downloadClientCertificate(DownloadCertificateEnum.NCA_RSA_ROOT_CERTIFICATE);
						if (needRestart) {
							clientContext.fireEvent(ApplicationEventType.CERTIFICATES_UPDATED);
						}
						TaxPayerProfile profile = clientContext.getTaxPayerProfile();
								String rsaKeyStorePsw = null;
								String userId = null;
								LOGGER.debug("    trying to use keys from next profile: RNN={}, IIN/BIN={}, NCA RSA SSL Key={}",
										 profile.getRnn(), 
										 profile.getBin(), 
										 profile.getPathToNcaRsaSslKey());
								KeyStoreEntry ncaRsaKey = null;
								// The key is loaded directly when the profile holds both path and
								// password; otherwise the user is asked through
								// REQUEST_USER_FOR_NCA_SSL_KEY and the key is loaded from the same
								// profile object. In both branches a NEGATIVE expiration check
								// discards the key.
								if (!StringUtil.isEmptyString(profile.getPathToNcaRsaSslKey()) && !StringUtil.isEmptyString(profile.getNcaRsaSslKeyPassword())) {
									LOGGER.debug("    trying to load NCA RSA key first.");
									ncaRsaKey = certex.loadNcaUserKeyForSSL(profile);
									if (ncaRsaKey != null) {
										LOGGER.debug("    Checking validity of founded NCA RSA key...");
										ProsessingResult result = ClientContext.getInstance().processEvent(ApplicationEventType.CHECK_NCA_RSA_CERT_EXPIRATION_DATE); 
										if (ProsessingResult.NEGATIVE.equals(result)) {
											LOGGER.error(CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_SEC_SSL_NCA_RSA_KEY_EXPIRED,profile.getBin()));
											ncaRsaKey = null;
										}
									}
									if (ncaRsaKey != null) {
										LOGGER.debug("    NCA RSA key for SSL found and it not expires -> creating keystores for SSL using it.");
										rsaKeyStorePsw = profile.getNcaRsaSslKeyPassword();
										// The alias is the BIN with a fixed prefix, so a BIN of
										// 123456789012 gives "IIN-BIN123456789012".
										userId = "IIN-BIN" + profile.getBin();
									}
								} else {
									LOGGER.warn("    Path or password to NCA RSA key for SSL is not set in taxpayer profile -> requesting user for them.");
									ProsessingResult result = ClientContext.getInstance().processEvent(ApplicationEventType.REQUEST_USER_FOR_NCA_SSL_KEY);
									if (ProsessingResult.NEGATIVE.equals(result)) {
										LOGGER.warn("    User didn't provide path and password to NCA RSA key for SSL -> it is not possible to use NCA RSA key to create SSL connection with server.");
										ncaRsaKey = null;
									} else {
										LOGGER.debug("    User provided path and password to NCA RSA key for SSL -> trying to load it.");
										ncaRsaKey = certex.loadNcaUserKeyForSSL(profile);
										if (ncaRsaKey != null) {
											LOGGER.debug("    NCA RSA key for SSL loaded -> checking it validity.");
											result = ClientContext.getInstance().processEvent(ApplicationEventType.CHECK_NCA_RSA_CERT_EXPIRATION_DATE);
											if (ProsessingResult.NEGATIVE.equals(result)) {
												LOGGER.error(CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_SEC_SSL_NCA_RSA_KEY_EXPIRED,profile.getBin()));
												ncaRsaKey = null;
											} else {
												LOGGER.debug("    NCA RSA key for SSL loaded and it not expires -> creating keystores for SSL using it.");
												rsaKeyStorePsw = profile.getNcaRsaSslKeyPassword();
												userId = "IIN-BIN" + profile.getBin();
											}
										}
									}
								}
								// Every branch that ends without a usable key arrives here, fires
								// NO_RSA_KEY and throws with the profile's RNN and BIN.
								if (ncaRsaKey == null) {
									LOGGER.debug("    Path to NCA key container or it password not set in taxpayer profile -> SSL connection with server can't be established");
									clientContext.processEvent(ApplicationEventType.NO_RSA_KEY);
									throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SSL_RSA_KEY_ABSENT, profile.getRnn(), profile.getBin());
								}
								// The temporary keystores are built first, and the same userId and
								// keystore password are then passed to both locator calls that
								// follow.
								KeyStoreUtil.createTempNPKeystores(ncaRsaKey.getPrivateKey(), ncaRsaKey.getCertificate(), rsaKeyStorePsw, certex.getTrustStorePassword(), userId);
								locator.enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.CERT, 
										   true, 
										   rsaKeyStorePsw,  
										   userId);
								locator.reconfigureSSLForUser(userId, rsaKeyStorePsw);
						
					} else {
						// Calls without authentication leave the locator with whatever SSL setup
						// an earlier authenticated call left in place.
						LOGGER.debug("    NP client -> previously configured connection");
					}
				} else if (clientContext.isCabinet()){
					LOGGER.debug("    Cabinet NP client -> need to code what to do");
					// For cabinet clients only the credentials are set; no certificates are
					// downloaded and enableSSLAndAuthentication is not called.
					locator.reconfigureLocatorForUser("sono-user", getSonoUserPassword());
				
				} else {
					LOGGER.debug("    Unknown SONO client -> perform BasicAuth authentication");
					downloadClientCertificates(DownloadCertificateEnum.TRUST_CERTIFICATE,
											   DownloadCertificateEnum.DUMMY_CERTIFICATE);
					locator.enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.BASIC,
													   true, 
													   null,  
													   null);
					locator.reconfigureLocatorForUser("sono-user", getSonoUserPassword());
				}
			} else {// disabling SSL if it's on
				LOGGER.debug("    disabling SSL");
				// SSL is switched off first; NI and NR clients then get basic authentication back
				// with sslEnabled false, while other client kinds get no credentials set here.
				locator.disableSSL();
				if(clientContext.isNI() || clientContext.isNR()){
					locator.enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.BASIC,
													   false, 
													   null,  
													   null);
					if (authenticate) {
						LOGGER.debug("    authenticated call");
						SecurityContext securityContext = SecurityContext.getInstance();
						locator.reconfigureLocatorForUser(securityContext.getCurrentAccount().getLogin(), securityContext.getCurrentAccount().getPassword());
					} else {
						LOGGER.debug("    authentication call with fake credentials");
						locator.reconfigureLocatorForUser("sono-login-attempt", getLoginAttemptPassword());
					}
					
				}
			}
			// The build is checked only when allowed by the options, when BUILD_VALID is missing
			// or false, and when the client is neither a designer nor an importer; a stored true
			// skips later checks, while a stored false causes a recheck on the next call.
			if (checkBuild && ( !clientContext.hasAttribute(BUILD_VALID) || !(Boolean) clientContext.getAttribute(BUILD_VALID)) && 
				!clientContext.isDesigner() && !clientContext.isImporter()) {
				LOGGER.debug("Checking server version of the application's build...");
				clientContext.setAttribute(BUILD_VALID, buildDelegate.isEqualVersions());
				LOGGER.debug("  Version is valid -> Continue");
			}
			
			if(checkSSL){
				// The server is asked whether it needs SSL only after a valid build, only when no
				// answer is stored yet and only while client SSL is off, so NEED_ENABLE_SSL fires
				// at most once while the attribute stays set.
				if(clientContext.hasAttribute(BUILD_VALID) && (Boolean)clientContext.getAttribute(BUILD_VALID)){
					if (!clientContext.hasAttribute(SSL_SERVER_ENABLED)){
						if(!sslEnabled){
							clientContext.setAttribute(SSL_SERVER_ENABLED, buildDelegate.isNeedSSL());
							//if client has just checked server side SSL properties and SSL is needed, notify the client
							if ((Boolean)clientContext.getAttribute(SSL_SERVER_ENABLED)) {
								LOGGER.debug("    need enable SSL -> ");
								clientContext.fireEvent(ApplicationEventType.NEED_ENABLE_SSL);
							}
						} 
					}
				}
			}
			//the next step is to actually call the server service
			boolean loggingAdapterNeeded = true;
			// Names are matched in the form interface name, dot, method name; methods found in
			// either property list bypass the LoggingAdapter.
			String fullMethodName = serviceInterface.getName() + "." + method.getName();
			if(Arrays.binarySearch(UNATHENTICATED_METHODS, fullMethodName) >= 0 || 
			   Arrays.binarySearch(LOGIN_ATTEMPT_METHODS, fullMethodName) >= 0) {
				loggingAdapterNeeded = false;
			}
			//services with "Soto" in their name are called directly, bypassing the logging adapter
			final boolean isLoggingAdapterNeeded  = loggingAdapterNeeded && !serviceName.contains("Soto");
			final Object service;
			if (isLoggingAdapterNeeded) {
				// With the adapter, the call is sent to the LoggingAdapter service, and wrapCall
				// receives the real interface, method name, arguments and the client's logging
				// data.
				service = locator.getPlainService("LoggingAdapter", LoggingAdapter.class);
			} else {
				service = locator.getPlainService(serviceName, serviceInterface);
			}

			// beforeServiceCall receives the object that will actually be called, adapter or
			// target service.
			locator.beforeServiceCall(service);
			Object result = null;
			boolean multithreadedSubmittionFailed = false;
			// Only an EJBServiceLocator in standalone mode runs the call on the shared executor
			// and blocks on get; every other case sets the flag and calls directly on the current
			// thread.
			if(EJBServiceLocator.class.isInstance(locator)){
				EJBServiceLocator locator = (EJBServiceLocator) this.locator;
				if(!EJBServiceLocator.isStandalone){
					multithreadedSubmittionFailed = true;
				} else {
					try {
						result = EJBServiceLocator.executor.submit(new Callable<Object>() {
							@Override
							public Object call() throws Exception {
								if (isLoggingAdapterNeeded) {
									return ((LoggingAdapter) service).wrapCall(serviceInterface, method.getName(), args, ClientContext.getInstance().getLoggingData());
								} else {
									try {
										// Inside the task, a wrapped Exception is unwrapped so
										// that the ExecutionException carries the service's own
										// exception; a wrapped Error stays inside the
										// InvocationTargetException.
										return method.invoke(service, args);
									} catch (InvocationTargetException invtex) {
										Throwable target = invtex.getTargetException();
										if (target instanceof Exception) {
											throw (Exception)target;
										} else {
											throw invtex;
										}
									}
								}
							}
						}).get();
					} catch (ExecutionException e) {
						// Rethrowing the cause makes the executor path raise the same exception
						// type as the direct path.
						throw e.getCause() != null ? e.getCause() : e;
					}
				}
			} else {
				multithreadedSubmittionFailed = true;
			}
			
			if(multithreadedSubmittionFailed){
				try {
					if (isLoggingAdapterNeeded) {
						result = ((LoggingAdapter) service).wrapCall(serviceInterface, method.getName(), args, ClientContext.getInstance().getLoggingData());
					} else {
						result = method.invoke(service, args);
					}
				} catch (InvocationTargetException e) {
					// Unwrapping gives the caller the server's exception rather than the
					// reflection wrapper.
					throw e.getTargetException();
				} catch (Throwable e) {
					throw (Exception)e;
				}	
			}
			LOGGER.debug("< calling server method : {}.{}...Ok", serviceInterface.getName(), method.getName());
			return result;
	    	
		} finally {
			// Runs after success and after every exception, including the guard checks above.
			removeStoredClientNPPasswordIfNeed();
		}
	}
	
	private boolean checkTaxPayerProfile() {
		// True means the handler answered NEGATIVE and invoke must abort the call.
		return ProsessingResult.NEGATIVE.equals(clientContext.processEvent(ApplicationEventType.NP_REMOTE_CALL_WITH_EMPTY_CONTEXT));
	}

	private void removeStoredClientNPPasswordIfNeed() {
		// For NP clients NP_REMOTE_CALL_ENDED is fired after every call, whatever its outcome.
		if(ClientContext.getInstance().isNP()){
			clientContext.processEvent(ApplicationEventType.NP_REMOTE_CALL_ENDED);
		}
	}
	
	private String getSonoUserPassword() {
		return getPasswordFromCache(ExternalConfigurationParameter.SONO_USER_PASSWORD);
	}


	private String getLoginAttemptPassword() {
		return getPasswordFromCache(ExternalConfigurationParameter.SONO_LOGIN_ATTEMPT_PASSWORD);
	}


	/**
	 * Each of the three checked configuration or decryption exceptions is wrapped in a
	 * RuntimeException, which aborts the call in invoke.
	 */
	private String getPasswordFromCache(ExternalConfigurationParameter parameter) {
		try {
			return PasswordCache.getPasswordFromConfiguration(parameter);
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		} catch (ConfigurationParameterException e) {
			throw new RuntimeException(e);
		} catch (SymmetricEncrypterException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Method downloads client certificates to client if they haven't been checked yet
	 * 
	 * @param clientCertificateTypes - types of certificates to download
	 * @exception - CertexSecurityException if at least one certificate
	 * 				wasn't downloaded
	 */
	private void downloadClientCertificates(DownloadCertificateEnum... clientCertificateTypes) throws CertexSecurityException{
		// CERTIFICATE_CHECKED is set to true only after every requested download succeeds, so a
		// failure leaves it unset and the next call tries again.
		if(!clientContext.hasAttribute(CERTIFICATE_CHECKED) || !(Boolean)clientContext.getAttribute(CERTIFICATE_CHECKED)){
			boolean needRestart = false;
			if (clientCertificateTypes != null) {
				for (DownloadCertificateEnum clientCertificateType : clientCertificateTypes) {
					try {
						// The |= collects the restart need over the batch: results false, true,
						// false give true and a single CERTIFICATES_UPDATED event.
						needRestart |= certex.downloadClientCertificate(clientCertificateType);					
					} catch (CertexSecurityException e) {
						LOGGER.debug("    certificate {} wasn't downloaded -> it is not possible to set up SSL connection", clientCertificateType.getCertificateFilename());
						// The first failing certificate stops the loop, and the new exception
						// names that certificate's path instead of passing on the original one.
						throw new CertexSecurityException("Have no {0} certificate on client !", clientCertificateType.getCertificatePath());
					}
				}
			}
			if(needRestart){
				LOGGER.debug("    all needed certificates downloaded -> initiating restart");
				clientContext.fireEvent(ApplicationEventType.CERTIFICATES_UPDATED);
			}
			clientContext.setAttribute(CERTIFICATE_CHECKED, true);
		}
	}
}
