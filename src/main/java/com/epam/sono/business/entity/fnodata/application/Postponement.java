/*
 * Persists a deadline postponement for an FNO document in POSTPONEMENTS, and also maps it to XML
 * through JAXB field access. Each row must link to a Document and may link to a
 * PostponementNotification and a TabDocPeriod, along with code, year, status and two deadline
 * timestamps. The JPQL query returns postponements in status 1 whose linked notification's npRnn
 * and fnoCode are in the given lists and whose corrected deadline is not yet past. The native
 * query returns status 1 rows for one code, year and period id. getPeriodDate builds a display
 * label from the period and year.
 */
package com.epam.sono.business.entity.fnodata.application;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocPeriod;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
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
import javax.xml.bind.annotation.XmlType;

/** Postponement of an FNO document submission deadline */
@Entity
@Table(name = "POSTPONEMENTS")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Postponement", namespace = "http://ns.example/sono/business/entity/postponements")
@NamedQueries({
	// The path p.notification.npRnn is an inner join, so postponements with no notification never
	// match. For example, a row with status 1 and a corrected deadline equal to :currDate still
	// qualifies because the test is >=.
	@NamedQuery(name = "findPostponementsForFnoCodes",
		query = "SELECT p FROM Postponement p " +
			"WHERE p.notification.npRnn IN (:rnns) " +
				"AND p.fnoCode IN (:fnoCodes) " +
				"AND p.deadlineCorrectedDate >= :currDate " +
				"AND p.status = 1")
})
@NamedNativeQueries({
	// FNO_PERIOD_ID is compared directly, so the caller binds the period's id and not a
	// TabDocPeriod. resultClass maps each returned row back to a Postponement entity.
	@NamedNativeQuery(name = "Postponements.findPostponementsInPeriod", query =
		"SELECT p.* FROM POSTPONEMENTS p " +
		"WHERE p.FNO_CODE = :fnoCode " +
			"AND p.FNO_REPORT_YEAR = :periodYear " +
			"AND p.FNO_PERIOD_ID = :docPeriod " +
			"AND p.status = 1", resultClass = Postponement.class)
})
public class Postponement implements Identifiable {
	private static final long serialVersionUID = 4227018363227348557L;
	// Because XML uses field access while JPA uses the annotated getters, the XML mapping and the
	// database mapping are set up separately, and changing one does not change the other.
	@XmlAttribute(name = "entity-id", required = true) private Long id;
	@XmlAttribute(name = "status", required = false) private Integer status;
	@XmlAttribute(name = "document", required = false) private Document document;
	@XmlAttribute(name = "notification", required = false) private PostponementNotification notification;
	
	// With nillable set, a null value is written as an element marked xsi:nil rather than left
	// out.
	@XmlElement(name = "fnoCode", nillable = true) private String fnoCode;
	@XmlElement(name = "docPeriod", nillable = true) private TabDocPeriod docPeriod;
	@XmlElement(name = "periodYear", nillable = true) private Integer periodYear;
	@XmlAttribute(name = "deadlineDate", required = false) private Date deadlineDate;
	@XmlAttribute(name = "deadlineCorrectedDate", required = false) private Date deadlineCorrectedDate;

	@XmlElement(name = "errorDescription", required = false) private String errorDescription;

	// No allocationSize is given, so the JPA default of 50 applies and the provider may hand out
	// ids in blocks rather than one by one.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "POSTPONEMENTS_SEQ", sequenceName = "SEQ$POSTPONEMENTS")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "POSTPONEMENTS_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Both named queries select only status 1, so any other value takes a postponement out of
	// those lookups.
	@Column(name = "STATUS")
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	// nullable is false on FNO_DOC_ID, so a postponement cannot be saved without its document.
	@ManyToOne
	@JoinColumn(name = "FNO_DOC_ID", referencedColumnName = "ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document fnoDoc) {
		this.document = fnoDoc;
	}

	// The notification may be null here, but such rows can never be found by
	// findPostponementsForFnoCodes.
	@ManyToOne
	@JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = true)
	public PostponementNotification getNotification() {
		return notification;
	}

	public void setNotification(PostponementNotification notification) {
		this.notification = notification;
	}

	// FNO_CODE holds at most 6 characters and must be set.
	@Column(name = "FNO_CODE", nullable = false, length = 6)
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	// Stored as FNO_PERIOD_ID, which is the column the native period query filters on.
	@ManyToOne
	@JoinColumn(name = "FNO_PERIOD_ID", referencedColumnName = "ID")
	public TabDocPeriod getDocPeriod() {
		return docPeriod;
	}

	public void setDocPeriod(TabDocPeriod docPeriod) {
		this.docPeriod = docPeriod;
	}

	@Column(name = "FNO_REPORT_YEAR")
	public Integer getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(Integer periodYear) {
		this.periodYear = periodYear;
	}

	// TIMESTAMP keeps the time of day, so date comparisons in queries include hours and minutes,
	// not only the calendar day.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMISSION_DEADLINE", nullable = true)
	public Date getDeadlineDate() {
		return deadlineDate;
	}

	public void setDeadlineDate(Date deadlineDate) {
		this.deadlineDate = deadlineDate;
	}

	// The JPQL query compares :currDate with this corrected deadline, not with deadlineDate.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMISSION_DEADLINE_CORR", nullable = true)
	public Date getDeadlineCorrectedDate() {
		return deadlineCorrectedDate;
	}

	public void setDeadlineCorrectedDate(Date deadlineCorrectedDate) {
		this.deadlineCorrectedDate = deadlineCorrectedDate;
	}

	@Column(name = "ERROR", nullable = true)
	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	// Transient, so this label is built on each call and never stored. For example, a period
	// described as "Q1" with year 2020 gives "Q1 2020"; with no period it gives "2020".
	@Transient
	public String getPeriodDate() {
		StringBuilder result = new StringBuilder();
		if (docPeriod != null)
			result.append(docPeriod.getPeriodDesc()).append(" ");
		// If periodYear is null, StringBuilder appends the text "null".
		result.append(getPeriodYear());
		return result.toString();
	}
}
