/*
 * Holds one search hit for a filed document: payer identity, form code, period, dates, status
 * values, tax org code, version, id, inspector, register number and declaration type. It marshals
 * as fnoSearchResultDto. The class is abstract, so only subclasses are created, and JAXB needs a
 * concrete subclass to unmarshal into. JAXB reads the fields directly, and the accessors are plain
 * get/set pairs.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fnoSearchResultDtoType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoSearchResultDto")
public abstract class FnoSearchResultDTO implements Serializable {

	private static final long serialVersionUID = 4190152015899365541L;

	/**
	 * Only payerType, docStatusComment and declarationType are child elements; every other field
	 * is an attribute on the root tag. payerType travels as taxPayerType.
	 */
	@XmlElement(name = "taxPayerType")
	private TaxPayerTypeEnum payerType;

	@XmlAttribute(name = "rnn")
	private String payerRnn;

	@XmlAttribute(name = "bin")
	private String payerBin;

	@XmlAttribute(name = "payerName")
	private String payerName;

	/**
	 * payerName and payerJuridicalName are separate values; the latter travels as the jurName
	 * attribute.
	 */
	@XmlAttribute(name = "jurName")
	private String payerJuridicalName;

	@XmlAttribute(name = "code")
	private String code;

	@XmlAttribute(name = "period")
	private String period;

	@XmlAttribute(name = "submitDate")
	private Date submitDate;

	@XmlAttribute(name = "acceptDate")
	private Date acceptDate;

	/**
	 * docStatus holds status text while docStatusId holds a numeric id. They are set separately,
	 * so nothing here keeps them consistent.
	 */
	@XmlAttribute(name = "docStatus")
	private String docStatus;
	
	@XmlAttribute(name = "docProcessingStatus")
	private String docProcessingStatus;

	@XmlAttribute(name = "taxOrgCode")
	private String taxOrgCode;

	@XmlAttribute(name = "version")
	private Integer version;

	@XmlAttribute(name = "id")
	private Long id;

	/**
	 * Nillable, so a null comment is still written, as an element with xsi:nil="true".
	 */
	@XmlElement(name = "docStatusComment", nillable = true)
	private String docStatusComment;

	@XmlAttribute(name = "inspectorName")
	private String inspectorName;

	@XmlAttribute(name = "docStatusId")
	private Long docStatusId;

	/**
	 * The regNumber field travels as the registerNumber attribute, so Java and XML names differ
	 * here.
	 */
	@XmlAttribute(name = "registerNumber")
	private String regNumber;

	@XmlElement(name = "declarationType", nillable = true)
	private String declarationType;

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

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Date getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(Date submitDate) {
		this.submitDate = submitDate;
	}

	public Date getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}

	public String getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}

	public String getDocProcessingStatus() {
		return docProcessingStatus;
	}

	public void setDocProcessingStatus(String docProcessingStatus) {
		this.docProcessingStatus = docProcessingStatus;
	}

	public String getTaxOrgCode() {
		return taxOrgCode;
	}

	public void setTaxOrgCode(String taxOrgCode) {
		this.taxOrgCode = taxOrgCode;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public TaxPayerTypeEnum getPayerType() {
		return payerType;
	}

	public void setPayerType(TaxPayerTypeEnum payerType) {
		this.payerType = payerType;
	}

	public String getPayerJuridicalName() {
		return payerJuridicalName;
	}

	public void setPayerJuridicalName(String payerJuridicalName) {
		this.payerJuridicalName = payerJuridicalName;
	}

	public String getDocStatusComment() {
		return docStatusComment;
	}

	public void setDocStatusComment(String docStatusComment) {
		this.docStatusComment = docStatusComment;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public Long getDocStatusId() {
		return docStatusId;
	}

	public void setDocStatusId(Long docStatusId) {
		this.docStatusId = docStatusId;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public String getDeclarationType() {
		return declarationType;
	}

	public void setDeclarationType(String declarationType) {
		this.declarationType = declarationType;
	}
}
