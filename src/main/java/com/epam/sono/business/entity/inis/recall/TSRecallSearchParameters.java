/*
 * Carries the filter criteria for searching recall records and marshals them to XML through
 * field-level JAXB access. It holds no logic: each getter returns the stored value and each setter
 * stores the given reference without copying, so a list passed in stays shared with the caller.
 * Single-valued criteria become XML attributes, and multi-valued ones are lists wrapped in an
 * element of the field's name.
 */
package com.epam.sono.business.entity.inis.recall;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, every non-static field is bound; those without an annotation default to child
 * elements.
 */
@XmlType(name = "tsRecallSearchParametersType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/inis/recall")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tsRecallSearchParameters")
public class TSRecallSearchParameters implements Serializable {
	
	
	private static final long serialVersionUID = 8843406167088336932L;

	/**
	 * Регистрационный номер.
	 */
	@XmlAttribute(name = "regNumber")
	private String regNumber;
	/**
	 * Код налоговой службы, по которой выставлено оповещение.
	 */
	@XmlElementWrapper(name = "taxOrgCode")
	private List<String> taxOrgCode;
	/**
	 * РНН плательщика. - (12 симв.) - Уникальный РНН предприятия.
	 */
	@XmlAttribute(name = "payerRnn")
	private String payerRnn;
	/**
	 * БИН / ИИН наделённого правом подписи лица. - (12 симв.) - Бизнес-
	 * идентификационный номер или уникальный индивидуальный идентификационный
	 * номер работника.
	 */
	@XmlAttribute(name = "binInn")
	private String binInn;
	/**
	 * Выбираются все значения, которые содержат заданную строку.
	 */
	@XmlAttribute(name = "payerName")
	private String payerName;
	/**
	 * Выбираются все значения в заданном диапазоне.
	 */
	@XmlAttribute(name = "periodStartDate")
	private Date periodStartDate;
	/**
	 * Выбираются все значения в заданном диапазоне.
	 */
	@XmlAttribute(name = "periodEndDate")
	private Date periodEndDate;
	
	/**
	 * Several statuses may be given at once; each entry is marshalled through the adapter declared
	 * on RecallStatusEnum.
	 */
	@XmlElementWrapper(name = "statuses")
	private List<RecallStatusEnum> statuses;
	
	/**
	 * A primitive, so it is never null and defaults to 0 when unset or absent from XML.
	 */
	@XmlAttribute(name = "resultCount")
	private int resultCount = 0;
	
	/**
	 * A list of types, unlike the single recallType value on TSRecall, even though both use the
	 * same element name.
	 */
	@XmlElementWrapper(name = "recallType")
	private List<RecallTypeEnum> recallType;
	
	@XmlAttribute(name = "taxInspector")
	private String taxInspector;
	
	@XmlElementWrapper(name = "denyReason")
	private List<String> denyReason;
	
	@XmlAttribute(name = "id")
	private Long id; 

	/**
	 * Holds only the identifier of a SPOZ, whereas the entity references the SPOZ object itself.
	 */
	@XmlAttribute(name = "spozId")
	private Long spozId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public List<String> getTaxOrgCode() {
		return taxOrgCode;
	}

	public void setTaxOrgCode(List<String> taxOrgCode) {
		this.taxOrgCode = taxOrgCode;
	}

	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	public String getBinInn() {
		return binInn;
	}

	public void setBinInn(String binInn) {
		this.binInn = binInn;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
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

	/**
	 * Returns the stored list itself, so changes a caller makes to it change these parameters.
	 */
	public List<RecallStatusEnum> getStatuses() {
		return statuses;
	}

	public void setStatuses(List<RecallStatusEnum> statuses) {
		this.statuses = statuses;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public List<RecallTypeEnum> getRecallType() {
		return recallType;
	}
	
	public void setRecallType(List<RecallTypeEnum> recallType) {
		this.recallType = recallType;
	}

	public String getTaxInspector() {
		return taxInspector;
	}

	public void setTaxInspector(String taxInspector) {
		this.taxInspector = taxInspector;
	}

	public List<String> getDenyReason() {
		return denyReason;
	}

	public void setDenyReason(List<String> denyReason) {
		this.denyReason = denyReason;
	}

	public Long getSpozId() {
		return spozId;
	}

	public void setSpozId(Long spozId) {
		this.spozId = spozId;
	}

}
