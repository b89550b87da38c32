/*
 * Holds a timer identifier, a resend interval and a document count as a serializable bean, with
 * defaults of CHARGE_GENERATING_TIMER, 3 and 100 set at field initialization.
 */
package com.epam.sono.facade.timer.util;

import java.io.Serializable;

public class ChargeTimerParameters implements Serializable {

    private String timerID = "CHARGE_GENERATING_TIMER";
    /**
     * The boxed Long fields accept null through the setters, so the getters may return null.
     */
    private Long resendInterval = 3L;
    private Long docCount = 100L;

    private static final long serialVersionUID = -2134297774583720680L;

    public String getTimerID() {
        return timerID;
    }

    public void setTimerID(String timerID) {
        this.timerID = timerID;
    }

    public Long getResendInterval() {
        return resendInterval;
    }

    public void setResendInterval(Long resendInterval) {
        this.resendInterval = resendInterval;
    }


    public Long getDocCount() {
        return docCount;
    }

    public void setDocCount(Long docCount) {
        this.docCount = docCount;
    }
}
