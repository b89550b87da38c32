/*
 * Serializable, mutable holder of the settings for one charge generation run. It covers how many
 * taxpayers to process, whether the run is a storno, the taxpayer system code, the registration
 * date window, the server mark, whether JMS is used and the maximum queue size. No value is
 * checked or defaulted.
 */
package com.epam.sono.business.common.util.charge;

import java.io.Serializable;
import java.util.Date;

/**
 * Contains params for generation charges
 *
 */
public class ChargeGenerationParameters implements Serializable {
    /**
     * Count of tax payers, for charges generation
     */
    private int docCount;

    /**
     * Stroino or normal charge
     */
    private boolean isStornoCharging;

    /**
     * Tax payer system code
     */
    private String systemCode;

    /**
     * Generate only for tax payers registered from this date
     */
    private Date startDate;

    /**
     * Generate only for tax payers registered before this date
     */
    private Date endDate;

    /**
     * Server code mask
     */
    private Byte serverMark;

    /**
     * JMS use sign
     */
    private boolean useJMS;

    /**
     * Maximum size of queue
     */
    private int queueMaxSize;

    /**
     * Stores all eight arguments as given; the Date objects are kept by reference, so later
     * changes to them are visible through this object.
     */
    public ChargeGenerationParameters(int docCount, boolean isStornoCharging, String systemCode,
                                      Date startDate, Date endDate, Byte serverMark,
                                      boolean useJMS, int queueMaxSize) {
        this.docCount = docCount;
        this.isStornoCharging = isStornoCharging;
        this.systemCode = systemCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serverMark = serverMark;
        this.useJMS = useJMS;
        this.queueMaxSize = queueMaxSize;
    }

    /**
     * Leaves docCount and queueMaxSize at 0, both flags false, and the Dates, systemCode and
     * serverMark null.
     */
    public ChargeGenerationParameters() {
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public boolean isStornoCharging() {
        return isStornoCharging;
    }

    /**
     * The boolean property is named stornoCharging for the accessors, while the field keeps the is
     * prefix.
     */
    public void setStornoCharging(boolean stornoCharging) {
        isStornoCharging = stornoCharging;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * Returns the stored Date itself, so changes made by a caller affect these parameters.
     */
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

    /**
     * A boxed Byte, so it can be null when unset.
     */
    public Byte getServerMark() {
        return serverMark;
    }

    public void setServerMark(Byte serverMark) {
        this.serverMark = serverMark;
    }

    public boolean isUseJMS() {
        return useJMS;
    }

    public void setUseJMS(boolean useJMS) {
        this.useJMS = useJMS;
    }

    /**
     * No bound is enforced; the value is returned exactly as set.
     */
    public int getQueueMaxSize() {
        return queueMaxSize;
    }

    public void setQueueMaxSize(int queueMaxSize) {
        this.queueMaxSize = queueMaxSize;
    }
}
