/*
 * Builds the JNDI context for EJB lookups through a subclass hook and turns service names into
 * JNDI names under a root the subclass supplies. createLocator must run before any lookup, since
 * createService reads the context it stores. getServiceFullName asks the subclass for the root
 * once and reuses it.
 */
package com.epam.sono.app.util.locator;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Implementation of the specialized ServiceLocator for EJB services.
 */
public abstract class AbstractEJBServiceLocator extends ServiceLocator {
	private static final Logger LOGGER = Logger.getLogger(AbstractEJBServiceLocator.class);
	/**
	 * Replaced on every createLocator call; createService always reads the current one.
	 */
	private Context initialContext;

	protected static final String URL_SEPARATOR = "/";

	private String serviceLocation = null;

	protected AbstractEJBServiceLocator() {
		super();
	}

	@Override
	protected void createLocator() {
		try {
			LOGGER.debug(">>> Creating service locator...");
			LOGGER.debug("    Initialize initial context");
			initialContext = createInitialContext();
			if (initialContext != null) {
				for (Map.Entry<?, ?> entry : initialContext.getEnvironment().entrySet()) {
					String value = (String) entry.getValue();
					if (entry.getKey().equals(Context.SECURITY_CREDENTIALS)) {
						value = value.replaceAll(".", "*");
					}
				}
			}
			// Set only after a context was created; the inherited cache is then cleared so nothing
			// located through an earlier context is handed out.
			initialized = true;
			clearServiceCache();
			LOGGER.debug("<<< Creating service locator... OK");
		} catch (NamingException e) {
			// On a NamingException the initialized flag keeps its previous value.
			throw new ServiceLocationException("Initial context creation error", e);
		}
	}

	public Context getInitialContext() {
		return initialContext;
	}

	@Override
	protected String getServiceFullName(String serviceName) {
		// Names already starting with "ejb" are used as given; all others get "ejb/" prepended.
		if (!serviceName.startsWith("ejb")) {
			serviceName = "ejb" + URL_SEPARATOR + serviceName;
		}

		if (serviceLocation == null) {
			// Fetched once per instance, so later context rebuilds do not change the root.
			serviceLocation = getServiceLocation();
		}

		StringBuilder serviceJndi = new StringBuilder(serviceLocation);

		// Example: root "java:comp/env" and name "UserService" give
		// "java:comp/env/ejb/UserService"; an empty root gives just "ejb/UserService".
		if (serviceJndi.length() > 0) {
			serviceJndi.append(URL_SEPARATOR);
		}

		serviceJndi.append(serviceName);
		return serviceJndi.toString();
	}

	protected abstract String getServiceLocation();

	protected abstract InitialContext createInitialContext() throws NamingException;

	@Override
	@SuppressWarnings("unchecked")
	protected <T> T createService(String serviceName, String serviceFullName, Class<T> serviceClass) {
		try {
			// narrow converts the looked-up object, such as a remote stub, to serviceClass before
			// the unchecked cast.
			return (T) PortableRemoteObject.narrow(getInitialContext().lookup(serviceFullName), serviceClass);
		} catch (NamingException e) {
			throw new ServiceLocationException("error during service lookup", e);
		}
	}

}
