package com.epam.sono.facade.timer.api.local;

/**
 * The Timer thus class should have startTimer() method which cancel all previous timers and creates new one
 * and stopTimer() method.
 *
 */
public interface Timer {
    /**
     * Returns true only when a new timeout was scheduled; stopTimer returns true when a timer was
     * cancelled.
     */
    boolean startTimer();

    boolean stopTimer();
}
