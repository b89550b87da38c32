/*
 * Holds the settings of the replies timer under the identifier CHARGEREPLIESTIMER, which the
 * constructor passes to TimerParameters. Three separate confirmation counts start at 100, 10 and
 * 10 from private constants. Sending a message for confirmation stays off until
 * setSendMessageForConfirm(true) is called.
 */
package com.epam.sono.facade.timer.util;

public class ChargeRepliesTimerParameters extends TimerParameters {

    private static final long serialVersionUID = 4884166549101167744L;

    public static final String TIMER_ID = "CHARGEREPLIESTIMER";
    
    /**
     * These defaults are copied into the per-instance counts below, and the setters accept any int
     * without range checks.
     */
    private static final int CONFIRM_COUNT = 100;
    private static final int PATENT_CONFIRM_COUNT = 10;
    private static final int DEBT_CONFIRM_COUNT = 10;
    
    private int confirmCount = CONFIRM_COUNT;
    private int patentConfirmCount = PATENT_CONFIRM_COUNT;
    private int debtConfirmCount = DEBT_CONFIRM_COUNT;
    private boolean sendMessageForConfirm = false;

    /**
     * Every instance is created with TIMER_ID; no constructor takes another identifier.
     */
    public ChargeRepliesTimerParameters() {
        super(TIMER_ID);
    }

    public int getConfirmCount() {
        return confirmCount;
    }

    public void setConfirmCount(int confirmCount) {
        this.confirmCount = confirmCount;
    }


    public int getPatentConfirmCount() {
        return patentConfirmCount;
    }

    public void setPatentConfirmCount(int patentConfirmCount) {
        this.patentConfirmCount = patentConfirmCount;
    }

    public boolean isSendMessageForConfirm() {
        return sendMessageForConfirm;
    }

    public void setSendMessageForConfirm(boolean sendMessageForConfirm) {
        this.sendMessageForConfirm = sendMessageForConfirm;
    }

    public int getDebtConfirmCount() {
        return debtConfirmCount;
    }

    public void setDebtConfirmCount(int debtConfirmCount) {
        this.debtConfirmCount = debtConfirmCount;
    }

}
