/*
 * Holds the order number and date of an article 579 decision next to the tax payer kept by
 * DeregistrationRequest; the payer is fixed at construction, while the order fields are filled
 * later.
 */
package com.epam.sono.business.server.util.form.model;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

/**
 * Data model for the decision on a tax payer recognised inactive under article 579.
 */
public class InactiveOnArt579Request extends DeregistrationRequest {

    /**
     * Both order fields stay null until their setters run.
     */
    private String orderNumber;

    private Date orderDate;

    public InactiveOnArt579Request(TaxPayer taxPayer) {
        super(taxPayer);
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }
}
