/*
 * Deprecated, serializable set of declaration search criteria built through setters. It holds a
 * status and payer type, tax organisation and country codes, payer number and id, a payer
 * organisation name with an integer companion, an fno registration number, excise and nds sum
 * bounds, a mark number, mark and submit date ranges, and an flk error flag. Three public int
 * constants give match modes 0, 1 and 2. Every instance field starts null, and each getter returns
 * exactly what its setter last stored.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.soto.persistence.entity.data.DeclarationStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Параметры поиска деклараций
 */
@Deprecated
public class DeclarationSearchParameters extends SearchParameters implements Serializable {

    // Constraint
    public static final int CONSTRAINT_EQUAL = 0;
    /**
     * Match modes are plain int constants rather than an enum, so the compiler cannot reject any
     * other int passed where one of them is expected.
     */
    public static final int CONSTRAINT_START = 1;
    public static final int CONSTRAINT_CONTAIN = 2;
    /**
     * Changing this value makes instances serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3274722379657274528L;
    private DeclarationStatus status;
    private TaxPayerTypeEnum payerType;
    private String taxOrgCode;
    private String countryCode;
    private String payerNum;
    /**
     * Start and end dates are kept as separate fields; nothing in this class checks that start
     * precedes end.
     */
    private Date payerStartDate;
    private Date payerEndDate;
    // Identified payer
    private String payerId;
    /**
     * Boxed Integer: it stays null until setPayerOrgNameCnst is called, so unboxing the getter's
     * result without a check can throw NullPointerException.
     */
    private Integer payerOrgNameCnst;
    private String payerOrgName;
    private String fnoRegNumber;
    /**
     * Each sum bound is a BigDecimal; equals treats 1.0 and 1.00 as different while compareTo does
     * not, so compare bounds with compareTo.
     */
    private BigDecimal exciseSumTotalMin;
    private BigDecimal exciseSumTotalMax;
    private BigDecimal ndsSumTotalMin;
    private BigDecimal ndsSumTotalMax;
    private String markNum;
    private Date markStartDate;
    private Date markEndDate;
    private Date submitStartDate;
    private Date submitEndDate;
    /**
     * Boolean rather than boolean gives three states: true, false, and null when never set.
     */
    private Boolean flkErrorPresent;

    public DeclarationStatus getStatus() {
        return status;
    }

    public void setStatus(DeclarationStatus status) {
        this.status = status;
    }

    public TaxPayerTypeEnum getPayerType() {
        return payerType;
    }

    public void setPayerType(TaxPayerTypeEnum payerType) {
        this.payerType = payerType;
    }

    public String getTaxOrgCode() {
        return taxOrgCode;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPayerNum() {
        return payerNum;
    }

    public void setPayerNum(String payerNum) {
        this.payerNum = payerNum;
    }

    public Date getPayerStartDate() {
        return payerStartDate;
    }

    /**
     * Stores the caller's Date object itself, not a copy, so later changes to that Date also
     * change this criterion.
     */
    public void setPayerStartDate(Date payerStartDate) {
        this.payerStartDate = payerStartDate;
    }

    public Date getPayerEndDate() {
        return payerEndDate;
    }

    public void setPayerEndDate(Date payerEndDate) {
        this.payerEndDate = payerEndDate;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public Integer getPayerOrgNameCnst() {
        return payerOrgNameCnst;
    }

    public void setPayerOrgNameCnst(Integer payerOrgNameCnst) {
        this.payerOrgNameCnst = payerOrgNameCnst;
    }

    public String getPayerOrgName() {
        return payerOrgName;
    }

    public void setPayerOrgName(String payerOrgName) {
        this.payerOrgName = payerOrgName;
    }

    public BigDecimal getExciseSumTotalMin() {
        return exciseSumTotalMin;
    }

    public void setExciseSumTotalMin(BigDecimal exciseSumTotalMin) {
        this.exciseSumTotalMin = exciseSumTotalMin;
    }

    public BigDecimal getExciseSumTotalMax() {
        return exciseSumTotalMax;
    }

    public void setExciseSumTotalMax(BigDecimal exciseSumTotalMax) {
        this.exciseSumTotalMax = exciseSumTotalMax;
    }

    public BigDecimal getNdsSumTotalMin() {
        return ndsSumTotalMin;
    }

    public void setNdsSumTotalMin(BigDecimal ndsSumTotalMin) {
        this.ndsSumTotalMin = ndsSumTotalMin;
    }

    public BigDecimal getNdsSumTotalMax() {
        return ndsSumTotalMax;
    }

    public void setNdsSumTotalMax(BigDecimal ndsSumTotalMax) {
        this.ndsSumTotalMax = ndsSumTotalMax;
    }

    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    public Date getMarkStartDate() {
        return markStartDate;
    }

    public void setMarkStartDate(Date markStartDate) {
        this.markStartDate = markStartDate;
    }

    public Date getMarkEndDate() {
        return markEndDate;
    }

    public void setMarkEndDate(Date markEndDate) {
        this.markEndDate = markEndDate;
    }

    public Date getSubmitStartDate() {
        return submitStartDate;
    }

    public void setSubmitStartDate(Date submitStartDate) {
        this.submitStartDate = submitStartDate;
    }

    public Date getSubmitEndDate() {
        return submitEndDate;
    }

    public void setSubmitEndDate(Date submitEndDate) {
        this.submitEndDate = submitEndDate;
    }

    /**
     * Returns the boxed value, possibly null; assigning it to a primitive boolean throws
     * NullPointerException in that case.
     */
    public Boolean getFlkErrorPresent() {
        return flkErrorPresent;
    }

    public void setFlkErrorPresent(Boolean flkErrorPresent) {
        this.flkErrorPresent = flkErrorPresent;
    }

    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        this.fnoRegNumber = fnoRegNumber;
    }
}
