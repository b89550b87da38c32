package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

/**
 * Data model for Failure submit report form
 */
public class FailureSubmitReportRequest extends DeregistrationRequest {

    /**
     * Ctor with mandatory parameters
     *
     * @param taxPayer
     */
    public FailureSubmitReportRequest(final TaxPayer taxPayer) {
        // Adds no fields; the tax payer is passed straight to the DeregistrationRequest
        // constructor.
        super(taxPayer);
    }
}
