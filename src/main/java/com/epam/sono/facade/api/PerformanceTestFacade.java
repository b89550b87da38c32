package com.epam.sono.facade.api;

/**
 * Facade providing performance testing methods.
 */
public interface PerformanceTestFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "PerformanceTestFacade";

    /**
     * Prepares document for performance test.
     *
     * @param sourceFileName document xml
     */
    boolean prepareDocument(final String sourceFileName);
}
