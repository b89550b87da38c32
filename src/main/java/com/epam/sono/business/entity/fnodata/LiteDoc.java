/*
 * Stores a short document record in table LITE_DOC through JPA and also acts as the liteDoc XML
 * root element through JAXB. The two mappings are placed differently. JAXB reads and writes the
 * fields directly because of FIELD access. The JPA annotations sit on the getters, so the
 * persistence provider goes through the getters and setters. Three named queries pick records by
 * state and register number. None of the accessors contain any logic, so each one maps one-to-one
 * onto its field.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сущность для таблицы LITE_DOC
 */
@NamedQueries({
		// findLiteDocIds returns the ids of records whose state is exactly 'N', in ascending
		// order. findNewLiteDoc counts records whose state is 'N' or null and whose register
		// number matches the :registerNumber LIKE pattern, so % or _ in the argument act as
		// wildcards. findLiteDocByRegNumber returns whole entities for the same pattern, whatever
		// their state. As a result, a record with a null state is counted by findNewLiteDoc but
		// never listed by findLiteDocIds.
		@NamedQuery(name = "findLiteDocIds", query = "SELECT c.id FROM LiteDoc c WHERE c.state = 'N' ORDER BY c.id ASC"),
		@NamedQuery(name = "findNewLiteDoc", query = "SELECT count(c.id) FROM LiteDoc c WHERE ((c.state = 'N') OR (c.state is null)) AND c.registerNumber like :registerNumber ORDER BY c.id ASC"),
		@NamedQuery(name = "findLiteDocByRegNumber", query = "SELECT c FROM LiteDoc c WHERE c.registerNumber like :registerNumber")
})
@XmlType(name = "liteDoc", namespace = "http://ns.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "liteDoc")
@Entity
@Table(name = "LITE_DOC")
public class LiteDoc implements Identifiable {
	private static final long serialVersionUID = -8355700055840510960L;

	// required = true marks entity-id, fno-code, tax-code, fno-type and reg-num as mandatory in
	// the XML schema. This is separate from the column nullability declared on the getters.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "fno-code", required = true)
	private String fnoCode;
	@XmlAttribute(name = "rnn", required = false)
	private String rnn;
	@XmlAttribute(name = "iin-bin", required = false)
	private String iinBin;
	@XmlAttribute(name = "tax-code", required = true)
	private String taxCode;
	@XmlAttribute(name = "fno-type", required = true)
	private Long fnoType;
	@XmlAttribute(name = "period-id", required = false)
	private Long periodId;
	@XmlAttribute(name = "report-year", required = false)
	private Integer reportYear;
	@XmlAttribute(name = "period-start-date", required = false)
	private Date periodStartDate;
	@XmlAttribute(name = "period-end-date", required = false)
	private Date periodEndDate;
	@XmlAttribute(name = "reg-num", required = true)
	private String registerNumber;
	// Boxed so the column can hold null. The named queries treat 'N' as new, and findNewLiteDoc
	// also counts null as new.
	@XmlAttribute(name = "state", required = false)
	private Character state;
	@XmlAttribute(name = "contract-num-str", required = false)
	private String contractNumberStr;
	@XmlAttribute(name = "contract-date", required = false)
	private Date contractDate;
	@XmlAttribute(name = "notice-num-str", required = false)
	private String noticeNumberStr;
	@XmlAttribute(name = "notice-date", required = false)
	private Date noticeDate;

	// Putting @Id on the getter selects property access for JPA. Keys come from sequence
	// SEQ$LITE_DOC, and allocationSize 1 makes the provider take one sequence value per inserted
	// row instead of reserving a block.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "LITE_DOC_SEQ", sequenceName = "SEQ$LITE_DOC", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LITE_DOC_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "FNO_CODE", nullable = false)
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	@Column(name = "RNN", nullable = true)
	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name = "IIN_BIN", nullable = true)
	public String getIinBin() {
		return iinBin;
	}

	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
	}

	@Column(name = "TAX_CODE", nullable = false)
	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	@Column(name = "FNO_TYPE", nullable = false)
	public Long getFnoType() {
		return fnoType;
	}

	public void setFnoType(Long fnoType) {
		this.fnoType = fnoType;
	}

	@Column(name = "PERIOD_ID", nullable = true)
	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	@Column(name = "REPORT_YEAR")
	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer reportYear) {
		this.reportYear = reportYear;
	}

	@Column(name = "REGISTER_NUMBER")
	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	@Column(name = "STATE")
	public Character getState() {
		return state;
	}

	public void setState(Character state) {
		this.state = state;
	}

	@Column(name = "CONTRACT_NUM_STR")
	public String getContractNumberStr() {
		return contractNumberStr;
	}

	public void setContractNumberStr(String contractNumberStr) {
		this.contractNumberStr = contractNumberStr;
	}

	// TemporalType.DATE keeps only the calendar date, so the time part of the Date is not stored
	// in the column.
	@Column(name = "CONTRACT_DATE")
	@Temporal(TemporalType.DATE)
	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	// Declares the column length as 11 characters.
	@Column(name = "NOTICE_NUM_STR", length = 11)
	public String getNoticeNumberStr() {
		return noticeNumberStr;
	}

	public void setNoticeNumberStr(String noticeNumberStr) {
		this.noticeNumberStr = noticeNumberStr;
	}

	@Column(name = "NOTICE_DATE")
	@Temporal(TemporalType.DATE)
	public Date getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(Date noticeDate) {
		this.noticeDate = noticeDate;
	}

	@Column(name = "PERIOD_START_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Column(name = "PERIOD_END_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
}
