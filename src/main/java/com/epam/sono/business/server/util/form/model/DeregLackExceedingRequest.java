package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

/**
 * Data model for "De-registrationLackExceeding" form
 */
public final class DeregLackExceedingRequest extends DeregistrationRequest {

    /**
     * Ctor with mandatory parameters
     *
     * @param taxPayer
     */
    public DeregLackExceedingRequest(final TaxPayer taxPayer) {
        // Adds no fields of its own; the tax payer is passed to the DeregistrationRequest
        // constructor and this subclass only marks the form type.
        super(taxPayer);
    }

}
