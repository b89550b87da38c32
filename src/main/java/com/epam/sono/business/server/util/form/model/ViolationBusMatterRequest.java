/*
 * Holds the Violation with Business matter form data: the tax payer passed to the
 * DeregistrationRequest base, plus a judicial act number and date and a crime date.
 */
package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for Violation with Business matter form
 */
public class ViolationBusMatterRequest extends DeregistrationRequest {

    private String judicalActNumber;

    private Date judicalActDate;

    private Date crimeDate;

    /**
     * Ctor with mandatory parameters
     *
     * @param taxPayer
     */
    public ViolationBusMatterRequest(TaxPayer taxPayer) {
        // Only the tax payer is required; the act number and both dates stay null until their
        // setters are called.
        super(taxPayer);
    }

    public String getJudicalActNumber() {
        return judicalActNumber;
    }

    public void setJudicalActNumber(String judicalActNumber) {
        this.judicalActNumber = judicalActNumber;
    }

    public Date getJudicalActDate() {
        return judicalActDate;
    }

    public void setJudicalActDate(Date judicalActDate) {
        this.judicalActDate = judicalActDate;
    }

    public Date getCrimeDate() {
        return crimeDate;
    }

    public void setCrimeDate(Date crimeDate) {
        this.crimeDate = crimeDate;
    }
}
