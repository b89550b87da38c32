/*
 * Stores one audit journal entry: the taxpayer, the kind and number of the audit, the checked tax
 * period, the audit's run dates and the set of codes it covers. The named queries find a record by
 * relatedId, count a taxpayer's running audits of a kind over a form period, and find the latest
 * ended checked period of a kind for which both start and finish notices exist. An xmlId is kept
 * in step with the database id so AuditCbc rows can refer to the record in XML. JPA reads state
 * through the annotated getters, while JAXB uses the fields.
 */
package com.epam.sono.business.entity.fnodata.audit;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.notification.TaxPayerAdapter;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Запись в журнале проверок
 *
 */
@Entity
@Table(name = "AUDIT_JOURNAL")
@XmlType(namespace = "http://svn.vendor.example/project/sono/business/entity/fnodata", name = "auditJournalRecordType")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "auditJournalRecord")
@NamedQueries({
        // getLastComplexAuditEndDate joins a record only when a start notice exists whose
        // auditFileId equals relatedId and a finish notice refers to that start notice's itemId.
        // It returns the latest taxPeriodEndDate not after SYSDATE, or null when nothing matches.
        // findAuditForRNN applies the same running-audit and period-cover test as
        // AuditCbc.findAuditForRNNandCBC, filtered by audit kind instead of codes.
        @NamedQuery(name = "findAuditRecordByRelatedId",
                query = "SELECT a FROM AuditJournalRecord a " +
                        "WHERE a.relatedId = :auditFileId"),
        @NamedQuery(name = "AuditJournalRecord.getLastComplexAuditEndDate",
                query = "SELECT MAX(ajr.taxPeriodEndDate)" +
                        " FROM AuditJournalRecord ajr, RequestEknaNoticeAuditStart renas, RequestEknaNoticeAuditFinish renaf" +
                        " WHERE ajr.taxPayerRnn = :rnn" +
                        " AND ajr.auditKind = :auditKind" +
                        " AND ajr.taxPeriodEndDate <= SYSDATE" +
                        " AND renas.auditFileId = ajr.relatedId" +
                        " AND renaf.relatedId = renas.itemId"
        ),
        @NamedQuery(name = "AuditJournalRecord.findAuditForRNN",
                query = "SELECT COUNT(*)" +
                        " FROM AuditJournalRecord aj" +
                        " WHERE aj.taxPayerRnn = :taxPayerRnn" +
                        " AND aj.auditKind=:auditType" +
                        " AND aj.taxPeriodStartDate <= TO_DATE(:formPeriodStartDate, 'dd.mm.yyyy')" +
                        " AND aj.taxPeriodEndDate >= TO_DATE(:formPeriodEndDate, 'dd.mm.yyyy')" +
                        " AND aj.auditStartDate <= SYSDATE" +
                        " AND aj.auditEndDate > SYSDATE"
        )
})
public class AuditJournalRecord implements Identifiable {

	// константы для вида проверки
	/**
	 * Тематический вид проверки
	 */
	public static final int THEMATIC_AUDIT_KIND = 1;

	/**
	 * Комплексный вид проверки
	 */
	public static final int COMPLEX_AUDIT_KIND = 2;

	private static final long serialVersionUID = -1533657425404586841L;
	// AuditCbc refers to this XML identifier through @XmlIDREF, and it must be unique within one
	// XML document, so both the constructor and setId set it.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId;

	/**
	 * Entity id (DB only!)
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Код налогового органа-источника
	 */
	@XmlAttribute(name = "src-department-id", required = true)
	private Integer srcTaxDepartmentId;

	/**
	 * Поле связи
	 */
	@XmlAttribute(name = "related-id", required = false)
	private String relatedId;

	/**
	 * РНН налогоплательщика
	 */
	@XmlAttribute(name = "payer-rnn", required = true)
	private String taxPayerRnn;

	/**
	 * Сущность-адаптер Налогоплательщика
	 */
	@XmlElement(name = "taxPayerAdapter", nillable = true)
	private TaxPayerAdapter taxPayerAdapter;

	/**
	 * Наименование плательщика
	 */
	@XmlElement(name = "taxPayerName", nillable = false)
	private String taxPayerName;

	/**
	 * Вид проверки
	 */
	@XmlAttribute(name = "audit-kind", required = true)
	private Integer auditKind;

	/**
	 * номер проверки в данном году
	 */
	@XmlAttribute(name = "audit-number", required = true)
	private Integer auditNumber;

	/**
	 * список КБК
	 */
	@XmlElementWrapper(name = "cbcSet", nillable = false)
	private Set<AuditCbc> cbcSet;

	/**
	 * дата начала проверки
	 */
	@XmlAttribute(name = "audit-open-date", required = true)
	private Date auditOpenDate;

	/**
	 * начало проверенного периода
	 */
	@XmlAttribute(name = "period-start-date", required = true)
	private Date taxPeriodStartDate;

	/**
	 * конец проверенного периода
	 */
	@XmlAttribute(name = "period-end-date", required = true)
	private Date taxPeriodEndDate;

	/**
	 * дата начала или старта следующей проверки
	 */
	@XmlAttribute(name = "audit-start-date", required = true)
	private Date auditStartDate;

	/**
	 * дата конца проверки
	 */
	@XmlAttribute(name = "audit-end-date", required = true)
	private Date auditEndDate;

	/**
	 * регистр. код нал. органа (для ЮЛ)
	 */
	@XmlAttribute(name = "residence-tax-department", required = false)
	private Integer residenceTaxDepartment;

	/**
	 * срок, на который назначена проверка (дней)
	 */
	@XmlAttribute(name = "audit-term", required = true)
	private Integer auditTerm;

	/**
	 * ФИО инспектора
	 */
	@XmlAttribute(name = "fio-executor", required = true)
	private String fioExecutor;

	// Gives the record an XML id, taken from its identity hash code, before any database id
	// exists.
	public AuditJournalRecord() {
		super();
		xmlId = String.valueOf(hashCode());
	}

	// Ids come from SEQ$AUDIT_JOURNAL, one sequence call per insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "AUDIT_JOURNAL_GEN", sequenceName = "SEQ$AUDIT_JOURNAL", allocationSize = 1)
	@GeneratedValue(generator = "AUDIT_JOURNAL_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	// Replaces the XML id with the simple class name plus the id, so XML references follow the
	// database row. For example, id 42 gives "AuditJournalRecord.42", and a null id gives
	// "AuditJournalRecord.null".
	public void setId(Long id) {
		this.id = id;
		this.xmlId = this.getClass().getSimpleName() + "." + id;
	}

	@Column(name = "SRC_TAX_DEPARTMENT", nullable = false)
	public Integer getSrcTaxDepartmentId() {
		return srcTaxDepartmentId;
	}

	public void setSrcTaxDepartmentId(Integer srcTaxDepartmentId) {
		this.srcTaxDepartmentId = srcTaxDepartmentId;
	}

	// This optional value is matched by findAuditRecordByRelatedId and is compared with a start
	// notice's auditFileId in getLastComplexAuditEndDate.
	@Column(name = "RELATED_ID", nullable = true)
	public String getRelatedId() {
		return relatedId;
	}

	public void setRelatedId(String relatedId) {
		this.relatedId = relatedId;
	}

	// This mapping is the one that writes TAX_PAYER_RNN; the adapter below only reads the same
	// column.
	@Column(name = "TAX_PAYER_RNN", nullable = false)
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}

	public void setTaxPayerRnn(String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}

	// Shares TAX_PAYER_RNN with taxPayerRnn but is neither inserted nor updated, so setting the
	// adapter changes nothing in the database; only setTaxPayerRnn does. As a to-one relation, it
	// loads eagerly by default.
	@ManyToOne
	@JoinColumn(name = "TAX_PAYER_RNN", referencedColumnName = "RNN", updatable = false, insertable = false)
	public TaxPayerAdapter getTaxPayerAdapter() {
		return taxPayerAdapter;
	}

	public void setTaxPayerAdapter(TaxPayerAdapter taxPayerAdapter) {
		this.taxPayerAdapter = taxPayerAdapter;
	}

	@Column(name = "TAX_PAYER_NAME", nullable = false)
	public String getTaxPayerName() {
		return taxPayerName;
	}

	public void setTaxPayerName(String taxPayerName) {
		this.taxPayerName = taxPayerName;
	}

	// The constants THEMATIC_AUDIT_KIND (1) and COMPLEX_AUDIT_KIND (2) name the kinds. The
	// auditKind or auditType parameter of the named queries is compared with this column.
	@Column(name = "AUDIT_KIND", nullable = false)
	public Integer getAuditKind() {
		return auditKind;
	}

	public void setAuditKind(Integer auditKind) {
		this.auditKind = auditKind;
	}

	@Column(name = "AUDIT_NUMBER", nullable = false)
	public Integer getAuditNumber() {
		return auditNumber;
	}

	public void setAuditNumber(Integer auditNumber) {
		this.auditNumber = auditNumber;
	}

	// AuditCbc.auditJournalRecord owns this relation, so each code must point to this record for
	// its link to be stored. Only persist cascades: new codes are inserted with a new record, but
	// merges and removals are not passed on. The set loads with the record.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "auditJournalRecord", cascade = {CascadeType.PERSIST})
	public Set<AuditCbc> getCbcSet() {
		return cbcSet;
	}

	public void setCbcSet(Set<AuditCbc> cbcSet) {
		this.cbcSet = cbcSet;
	}

	// TIMESTAMP keeps the time of day as well as the date, which matters for the SYSDATE
	// comparisons in the queries.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_OPEN_DATE", nullable = false)
	public Date getAuditOpenDate() {
		return auditOpenDate;
	}

	public void setAuditOpenDate(Date auditOpenDate) {
		this.auditOpenDate = auditOpenDate;
	}

	// With the end date, this forms the checked period; the queries count a record only when this
	// start is no later than the form period start.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TAX_PERIOD_START_DATE", nullable = false)
	public Date getTaxPeriodStartDate() {
		return taxPeriodStartDate;
	}

	public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
		this.taxPeriodStartDate = taxPeriodStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TAX_PERIOD_END_DATE", nullable = false)
	public Date getTaxPeriodEndDate() {
		return taxPeriodEndDate;
	}

	public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
		this.taxPeriodEndDate = taxPeriodEndDate;
	}

	// The queries treat the audit as running when this date is at or before SYSDATE and
	// auditEndDate is after it, so at the end instant itself the audit no longer counts.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_START_DATE", nullable = false)
	public Date getAuditStartDate() {
		return auditStartDate;
	}

	public void setAuditStartDate(Date auditStartDate) {
		this.auditStartDate = auditStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "AUDIT_END_DATE", nullable = false)
	public Date getAuditEndDate() {
		return auditEndDate;
	}

	public void setAuditEndDate(Date auditEndDate) {
		this.auditEndDate = auditEndDate;
	}

	@Column(name = "RESIDENCE_TAX_DEPARTMENT", nullable = true)
	public Integer getResidenceTaxDepartment() {
		return residenceTaxDepartment;
	}

	public void setResidenceTaxDepartment(Integer residenceTaxDepartment) {
		this.residenceTaxDepartment = residenceTaxDepartment;
	}

	// Length in days, per the field comment; nothing here ties it to the start and end dates.
	@Column(name = "AUDIT_TERM", nullable = false)
	public Integer getAuditTerm() {
		return auditTerm;
	}

	public void setAuditTerm(Integer auditTerm) {
		this.auditTerm = auditTerm;
	}

	@Column(name = "FIO_EXECUTOR", nullable = false)
	public String getFioExecutor() {
		return fioExecutor;
	}

	public void setFioExecutor(String fioExecutor) {
		this.fioExecutor = fioExecutor;
	}

	@Override
	public String toString() {
		// Lists the id, department, link, kind, number, codes and dates. Taxpayer data, term,
		// residence department and executor are left out. Codes are rendered through
		// StringUtil.toStringTab.
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(super.toString()).append("{");
		sb.append("\nid=").append(this.id);
		sb.append("\nsrcTaxDepartmentId=").append(this.srcTaxDepartmentId);
		sb.append("\nrelatedId=").append(this.relatedId);
		sb.append("\nauditKind=").append(this.auditKind);
		sb.append("\nauditNumber=").append(this.auditNumber);
		sb.append("\ncbcSet=").append(StringUtil.toStringTab(cbcSet));
		sb.append("\nauditOpenDate=").append(this.auditOpenDate);
		sb.append("\ntaxPeriodStartDate=").append(this.taxPeriodStartDate);
		sb.append("\ntaxPeriodEndDate=").append(this.taxPeriodEndDate);
		sb.append("\nauditStartDate=").append(this.auditStartDate);
		sb.append("\nauditEndDate=").append(this.auditEndDate);
		sb.append("\n}");
		return sb.toString();
	}
}
