/*
 * Base class for next-valid-time strategies that add a fixed shift, in milliseconds, to the times
 * they return. The shift is fixed once at construction and read by subclasses through
 * getTimeShift.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.server.util.stategy.NextValidTimeStrategy;

public abstract class AbstractTimeShiftNextValidTimeStrategy implements NextValidTimeStrategy {
    private int timeShift; // ms
    
    protected AbstractTimeShiftNextValidTimeStrategy(int timeShift){
        this.timeShift = timeShift;
    }

    public int getTimeShift() {
        return timeShift;
    }
}
