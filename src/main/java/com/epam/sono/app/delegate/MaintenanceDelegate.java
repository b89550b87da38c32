/*
 * Declares one client maintenance call that shuts down the local database.
 */
package com.epam.sono.app.delegate;

public interface MaintenanceDelegate {
    void shutdownLocalDB();
}
