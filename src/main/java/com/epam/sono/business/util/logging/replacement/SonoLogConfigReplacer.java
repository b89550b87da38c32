package com.epam.sono.business.util.logging.replacement;

/**
 * Interface for extenders.  Purpose of this interface is to replace
 * environment name and specify log4j-*.properties file for this environment.
 */
public interface SonoLogConfigReplacer {

    /**
     * Invocation callback method of interface implementation.
     */
	SonoReplacementResult getReplaceableFileName(String environment, Class<?> clazz);
}
