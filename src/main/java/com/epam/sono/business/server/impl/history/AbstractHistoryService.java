/*
 * Looks up remote history EJBs through JNDI and caches them by name. The cache and the lookup
 * context are static, so every subclass instance shares them. getHistoryService is the entry
 * point; it calls createService on a cache miss. createService resolves the configured JNDI root
 * once and then looks up each service relative to that context.
 */
package com.epam.sono.business.server.impl.history;

import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.history.ejb.api.HistoryService;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Abstract service for all history services implementations Contains nested service caching logic
 */
public class AbstractHistoryService extends AbstractService {

    private final static Logger LOGGER = Logger.getLogger(AbstractHistoryService.class);

    /** Cache for previously created services */
    private static Map<String, HistoryService> servicesCache = new HashMap<String, HistoryService>();

    /** Servicies lookup context */
    private static Context serviciesContext = null;

    /**
     * Gets service by service name and service class
     * 
     * @param <T> Service class
     * @param serviceName Service name
     * @param serviceClass Service class
     * @return Service instance by serviceName
     */
    @SuppressWarnings("unchecked")
    protected <T extends HistoryService> T getHistoryService(String serviceName, Class<T> serviceClass) {

        T service = null;
        try {
            // Locking the shared map makes the check, the create and the put one step, so two
            // threads never create the same service. createService runs inside this lock, so the
            // lazy set-up of serviciesContext is guarded as well.
            synchronized (servicesCache) {
                if (servicesCache.containsKey(serviceName)) {
                    // The cache is keyed by name only, so a name must always be requested with the
                    // same service class, or the caller receives an object of the wrong type.
                    service = (T) servicesCache.get(serviceName);
                } else {
                    service = createService(serviceName, serviceClass);
                    servicesCache.put(serviceName, service);
                }
            }
        } catch (NamingException nameEx) {
            // If lookup fails, nothing is put in the cache, so the next call for that name tries
            // again.
            throw new RuntimeException(nameEx);
        }

        return service;
    }

    private <T extends HistoryService> T createService(String serviceName, Class<T> serviceClass) throws NamingException {

        LOGGER.debug("Creating remote service with name : " + serviceName);
        // The JNDI root is read from ServerConfiguration only on the first creation; a missing,
        // empty or blank value stops creation with a RuntimeException.
        if (serviciesContext == null) {
            String jndiRoot = null;
            try {
                jndiRoot = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.HISTORY_JNDI_ROOT);
            } catch (ConfigurationParameterException e) {
                throw new RuntimeException("JNDI root not found or can't be obtained");
            } catch (ConfigurationException e) {
                throw new RuntimeException("Error during configuration creation");
            }
            if (jndiRoot == null || jndiRoot.trim().length() == 0) {
                throw new RuntimeException("JNDI root parameter exist but not correctly defined");
            }

            Context initialContext = new InitialContext();
            serviciesContext = (Context) initialContext.lookup(jndiRoot);
        }

        // The service name is resolved relative to the root context, and narrow casts the remote
        // reference to the requested interface as RMI-IIOP requires.
        Object corbaObject = serviciesContext.lookup(serviceName);
        return (T) PortableRemoteObject.narrow(corbaObject, serviceClass);
    }
}
