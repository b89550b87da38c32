/*
 * Holds the data for one simplified VAT repayment record: identifiers, taxpayer name, tax period,
 * two money amounts, linked simplified-registration and declaration-type entities, a status string
 * and an acceptance date. Every field starts as null and changes only through its setter; the
 * class performs no validation or derivation. toString prints the fields one per line for logging
 * or debugging.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;

import java.math.BigDecimal;
import java.util.Date;

public class SimplifiedData {
    /**
     * A boxed Long, so "not yet assigned" is represented as null rather than zero.
     */
    private Long repaymentId;

    private String rnn;
    private String iinBin;
    private String taxPayerName;
    private String taxPeriod;

    /**
     * No scale or sign is enforced; the stored value is printed by toString exactly as given, for
     * example 1500.00.
     */
    private BigDecimal repaymentSum;
    private BigDecimal debitBalance;

    /**
     * Stored by reference; toString shows it through that entity's own toString.
     */
    private SimplifiedInfo simplifiedInfo;

    private TabDeclarationType tabDeclarationType;
    private String taxObligationListStatus;
    /**
     * The setter stores the caller's Date instance and the getter returns that same instance, so
     * changing it outside this class also changes this object's value.
     */
    private Date fno332AcceptDate;

    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public BigDecimal getRepaymentSum() {
        return repaymentSum;
    }

    public void setRepaymentSum(BigDecimal repaymentSum) {
        this.repaymentSum = repaymentSum;
    }

    public BigDecimal getDebitBalance() {
        return debitBalance;
    }

    public void setDebitBalance(BigDecimal debitBalance) {
        this.debitBalance = debitBalance;
    }

    public SimplifiedInfo getSimplifiedInfo() {
        return simplifiedInfo;
    }

    public void setSimplifiedInfo(SimplifiedInfo simplifiedInfo) {
        this.simplifiedInfo = simplifiedInfo;
    }

    public TabDeclarationType getTabDeclarationType() {
        return tabDeclarationType;
    }

    public void setTabDeclarationType(TabDeclarationType tabDeclarationType) {
        this.tabDeclarationType = tabDeclarationType;
    }

    public String getTaxObligationListStatus() {
        return taxObligationListStatus;
    }

    public void setTaxObligationListStatus(String taxObligationListStatus) {
        this.taxObligationListStatus = taxObligationListStatus;
    }

    public Date getFno332AcceptDate() {
        return fno332AcceptDate;
    }

    public void setFno332AcceptDate(Date fno332AcceptDate) {
        this.fno332AcceptDate = fno332AcceptDate;
    }

    @Override
    public String toString() {
        // The output starts with Object's class-name@hash form and puts each field on its own
        // line; null fields appear as the text "null". taxObligationListStatus is printed under
        // the label "status".
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nrepaymentId=").append(repaymentId)
                .append("\nrnn=").append(rnn)
                .append("\ntaxPayerName=").append(taxPayerName)
                .append("\ntaxPeriod=").append(taxPeriod)
                .append("\nrepaymentSum=").append(repaymentSum)
                .append("\ndebitBalance=").append(debitBalance)
                .append("\nsimplifiedInfo=").append(simplifiedInfo)
                .append("\ntabDeclarationType=").append(tabDeclarationType)
                .append("\nstatus=").append(taxObligationListStatus)
                .append("\nfno332AcceptDate=").append(fno332AcceptDate)
                .append("\n}");

        return sb.toString();
    }
}
