/*
 * Holds the number and date of the court verdict next to the tax payer kept by
 * DeregistrationRequest; the payer is fixed at construction, while the verdict fields are filled
 * later through setters.
 */
package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for the decision on a registration found invalid by a court verdict.
 */
public class ViolationInvalidRegistrationRequest extends DeregistrationRequest {

    /**
     * Both verdict fields stay null until their setters run.
     */
    private String verdictNumber;

    private Date verdictDate;

    public ViolationInvalidRegistrationRequest(TaxPayer taxPayer) {
        super(taxPayer);
    }

    public String getVerdictNumber() {
        return verdictNumber;
    }

    public void setVerdictNumber(String verdictNumber) {
        this.verdictNumber = verdictNumber;
    }

    public Date getVerdictDate() {
        return verdictDate;
    }

    public void setVerdictDate(Date verdictDate) {
        this.verdictDate = verdictDate;
    }
}
