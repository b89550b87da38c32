/*
 * Maps a lighter view of a supplier pyramid record onto the same PYRAMID_RECORD_SUPPLIER_2009
 * table that SupplierPyramid2009ReportRecord uses. The report is kept as a bare REPORT_ID value
 * rather than an association, and there is no collection of sub-records. Mapping annotations sit
 * on the getters, so Hibernate reads and writes every column through these accessors. The customer
 * is held twice: customerId is stored, while the TaxPayerPyramid object lives only in memory and
 * has to be attached with setCustomer after loading.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

@Entity
@Table(name = "PYRAMID_RECORD_SUPPLIER_2009")
public class SupplierPyramid2009LightRecord implements Pyramid2009ReportRecord {

	private static final long serialVersionUID = 8553567792355715285L;
	protected Integer countInvoices;
	protected Integer countInvoicesWithoutRnn;
	protected Integer countInvoicesNotVat;
	protected BigDecimal turnoverMain;
	protected BigDecimal vatMain;
	protected Long id;
	protected Long customerId;
	protected BigDecimal turnover300_07;
	protected BigDecimal vat300_07;
	protected BigDecimal turnover300_08;
	protected BigDecimal vat300_08;
	protected String customerRnn;
	protected String customerBin;
	/**
	 * Starts at 0, so a record built in code is saved with a zero VIOLATIONS value rather than
	 * null unless a caller sets one; a loaded record takes whatever the column holds.
	 */
	protected Integer violationsValue = 0;
	protected Integer statusValue;
	private Long report;
	private SupplierPyramid2009LightRecord parentRecord;
	/**
	 * Depth in the pyramid, defaulting to 1; the getter is transient, so a freshly loaded record
	 * always starts at 1 whatever depth it had before.
	 */
	private int level = 1;

	/**
	 * Set only through setCustomer and never loaded from the database.
	 */
	@Transient
	private TaxPayerPyramid payer;

	public SupplierPyramid2009LightRecord() {
	}

	/**
	 * allocationSize = 1 makes Hibernate take one sequence value per new record instead of
	 * reserving a block; the sequence is shared with the full record class on the same table.
	 */
	@Override
	@Id @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PYRAMID_RECORD_SUPP2009_GEN", sequenceName="SEQ$PYRAMID_RECORD_SUPP2009", allocationSize = 1)
	@GeneratedValue(generator = "PYRAMID_RECORD_SUPP2009_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Stored as the plain report id, so setting it needs no loaded report entity.
	 */
	@Column(name = "REPORT_ID")
	public Long getReport() {
		return report;
	}

	public void setReport(Long report) {
		this.report = report;
	}

	/**
	 * Lazy proxy: the parent row is fetched only when the proxy's own data is first read, so
	 * reading it after the session is closed can fail with a lazy initialization error.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "PARENT_ID", referencedColumnName = "ID", nullable = true)
	@LazyToOne(LazyToOneOption.PROXY)
	public SupplierPyramid2009LightRecord getParentRecord() {
		return parentRecord;
	}

	public void setParentRecord(SupplierPyramid2009LightRecord parentRecord) {
		this.parentRecord = parentRecord;
	}

	@Column(name = "COUNT_INVOICES")
	public Integer getCountInvoices() {
		return countInvoices;
	}

	public void setCountInvoices(Integer countInvoices) {
		this.countInvoices = countInvoices;
	}

	@Column(name = "COUNT_INVOICES_WITHOUT_RNN")
	public Integer getCountInvoicesWithoutRnn() {
		return countInvoicesWithoutRnn;
	}

	public void setCountInvoicesWithoutRnn(Integer countInvoicesWithoutRnn) {
		this.countInvoicesWithoutRnn = countInvoicesWithoutRnn;
	}

	@Column(name = "COUNT_INVOICES_NOT_VAT")
	public Integer getCountInvoicesNotVat() {
		return countInvoicesNotVat;
	}

	public void setCountInvoicesNotVat(Integer countInvoicesNotVat) {
		this.countInvoicesNotVat = countInvoicesNotVat;
	}

	@Column(name = "TURNOVER_MAIN")
	public BigDecimal getTurnoverMain() {
		return turnoverMain;
	}

	public void setTurnoverMain(BigDecimal turnoverMain) {
		this.turnoverMain = turnoverMain;
	}

	@Column(name = "VAT_MAIN")
	public BigDecimal getVatMain() {
		return vatMain;
	}

	public void setVatMain(BigDecimal vatMain) {
		this.vatMain = vatMain;
	}

	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customer) {
		this.customerId = customer;
	}

	@Override
	@Column(name = "TURNOVER_07")
	public BigDecimal getTurnover300_07() {
		return turnover300_07;
	}

	@Override
	public void setTurnover300_07(BigDecimal turnover300_07) {
		this.turnover300_07 = turnover300_07;
	}

	@Override
	@Column(name = "VAT_07")
	public BigDecimal getVat300_07() {
		return vat300_07;
	}

	@Override
	public void setVat300_07(BigDecimal vat300_07) {
		this.vat300_07 = vat300_07;
	}

	@Override
	@Column(name = "TURNOVER_08")
	public BigDecimal getTurnover300_08() {
		return turnover300_08;
	}

	@Override
	public void setTurnover300_08(BigDecimal turnover300_08) {
		this.turnover300_08 = turnover300_08;
	}

	@Override
	@Column(name = "VAT_08")
	public BigDecimal getVat300_08() {
		return vat300_08;
	}

	@Override
	public void setVat300_08(BigDecimal vat300_08) {
		this.vat300_08 = vat300_08;
	}

	@Override
	@Column(name = "CUSTOMER_RNN")
	public String getCustomerRnn() {
		return customerRnn;
	}

	@Override
	public void setCustomerRnn(String customerRnn) {
		this.customerRnn = customerRnn;
	}

	@Override
	@Column(name = "CUSTOMER_BIN")
	public String getCustomerBin() {
		return customerBin;
	}

	@Override
	public void setCustomerBin(String customerBin) {
		this.customerBin = customerBin;
	}

	/**
	 * Returns the attached payer only while customerId is set: after setCustomer(p) with p.getId()
	 * == 42 it yields p, but if p.getId() is null, or the record was just loaded and payer was
	 * never set, it yields null.
	 */
	@Override
	@Transient
	public TaxPayerPyramid getCustomer() {
		return customerId != null ? payer : null;
	}
	/**
	 * Copies the payer's id into customerId so the CUSTOMER_ID column follows the object; a null
	 * argument throws NullPointerException before either field changes.
	 */
	@Override
	public void setCustomer(TaxPayerPyramid customer) {
		customerId = customer.getId();
		payer = customer;
	}

	@Override
	@Column(name = "VIOLATIONS")
	public Integer getViolationsValue() {
		return violationsValue;
	}

	@Override
	public void setViolationsValue(Integer violationsValue) {
		this.violationsValue = violationsValue;
	}

	@Transient
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	@Column(name = "PAYER_STATUS")
	public Integer getStatusValue() {
		return statusValue;
	}

	@Override
	public void setStatusValue(Integer statusValue) {
		this.statusValue = statusValue;
	}
}
