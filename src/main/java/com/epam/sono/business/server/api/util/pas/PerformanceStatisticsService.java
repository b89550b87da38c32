package com.epam.sono.business.server.api.util.pas;

import com.epam.sono.business.server.api.Service;

/**
 * Service for logging performance statistics.
 */
public interface PerformanceStatisticsService extends Service {

    /**
     * Log performance statistics.
     */
    void logPerformanceStatistics();

    /**
     * Get loop time interval.
     *
     * @return time interval in millis.
     */
    int getLoopInterval();

    /**
     * Check whether loop running is active.
     *
     * @return 'true' if loop running is active, 'false' otherwise.
     */
    boolean isLoopRun();
}
