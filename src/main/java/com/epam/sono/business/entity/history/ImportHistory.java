package com.epam.sono.business.entity.history;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity for IMPORT_HISTORY table.
 */
@XmlType(name = "importHistoryType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/history")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "importHistory")

@Entity
@Table(name = "IMPORT_HISTORY")
public class ImportHistory implements Identifiable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3521838195747140777L;

	/*****************************
	 * CONSTANT use for sorting.
	 *****************************/

	/**
	 * constant helps to sort by column BEG_TIME .
	 */
	public static final String BEGIN_TIME = "beginTime";

	/**
	 * Sort by system.
	 */
	public static final String SYSTEM = "system";

	/**
	 * Sort by dataType.
	 */
	public static final String DATA_TYPE = "dataType";


	/*****************************
	 * Class fields.
	 *****************************/

	/**
	 * Column ID of the IMPORT_HISTORY table. Identifier of the history record.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Column USER_NAME of the IMPORT_HISTORY table. Employee who called the
	 * procedure.
	 */
	@XmlElement(name = "userName", nillable = false)
	private String userName;

	/**
	 * Column SYSTEM_NAME of the IMPORT_HISTORY table. System name of import
	 * data.
	 */
	@XmlElement(name = "system", nillable = false)
	private String system;

	/**
	 * Column DATA_TYPE of the IMPORT_HISTORY table. Type of the import data.
	 */
	@XmlElement(name = "dataType", nillable = false)
	private String dataType;

	/**
	 * Column BEG_TIME of the IMPORT_HISTORY table. Time of the beginning of the
	 * import.
	 */
	@XmlAttribute(name = "begin-time", required = true)
	private Date beginTime;

	/**
	 * Column END_TIME of the IMPORT_HISTORY table. Time of the end of the
	 * import.
	 */
	@XmlAttribute(name = "end-time", required = false)
	private Date endTime;

	/**
	 * Column LINES_COUNT of the IMPORT_HISTORY table. Number of imported lines
	 * of data.
	 */
	@XmlAttribute(name = "lines-count", required = true)
	private Long linesCount;

	/**
	 * Column LINES_ACCEPTED of the IMPORT_HISTORY table. Number of accepted lines
	 * of data.
	 */
	@XmlAttribute(name = "lines-accepted", required = true)
	private Long linesAccepted;

	/**
	 * Column REPORT of the IMPORT_HISTORY table. Report of the importing
	 * process, with messages about warnings or errors.
	 */
	@XmlElement(name = "report", nillable = false)
	private String report;

	/**
	 * Interruption flag, not stored in the table.
	 */
	@XmlAttribute(name = "interrupted", required = true)
	private boolean interrupted;

	/*****************************
	 * Class properties.
	 *****************************/

	/**
	 * Id property getter.
	 *
	 * @return Value of the ID property.
	 */
	@Id
    @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "IMPORT_HISTORY_ID_GEN", sequenceName = "SEQ$IMPORT_HISTORY", allocationSize = 1)
	@GeneratedValue(generator = "IMPORT_HISTORY_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		// As in EXPORT_HISTORY, JPA uses property access from the getter annotations and JAXB uses
		// the fields. allocationSize 1 takes one sequence value per insert and must match the
		// increment of SEQ$IMPORT_HISTORY.
		return id;
	}

	/**
	 * Id property setter.
	 *
	 * @param id
	 *            New Id property value.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * UserName property getter.
	 *
	 * @return Value of the USER_NAME property.
	 */
	@Column(name = "USER_NAME", length = 100, nullable = true)
	public String getUserName() {
		// Allows null and up to 100 characters.
		return userName;
	}

	/**
	 * UserName property setter.
	 *
	 * @param userName
	 *            New UserName property value.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * System property getter.
	 *
	 * @return Value of the SYSTEM property.
	 */
	@Column(name = "SYSTEM_NAME", length = 100, nullable = false)
	public String getSystem() {
		// NOT NULL and at most 100 characters; persisting without a system fails at the database.
		return system;
	}

	/**
	 * System property setter.
	 *
	 * @param system
	 *            New System property value.
	 */
	public void setSystem(String system) {
		this.system = system;
	}

	/**
	 * DataType property getter.
	 *
	 * @return Value of the DATA_TYPE property.
	 */
	@Column(name = "DATA_TYPE", length = 100, nullable = false)
	public String getDataType() {
		return dataType;
	}

	/**
	 * DataType property setter.
	 *
	 * @param dataType
	 *            New DataType property value.
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * BeginTime property getter.
	 *
	 * @return Value of the BEG_TIME property.
	 */
	@Column(name = "BEG_TIME", nullable = false)
	public Date getBeginTime() {
		return beginTime;
	}

	/**
	 * BeginTime property setter.
	 *
	 * @param beginTime
	 *            New BeginTime property value.
	 */
	public void setBeginTime(Date beginTime) {
		// A null argument is ignored, so begin time cannot be cleared through this setter.
		// Non-null values are copied, but the getter returns the stored instance itself.
		if (beginTime != null)
			this.beginTime = new Date(beginTime.getTime());
	}

	/**
	 * EndTime property getter.
	 *
	 * @return Value of the END_TIME property.
	 */
	@Column(name = "END_TIME", nullable = true)
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * EndTime property setter.
	 *
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(Date endTime) {
		// Null is ignored here too, so once set, end time cannot be reset to null through the
		// setter.
		if (endTime != null)
			this.endTime = new Date(endTime.getTime());
	}

	/**
	 * LinesCount property getter.
	 *
	 * @return the linesCount
	 */
	@Column(name = "LINES_COUNT", nullable = false)
	public Long getLinesCount() {
		return linesCount;
	}

	/**
	 * LinesCount property setter.
	 *
	 * @param linesCount
	 *            New LinesCount property value.
	 */
	public void setLinesCount(Long linesCount) {
		this.linesCount = linesCount;
	}

	/**
	 * LinesAccepted property getter.
	 *
	 * @return the linesAccepted
	 */
	@Column(name = "LINES_ACCEPTED", nullable = false)
	public Long getLinesAccepted() {
		// NOT NULL like LINES_COUNT, so both counts must be set before persisting.
		return linesAccepted;
	}

	/**
	 * LinesAccepted property setter.
	 *
	 * @param linesAccepted
	 *            New LinesAccepted property value.
	 */
	public void setLinesAccepted(Long linesAccepted) {
		this.linesAccepted = linesAccepted;
	}

	/**
	 * Report property getter.
	 *
	 * @return Value of the REPORT property.
	 */
	@Column(name = "REPORT", nullable = false, length=4000)
	public String getReport() {
		// NOT NULL here, unlike REPORT in EXPORT_HISTORY, so an import record needs a report
		// before it is saved; at most 4000 characters.
		return report;
	}

	/**
	 * Report property setter.
	 *
	 * @param report
	 *            New Report property value.
	 */
	public void setReport(String report) {
		this.report = report;
	}

	@Override
	public String toString() {
		// Leaves out id, times, counts and the interrupted flag; only user, system, data type and
		// report appear.
		StringBuffer sb = new StringBuffer().append("[user: ").append(userName)
				.append("\nsystem: ").append(system).append("\ndata: ")
				.append(dataType).append("\nlog: ")
				.append(report).append("]");
		return sb.toString();
	}

    /**
     * Transient keeps JPA's property access from mapping this flag to a column. JAXB still writes
     * it through the field, as a required attribute.
     */
    @Transient
	public boolean isInterrupted() {
		return interrupted;
	}

	/**
	 * Needs no annotation, since JPA reads property mapping annotations from the getter only.
	 */
	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

}
