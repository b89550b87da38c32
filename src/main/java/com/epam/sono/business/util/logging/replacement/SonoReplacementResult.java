/*
 * Immutable pair of an environment name and a log4j properties file name, set once in the
 * constructor and only read back through the getters.
 */
package com.epam.sono.business.util.logging.replacement;

/**
 * Environment name and log4j-*.properties file name given by a SonoLogConfigReplacer.
 */
public class SonoReplacementResult {

    private final String environment;
    private final String fileName;

    public SonoReplacementResult(String environment, String fileName) {
        this.environment = environment;
        this.fileName = fileName;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getFileName() {
        return fileName;
    }
}
