package com.epam.sono.app.util.locator;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.jmeter.interception.InterceptionContext;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Service locator interface. Gets server services.
 */
public abstract class ServiceLocator {

	/**
	 * Keeps one locator per concrete subclass, created lazily by reflection. Each locator caches
	 * its services by full name.
	 */
	private static final Logger LOGGER = Logger.getLogger(ServiceLocator.class);
    
    private static Class<? extends ServiceLocator> defaultLocatorClass;

    /**
     * Map to cache obtained services.
     */
    private Map<String, Object> servicesCache = Collections
            .synchronizedMap(new HashMap<String, Object>());

    /**
     * Instances of service locators by simple class name.
     */
    private static Map<String, ServiceLocator> serviceLocators = new HashMap<String, ServiceLocator>();

    /**
     * True if locator is initialized.
     */
    protected boolean initialized;

    /**
     * Constructor.
     */
    protected ServiceLocator() {
    }

    /**
     * Initial setup of locator.
     */
    protected abstract void createLocator();

    /**
     * Init method of service locator. Be sure to call on a locator.
     */
    public void initLocator(){
        // Created first; the cache is cleared and the locator marked initialized only after
        // createLocator returns.
        createLocator();
        // prepare cache before other service requests
        clearServiceCache();
        initialized = true;
    }

    /**
     * Get instance of ServiceLocator.
     * 
     * @return instance of ServiceLocator
     */
    public synchronized static ServiceLocator getInstance() {
        // The online mode is read on every call, so the returned locator follows mode switches.
        return getInstance(ClientContext.getInstance().isOnlineMode());
    }

    /**
     * Get instance of ServiceLocator by appointed online.
     * 
     * @param online - is locator online
     * 
     * @return instance of ServiceLocator
     */
    public static synchronized ServiceLocator getInstance(boolean online) {
        if (online) {
        	// The default class is chosen at the first online request and kept for the lifetime of
        	// the JVM; later configuration changes do not switch it.
        	if (defaultLocatorClass == null) {
        		defaultLocatorClass = defineDefaultLocator();
        	}
            return getInstance(defaultLocatorClass);
        } else {
            return getInstance(LocalServiceLocator.class);
        }
    }

    /**
     * Check if service locator is initialized.
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    private static Class<? extends ServiceLocator> defineDefaultLocator(){
    	try {
    		AbstractClientConfiguration config = (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
	    	String transportType = config.getParameter(ExternalConfigurationParameter.TRANSPORT_TYPE);
	    	// Only "soap", in any case, selects WS. Any other value, a missing value or a failure
	    	// reading configuration falls back to EJB, or to the proxy variant when interception
	    	// is enabled.
	    	if("soap".equalsIgnoreCase(transportType)){
	    		return WSServiceLocator.class;
	    	} 
		} catch (Exception e) {
			LOGGER.warn("Failed to define service locator type based on configuration, using " + EJBServiceLocator.class.getName() + " as a default", e);
		} 
    	//EJB is default locator
		return InterceptionContext.isInterceptionEnabled() ? ProxyEJBServiceLocator.class : EJBServiceLocator.class;
    }

    /**
     * Get instance of ServiceLocator by class provided.
     * 
     * @param <T> instance of ServiceLocator
     * @param type class of the ServiceLocator subtype
     * 
     * @return instance of ServiceLocator
     */
    private synchronized static <T extends ServiceLocator> T getInstance(Class<T> type) {

        try {
            T serviceLocator;
            // Instances are keyed by simple class name. Each subclass needs an accessible
            // no-argument constructor; creation failures become ServiceLocationException.
            if (serviceLocators.containsKey(type.getSimpleName())) {
                serviceLocator = (T) serviceLocators.get(type.getSimpleName());
            } else {
                serviceLocator = type.newInstance();
                serviceLocators.put(type.getSimpleName(), serviceLocator);
            }
            return serviceLocator;
        } catch (InstantiationException e) {
            throw new ServiceLocationException("Instantiation error", e);
        } catch (IllegalAccessException e) {
            throw new ServiceLocationException("Illegal access error", e);
        }
    }

    /**
     * Get service.
     * 
     * @param serviceName service name to get
     * @param serviceClass class of service
     * 
     * @return service
     */
    @SuppressWarnings("unchecked")
	public <T> T getService(String serviceName, Class<T> serviceClass) {
    	LOGGER.debug("using locator : {}", getClass().getSimpleName());
        // An uninitialized locator initializes itself on first use.
        if (!initialized) {
        	LOGGER.debug("locator not initialized -> initializing");
            initLocator();
        }
        
        String serviceFullName = getServiceFullName(serviceName);
        
        //make service full name visible
        LOGGER.debug("Getting service, located at : {}", serviceFullName);
        
        Object service;
        // The cache key is the full name alone. If the same name is requested with another class,
        // the cached object is returned and the cast fails at the caller.
        if (servicesCache.containsKey(serviceFullName)) {
            service = servicesCache.get(serviceFullName);
        } else {
            service = createService(serviceName, serviceFullName, serviceClass);
            servicesCache.put(serviceFullName, service);
        }
        
        return (T) service;
    }

    /**
     * Clear service cache.
     */
    protected void clearServiceCache() {
        servicesCache.clear();
    }
    
    protected abstract String getServiceFullName(String serviceName);
    protected abstract <T> T createService(String serviceName, String serviceFullName, Class<T> serviceClass);
	
}
