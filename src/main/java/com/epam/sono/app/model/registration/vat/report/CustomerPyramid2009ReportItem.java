/*
 * Holds one row of the 2009 customer pyramid report: customer identifiers, two pairs of turnover
 * and VAT amounts, and enum values for violations and payer status. The int constants give indices
 * 0 to 11 to most of these values. Two of those indices, TURNOVER and VAT, have no field of their
 * own; their values are computed on each read from the 300_07 and 300_08 pairs. All other
 * accessors pass values through unchanged.
 */
package com.epam.sono.app.model.registration.vat.report;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;

import java.math.BigDecimal;

/**
 * Provides single row of the 2009 customer pyramid report.
 */
public class CustomerPyramid2009ReportItem {

    private Integer orderNumber;
    private String customerRnn;
    private String customerRnnBranch;
    private String customerBin;
    private String customerBinBranch;
    private String taxComitteeCode;
    /**
     * Amounts are paired by suffix, and the 07 values are always the ones subtracted from in the
     * derived getters below.
     */
    private BigDecimal turnover300_07;
    private BigDecimal vat300_07;
    private BigDecimal turnover300_08;
    private BigDecimal vat300_08;
    private Violations violations;
    private VatTaxPayerStatus payerStatus;

    /**
     * Constants are declared out of numeric order but cover 0 to 11 without gaps. The two branch
     * fields have no index among them.
     */
    public static final int ORDER_NUMBER = 0;
    public static final int TAX_COMITTEE_CODE = 3;
    public static final int CUSTOMER_RNN = 1;
    public static final int CUSTOMER_BIN = 2;
    public static final int TURNOVER_300_07 = 4;
    public static final int TURNOVER_300_08 = 6;
    public static final int VAT_300_07 = 5;
    public static final int VAT_300_08 = 7;
    /**
     * TURNOVER and VAT index the results of getTurnover and getVat, which are computed rather than
     * stored, so they have no setters.
     */
    public static final int TURNOVER = 8;
    public static final int VAT=9;
    public static final int VIOLATIONS=10;
    public static final int PAYER_STATUS=11;

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTaxComitteeCode() {
        return taxComitteeCode;
    }

    public void setTaxComitteeCode(String taxComitteeCode) {
        this.taxComitteeCode = taxComitteeCode;
    }

    public String getCustomerRnn() {
        return customerRnn;
    }

    public void setCustomerRnn(String customerRnn) {
        this.customerRnn = customerRnn;
    }

    public String getCustomerBinBranch() {
        return customerBinBranch;
    }

    public void setCustomerBinBranch(String customerBinBranch) {
        this.customerBinBranch = customerBinBranch;
    }

    public String getCustomerBin() {
        return customerBin;
    }

    public void setCustomerBin(String customerBin) {
        this.customerBin = customerBin;
    }

    public BigDecimal getTurnover300_07() {
        return turnover300_07;
    }

    public void setTurnover300_07(BigDecimal turnover300_07) {
        this.turnover300_07 = turnover300_07;
    }

    public BigDecimal getVat300_07() {
        return vat300_07;
    }

    public void setVat300_07(BigDecimal vat300_07) {
        this.vat300_07 = vat300_07;
    }

    public BigDecimal getTurnover300_08() {
        return turnover300_08;
    }

    public void setTurnover300_08(BigDecimal turnover300_08) {
        this.turnover300_08 = turnover300_08;
    }

    public BigDecimal getVat300_08() {
        return vat300_08;
    }

    public void setVat300_08(BigDecimal vat300_08) {
        this.vat300_08 = vat300_08;
    }

    /**
     * Returns turnover300_07 minus turnover300_08, or null when either is null. For example,
     * 1000.50 and 200.25 give 800.25. BigDecimal subtraction keeps the larger scale, so no
     * rounding happens.
     */
    public BigDecimal getTurnover() {
        return turnover300_08 != null && turnover300_07 != null ? turnover300_07.subtract(turnover300_08) : null;
    }

    /**
     * Uses the same rule for VAT: vat300_07 minus vat300_08, or null if either is missing. A
     * negative result is returned as is; for example, 50 and 80 give -30.
     */
    public BigDecimal getVat() {
        return vat300_07 != null && vat300_08 != null ? vat300_07.subtract(vat300_08) : null;
    }

    public void setViolations(Violations violations) {
        this.violations = violations;
    }

    /**
     * Returns the enum exactly as stored, null if never set; no value is derived from the amounts.
     */
    public Violations getViolations() {
        return violations;
    }

    public String getCustomerRnnBranch() {
        return customerRnnBranch;
    }

    public void setCustomerRnnBranch(String customerRnnBranch) {
        this.customerRnnBranch = customerRnnBranch;
    }

    public VatTaxPayerStatus getPayerStatus() {
        return payerStatus;
    }

    public void setPayerStatus(VatTaxPayerStatus payerStatus) {
        this.payerStatus = payerStatus;
    }
}
