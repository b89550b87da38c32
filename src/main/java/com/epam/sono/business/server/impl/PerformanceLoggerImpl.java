/*
 * Creates PerformanceLog objects of a given type and writes their log string through the
 * LogService. Callers obtain a log with newLogObject, fill it, then pass it to writeLog.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.PerformanceLogger;
import com.epam.sono.business.util.logging.PerformanceLog;

/**
 * @see PerformanceLogger
 */
public class PerformanceLoggerImpl extends AbstractService implements PerformanceLogger {
    @Override
    public PerformanceLog newLogObject(String type) {
        return new PerformanceLog(type);
    }

    @Override
    public void writeLog(PerformanceLog log) {
        getService(LogService.class).logMsg(log.getLogString());
    }
}
