/*
 * Holds bank fields and the incomingNum332, incomingDate332 and repaymentSum332 values for one
 * element of the repaymentDetailsInfo lists in ConfirmationInfo and RepaymentInfo. It is a plain
 * mutable bean whose setters store and whose getters return values without checks.
 */
package com.epam.sono.app.model.registration.vat.details;

import java.math.BigDecimal;
import java.util.Date;

public class RepaymentDetailsInfo {
    private String bankName;

    private String bankRnn;

    private String bankCode;

    private String bankIIC;

    private String incomingNum332;

    /**
     * Stored and returned by reference, so mutating the returned Date changes this entry.
     */
    private Date incomingDate332;

    /**
     * Null until set, with no default of zero, so a caller that adds up these amounts across a
     * list must handle null elements.
     */
    private BigDecimal repaymentSum332;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankRnn() {
        return bankRnn;
    }

    public void setBankRnn(String bankRnn) {
        this.bankRnn = bankRnn;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankIIC() {
        return bankIIC;
    }

    public void setBankIIC(String bankIIC) {
        this.bankIIC = bankIIC;
    }

    public String getIncomingNum332() {
        return incomingNum332;
    }

    public void setIncomingNum332(String incomingNum332) {
        this.incomingNum332 = incomingNum332;
    }

    public Date getIncomingDate332() {
        return incomingDate332;
    }

    public void setIncomingDate332(Date incomingDate332) {
        this.incomingDate332 = incomingDate332;
    }

    public BigDecimal getRepaymentSum332() {
        return repaymentSum332;
    }

    public void setRepaymentSum332(BigDecimal repaymentSum332) {
        this.repaymentSum332 = repaymentSum332;
    }


}
