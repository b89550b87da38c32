package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for inactive tax payer reregistration form
 */
public class InactiveReregistrationRequest extends DeregistrationRequest {

    /**
     * Optional and not set by the constructor, so it stays null until setOrderDate is called.
     */
    private Date orderDate;

    /**
     * Ctor with mandatory parameters
     *
     * @param taxPayer
     */
    public InactiveReregistrationRequest(final TaxPayer taxPayer) {
        super(taxPayer);
    }

    public Date getOrderDate() {
        return orderDate;
    }

    /**
     * The Date is stored by reference, not copied, so later changes to the caller's object show
     * here.
     */
    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }
}
