/*
 * Holds one row of a protocol search for XML output, with the document id, form label, payer,
 * year, period and decline date. The named query in Protocol fills it through the seven-argument
 * constructor. JAXB uses the no-argument constructor and the annotated fields.
 */
package com.epam.sono.business.entity.fnodata.authority;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Результат поиска протоколов.
 */
@XmlType (name = "protocolSearchResultType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement (name = "protocolSearchResult")
public class ProtocolSearchResult implements Serializable {

	private static final long serialVersionUID = 9160253482523890735L;

	@XmlAttribute (name = "doc-id", required = false)
	private Long docId;

	@XmlElement(name = "fnoName", nillable = true)
	private String fnoName;

	@XmlAttribute (name = "payer-rnn", required = false)
	private String payerRnn;

	// The query constructor never sets this, so rows built by the query have a null payer BIN
	// unless setPayerBin is called.
	@XmlAttribute (name = "payer-bin", required = false)
	private String payerBin;

	@XmlAttribute (name = "report-year", required = false)
	private Integer reportYear;

	@XmlElement(name = "docPeriod", nillable = true)
	private String docPeriodDesc;

    @XmlAttribute (name = "decl-date", required = false)
	private Date declineDate;

	// Needed by JAXB, which creates the object before filling its fields.
	public ProtocolSearchResult() {

	}

	// The argument order must match the SELECT NEW list in Protocol's named query. fnoCode is not
	// stored on its own but joined with the name, so code "A1" and name "Form" give fnoName "A1
	// Form", and a null code gives "null Form".
	public ProtocolSearchResult(Long docId, String fnoCode, String fnoName, String payerRnn,
                                Integer reportYear, String docPeriodDesc, Date declineDate) {
		this.docId = docId;
		this.fnoName = fnoCode + " " + fnoName;
		this.payerRnn = payerRnn;
		this.reportYear = reportYear;
		this.docPeriodDesc = docPeriodDesc;
		this.declineDate = declineDate;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public String getFnoName() {
		return fnoName;
	}

	public void setFnoName(String fnoName) {
		this.fnoName = fnoName;
	}

	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	public String getPayerBin() {
		return payerBin;
	}

	public void setPayerBin(String payerBin) {
		this.payerBin = payerBin;
	}

	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer reportYear) {
		this.reportYear = reportYear;
	}

	public String getDocPeriodDesc() {
		return docPeriodDesc;
	}

	public void setDocPeriodDesc(String docPeriodDesc) {
		this.docPeriodDesc = docPeriodDesc;
	}

	public Date getDeclineDate() {
		return declineDate;
	}

	public void setDeclineDate(Date declineDate) {
		this.declineDate = declineDate;
	}

}
