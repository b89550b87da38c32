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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity for EXPORT_HISTORY table.
 */
@XmlType(name = "exportHistoryType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/history")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "exportHistory")

@Entity
@Table(name = "EXPORT_HISTORY")
public class ExportHistory implements Identifiable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3521838195747140777L;
	
	/*****************************
	 * CONSTANT use for sorting. *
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
	 * Class fields. * 
	 *****************************/
	
	/**
	 * Column ID of the EXPORT_HISTORY table. Identifier of the history record.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Column EMPLOYEE of the EXPORT_HISTORY table. Employee who called the
	 * procedure.
	 */
	@XmlElement(name = "employee", nillable = true)
	private String employee;

	/**
	 * Column SYSTEM_NAME of the EXPORT_HISTORY table. System name of export
	 * data.
	 */
	@XmlElement(name = "system", nillable = true)
	private String system;

	/**
	 * Column DATA_TYPE of the EXPORT_HISTORY table. Type of the export data.
	 */
	@XmlElement(name = "dataType", nillable = true)
	private String dataType;

	/**
	 * Column BEG_TIME of the EXPORT_HISTORY table. Time of the beginning of the
	 * export.
	 */
	@XmlAttribute(name = "begin-time", required = true)
	private Date beginTime;

	/**
	 * Column END_TIME of the EXPORT_HISTORY table. Time of the end of the
	 * export.
	 */
	@XmlAttribute(name = "end-time", required = false)
	private Date endTime;

	/**
	 * Column LINES_COUNT of the EXPORT_HISTORY table. Number of exported lines
	 * of data.
	 */
	@XmlAttribute(name = "lines-count", required = true)
	private Long linesCount;

	/**
	 * Column REPORT of the EXPORT_HISTORY table. Report of the exporting
	 * process, with messages about warnings or errors.
	 */
	@XmlElement(name = "report", nillable = false)
	private String report;

	/*****************************
	 * Class properties. * 
	 *****************************/
	
	/**
	 * Id property getter.
	 * 
	 * @return Value of the ID property.
	 */
	@Id
    @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "EXPORT_HISTORY_ID_GEN", sequenceName = "SEQ$EXPORT_HISTORY", allocationSize = 1)
	@GeneratedValue(generator = "EXPORT_HISTORY_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		// JPA annotations sit on the getters, so JPA uses property access while JAXB uses the
		// fields; both mappings must be kept in step when a member is added or renamed.
		// allocationSize 1 takes one sequence value per insert and must match the increment of
		// SEQ$EXPORT_HISTORY.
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
	 * Employee property getter.
	 * 
	 * @return Value of the EMPLOYEE property.
	 */
	@Column(name = "EMPLOYEE", length = 50, nullable = true)
	public String getEmployee() {
		// EMPLOYEE holds at most 50 characters, SYSTEM_NAME only 20 and DATA_TYPE 100; longer
		// values fail at the database.
		return employee;
	}

	/**
	 * Employee property setter.
	 * 
	 * @param employee
	 *            New Employee property value.
	 */
	public void setEmployee(String employee) {
		this.employee = employee;
	}

	/**
	 * System property getter.
	 * 
	 * @return Value of the SYSTEM property.
	 */
	@Column(name = "SYSTEM_NAME", length = 20, nullable = true)
	public String getSystem() {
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
	@Column(name = "DATA_TYPE", length = 100, nullable = true)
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
		// A null argument is ignored, so the old value stays and begin time cannot be cleared
		// through this setter. The argument is copied so later changes to the caller's Date do not
		// reach the entity, but the getter returns the stored instance itself.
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
		// setter; non-null values are copied.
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
	 * Report property getter.
	 * 
	 * @return Value of the REPORT property.
	 */
	@Column(name = "REPORT", length = 4000, nullable = true)
	public String getReport() {
		// Allows null and up to 4000 characters.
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
		// super.toString() is Object's, so the dump starts with the class name and hash code.
		StringBuffer sb = new StringBuffer().append("\n")
				.append(super.toString()).append("{").append("\nid=")
				.append(id).append("\nemployee=").append(employee)
				.append("\nsystem=").append(system).append("\ndataType=")
				.append(dataType).append("\nbeginTime=").append(beginTime)
				.append("\nendTime=").append(endTime).append("\nlinesCount=")
				.append(linesCount).append("\nreport=").append(report)
				.append("\n}");
		return sb.toString();
	}
}
