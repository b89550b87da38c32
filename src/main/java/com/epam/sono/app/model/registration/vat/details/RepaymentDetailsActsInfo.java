/*
 * Mutable bean filled by setters; each of its three fields is null until set and is returned
 * unchanged.
 */
package com.epam.sono.app.model.registration.vat.details;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One audit act of a repayment process: number, date and submitted sum.
 */
public class RepaymentDetailsActsInfo {

    private String actNumber;
    private Date actDate;
    /**
     * BigDecimal keeps the scale it is given, so 100 and 100.00 are stored as distinct values.
     */
    private BigDecimal actSubmittedSum;

    public String getActNumber() {
        return actNumber;
    }

    public void setActNumber(String actNumber) {
        this.actNumber = actNumber;
    }

    public Date getActDate() {
        return actDate;
    }

    public void setActDate(Date actDate) {
        this.actDate = actDate;
    }

    public BigDecimal getActSubmittedSum() {
        return actSubmittedSum;
    }

    public void setActSubmittedSum(BigDecimal actSubmittedSum) {
        this.actSubmittedSum = actSubmittedSum;
    }
}
