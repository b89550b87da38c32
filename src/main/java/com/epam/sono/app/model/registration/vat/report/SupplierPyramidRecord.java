/*
 * Extends PyramidRecord with a supplier's invoice rows and the date range they cover. Each
 * constructor chains down to the seven-argument one, which also fills the inherited recordId and
 * customer fields and moves the default sort column from 0 to 1. triedExtractInvoices says whether
 * invoice data has been obtained. The constructor sets it only for a non-empty list, while
 * setInvoicesData sets it for any list, so an empty result still counts as tried.
 */
package com.epam.sono.app.model.registration.vat.report;

import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;

import java.util.ArrayList;
import java.util.Date;

public class SupplierPyramidRecord extends PyramidRecord {
    private static final int ONE = 1;

    private ArrayList<Object[]> invoicesData;

    private Date invoicesFrom;

    private Date invoicesTill;

    private boolean triedExtractInvoices = false;

    public SupplierPyramidRecord(int level) {
        this(level, new Object[0]);
    }

    public SupplierPyramidRecord(int level, Object[] supplierData) {
        // Starts with a new empty list, so triedExtractInvoices begins false and getInvoicesData
        // returns a list rather than null.
        this(level, supplierData, new ArrayList<Object[]>(), null, null, null, null);
    }

    public SupplierPyramidRecord(int level, Object[] supplierData, ArrayList<Object[]> invoicesData, Date invoicesFrom,
        Date invoicesTill, Long recordId, TaxPayerPyramid customer) {
        super(level, supplierData);
        this.invoicesData = invoicesData;
        // For example, a list with one row gives true, while an empty list or null gives false.
        this.triedExtractInvoices = invoicesData != null && !invoicesData.isEmpty();
        this.invoicesFrom = invoicesFrom;
        this.invoicesTill = invoicesTill;
        this.recordId = recordId;
        this.customer = customer;
        setSortColumnIndex(ONE);
    }

    public SupplierPyramidRecord(int level, Object[] supplierData, Object[][] invoicesData, Date invoicesFrom,
        Date invoicesTill) {
        // The 2D array is turned into a list first; its rows are shared with the caller's array,
        // not copied.
        this(level, supplierData, convertToArrayList(invoicesData), invoicesFrom, invoicesTill, null, null);
    }

    public ArrayList<Object[]> getInvoicesData() {
        return invoicesData;
    }

    /**
     * Sets the flag to true even when the list is empty or null, unlike the constructor.
     */
    public void setInvoicesData(ArrayList<Object[]> invoicesData) {
        this.invoicesData = invoicesData;
        this.triedExtractInvoices = true;
    }

    public Date getInvoicesFrom() {
        return invoicesFrom;
    }

    public void setInvoicesFrom(Date invoicesFrom) {
        this.invoicesFrom = invoicesFrom;
    }

    public Date getInvoicesTill() {
        return invoicesTill;
    }

    public void setInvoicesTill(Date invoicesTill) {
        this.invoicesTill = invoicesTill;
    }

    /**
     * Returns a new list holding each row reference of data in order. A null input gives an empty
     * list, never null.
     */
    public static ArrayList<Object[]> convertToArrayList(Object[][] data) {
        ArrayList<Object[]> convertedData = new ArrayList<Object[]>();

        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                convertedData.add(data[i]);
            }
        }

        return convertedData;
    }

    public boolean isTriedExtractInvoices() {
        return triedExtractInvoices;
    }

    public void setTriedExtractInvoices(boolean triedExtractInvoices) {
        this.triedExtractInvoices = triedExtractInvoices;
    }

}
