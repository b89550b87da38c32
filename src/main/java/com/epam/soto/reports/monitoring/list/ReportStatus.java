/*
 * Two report states: IN_PROGRESS and FINISHED.
 */
package com.epam.soto.reports.monitoring.list;

public enum ReportStatus {
    IN_PROGRESS,
    FINISHED
}
