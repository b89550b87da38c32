/*
 * Exposes one call that prepares a document by id, returning a boolean.
 */
package com.epam.sono.business.server.api;

public interface PerformanceTestService extends Service {
    boolean prepareDocument(String docId);
}
