/*
 * Holds the shared persistent state of the pyramid reports: one row per report in VAT_REP_PYRAMID,
 * with subclasses told apart by the integer DTYPE column, whose values the REPORT_TYPE constants
 * name. A report links to its taxpayer, initiating account, basis reason, government organisation,
 * initiating employee and attachment. It tracks generation through a status, a progress counter,
 * the RNN being processed and start and end times. The bulk update named queries write those
 * tracking columns by id, and getReportStatus reads them back as a PyramidReportDto, without
 * loading the entity.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Базовый класс для формы отчета "Форма автоматизированной проверки на основе
 * пирамид"
 * 
 * 
 */

@NamedQueries({
		// Each update here is a bulk JPQL statement matched by id: it goes straight to the
		// database and leaves an already loaded PyramidReport instance stale until it is
		// refreshed. updateReportStartProgress and updateReportStatusEndDate set the status
		// together with the start or end time in one statement. getReportStatus uses left joins,
		// so a report with no account or tax department still yields a DTO, with a null department
		// code. selectOldReports returns only ids. updateDescription writes its description
		// parameter into NOTICE.
		@NamedQuery(name = "PyramidReport.updateReportStatus", query = "UPDATE PyramidReport e SET e.reportStatus = :reportStatus WHERE e.id = :id"),
		@NamedQuery(name = "PyramidReport.updateReportProgress", query = "UPDATE PyramidReport e SET e.progress = :progress WHERE e.id = :id"),
		@NamedQuery(name = "PyramidReport.updateReportProgressedRnn", query = "UPDATE PyramidReport e SET e.progressedRnn = :progressedRnn WHERE e.id = :id"),
		@NamedQuery(name = "PyramidReport.updateReportStartProgress", query = "UPDATE PyramidReport e SET e.startProgress = :startProgress, e.reportStatus  = :status WHERE e.id = :id"),
		@NamedQuery(name = "PyramidReport.getReportStatus", query = "select new com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto(e.id, e.reportStatus, e.progress, e.progressedRnn,  t.departmentCode) FROM PyramidReport e left join e.account acc left join acc.taxDepartment t WHERE e.id = :id"),
		@NamedQuery(name = "PyramidReport.selectOldReports", query = "select report.id from PyramidReport report where report.reportStatus =:status and report.reportDate < :date"),
		@NamedQuery(name="PyramidReport.updateDescription", query = "UPDATE PyramidReport e SET e.notice = :description WHERE e.id = :id"),
		@NamedQuery(name="PyramidReport.updateReportStatusEndDate", query = "UPDATE PyramidReport e SET e.progress = :progress, e.reportStatus = :reportStatus, e.endProgress = :endDate WHERE e.id = :id")
})
@XmlType(name = "pyramidReportType",
		namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReport")

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "DTYPE", discriminatorType = DiscriminatorType.INTEGER)
@Table(name = "VAT_REP_PYRAMID")
public abstract class PyramidReport implements Identifiable {

	/** Тип отчета - пирамида поставщиков */
	public static final String REPORT_TYPE_SUPPLIER_PYRAMID = "0";

	/** Тип отчета - пирамида покупателей */
	public static final String REPORT_TYPE_CUSTOMER_PYRAMID = "1";

	/** Тип отчета - пирамида покупателей 2009 */
	public static final String REPORT_TYPE_CUSTOMER_PYRAMID_2009 = "2";

	/** Тип отчета - пирамида поставщиков 2009 */
	public static final String REPORT_TYPE_SUPPLIER_PYRAMID_2009 = "3";

	/** Тип отчета - многоуровневая пирамида поставщиков */
	public static final String REPORT_TYPE_MULTI_LEVEL_PYRAMID = "4";

	/** версия сериализации */
	private static final long serialVersionUID = 8445821326233576607L;

	// Name of the identifier property as JPA sees it through getId and setId.
	public static final String PROPERTY_ID = "id";

	// Used only for XML: JAXB matches IDREF references against this document-local identifier. JPA
	// uses property access here and no getter exposes it, so it is not persisted.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId;
	
	/** Идентификатор основной сущности */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/** налогоплательщик */
	@XmlElement(name = "taxPayer", nillable = false)
	private TaxPayer taxPayer;

	/** дата начала отчетного периода */
	@XmlAttribute(name = "period-start-date", required = false)
	private Date periodStartDate;

	/** дата конца отчетного периода */
	@XmlAttribute(name = "period-end-date", required = false)
	private Date periodEndDate;

	/** Статус отчета */
	@XmlElement(name = "reportStatus", nillable = false)
	private PyramidReportStatus reportStatus;

	/** Дата отчета */
	@XmlAttribute(name = "report-date", required = true)
	private Date reportDate;
	
	/** значение из колонки DTYPE - тип формируемого отчета для извлечения указанного значения */
	@XmlAttribute(name = "discr", required = true)
	private int discriminatorValue;

	/** Аккаунт, указывающий на инициатора */
	@XmlElement(name = "account", nillable = true)
	private AccountLite account;

	/** процесс выполнения */
	@XmlElement(name = "progress")
	private int progress;

	/** РНН обрабатываемого налогоплательщика */
	@XmlElement(name = "progressed-rnn", nillable = true)
	private Long progressedRnn;

	/** Количество уровней анализа для многоуровневой пирамиды */
	@XmlAttribute(name = "level-count", required = false)
	private int levelCount;

	/** Время старта формирования отчета */
	@XmlElement(name = "start-progress")
	private Date startProgress;

	/** Время завершения формирования отчета */
	@XmlElement(name = "end-progress")
	private Date endProgress;

	/** Примечание цели формирования отчета **/
	@XmlElement(name = "notice")
	private String notice;

	/** Признак специального формирования пирамиды **/
	@XmlElement(name = "SPECIAL", nillable = true)
	private Boolean special = false;
	
	/** ссылка на основание формирования отчета */
	@XmlElement(name = "reason")
	private ReasonsFormReport reason;

	/** Государственная организация */
	@XmlElement(name = "govOrg")
	private GovOrg govOrg;

	/** номер документа */
	@XmlElement(name = "documentNumber")
	private String documentNumber;

	@XmlElement(name = "documentDate")
	private Date documentDate;
	@XmlElement(name = "caKdgEmployee")
	private CaKgdEmployee initiator;

	@XmlElement(name = "attachment")
	private PyramidReasonAttachment attachment;

	@XmlElement(name = "comment")
	private String comment;

	// Placing @Id on this getter gives property access, so JPA reads and writes every column
	// through the getters and setters below rather than the fields. allocationSize 1 draws one
	// sequence value per insert.
	@Override
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PYRAMID_REPORT_GENERATOR", sequenceName = "SEQ$VAT_REP_PYRAMID", allocationSize = 1)
	@GeneratedValue(generator = "PYRAMID_REPORT_GENERATOR", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	// Required link that is loaded together with the report. The PERSIST cascade means a TaxPayer
	// that is not yet saved is inserted along with a new report, while merge and remove are not
	// cascaded.
	@ManyToOne(cascade = { CascadeType.PERSIST }, fetch = FetchType.EAGER)
	@JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
	public TaxPayer getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(final TaxPayer taxPayer) {
		this.taxPayer = taxPayer;
	}

	// The DATE temporal type keeps only the calendar day, so any time of day set on the period
	// bounds is lost on save.
	@Temporal(TemporalType.DATE)
	@Column(name = "PERIOD_START_DATE", nullable = true)
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(final Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "PERIOD_END_DATE", nullable = true)
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(final Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	// Unlike the period bounds, the report date keeps the time of day, and it is the value that
	// selectOldReports compares against its cutoff date.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "REPORT_DATE", nullable = false)
	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(final Date reportDate) {
		this.reportDate = reportDate;
	}

	// Stored as an integer through the Hibernate type registered as enum_type, with the status
	// enum class as its parameter. The column is required, so a status must be set before insert.
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus"),
			@Parameter(name = "mappingType", value = "integer") })
	@Column(name = "REPORT_STATUS", nullable = false)
	public PyramidReportStatus getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(final PyramidReportStatus reportStatus) {
		this.reportStatus = reportStatus;
	}

	// Read-only view of DTYPE: JPA writes the discriminator itself from the subclass's
	// @DiscriminatorValue, so this mapping is left out of inserts and updates. The field holds the
	// real value only after the row is loaded, and setDiscriminatorValue does not change the
	// stored type.
	@Column(name = "DTYPE", insertable = false, updatable = false)
	public int getDiscriminatorValue() {
		return discriminatorValue;
	}
	
	public void setDiscriminatorValue(final int discriminatorValue) {
		this.discriminatorValue = discriminatorValue;
	}

	// Transient; it indexes the PyramidReportType constants with the DTYPE value, so it relies on
	// the enum's declaration order matching DTYPE: for example, DTYPE 4 gives the fifth constant.
	// A report that has not been loaded still holds 0 and gets the first constant, and a value
	// past the last constant throws ArrayIndexOutOfBoundsException.
	@Transient
	public PyramidReportType getReportType() {		
		return PyramidReportType.values()[discriminatorValue];
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID")
	public AccountLite getAccount() {
		return account;
	}

	public void setAccount(final AccountLite account) {
		this.account = account;
	}

	// Primitive, so a new report starts at 0 until updateReportProgress or
	// updateReportStatusEndDate writes a value.
	@Column(name = "PROGRESS")
	public int getProgress() {
		return progress;
	}

	public void setProgress(final int progress) {
		this.progress = progress;
	}

	// Nullable wrapper; updateReportProgressedRnn writes it by id.
	@Column(name = "PROGRESS_RNN")
	public Long getProgressedRnn() {
		return progressedRnn;
	}

	public void setProgressedRnn(final Long progressedRnn) {
		this.progressedRnn = progressedRnn;
	}

	// Stored as REPORT_LEVEL; as a primitive it is 0 for any report that does not set a level
	// count.
	@Column(name = "REPORT_LEVEL")
	public int getLevelCount() {
		return levelCount;
	}

	public void setLevelCount(final int levelCount) {
		this.levelCount = levelCount;
	}

	// updateReportStartProgress sets this value together with the status. END_PROGRESS below is
	// set together with the final progress and status by updateReportStatusEndDate.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "START_PROGRESS")
	public Date getStartProgress() {
		return startProgress;
	}

	public void setStartProgress(final Date startProgress) {
		this.startProgress = startProgress;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_PROGRESS")
	public Date getEndProgress() {
		return endProgress;
	}

	public void setEndProgress(final Date endProgress) {
		this.endProgress = endProgress;
	}

	@Column(name = "NOTICE")
	public String getNotice() {
		return notice;
	}

	public void setNotice(final String notice) {
		this.notice = notice;
	}

	// The wrapper Boolean starts as false for new objects, but setSpecial(null) or a null
	// IS_SPECIAL value leaves it null, so unboxing it can throw NullPointerException.
	@Column(name = "IS_SPECIAL")
	public Boolean getSpecial() {
		return special;
	}

	public void setSpecial(final Boolean special) {
		this.special = special;
	}

	// The reason, the organisation and the initiator below are loaded eagerly with each report.
	// None of them cascades, so each must already exist when the report is saved.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REASON", referencedColumnName = "ID")
	public ReasonsFormReport getReason() {
		return reason;
	}

	public void setReason(final ReasonsFormReport reason) {
		this.reason = reason;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "GOV_ORG", referencedColumnName = "ID")
	public GovOrg getGovOrg() {
		return govOrg;
	}

	public void setGovOrg(final GovOrg govOrg) {
		this.govOrg = govOrg;
	}

	@Column(name = "DOCUMENT_NUMBER")
	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(final String documentNumber) {
		this.documentNumber = documentNumber;
	}

	@Column(name = "DOCUMENT_DATE")
	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(final Date documentDate) {
		this.documentDate = documentDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "INITIATOR", referencedColumnName = "ID")
	public CaKgdEmployee getInitiator() {
		return initiator;
	}

	public void setInitiator(final CaKgdEmployee initiator) {
		this.initiator = initiator;
	}

	// Lazy, and only PERSIST is cascaded, so a new attachment is inserted together with the
	// report, but removing the report leaves the REASON_ATTACHMENT row in place.
	@ManyToOne(cascade = { CascadeType.PERSIST }, fetch = FetchType.LAZY)
	@JoinColumn(name = "ATTACHMENT", referencedColumnName = "ID")
	public PyramidReasonAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(final PyramidReasonAttachment attachment) {
		this.attachment = attachment;
	}

	// Backticks make Hibernate quote the column name, which lets a name that is also an SQL
	// keyword, such as COMMENT, be used as a column.
	@Column(name = "`COMMENT`")
	public String getComment() { return comment; }

	public void setComment(final String comment) { this.comment = comment; }
}
