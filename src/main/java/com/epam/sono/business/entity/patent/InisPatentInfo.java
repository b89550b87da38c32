/*
 * Maps one row of the FNO_911_IMPORTED table to a persistent object and declares two JPQL lookups
 * over it. The first finds a taxpayer's primary or regular declaration by exact patent start and
 * end dates. The second lists every row for a taxpayer in a given period year. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through the
 * getter and setter pairs rather than through the fields. Callers bind :iin plus either :startDate
 * and :endDate, or :year.
 */
package com.epam.sono.business.entity.patent;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The first query tests declarationType against the literal strings 'primary' and 'regular', so
 * rows stored with any other value or case are skipped. Both dates must equal the bound parameters
 * exactly; a patent whose period only overlaps the requested one is not returned.
 */
@NamedQueries({ @NamedQuery(name = InisPatentInfo.FIND_PRIMARY_OR_REGULAR_BY_DATES, query = "SELECT p FROM InisPatentInfo p "
		+ " WHERE (p.declarationType = 'primary' OR "
		+ " p.declarationType='regular')  "
		+ " AND p.patentStartDate = :startDate"
		+ " AND p.patentEndDate = :endDate "
		+ " AND p.iin = :iin "),
		@NamedQuery(name = InisPatentInfo.FIND_PATENTS_IN_YEAR, query = "SELECT p FROM InisPatentInfo p "
		+ " WHERE p.periodYear = :year" 
		+ " AND p.iin = :iin ")})
@Entity
@Table(name = "FNO_911_IMPORTED")
public class InisPatentInfo {

	// Callers pass these constants to the entity manager so the name matches the one registered
	// above. Renaming only one side makes the lookup fail at runtime with an unknown-query error.
	public static final String FIND_PRIMARY_OR_REGULAR_BY_DATES = "InisPatentInfo.findPrimaryOrRegularByDates";
	public static final String FIND_PATENTS_IN_YEAR = "InisPatentInfo.findPatentsInYear";

	private Long id;

	private String iin;

	private String taxPayerName;

	// The date-based query reads this value and matches only 'primary' or 'regular'.
	private String declarationType;

	private String currency;

	// The year query compares this field with its :year parameter.
	private Long periodYear;

	private Date patentStartDate;

	private Date patentEndDate;

	private Date submitDate;

	// Income, tax and payment amounts are Long wrappers, so an empty column loads as null rather
	// than zero and callers summing them must handle null.
	private Long nonTradeIncome;

	private Long tradeIncome;

	private Long nonCashIncome;

	private Long cashIncome;

	private Long tax1;

	private Long tax2;

	private Long socialPayment;

	private Long pensionPayment;

	private Long medPayment;

	private Long stmConfirmId;

	// With allocationSize 1, each insert takes exactly one value from SEQ$FNO_911_IMPORTED and no
	// block of ids is reserved in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "FNO_911_IMPORTED_GEN", sequenceName = "SEQ$FNO_911_IMPORTED", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FNO_911_IMPORTED_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "IIN")
	public String getIin() {
		return iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	// The taxpayer name is stored in the FIO column.
	@Column(name = "FIO")
	public String getTaxPayerName() {
		return taxPayerName;
	}

	public void setTaxPayerName(String taxPayerName) {
		this.taxPayerName = taxPayerName;
	}

	@Column(name = "DECL_TYPE")
	public String getDeclarationType() {
		return declarationType;
	}

	public void setDeclarationType(String declarationType) {
		this.declarationType = declarationType;
	}

	@Column(name = "CURRENCY")
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Column(name = "PERIOD_YEAR")
	public Long getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(Long periodYear) {
		this.periodYear = periodYear;
	}

	// TemporalType.DATE keeps only the calendar day, so any time of day in a Date passed to the
	// setter is not stored.
	@Column(name = "START_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPatentStartDate() {
		return patentStartDate;
	}

	public void setPatentStartDate(Date patentStartDate) {
		this.patentStartDate = patentStartDate;
	}

	@Column(name = "FINISH_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPatentEndDate() {
		return patentEndDate;
	}

	public void setPatentEndDate(Date patentEndDate) {
		this.patentEndDate = patentEndDate;
	}

	@Column(name = "SUBMIT_DATE")
	@Temporal(TemporalType.DATE)
	public Date getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(Date submitDate) {
		this.submitDate = submitDate;
	}

	@Column(name = "NON_TRADE_INCOME")
	public Long getNonTradeIncome() {
		return nonTradeIncome;
	}

	public void setNonTradeIncome(Long nonTradeIncome) {
		this.nonTradeIncome = nonTradeIncome;
	}

	@Column(name = "TRADE_INCOME")
	public Long getTradeIncome() {
		return tradeIncome;
	}

	public void setTradeIncome(Long tradeIncome) {
		this.tradeIncome = tradeIncome;
	}

	@Column(name = "NON_CASH_INCOME")
	public Long getNonCashIncome() {
		return nonCashIncome;
	}

	public void setNonCashIncome(Long nonCashIncome) {
		this.nonCashIncome = nonCashIncome;
	}

	@Column(name = "CASH_INCOME")
	public Long getCashIncome() {
		return cashIncome;
	}

	public void setCashIncome(Long cashIncome) {
		this.cashIncome = cashIncome;
	}

	@Column(name = "TAX_1")
	public Long getTax1() {
		return tax1;
	}

	public void setTax1(Long tax1) {
		this.tax1 = tax1;
	}

	@Column(name = "TAX_2")
	public Long getTax2() {
		return tax2;
	}

	public void setTax2(Long tax2) {
		this.tax2 = tax2;
	}

	@Column(name = "SOCIAL_PAYMENT")
	public Long getSocialPayment() {
		return socialPayment;
	}

	public void setSocialPayment(Long socialPayment) {
		this.socialPayment = socialPayment;
	}

	@Column(name = "PENSION_PAYMENT")
	public Long getPensionPayment() {
		return pensionPayment;
	}

	public void setPensionPayment(Long pensionPayment) {
		this.pensionPayment = pensionPayment;
	}

	@Column(name = "MED_PAYMENT")
	public Long getMedPayment() {
		return medPayment;
	}

	public void setMedPayment(Long medPayment) {
		this.medPayment = medPayment;
	}

	// Only the raw id is kept here, not a mapped relation, so loading this row loads no linked
	// entity.
	@Column(name = "STM_CONFIRM_ID")
	public Long getStmConfirmId() {
		return stmConfirmId;
	}

	public void setStmConfirmId(Long stmConfirmId) {
		this.stmConfirmId = stmConfirmId;
	}

}
