package com.epam.sono.desktop2.modules.ts.monitoring.help;

/**
 * Notified with the id of the report name the user selects.
 */
public interface MonitoringCreateReportCallback {

    void selectNameReport(int id);
}
