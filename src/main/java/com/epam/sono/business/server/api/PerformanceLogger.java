/*
 * Hands out PerformanceLog objects by type string and accepts them back for writing.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.util.logging.PerformanceLog;

public interface PerformanceLogger extends Service {
    PerformanceLog newLogObject(String type);

    void writeLog(PerformanceLog performanceLog);
}
