/*
 * Holds the settings of the charge generating timer as a serializable bean under the identifier
 * CHARGE_GENERATING_TIMER, which the constructor passes to TimerParameters. Each counter and flag
 * starts from a private constant default and can be overridden through its setter. The mode flags
 * chargeAndSend, chargeAndCheckReplies, chargeAndResend and chargeAndProcessStornoErr all start
 * false. The nested ChargeRepliesTimerParameters, the start and end dates, the server mark and the
 * storno resend settings stay null or zero until set, so readers must handle those empty values.
 */
package com.epam.sono.facade.timer.util;

import com.epam.sono.business.util.DateUtil;

import java.util.Date;

public class ChargeGenerationTimerParameters extends TimerParameters {

    private static final long serialVersionUID = -2134297774583720680L;


    /**
     * Public so other code can refer to this timer by the same identifier the constructor passes
     * to the superclass.
     */
    public static final String TIMER_ID = "CHARGE_GENERATING_TIMER";

    /**
     * These defaults seed the per-instance fields below, and the setters then change a single
     * instance without range checks.
     */
    private static final int RESEND_INTERVAL = 3;
    private static final int RESEND_COUNT = 3;
    private static final int DOCUMENT_COUNT_IN_SESSION = 100;
    private static final boolean CHARGE_FROM_STORNO_IS_SWITCHED_ON = true;

    /**
     * Default source system code copied into systemCode; it is kept as a string, so the leading
     * zero is preserved.
     */
    private static final String SOURCE_SYSTEM_CODE = "06";

    private int resendInterval = RESEND_INTERVAL;
    private int resendCount = RESEND_COUNT;
    private int docCount = DOCUMENT_COUNT_IN_SESSION;
    /**
     * The field carries an 'is' prefix while its accessors are isStornoCharging and
     * setStornoCharging; it defaults to true, unlike the other boolean flags.
     */
    private boolean isStornoCharging = CHARGE_FROM_STORNO_IS_SWITCHED_ON;
    private String systemCode =  SOURCE_SYSTEM_CODE;

    private boolean chargeAndSend = false;
    private boolean chargeAndCheckReplies = false;
    private boolean chargeAndResend = false;
    private boolean chargeAndProcessStornoErr = false;
    /**
     * Null until setStornoResendInterval is called; stornoResendCount likewise starts at 0.
     */
    private DateUtil.DateShifter stornoResendInterval;
    private long stornoResendCount;

    private boolean processRMSSPRecords = false;
    private static final int RMSSP_COUNT_IN_SESSION = 50;
    /**
     * Defaults to RMSSP_COUNT_IN_SESSION, 50, and has its own getter and setter separate from
     * docCount.
     */
    private int recordsCount = RMSSP_COUNT_IN_SESSION;

    /**
     * Not created here, so getRepliesTimerParameters returns null until the setter supplies an
     * instance.
     */
    private ChargeRepliesTimerParameters repliesTimerParameters;

    private Date startDate;
    private Date endDate;

    /**
     * Boxed, so an unset mark is null rather than 0.
     */
    private Byte serverMark;

    /**
     * Both keep the Java defaults until set: useJMS is false and queueMaxSize is 0.
     */
    private boolean useJMS;
    private int queueMaxSize;

    /**
     * Passes TIMER_ID to the superclass, so every instance starts with the same timer identifier.
     */
    public ChargeGenerationTimerParameters() {
        super(TIMER_ID);
    }

    public int getResendInterval() {
        return resendInterval;
    }

    public void setResendInterval(int resendInterval) {
        this.resendInterval = resendInterval;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }


    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }


    public boolean isChargeAndSend() {
        return chargeAndSend;
    }

    public void setChargeAndSend(boolean chargeAndSend) {
        this.chargeAndSend = chargeAndSend;
    }


    public boolean isChargeAndCheckReplies() {
        return chargeAndCheckReplies;
    }

    public void setChargeAndCheckReplies(boolean chargeAndCheckReplies) {
        this.chargeAndCheckReplies = chargeAndCheckReplies;
    }

    public ChargeRepliesTimerParameters getRepliesTimerParameters() {
        return repliesTimerParameters;
    }

    public boolean isChargeAndResend() {
        return chargeAndResend;
    }

    public void setChargeAndResend(boolean chargeAndResend) {
        this.chargeAndResend = chargeAndResend;
    }

    public void setRepliesTimerParameters(ChargeRepliesTimerParameters repliesTimerParameters) {
        this.repliesTimerParameters = repliesTimerParameters;
    }


    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Byte getServerMark() {
        return serverMark;
    }

    public void setServerMark(Byte serverMark) {
        this.serverMark = serverMark;
    }

    public boolean isStornoCharging() {
        return isStornoCharging;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setStornoCharging(boolean stornoCharged) {
        isStornoCharging = stornoCharged;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public boolean isUseJMS() {
        return useJMS;
    }

    public void setUseJMS(boolean useJMS) {
        this.useJMS = useJMS;
    }

    public int getQueueMaxSize() {
        return queueMaxSize;
    }

    public void setQueueMaxSize(int queueMaxSize) {
        this.queueMaxSize = queueMaxSize;
    }

    public boolean isChargeAndProcessStornoErr() {
        return chargeAndProcessStornoErr;
    }

    public void setChargeAndProcessStornoErr(final boolean chargeAndProcessStornoErr) {
        this.chargeAndProcessStornoErr = chargeAndProcessStornoErr;
    }

    public DateUtil.DateShifter getStornoResendInterval() {
        return stornoResendInterval;
    }

    public void setStornoResendInterval(final DateUtil.DateShifter stornoResendInterval) {
        this.stornoResendInterval = stornoResendInterval;
    }

    public long getStornoResendCount() {
        return stornoResendCount;
    }

    public void setStornoResendCount(final long stornoResendCount) {
        this.stornoResendCount = stornoResendCount;
    }

    public boolean isProcessRMSSPRecords() {
        return processRMSSPRecords;
    }

    public void setProcessRMSSPRecords(final boolean processRMSSPRecords) {
        this.processRMSSPRecords = processRMSSPRecords;
    }


    public int getRecordsCount() {
        return recordsCount;
    }

    public void setRecordsCount(final int recordsCount) {
        this.recordsCount = recordsCount;
    }
}
