/*
 * Timer info carrying a timer id and a duration; Serializable because the EJB timer service stores
 * the info it is given together with the timer.
 */
package com.epam.sono.facade.timer.util;

import java.io.Serializable;

public class TaxObligationTimerParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the timer that this info belongs to.
     */
    private String timerId;
    /**
     * Days processed on each tick.
     */
    private Long duration;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
