/*
 * Records calls made to services so they can be replayed later. getServiceProxy wraps a service in
 * a JDK dynamic proxy whose handler logs each call as an Action into one shared ActionQueue, with
 * the milliseconds since the previous call, and then forwards the call to the real service.
 * persistContext writes that queue to a file with Java serialization. Every proxy belongs to the
 * one instance returned by getInstance, so its queue and timer span all intercepted services.
 */
package com.epam.sono.app.jmeter.interception;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class InterceptionContext {
	
	private static final Logger LOGGER = Logger.getLogger(InterceptionContext.class);
	
	private static final InterceptionContext INSTANCE = new InterceptionContext();
	
	private Map<Class<?>, Object> serviceProxies;
	private ActionQueue actionQueue;
	
	private long timer;
	
	private InterceptionContext() {
		super();
		serviceProxies = new HashMap<>();
		actionQueue = new ActionQueue();
		timer = -1;
	}

	public static InterceptionContext getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Only the system property value "true", in any letter case, enables interception; an absent
	 * property or any other value disables it.
	 */
	public static boolean isInterceptionEnabled() {
		String interseptionEnabled = System.getProperty("com.epam.sono.configuration.interceptionEnabled");
		LOGGER.debug("Interseption enabled: {}", interseptionEnabled);
		return interseptionEnabled != null && interseptionEnabled.equalsIgnoreCase("true");
	}
	
	/**
	 * Proxies are cached by interface alone. A later call for the same interface returns the first
	 * proxy, which still forwards to the service passed the first time.
	 */
	public <S> S getServiceProxy(S service, Class<?> serviceInterface) {
		LOGGER.debug("Getting proxy for service: {}", serviceInterface.getName());
		
		Object proxy = serviceProxies.get(serviceInterface);
		
		if(proxy == null) {
			LOGGER.debug("Creating proxy for service: {}", serviceInterface.getName());
			proxy = Proxy.newProxyInstance(
					serviceInterface.getClassLoader(), 
					new Class[]{serviceInterface}, 
					new Interceptor(service, serviceInterface));
			
			serviceProxies.put(serviceInterface, proxy);
			LOGGER.debug("Proxy created");
		}
		
		return (S)proxy;
	}
	
	private void handle(Class<?> serviceType, Method serviceMethod, Object[] arguments) {
		long currentTime = System.currentTimeMillis();
		long delta = 0;
		
		// The timer starts at -1, so the first recorded call gets a wait of 0. For calls at 1000
		// and 1250 ms, the second call gets a wait of 250.
		if(timer > 0) {
			delta = (currentTime - timer);
		}
		
		timer = currentTime;
		
		LOGGER.debug("Handling service call: delta={}, type={}, method={}, args={}", delta, serviceType.getName(), serviceMethod.getName(), Arrays.toString(arguments));
		
		actionQueue.getActions().add(new Action(serviceType, serviceMethod, arguments, delta));
	}
	
	/**
	 * Overwrites destination with the whole queue recorded so far; the queue itself is not
	 * emptied. A failure to close the stream also becomes a BusinessException.
	 */
	public void persistContext(File destination) throws BusinessException {
		LOGGER.debug("Start persisting context into destination: {}", destination.getAbsolutePath());
		
		ObjectOutputStream out = null;
		
		try {
			out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(destination)));
			out.writeObject(actionQueue);
		} catch (IOException ex) {
			throw new BusinessException("An error during interception context persisting occurs", ex);
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					throw new BusinessException("Unable to close stream", ex);
				}
			}
		}
		
		LOGGER.debug("Persisting finished successfully");
	}
	
	private class Interceptor implements InvocationHandler {
		
		private Object service;
		private Class<?> serviceInterface;
		
		public Interceptor(Object service, Class<?> serviceInterface) {
			super();
			this.service = service;
			this.serviceInterface = serviceInterface;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			LOGGER.debug("Proxy for action {}#{}() activated", service.getClass().getName(), method.getName());
			
			// The call is recorded before it runs, so calls that end in an exception are still in
			// the queue.
			handle(serviceInterface, method, args);
			
			// Exceptions from the service arrive wrapped in InvocationTargetException, as
			// Method.invoke reports them; the original exception is rethrown to the caller.
			try {
				return method.invoke(service, args);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			}
		}
		
	}

}
