package com.epam.sono.facade.timer.util;

import java.io.Serializable;

/**
 * Info of a timer created by AbstractTimerBean; identifies the timer by its id.
 */
public class TimerParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String timerId;

    public TimerParameters(String timerId) {
        this.timerId = timerId;
    }

    public String getTimerId() {
        return timerId;
    }

    /**
     * The timer id: stopTimer finds its timer by String.valueOf(info).
     */
    @Override
    public String toString() {
        return timerId;
    }
}
