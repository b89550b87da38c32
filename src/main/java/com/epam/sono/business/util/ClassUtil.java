package com.epam.sono.business.util;

import com.epam.sono.business.util.logging.Logger;

/**
 * In order to gather multiple utilities
 * common for all classes
 *
 */
public abstract class ClassUtil {

	private static final Logger LOG = Logger.getLogger(ClassUtil.class);
	
	private ClassUtil() {
		// Nothing to do
	}
	
	@SuppressWarnings("unchecked")
	public static <T> Class<? extends T> getClassInstance(String className) {
		
		// Check for null incoming parameter
		if (null == className) {
			throw new NullPointerException("ClassUtil.getClassInstance parameter should not be null");
		}
		
		// Class.forName also initializes the class. A missing class yields null rather than an
		// exception, so callers must check for null.
		try {
			return (Class<? extends T>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			LOG.error("Cannot instantiate class="+className, e);
			return null;
		}
		
	}
}
