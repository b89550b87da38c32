/*
 * Plain report bean holding a tax's name, its type name, its amount and a currency code, with a
 * getter and setter for each.
 */
package com.epam.sono.resources.ts;

import java.math.BigDecimal;

/**
 * One tax row of a declaration notification report.
 */
public class DeclarationTaxElementBean {

    private String taxName;
    private String nameTaxType;
    /**
     * BigDecimal keeps the sum exact; it stays null until it is set.
     */
    private BigDecimal taxSum;
    private String currencyCode;

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getNameTaxType() {
        return nameTaxType;
    }

    public void setNameTaxType(String nameTaxType) {
        this.nameTaxType = nameTaxType;
    }

    public BigDecimal getTaxSum() {
        return taxSum;
    }

    public void setTaxSum(BigDecimal taxSum) {
        this.taxSum = taxSum;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
