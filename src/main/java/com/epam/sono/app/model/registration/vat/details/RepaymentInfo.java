/*
 * Holds the details of one VAT repayment as a mutable bean of scalar fields and two nested lists
 * of detail records. It declares every field of ConfirmationInfo plus simpleType and pilot, but
 * the two classes share no supertype. Code that fills or reads both must therefore treat each one
 * separately, and a field added to one is absent from the other. Setters store their arguments as
 * given and getters return them unchanged, with no validation or copying.
 */
package com.epam.sono.app.model.registration.vat.details;

import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RepaymentInfo {

    private String rnn;

    private String bin;

    /**
     * An enum here, whereas VatRepaymentSearchResultItem keeps the payer type as a String, so
     * moving data between them needs a conversion.
     */
    private TaxPayerTypeEnum payerType;

    private String payerName;

    private VatRepaymentStatus repaymentStatus;

    private VatConfirmationStatus confirmationStatus;

    private String incomingNum302;

    /**
     * Stored and returned by reference; mutating the returned Date changes this object.
     */
    private Date incomingDate302;

    private BigDecimal repaymentSum302;

    private BigDecimal debitBalance;

    /**
     * Boxed, like pilot, so both is-getters can return null, and unboxing either into a boolean
     * throws NullPointerException; vatExcess is primitive and starts as false.
     */
    private Boolean simplified;

    /**
     * Set independently of simplified and pilot; nothing here keeps the three consistent.
     */
    private VatRepaymentSimpleType simpleType;

    private Boolean pilot;

    private boolean vatExcess;

    private String declarationCode;

    private String recallReason;

    /**
     * Held by reference together with repaymentDetailsInfo, so each getter returns the very list
     * its setter received, in the caller's order, and a field stays null until set.
     */
    private List<RepaymentDetailsActsInfo> repaymentDetailsActsInfo;

    private List<RepaymentDetailsInfo> repaymentDetailsInfo;

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public TaxPayerTypeEnum getPayerType() {
        return payerType;
    }

    public void setPayerType(TaxPayerTypeEnum payerType) {
        this.payerType = payerType;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public VatRepaymentStatus getRepaymentStatus() {
        return repaymentStatus;
    }

    public void setRepaymentStatus(VatRepaymentStatus repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    public VatConfirmationStatus getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(VatConfirmationStatus confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
    }

    public String getIncomingNum302() {
        return incomingNum302;
    }

    public void setIncomingNum302(String incomingNum302) {
        this.incomingNum302 = incomingNum302;
    }

    public Date getIncomingDate302() {
        return incomingDate302;
    }

    public void setIncomingDate302(Date incomingDate302) {
        this.incomingDate302 = incomingDate302;
    }

    public BigDecimal getRepaymentSum302() {
        return repaymentSum302;
    }

    public void setRepaymentSum302(BigDecimal repaymentSum302) {
        this.repaymentSum302 = repaymentSum302;
    }

    public BigDecimal getDebitBalance() {
        return debitBalance;
    }

    public void setDebitBalance(BigDecimal debitBalance) {
        this.debitBalance = debitBalance;
    }

    public String getDeclarationCode() {
        return declarationCode;
    }

    public void setDeclarationCode(String declarationCode) {
        this.declarationCode = declarationCode;
    }

    public Boolean isSimplified() {
        return simplified;
    }

    public void setSimplified(Boolean simplified) {
        this.simplified = simplified;
    }

    public VatRepaymentSimpleType getSimpleType() {
        return simpleType;
    }

    public void setSimpleType(VatRepaymentSimpleType simpleType) {
        this.simpleType = simpleType;
    }

    /**
     * Returns the boxed value as stored; the is prefix does not map null to false.
     */
    public Boolean isPilot() {
        return pilot;
    }

    public void setPilot(Boolean pilot) {
        this.pilot = pilot;
    }

    public boolean isVatExcess() {
        return vatExcess;
    }

    public void setVatExcess(boolean vatExcess) {
        this.vatExcess = vatExcess;
    }

    public String getRecallReason() {
        return recallReason;
    }

    public void setRecallReason(String recallReason) {
        this.recallReason = recallReason;
    }

    public List<RepaymentDetailsInfo> getRepaymentDetailsInfo() {
        return repaymentDetailsInfo;
    }

    public void setRepaymentDetailsInfo(List<RepaymentDetailsInfo> repaymentDetailsInfo) {
        this.repaymentDetailsInfo = repaymentDetailsInfo;
    }

    public List<RepaymentDetailsActsInfo> getRepaymentDetailsActsInfo() {
        return repaymentDetailsActsInfo;
    }


    /**
     * Stores the given list itself, so later changes to it by the caller are visible here; passing
     * null clears the field.
     */
    public void setRepaymentDetailsActsInfo(List<RepaymentDetailsActsInfo> repaymnetDetailsActsInfo) {
        this.repaymentDetailsActsInfo = repaymnetDetailsActsInfo;
    }
}
