package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for the decision on a tax payer absent from its location, from an act of the tax
 * authority with the given code.
 */
public class InisAbsenceLocationRequest extends DeregistrationRequest {

    private final String taxCode;

    private final Date date;

    public InisAbsenceLocationRequest(TaxPayer taxPayer, String taxCode, Date date) {
        super(taxPayer);
        this.taxCode = taxCode;
        this.date = date;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public Date getDate() {
        return date;
    }
}
