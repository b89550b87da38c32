package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.io.Serializable;

/**
 * Data for a decision to withdraw a tax payer from registration; each kind of decision is a
 * subclass.
 */
public abstract class DeregistrationRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TaxPayer taxPayer;

    protected DeregistrationRequest(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{taxPayer=" + taxPayer + '}';
    }
}
