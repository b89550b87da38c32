/*
 * Carries the filters for a document search and marshals them to XML through JAXB, which reads the
 * fields directly. Several filters come as a single value and a set side by side, such as payerRnn
 * and payerRnns, status and statusList, docType and docTypes, or taxCode and taxCodes. The fields
 * are plain storage with no checks between them. toString renders a subset of them as one labelled
 * line.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "documentSearchCriteriaType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentSearchCriteria")
public class DocumentSearchCriteria implements Serializable {

	private static final long serialVersionUID = -7852149579596156750L;

	/** Налогоплательщик (поиск по точному совпадению) */
	@XmlAttribute(name = "payer-rnn", required = false)	
	private String payerRnn;
	
	/** Налогоплательщики (поиск по множеству) */
	@XmlElementWrapper(name = "payer-rnns", required = false)	
	private List<String> payerRnns;

	/** Статус документа */
	@XmlElement(name = "status", nillable = true)
	private DocStatusEnum status;

	/** Статус документа поиск по множеству*/
	@XmlElementWrapper(name = "statusList", nillable = true)
	@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
	private DocStatusEnum statusList[];
	
	/** Код формы отчетности документа */
	@XmlAttribute(name = "form-code", required = false)	
	private String formCode;
	
	/** Версия формы отчетности документа */
	@XmlAttribute(name = "version", required = false)	
	private Integer version;
	
	/** Тип документы (Месячный, квартальный) */
	@XmlElement(name = "docType", nillable = true)
	private TabDocType docType;

	/** Тип документов (Месячный, квартальный) */
	@XmlElementWrapper(name = "docTypes", nillable = true)
	private TabDocType[] docTypes;

	/** Тип декларации (Первичная, корректирующая) */
	@XmlElement(name = "declarationType", nillable = true)
	private DeclarationTypeEnum declarationType;
	
	/** Отчетный месяц документа */
	@XmlAttribute(name = "month", required = false)	
	private String month;
	
	/** Отчетный квартал документа */
	@XmlAttribute(name = "quarter", required = false)	
	private String quarter;
	
	/** Отчетное полугодие документа */
	@XmlAttribute(name = "halfyear", required = false)	
	private String halfyear;
	
	/** Отчетный год документа */
	@XmlAttribute(name = "year", required = false)	
	private String year;
	
	/** Отчетный период (из справочника) */	
	@XmlElement(name = "docPeriod", nillable = true)
	private TabDocPeriod docPeriod;
	
	/** Способ представления документа*/
	@XmlElementWrapper(name = "mediaTypes", nillable = true)
	@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
	private MediaTypeEnum mediaType[];
		
	/** Код ОГД */
	@XmlAttribute(name = "tax-code", required = false)	
	private String taxCode;
	
	/** Код ОГД поиск по множеству */
	@XmlElementWrapper(name = "tax-codes", required = false)	
	private List<String> taxCodes;
	
	/** Начало налогового периода */
	@XmlAttribute(name = "period-from-date", required = false)	
	private Date periodFromDate;
	
	/** Конец налогового периода */
	@XmlAttribute(name = "period-to-date", required = false)	
	private Date periodToDate;
	
	/** Наименование ФНО */ 
	@XmlElement(name = "fnoName", nillable = true)
	private String fnoName;
	
	/** Начало периода предоставления */
	@XmlAttribute(name = "submit-from-date", required = false)	
	private Date submitFromDate;
	
	/** Конец периода предоставления */
	@XmlAttribute(name = "submit-to-date", required = false)	
	private Date submitToDate;
	
	/** Дата принятия */
	@XmlAttribute(name = "accept-date", required = false)	
	private Date acceptDate;
	
	/**
	 * This field is a primitive, so unlike chargeApplicabilityFlag below it cannot be left unset:
	 * a fresh instance holds false.
	 */
	@XmlAttribute(name = "charge-ready", required = false)	
	private boolean chargeReadyFlag;
	
	/** Признак применимости начислений */
	@XmlAttribute(name = "charge-applicab", required = false)
	private Boolean chargeApplicabilityFlag;
	
	/** Регистрационный номер */
	@XmlAttribute(name = "reg-num", required = false)	
	private String registerNumber;
	
	/** Дата принятия с */
	@XmlAttribute(name = "accept-from-date", required = false)	
	private Date acceptedFromDate;
	
	/** Дата принятия по */
	@XmlAttribute(name = "accept-to-date", required = false)	
	private Date acceptedToDate;
	
	/** Статус задолженности */
	@XmlAttribute(name = "debt", required = false)
	private Long debt;
	
	/** Статус наличия неисполненных уведомлений */
	@XmlAttribute(name = "ehdStatus", required = false)
	private Long ehdStatus;

	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	/**
	 * The list is stored and returned by reference, so a caller that changes it afterwards changes
	 * these criteria too. The same holds for every other list and array field here.
	 */
	public List<String> getPayerRnns() {
		return payerRnns;
	}

	public void setPayerRnns(List<String> payerRnns) {
		this.payerRnns = payerRnns;
	}

	public DocStatusEnum getStatus() {
		return status;
	}

	public void setStatus(DocStatusEnum status) {
		this.status = status;
	}

	public void setFormCode(String formCode) {
		this.formCode = formCode;
	}

	public String getFormCode() {
		return formCode;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Integer getVersion() {
		return version;
	}

	public void setDocType(TabDocType docType) {
		this.docType = docType;
	}

	public TabDocType getDocType() {
		return docType;
	}
	
	public void setDeclarationType(DeclarationTypeEnum declarationType) {
		this.declarationType = declarationType;
	}

	public DeclarationTypeEnum getDeclarationType() {
		return declarationType;
	}

	public String getMonth() {
		return month;
	}
	
	public void setMonth(String month) {
		this.month = month;
	}
	
	public String getQuarter() {
		return quarter;
	}
	
	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}

	public String getHalfyear() {
		return halfyear;
	}

	public void setHalfyear(String halfyear) {
		this.halfyear = halfyear;
	}

	public String getYear() {
		return year;
	}
	
	public void setYear(String year) {
		this.year = year;
	}
	
	public MediaTypeEnum[] getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaTypeEnum[] mediaType) {
		this.mediaType = mediaType;
	}

	public Date getPeriodFromDate() {
		return periodFromDate;
	}

	public void setPeriodFromDate(Date periodFromDate) {
		this.periodFromDate = periodFromDate;
	}

	public Date getPeriodToDate() {
		return periodToDate;
	}

	public void setPeriodToDate(Date periodToDate) {
		this.periodToDate = periodToDate;
	}

	public String getFnoName() {
		return fnoName;
	}
	
	public void setFnoName(String fnoName) {
		this.fnoName = fnoName;
	}
	
	public Date getSubmitFromDate() {
		return submitFromDate;
	}
	
	public void setSubmitFromDate(Date submitFromDate) {
		this.submitFromDate = submitFromDate;
	}
	
	public Date getSubmitToDate() {
		return submitToDate;
	}
	
	public void setSubmitToDate(Date submitToDate) {
		this.submitToDate = submitToDate;
	}
	
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}
	
	public Date getAcceptDate() {
		return acceptDate;
	}
	
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
	
	public String getTaxCode() {
		return taxCode;
	}
	
	public List<String> getTaxCodes() {
		return taxCodes;
	}

	public void setTaxCodes(List<String> taxCodes) {
		this.taxCodes = taxCodes;
	}

	public boolean isChargeReadyFlag() {
		return chargeReadyFlag;
	}

	public void setChargeReadyFlag(boolean chargeReadyFlag) {
		this.chargeReadyFlag = chargeReadyFlag;
	}

	public void setDocPeriod(TabDocPeriod docPeriod) {
		this.docPeriod = docPeriod;
	}

	public TabDocPeriod getDocPeriod() {
		return docPeriod;
	}

	public TabDocType[] getDocTypes() {
		return docTypes;
	}

	public void setDocTypes(TabDocType[] docTypes) {
		this.docTypes = docTypes;
	}

	public DocStatusEnum[] getStatusList() {
		return statusList;
	}

	public void setStatusList(DocStatusEnum[] statusList) {
		this.statusList = statusList;
	}

	/**
	 * The result can be null, which a caller must tell apart from false.
	 */
	public Boolean getChargeApplicabilityFlag() {
		return chargeApplicabilityFlag;
	}

	public void setChargeApplicabilityFlag(Boolean chargeApplicabilityFlag) {
		this.chargeApplicabilityFlag = chargeApplicabilityFlag;
	}

	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	public Date getAcceptedFromDate() {
		return acceptedFromDate;
	}

	public void setAcceptedFromDate(Date acceptedFromDate) {
		this.acceptedFromDate = acceptedFromDate;
	}

	public Date getAcceptedToDate() {
		return acceptedToDate;
	}

	public void setAcceptedToDate(Date acceptedToDate) {
		this.acceptedToDate = acceptedToDate;
	}

	public Long getDebt() {
		return debt;
	}

	public void setDebt(Long debt) {
		this.debt = debt;
	}

	public Long getEhdStatus() {
		return ehdStatus;
	}

	public void setEhdStatus(Long ehdStatus) {
		this.ehdStatus = ehdStatus;
	}

	/**
	 * Appends one labelled entry per set filter in a fixed order, each ending in a comma and a
	 * space, then removes the last comma and adds a newline. payerRnns, statusList, docTypes,
	 * taxCodes, declarationType, halfyear, docPeriod, registerNumber, the accepted-date range and
	 * both charge flags never appear.
	 */
	@Override
	public String toString(){
    	// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
    	// Every date prints as day.month.four-digit year.
    	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");   	    			
		StringBuilder res = new StringBuilder();	
		// Only payerRnn and taxCode are also skipped when empty. Other strings are printed
		// whenever they are non-null, even if empty.
		if (payerRnn != null && !payerRnn.equals(""))  
			res.append("РНН: ").append(payerRnn).append(", ");
		if (status != null)
			res.append("Статус: " + status + ", ");
		if(formCode != null)
			res.append("Код ФНО: " + formCode + ", ");
		if(version != null)
			res.append("Версия: " + version + ", ");
		// docType is printed through getTypeDesc rather than its own toString.
		if(docType != null)
			res.append("Тип ФНО: " +docType.getTypeDesc() + ", ");
		if(month != null)
			res.append("Месяц: " + month + ", ");
		if(quarter != null)
			res.append("Квартал: " + quarter + ", ");
		if(year != null)
			res.append("Год: " + year + ", ");
		// A range is shown only when both ends are set. A lone start or end date is left out
		// entirely, and the submit range below follows the same rule.
		if(periodFromDate != null && periodToDate != null)
			res.append("Налоговый период: с " + sdf.format(periodFromDate) + " по " + sdf.format(periodToDate) + ", ");
		// Each media type is appended by its toString with nothing between items, so two types run
		// together. An empty array still prints the label with an empty value.
		if(mediaType != null) {			
			StringBuilder buff = new StringBuilder();
			for (MediaTypeEnum type : mediaType) {
				buff.append(type);
			}
			res.append("Способ представления: " + buff.toString() + ", ");	
		}
		if(taxCode != null && !taxCode.equals(""))
			res.append("КОГД: " + taxCode + ", ");
		if(fnoName != null)
		    res.append("Наименование ФНО: " + fnoName + ", ");
		if(submitFromDate != null && submitToDate != null)
		    res.append("Дата подачи: с " + sdf.format(submitFromDate) + " по " + sdf.format(submitToDate) + ", ");
		if(acceptDate != null)
		    res.append("Дата приема: " + sdf.format(acceptDate)+ ", ");
		if(debt != null)
			res.append("Статус задолженности: " + debt + ", ");
		if(ehdStatus != null)
			res.append("Статус наличия неисполненных уведомлений: " + ehdStatus + ", ");
		// drop the trailing separator, if anything was appended
		int lastComma = res.lastIndexOf(",");
		// Take a single filter, month 3: the builder holds "Месяц: 3, ", and the last comma is at
		// length minus 2. Deleting up to length minus 1 removes only that comma, leaving the
		// trailing space before the newline. Every entry ends in ", ", so the last comma is always
		// a separator. With no filters there is no comma, and the result is just a newline.
		if (lastComma >= 0)
			res.delete(lastComma, res.length() - 1);
		res.append("\n");
		return new String(res);
	}

}
