/*
 * Extends the recall search row with further values, such as a department code, buyer declaration
 * details, notification data and spoz fields, while keeping every inherited field and its XML
 * mapping. In this class payerName and createDate are XML attributes and the rest are child
 * elements. A positional constructor fills most values in one call. It writes this class's fields
 * directly and the inherited ones through the base setters, since those fields are private to the
 * base class.
 */
package com.epam.sono.business.entity.inis.recall.dto;

import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.RecallTypeEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tsRecallSearchResultDtoType", namespace = "http://namespace.example/recall/dto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tsRecallSearchResultDto")
public class TSRecallSearchResultDto extends RecallSearchResultDto {
	/**
	 * The subclass carries its own serial version, and deserialization checks it separately from
	 * the one in RecallSearchResultDto.
	 */
	private static final long serialVersionUID = 3844231226807861202L;

	@XmlElement(name = "taxDepartamentCode")
	private String taxDepartamentCode;

	/**
	 * Separate from the inherited payerIinBin: the long constructor fills only this field, and the
	 * two are written differently, this one as an element and payerIinBin as an attribute.
	 */
	@XmlElement(name = "binIin")
	private String binIin;

	@XmlAttribute(name = "payerName")
	private String payerName;

	@XmlElement(name = "declarationBuyerNum")
	private String declarationBuyerNum;

	@XmlElement(name = "declarationBuyerDate")
	private Date declarationBuyerDate;

	@XmlAttribute(name = "createDate")
	private Date createDate;

	@XmlElement(name = "recallType")
	private RecallTypeEnum recallType;

	@XmlElement(name = "notificationDate")
	private Date notificationDate;

	@XmlElement(name = "notificationId")
	private Long notificationId;

	@XmlElement(name = "notificationRecallResult")
	private String notificationRecallResult;

	@XmlElement(name = "spozId")
	private Long spozId;

	@XmlElement(name = "spozReasonText")
	private String spozReasonText;

	/**
	 * JAXB needs this no-argument constructor to create instances when reading XML.
	 */
	public TSRecallSearchResultDto() {
		super();
	}

	/**
	 * Arguments are matched by position and several share a type, such as the Dates and Strings,
	 * so swapping two of them still compiles but stores values in the wrong fields. This
	 * constructor leaves spozReasonText null, along with the inherited postStampDate, docCode,
	 * docPeriodDesc, docReportYear, payerIinBin, docTaxCode, errorDescr, taxInspectorThatEntered,
	 * notificationFailDate, notificationFailNumber and taxDepartmentHead. The inherited
	 * declarationSubTypes stays null until its getter is first called.
	 */
	public TSRecallSearchResultDto(String taxDepartamentCode, String binIin, String declarationBuyerNum,
			Date declarationBuyerDate, Date createDate, RecallTypeEnum recallType, Date notificationDate,
			Long notificationId, String notificationRecallResult, Long id, Date recallPlaceDate,
			RecallStatusEnum recallStatus, RecallSourceEnum recallSource, String payerRnn, String docRegisterNumber,
			Date submitDate, RecallReasonEnum recallReason, String payerDirectorName, String taxInspector,
			String payerName, Long docId, Long spozId) {
		super();
		this.taxDepartamentCode = taxDepartamentCode;
		this.binIin = binIin;
		this.declarationBuyerNum = declarationBuyerNum;
		this.declarationBuyerDate = declarationBuyerDate;
		this.createDate = createDate;
		this.recallType = recallType;
		this.notificationDate = notificationDate;
		this.notificationId = notificationId;
		this.notificationRecallResult = notificationRecallResult;
		this.spozId = spozId;
		// The base fields are private, so they are set through the inherited setters, which only
		// store the value.
		setId(id);
		setRecallPlaceDate(recallPlaceDate);
		setRecallStatus(recallStatus);
		setRecallSource(recallSource);
		// setPayerName is this class's own setter, placed among the inherited calls.
		setPayerName(payerName);
		setPayerRnn(payerRnn);
		setDocRegisterNumber(docRegisterNumber);
		setSubmitDate(submitDate);
		setRecallReason(recallReason);
		setPayerDirectorName(payerDirectorName);
		setTaxInspector(taxInspector);
		// The docId argument is stored as the inherited documentId.
		setDocumentId(docId);
	}

	public String getDeclarationBuyerNum() {
		return declarationBuyerNum;
	}

	public void setDeclarationBuyerNum(String declarationBuyerNum) {
		this.declarationBuyerNum = declarationBuyerNum;
	}

	public Date getDeclarationBuyerDate() {
		return declarationBuyerDate;
	}

	public void setDeclarationBuyerDate(Date declarationBuyerDate) {
		this.declarationBuyerDate = declarationBuyerDate;
	}

	public String getBinIin() {
		return binIin;
	}

	public void setBinIin(String binIin) {
		this.binIin = binIin;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getTaxDepartamentCode() {
		return taxDepartamentCode;
	}

	public void setTaxDepartamentCode(String taxDepartamentCode) {
		this.taxDepartamentCode = taxDepartamentCode;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public RecallTypeEnum getRecallType() {
		return recallType;
	}

	public void setRecallType(RecallTypeEnum recallType) {
		this.recallType = recallType;
	}

	public Date getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationDate(Date notificationDate) {
		this.notificationDate = notificationDate;
	}

	public Long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationRecallResult() {
		return notificationRecallResult;
	}

	public void setNotificationRecallResult(String notificationRecallResult) {
		this.notificationRecallResult = notificationRecallResult;
	}

	public Long getSpozId() {
		return spozId;
	}

	public void setSpozId(Long spozId) {
		this.spozId = spozId;
	}

	public String getSpozReasonText() {
		return spozReasonText;
	}

	public void setSpozReasonText(String spozReasonText) {
		this.spozReasonText = spozReasonText;
	}

}
