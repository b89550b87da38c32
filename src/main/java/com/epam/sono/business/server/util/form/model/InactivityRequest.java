/*
 * Carries the Inactivity form data: the tax payer handed to the DeregistrationRequest base, the
 * name of the deregistration reason field and an optional dismiss date.
 */
package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for Inactivity form
 */

public final class InactivityRequest extends DeregistrationRequest {

    private String unregReasonFieldName;

    private Date dismissDate;

    /**
     * The reason field name is set here; the dismiss date stays null until setDismissDate is
     * called.
     */
    public InactivityRequest(final TaxPayer taxPayer, final String unregReasonFieldName) {
        super(taxPayer);
        this.unregReasonFieldName = unregReasonFieldName;
    }

    public String getUnregReasonFieldName() {
        return unregReasonFieldName;
    }

    public void setUnregReasonFieldName(String unregReasonFieldName) {
        this.unregReasonFieldName = unregReasonFieldName;
    }

    public Date getDismissDate() {
        return dismissDate;
    }

    public void setDismissDate(Date dismissDate) {
        this.dismissDate = dismissDate;
    }

    @Override
    public String toString() {
        // Builds on the base class text and adds only the reason field name; the dismiss date is
        // left out.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{unreg reason =").append(this.unregReasonFieldName);
        sb.append('}');
        return sb.toString();
    }
}
