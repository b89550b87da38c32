package com.epam.sono.desktop2.modules.ts.monitoring.help;

/**
 * Notified with the index of the report type the user selects in the dialog.
 */
public interface MonitoringCreateReportCallback {

    void selectNameReport(int typeReport);
}
