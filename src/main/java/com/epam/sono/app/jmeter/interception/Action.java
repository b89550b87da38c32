/*
 * Records one intercepted service call as a serializable value: the service type, the called
 * method by name and parameter types, the call's arguments and the pause before the call.
 * InterceptionContext creates one Action for each proxied call and collects them in an
 * ActionQueue, which it then writes to a file.
 */
package com.epam.sono.app.jmeter.interception;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;

public class Action implements Serializable {
	private static final long serialVersionUID = 2387459037641233445L;
	
	private Class<?> serviceClass;
	private String methodName;
	private Class<?>[] methodParameterTypes;
	private Object[] arguments;
	private long waitPeriod;

	public Action(Class<?> serviceClass, Method method, Object[] arguments,
			long waitPeriod) {
		super();
		
		this.serviceClass = serviceClass;
		// Only the method name and parameter types are kept because java.lang.reflect.Method is
		// not Serializable. Together with serviceClass they are enough to look the method up
		// again.
		this.methodName = method.getName();
		this.methodParameterTypes = method.getParameterTypes();
		this.arguments = arguments;
		this.waitPeriod = waitPeriod;
	}
	
	public Object[] getArguments() {
		return arguments;
	}
	
	public String getMethodName() {
		return methodName;
	}
	
	public Class<?> getServiceClass() {
		return serviceClass;
	}
	
	public long getWaitPeriod() {
		return waitPeriod;
	}
	
	public Class<?>[] getMethodParameterTypes() {
		return methodParameterTypes;
	}
	
	@Override
	public String toString() {
		String[] methodTypes = new String[methodParameterTypes.length];
		for(int i = 0; i < methodParameterTypes.length; i++) {
			methodTypes[i] = methodParameterTypes[i].getName();
		}
		
		return MessageFormat.format("Action [serviceClass={0}, methodName={1}, methodParameterTypes={2}, arguments={3}, waitPeriod={4}]", serviceClass.getName(), methodName, Arrays.toString(methodTypes), Arrays.toString(arguments), waitPeriod);
	}
}
