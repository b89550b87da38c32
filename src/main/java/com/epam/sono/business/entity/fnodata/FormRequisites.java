/*
 * Carries the values that identify a submitted form as a serializable JAXB bean with every value
 * held as an XML attribute. Code and version are marked required in XML and are the two the second
 * constructor fills. Report year, period dates and period id are optional and stay null unless
 * set.
 */
package com.epam.sono.business.entity.fnodata;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Form requisites contains attributes which identify a submitted form.
 */
@XmlType(name = "FormRequisites", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FormRequisites")
public class FormRequisites implements Serializable {

	private static final long serialVersionUID = -3868191811114393361L;

	@XmlAttribute(name = "fno-code", required = true)
	private String fnoCode;

	@XmlAttribute(name = "fno-version", required = true)
	private Integer fnoVersion;

	@XmlAttribute(name = "report-year", required = false)
	private Integer reportYear;

	/**
	 * JAXB writes java.util.Date as an xsd:dateTime attribute, so the time of day travels with the
	 * start and end dates.
	 */
	@XmlAttribute(name = "period-start-date", required = false)
	private Date periodStartDate;

	@XmlAttribute(name = "period-end-date", required = false)
	private Date periodEndDate;

	@XmlAttribute(name = "doc-period-id", required = false)
	private Long docPeriodId;

	public FormRequisites() {
	}

	/**
	 * Leaves report year, both period dates and period id null; set them afterwards through the
	 * setters when they are known.
	 */
	public FormRequisites(String fnoCode, Integer fnoVersion) {
		this.fnoCode = fnoCode;
		this.fnoVersion = fnoVersion;
	}

	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	public Integer getFnoVersion() {
		return fnoVersion;
	}

	public void setFnoVersion(Integer fnoVersion) {
		this.fnoVersion = fnoVersion;
	}

	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer reportYear) {
		this.reportYear = reportYear;
	}

	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public Long getDocPeriodId() {
		return docPeriodId;
	}
	
	public void setDocPeriodId(Long docPeriodId) {
		this.docPeriodId = docPeriodId;
	}

}
