/*
 * Holds the settings of the STM charge timer under STM_CHARGE_GENERATING_TIMER, which the
 * constructor passes to TimerParameters, plus a patent record count that defaults to 10 and
 * changes through its setter.
 */
package com.epam.sono.facade.timer.util;

/**
 * Holds Stm charge timer parameters
 */
public class StmChargeTimerParameters extends TimerParameters {

    private static final long serialVersionUID = 804992057162048713L;

    public static final String TIMER_ID = "STM_CHARGE_GENERATING_TIMER";
    private static final int PATENT_REQUEST_COUNT = 10;
    private int patentRecordsCount = PATENT_REQUEST_COUNT;

    public StmChargeTimerParameters() {
        super(TIMER_ID);
    }


    public int getPatentRecordsCount() {
        return patentRecordsCount;
    }

    public void setPatentRecordsCount(int patentRecordsCount) {
        this.patentRecordsCount = patentRecordsCount;
    }
}
