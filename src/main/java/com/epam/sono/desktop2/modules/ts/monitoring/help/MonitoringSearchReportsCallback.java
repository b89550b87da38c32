/*
 * Callback that asks its owner to run the report search.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.help;

public interface MonitoringSearchReportsCallback {

    void search();
}
