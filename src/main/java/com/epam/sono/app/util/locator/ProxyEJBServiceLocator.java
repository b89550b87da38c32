package com.epam.sono.app.util.locator;

import com.epam.sono.app.jmeter.interception.InterceptionContext;

/**
 * Service locator for integration testing with Jmeter remote server. Create service proxy.
 */

public class ProxyEJBServiceLocator extends EJBServiceLocator {

	@Override
	protected <T> T createService(String serviceName, String serviceFullName, Class<T> serviceClass) {
		T service = super.createService(serviceName, serviceFullName, serviceClass);
		return InterceptionContext.getInstance().getServiceProxy(service, serviceClass);
	}
}
