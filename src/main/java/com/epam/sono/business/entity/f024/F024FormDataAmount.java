/*
 * One amount line under an F024FormData, holding a currency, an income code, income and tax sums
 * and a tax registration number. F024Form counts these lines' currency codes to choose a form
 * currency, and isEmpty tells whether a line carries any content. The id comes from a sequence,
 * and the link to the parent entry is required.
 */
package com.epam.sono.business.entity.f024;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.StringUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "F024_FORM_DATA_AMOUNT")
public class F024FormDataAmount implements Identifiable {

    private Long id;
    private F024FormData formData;
    private String currencyCode;
    private String incomeCode;
    /**
     * Amounts are primitive longs, so an unset amount is 0, and isEmpty cannot tell 0 apart from
     * never set.
     */
    private long incomeAmount;
    private long taxAmount;
    private String taxRegNumber;

    public F024FormDataAmount() {
    }

    /**
     * With allocationSize 1, each insert takes a single value from SEQ$F024_FORM_DATA_AMOUNT.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "F024_FORM_DATA_AMOUNT_SEQ",
                       sequenceName = "SEQ$F024_FORM_DATA_AMOUNT",
                       allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "F024_FORM_DATA_AMOUNT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declared non-null and owning the link, so setFormData must be called before persisting.
     */
    @ManyToOne
    @JoinColumn(name = "F024_FORM_DATA_ID", nullable = false)
    public F024FormData getFormData() {
        return formData;
    }

    public void setFormData(F024FormData formData) {
        this.formData = formData;
    }

    /**
     * When this is null, F024Form.getCurrencyCodeFromForm counts the line as KZT.
     */
    @Column(name = "CURRENCY_CODE")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Column(name = "INCOME_CODE")
    public String getIncomeCode() {
        return incomeCode;
    }

    public void setIncomeCode(String incomeCode) {
        this.incomeCode = incomeCode;
    }

    @Column(name = "INCOME_AMOUNT")
    public long getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(long incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    @Column(name = "TAX_AMOUNT")
    public long getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(long taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Column(name = "TAX_REG_NUMBER")
    public String getTaxRegNumber() {
        return taxRegNumber;
    }

    public void setTaxRegNumber(String taxRegNumber) {
        this.taxRegNumber = taxRegNumber;
    }

    @Transient
    public boolean isEmpty() {
        return StringUtil.isEmptyStringTrim(getCurrencyCode())
                && StringUtil.isEmptyTrimedString(getIncomeCode())
                && StringUtil.isEmptyStringTrim(getTaxRegNumber())
                && getTaxAmount() == 0 && getIncomeAmount() == 0;
    }
}
