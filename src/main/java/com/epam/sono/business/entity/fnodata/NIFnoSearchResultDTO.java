/*
 * Carries one row of a tax report search result for transfer as XML, adding payer registration
 * dates, report type, media and sender ids, filling status, locker name and declaration sub-types
 * to the inherited FnoSearchResultDTO data. With FIELD access, JAXB reads the fields directly, so
 * the getter's lazy set creation does not take part in marshalling. Every accessor except
 * getDeclarationSubTypes simply reads or writes its field.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Общий объект налоговой отчётности.
 */
@XmlType(name = "niFnoSearchResultDtoType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "niFnoSearchResultDto")
@CompressedRowsSize(100)
public class NIFnoSearchResultDTO extends FnoSearchResultDTO {
	private static final long serialVersionUID = -6389444257488289696L;

	/**
	 * The XML attribute names differ from the field names: payerRegDate appears as regDate and
	 * payerUnregDate as unRegDate.
	 */
	@XmlAttribute(name = "regDate")
	private Date payerRegDate;
	@XmlAttribute(name = "unRegDate")
	private Date payerUnregDate;

	@XmlAttribute(name = "fnoType")
	private String fnoType;

	@XmlAttribute(name = "mediaType")
	private String mediaType;

	@XmlElement(name = "fillingStatus")
	private DocFillingStatusEnum fillingStatus;

	/**
	 * As a primitive, it defaults to false and can never be null, so the isMop attribute always
	 * has a value.
	 */
	@XmlAttribute(name = "isMop")
	private boolean isMop;

	@XmlAttribute(name = "reportYear")
	private Integer reportYear;

	/**
	 * With nillable = true, a null set is written as a declarationSubTypes wrapper marked xsi:nil.
	 * An empty set gives an empty wrapper. Each string is written as a child element, which by
	 * default takes the field's name.
	 */
	@XmlElementWrapper(name = "declarationSubTypes", nillable = true)
	private Set<String> declarationSubTypes;

	@XmlAttribute(name = "lockerName")
	private String lockerName;

	@XmlAttribute(name = "mediaTypeId")
	private Long mediaTypeId;

	@XmlAttribute(name = "senderTypeId")
	private Long senderTypeId;

	public NIFnoSearchResultDTO() {
	}

	public String getFnoType() {
		return fnoType;
	}

	public void setFnoType(String fnoType) {
		this.fnoType = fnoType;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isMop() {
		return isMop;
	}

	public void setMop(boolean isMop) {
		this.isMop = isMop;
	}

	public DocFillingStatusEnum getFillingStatus() {
		return fillingStatus;
	}

	public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
		this.fillingStatus = fillingStatus;
	}

	public Date getPayerRegDate() {
		return payerRegDate;
	}

	public void setPayerRegDate(Date payerRegDate) {
		this.payerRegDate = payerRegDate;
	}

	public Date getPayerUnregDate() {
		return payerUnregDate;
	}

	public void setPayerUnregDate(Date payerUnregDate) {
		this.payerUnregDate = payerUnregDate;
	}

	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer reportYear) {
		this.reportYear = reportYear;
	}

	/**
	 * Creates and keeps an empty HashSet on first access when the field is null. The live set is
	 * returned, so callers can add sub-types to it directly. After setDeclarationSubTypes(null),
	 * the next call creates a fresh empty set.
	 */
	public Set<String> getDeclarationSubTypes() {
		if (declarationSubTypes == null) {
			declarationSubTypes = new HashSet<String>();
		}
		return declarationSubTypes;
	}

	public void setDeclarationSubTypes(Set<String> declarationSubTypes) {
		this.declarationSubTypes = declarationSubTypes;
	}

	public String getLockerName() {
		return lockerName;
	}

	public void setLockerName(String lockerName) {
		this.lockerName = lockerName;
	}

	public Long getMediaTypeId() {
		return mediaTypeId;
	}

	public void setMediaTypeId(Long mediaTypeId) {
		this.mediaTypeId = mediaTypeId;
	}

	public Long getSenderTypeId() {
		return senderTypeId;
	}

	public void setSenderTypeId(Long senderTypeId) {
		this.senderTypeId = senderTypeId;
	}
}
