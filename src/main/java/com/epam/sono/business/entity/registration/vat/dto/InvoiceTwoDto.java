package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice2009;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

/**
 * Invoices found for a pyramid row, split into those of the supplier and those of the customer.
 */
@Getter
public class InvoiceTwoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Invoice2009> supplierInvoices;
    private final List<Invoice2009> customerInvoices;

    public InvoiceTwoDto(List<Invoice2009> supplierInvoices, List<Invoice2009> customerInvoices) {
        this.supplierInvoices = supplierInvoices;
        this.customerInvoices = customerInvoices;
    }
}
