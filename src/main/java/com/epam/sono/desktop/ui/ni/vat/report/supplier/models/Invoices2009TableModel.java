/*
 * Describes the fourteen columns of the invoice table: localized header text and a value class for
 * each index, with rows held by SpecialTableModel. The isCustomer flag chosen at construction
 * swaps the RNN, name and VAT certificate headers between supplier and customer wording. Every
 * column reports String except the invoice-kind column, which reports InvoiceKind so the table's
 * type-based renderer applies.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.models;

import com.epam.sono.business.entity.registration.vat.repayment.report.InvoiceKind;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class Invoices2009TableModel extends SpecialTableModel {

	private static final long serialVersionUID = -1532007139305935081L;

	/**
	 * Valid indices are 0 through 13; getColumnName and getColumnClass throw
	 * NoSuchElementException for anything else.
	 */
	public static final int COLUNM_COUNT = 14;
	/**
	 * Declared apart from the others, but it fills index 12, between the certificate column at 11
	 * and invoice kinds at 13.
	 */
	public static final int CUSTOMER_STATUS = 12;

	public static final int LINE_NUMBER = 0;
	public static final int INVOICE_NUMBER = 1;
	public static final int INVOICE_ISSUE_DATE = 2;
	public static final int TOTAL_COST_WITHOUT_VAT = 3;
	public static final int VAT_SUM = 4;
	public static final int VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD = 5;
	public static final int DOCUMENT_PERIOD = 6;
	public static final int DECLARATION_TYPE = 7;
	public static final int CUSTOMER_RNN = 8;
	public static final int CUSTOMER_BIN = 9;
	public static final int CUSTOMER_NAME = 10;
	public static final int SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER = 11;

	public static final int INVOICE_KINDS = 13;

	/**
	 * getColumnName uses this as a boolean, so it must be set before headers are requested; the
	 * Boolean constructor sets it.
	 */
	private Boolean isCustomer;

	public Invoices2009TableModel(Boolean isCustomer) {
		super();
		this.isCustomer = isCustomer;
	}

	/**
	 * Loads the given rows into the base model; this constructor does not set isCustomer.
	 */
	public Invoices2009TableModel(ArrayList<Object[]> transmittedData) {
		super(transmittedData);
	}

	@Override
	public int getColumnCount() {
		return COLUNM_COUNT;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case LINE_NUMBER:
			return bundle.getString("PyramidReportPage.invoices.column.line.number");
		case INVOICE_NUMBER:
			return bundle.getString("PyramidReportPage.invoices.column.invoice.number");
		case INVOICE_ISSUE_DATE:
			return bundle.getString("PyramidReportPage.invoices.column.invoice.issue.date");
		case TOTAL_COST_WITHOUT_VAT:
			return bundle.getString("PyramidReportPage.invoices.column.total.cost.without.vat");
		case VAT_SUM:
			return bundle.getString("PyramidReportPage.invoices.column.vat.sum");
		case VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD:
			return bundle.getString("PyramidReportPage.invoices.column.vat.sum.classified.set-off.reporting.period");
		case DOCUMENT_PERIOD:
			return bundle.getString("PyramidReportPage.invoices.document.period");
		case DECLARATION_TYPE:
			return bundle.getString("PyramidReportPage.invoices.declaration.type");
		case CUSTOMER_RNN:
			// For example, isCustomer true labels this column with the supplier RNN key and false
			// with the customer RNN key; the constant is CUSTOMER_RNN either way.
			return isCustomer
					? bundle.getString("PyramidReportPage.invoices.column.supplier.rnn")
					: bundle.getString("PyramidReportPage.invoices.column.customer.rnn");
		case CUSTOMER_BIN:
			// The BIN header comes from the common bundle holder rather than the page bundle, with
			// no message arguments, and does not depend on isCustomer.
			return CommonBundleHolder.getMessage(AppKeyHolder.INVOICES_2009_TABLE_MODEL_BIN, new Object[0]);
		case CUSTOMER_NAME:
			return isCustomer ? bundle.getString("PyramidReportPage.invoices.column.supplier.name")
					: bundle.getString("PyramidReportPage.invoices.column.customer.name");
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER:
			return isCustomer
					? bundle.getString(
							"PyramidReportPage.invoices.column.series.and.number.certificate.vat.supplier")
					: bundle.getString(
							"PyramidReportPage.invoices.column.series.and.number.certificate.vat.buyer");
		// Uses the supplier-status key whatever isCustomer is.
		case CUSTOMER_STATUS:
			return bundle.getString("PyramidReportPage.invoices.column.supplier.status");
		case INVOICE_KINDS:
			return bundle.getString("PyramidReportPage.invoices.column.invoice.kind");
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case LINE_NUMBER:
			return String.class;
		case INVOICE_NUMBER:
			return String.class;
		case INVOICE_ISSUE_DATE:
			return String.class;
		case TOTAL_COST_WITHOUT_VAT:
			return String.class;
		case VAT_SUM:
			return String.class;
		case VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD:
			return String.class;
		case DOCUMENT_PERIOD:
			return String.class;
		case DECLARATION_TYPE:
			return String.class;
		case CUSTOMER_RNN:
			return String.class;
		case CUSTOMER_BIN:
			return String.class;
		case CUSTOMER_NAME:
			return String.class;
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER:
			return String.class;
		case CUSTOMER_STATUS:
			return String.class;
		case INVOICE_KINDS:
			// The only non-String class; JTable uses it to pick the InvoiceKind renderer
			// registered in Invoices2009Table.
			return InvoiceKind.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

}
