package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * Timer logs the elapsed times and some system counters statistics.
 */
@Local
public interface PerformanceStatisticsTimer extends Timer {

    /**
     * Adds a variant with a checkForTimers flag next to the inherited no-argument startTimer().
     */
    boolean startTimer(boolean checkForTimers);
}
