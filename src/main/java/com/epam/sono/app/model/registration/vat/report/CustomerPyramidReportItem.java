/*
 * Holds one row of the customer pyramid statement: customer and supplier identifiers, certificate
 * series, number and date for each side, invoice references, and three money amounts. The int
 * constants index the row's values 0 to 21 in field order. Every constant matches one field,
 * except that taxPeriod alone takes three. Every accessor stores and returns its value unchanged
 * with no computation. Some accessor names are shorter than the fields behind them, as with
 * getCustRnn for customerRnn.
 */
package com.epam.sono.app.model.registration.vat.report;

import com.epam.sono.app.model.registration.vat.report.cell.MonthQuarterYear;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Provides single row of customer pyramid statement.
 */
public class CustomerPyramidReportItem {

    /**
     * Indices run from 0 to 21 without gaps, in the same order as the field declarations below.
     */
    public static final int NUMBER = 0;
    public static final int TAX_COMITTEE_CODE = 1;
    public static final int CUSTOMER_RNN = 2;
    /**
     * MONTH, QUARTER and YEAR are three consecutive indices that all correspond to the single
     * taxPeriod field.
     */
    public static final int MONTH = 3;
    public static final int QUARTER = 4;
    public static final int YEAR = 5;
    public static final int CUST_NAME = 6;
    public static final int TABLE_TYPE= 7;
    public static final int CUST_CERT_SERIES = 8;
    public static final int CUST_CERT_NUMBER = 9;
    public static final int CUST_CERT_DATE = 10;
    public static final int TAX_INSPECTOR_NAME = 11;
    public static final int INCOMING_NUM = 12;
    public static final int INVOICE_LINE_NUM = 13;
    public static final int SUPP_RNN = 14;
    public static final int SUPP_CERT_SERIES = 15;
    public static final int SUPP_CERT_NUM = 16;
    public static final int INVOICE_NUM = 17;
    public static final int INVOICE_ISSUE_DATE = 18;
    /**
     * NO_VAT_SUM, TURNOVER and VAT_SUM index noVatSum, taxableTurnover and vatSum respectively;
     * TURNOVER is the only constant whose name differs from its field.
     */
    public static final int NO_VAT_SUM = 19;
    public static final int TURNOVER = 20;
    public static final int VAT_SUM = 21;

    /**
     * All fields use reference types, so a value that is never set stays null instead of taking a
     * zero or empty default.
     */
    private Integer orderNumber;

    private String taxComitteeCode;

    private String customerRnn;

    private MonthQuarterYear taxPeriod;

    private String customerName;

    private InvoiceTableType tableType;

    private String custCertSeries;

    private String custCertNum;

    /**
     * java.util.Date is mutable, and the getter and setter hand over the same instance, so
     * changing a returned date changes this row too.
     */
    private Date custCertIssueDate;

    private String inspectorName;

    private String incomingNum;

    /**
     * Line number within the invoice table, kept apart from invoiceNum; both are Long and may be
     * null.
     */
    private Long invoiceTableLineNum;

    private String supplierRnn;

    private String suppCertSeries;

    private String suppCertNum;

    private Long invoiceNum;

    private Date invoiceIssueDate;

    private BigDecimal noVatSum;

    private BigDecimal taxableTurnover;

    private BigDecimal vatSum;

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getTaxComitteeCode() {
		return taxComitteeCode;
	}

	public void setTaxComitteeCode(String taxComitteeCode) {
		this.taxComitteeCode = taxComitteeCode;
	}

	/**
	 * The property is exposed as custRnn although the field is customerRnn, so anything binding by
	 * bean property name must use custRnn.
	 */
	public String getCustRnn() {
		return customerRnn;
	}

	public void setCustRnn(String custRnn) {
		this.customerRnn = custRnn;
	}

	public MonthQuarterYear getTaxPeriod() {
		return taxPeriod;
	}

	public void setTaxPeriod(MonthQuarterYear taxPeriod) {
		this.taxPeriod = taxPeriod;
	}

	/**
	 * Likewise exposed as custName while the field is customerName.
	 */
	public String getCustName() {
		return customerName;
	}

	public void setCustName(String custName) {
		this.customerName = custName;
	}

	public InvoiceTableType getTableType() {
		return tableType;
	}

	public void setTableType(InvoiceTableType tableType) {
		this.tableType = tableType;
	}

	public String getCustCertSeries() {
		return custCertSeries;
	}

	public void setCustCertSeries(String custCertSeries) {
		this.custCertSeries = custCertSeries;
	}

	public String getCustCertNum() {
		return custCertNum;
	}

	public void setCustCertNum(String custCertNum) {
		this.custCertNum = custCertNum;
	}

	public Date getCustCertIssueDate() {
		return custCertIssueDate;
	}

	public void setCustCertIssueDate(Date custCertIssueDate) {
		this.custCertIssueDate = custCertIssueDate;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public String getIncomingNum() {
		return incomingNum;
	}

	public void setIncomingNum(String incomingNum) {
		this.incomingNum = incomingNum;
	}

	public Long getInvoiceTableLineNum() {
		return invoiceTableLineNum;
	}

	public void setInvoiceTableLineNum(Long invoiceTableLineNum) {
		this.invoiceTableLineNum = invoiceTableLineNum;
	}

	public String getSupplierRnn() {
		return supplierRnn;
	}

	public void setSupplierRnn(String supplierRnn) {
		this.supplierRnn = supplierRnn;
	}

	public String getSuppCertSeries() {
		return suppCertSeries;
	}

	public void setSuppCertSeries(String suppCertSeries) {
		this.suppCertSeries = suppCertSeries;
	}

	public String getSuppCertNum() {
		return suppCertNum;
	}

	public void setSuppCertNum(String suppCertNum) {
		this.suppCertNum = suppCertNum;
	}

	public Long getInvoiceNum() {
		return invoiceNum;
	}

	public void setInvoiceNum(Long invoiceNum) {
		this.invoiceNum = invoiceNum;
	}

	public Date getInvoiceIssueDate() {
		return invoiceIssueDate;
	}

	public void setInvoiceIssueDate(Date invoiceIssueDate) {
		this.invoiceIssueDate = invoiceIssueDate;
	}

	public BigDecimal getNoVatSum() {
		return noVatSum;
	}

	public void setNoVatSum(BigDecimal noVatSum) {
		this.noVatSum = noVatSum;
	}

	/**
	 * Returns the stored value as set; unlike the 2009 row, nothing here derives turnover from
	 * other amounts.
	 */
	public BigDecimal getTaxableTurnover() {
		return taxableTurnover;
	}

	public void setTaxableTurnover(BigDecimal taxableTurnover) {
		this.taxableTurnover = taxableTurnover;
	}

	public BigDecimal getVatSum() {
		return vatSum;
	}

	public void setVatSum(BigDecimal vatSum) {
		this.vatSum = vatSum;
	}

}
