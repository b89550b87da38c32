/*
 * Carries a set of optional filter values for an audit search as a serializable bean that JAXB can
 * bind to and from an auditSearchCriteria element. Each field is independent and may be null, and
 * nothing here validates or combines them, so any filtering rule lives with whatever reads the
 * bean. Field access means JAXB reads and writes the fields directly, so the getters and setters
 * serve only Java callers.
 */
package com.epam.sono.business.entity.fnodata.audit;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "auditSearchCriteriaType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "auditSearchCriteria")
public class AuditSearchCriteria implements Serializable {

	/**
	 * Kept fixed so that Java-serialized instances stay readable across builds; changing it makes
	 * older serialized forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6054847896750508852L;

	/**
	 * With nillable set, JAXB writes a null value as an empty element marked xsi:nil instead of
	 * leaving the element out, and the same holds for every field below.
	 */
	@XmlElement(name = "numberPred", nillable = true)
	private String numberPred;
	
	@XmlElement(name = "rnnField", nillable = true)
	private String rnnField;
	
	@XmlElement(name = "iinField", nillable = true)
	private String iinField;
	
	@XmlElement(name = "taxPayerName", nillable = true)
	private String taxPayerName;
	
	@XmlElement(name = "codeFNO", nillable = true)
	private String codeFNO;
	
	@XmlElement(name = "codeNo", nillable = true)
	private String codeNo;
	
	@XmlElement(name = "codeNoWrited", nillable = true)
	private String codeNoWrited;
	
	/**
	 * Boxed so the criterion can be absent; a primitive int would always carry a value, defaulting
	 * to zero.
	 */
	@XmlElement(name = "kindAudit", nillable = true)
	private Integer kindAudit;
	
	@XmlElement(name = "cbc", nillable = true)
	private String cbc;
	
	/**
	 * JAXB maps java.util.Date to an xs:dateTime value by default.
	 */
	@XmlElement(name = "dateChooser", nillable = true)
	private Date dateChooser;

	public String getNumberPred() {
		return numberPred;
	}

	public void setNumberPred(String numberPred) {
		this.numberPred = numberPred;
	}

	public String getRnnField() {
		return rnnField;
	}

	public void setRnnField(String rnnField) {
		this.rnnField = rnnField;
	}

	public String getIinField() {
		return iinField;
	}

	public void setIinField(String iinField) {
		this.iinField = iinField;
	}

	public String getTaxPayerName() {
		return taxPayerName;
	}

	public void setTaxPayerName(String taxPayerName) {
		this.taxPayerName = taxPayerName;
	}

	public String getCodeFNO() {
		return codeFNO;
	}

	public void setCodeFNO(String codeFNO) {
		this.codeFNO = codeFNO;
	}

	public String getCodeNo() {
		return codeNo;
	}

	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}

	public String getCodeNoWrited() {
		return codeNoWrited;
	}

	public void setCodeNoWrited(String codeNoWrited) {
		this.codeNoWrited = codeNoWrited;
	}

	public Integer getKindAudit() {
		return kindAudit;
	}

	public void setKindAudit(Integer kindAudit) {
		this.kindAudit = kindAudit;
	}

	public String getCbc() {
		return cbc;
	}

	public void setCbc(String cbc) {
		this.cbc = cbc;
	}

	public Date getDateChooser() {
		return dateChooser;
	}

	public void setDateChooser(Date dateChooser) {
		this.dateChooser = dateChooser;
	}
}
