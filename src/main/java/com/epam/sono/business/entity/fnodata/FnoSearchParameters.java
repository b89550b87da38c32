/*
 * Carries the criteria for an FNO search and marshals them as fnoSearchParameters. It adds
 * document, payer type, name, media, sender, filling status, date range, staff and tax org filters
 * to SearchParameters. Each company or person name string has its own SearchNameConstraint field
 * beside it. JAXB reads and writes the fields directly, so XML names come only from the field
 * annotations. The getters and setters are plain bean access with no checks and no copying.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fnoSearchParametersType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoSearchParameters")
public class FnoSearchParameters extends SearchParameters {

	private static final long serialVersionUID = 2164858660360855876L;

	/**
	 * Elements marked nillable are written with xsi:nil="true" when null rather than being left
	 * out.
	 */
	@XmlElement(name = "docId", nillable = true)
	private Long docId;

	@XmlElement(name = "payerType", nillable = true)
	private TaxPayerTypeEnum payerType;
	/**
	 * Each name string and its constraint are independent fields; setting one leaves the other
	 * untouched, so callers set both.
	 */
	@XmlElement(name = "juridicalName", nillable = true)
	private String juridicalName;

	@XmlElement(name = "juridicalNameConstraint", nillable = true)
	private SearchNameConstraint juridicalNameConstraint;
	@XmlElement(name = "firstName", nillable = true)
	private String firstName;

	/**
	 * With field access the XML element stays "fNameConstraint", while the bean accessors are
	 * getFNameConstraint and setFNameConstraint.
	 */
	@XmlElement(name = "fNameConstraint", nillable = true)
	private SearchNameConstraint fNameConstraint;
	@XmlElement(name = "middleName", nillable = true)
	private String middleName;

	@XmlElement(name = "mNameConstraint", nillable = true)
	private SearchNameConstraint mNameConstraint;
	@XmlElement(name = "lastName", nillable = true)
	private String lastName;

	@XmlElement(name = "lNameConstraint", nillable = true)
	private SearchNameConstraint lNameConstraint;

	/**
	 * The wrapper element holds one child per list entry; because it is nillable, a null list is
	 * written as a nil wrapper.
	 */
	@XmlElementWrapper(name = "mediaTypes", nillable = true)
	private List<MediaTypeEnum> mediaTypes;

	@XmlElementWrapper(name = "senderTypes", nillable = true)
	private List<SenderTypeEnum> senderTypes;

	@XmlElement(name = "fillingStatus", nillable = true)
	private DocFillingStatusEnum fillingStatus;

	/**
	 * The Java and XML names differ: acceptStartDate and acceptEndDate travel as the
	 * submitStartDate and submitEndDate attributes. Java code and XML clients therefore name the
	 * same range differently. JAXB maps Date to xs:dateTime by default.
	 */
	@XmlAttribute(name = "submitStartDate", required = false)
	private Date acceptStartDate;

	@XmlAttribute(name = "submitEndDate", required = false)
	private Date acceptEndDate;

	@XmlAttribute(name = "inspectorName", required = false)
	private String inspectorName;
	
	@XmlAttribute(name = "operatorName", required = false)
	private String operatorName;

	/**
	 * A list attribute is written as one whitespace-separated value, e.g. ["1501", "1502"] becomes
	 * taxOrgsToSearch="1501 1502". An entry containing a space would read back as two entries.
	 */
	@XmlAttribute(name = "taxOrgsToSearch", required = false)
	private List<String> taxOrgsToSearch;

	@XmlAttribute(name = "headRnn", required = false)
	private String headRnn;

	@XmlAttribute(name = "headIin", required = false)
	private String headIin;

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public TaxPayerTypeEnum getPayerType() {
		return payerType;
	}

	public void setPayerType(TaxPayerTypeEnum payerType) {
		this.payerType = payerType;
	}

	public String getJuridicalName() {
		return juridicalName;
	}

	public void setJuridicalName(String juridicalName) {
		this.juridicalName = juridicalName;
	}

	public SearchNameConstraint getJuridicalNameConstraint() {
		return juridicalNameConstraint;
	}

	public void setJuridicalNameConstraint(SearchNameConstraint juridicalNameConstraint) {
		this.juridicalNameConstraint = juridicalNameConstraint;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public SearchNameConstraint getFNameConstraint() {
		return fNameConstraint;
	}

	public void setFNameConstraint(SearchNameConstraint fNameConstraint) {
		this.fNameConstraint = fNameConstraint;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public SearchNameConstraint getMNameConstraint() {
		return mNameConstraint;
	}

	public void setMNameConstraint(SearchNameConstraint mNameConstraint) {
		this.mNameConstraint = mNameConstraint;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public SearchNameConstraint getLNameConstraint() {
		return lNameConstraint;
	}

	public void setLNameConstraint(SearchNameConstraint lNameConstraint) {
		this.lNameConstraint = lNameConstraint;
	}

	public List<MediaTypeEnum> getMediaTypes() {
		return mediaTypes;
	}

	public void setMediaTypes(List<MediaTypeEnum> mediaTypes) {
		this.mediaTypes = mediaTypes;
	}

	public List<SenderTypeEnum> getSenderTypes() {
		return senderTypes;
	}

	public void setSenderTypes(List<SenderTypeEnum> senderTypes) {
		this.senderTypes = senderTypes;
	}

	public Date getAcceptStartDate() {
		return acceptStartDate;
	}

	public void setAcceptStartDate(Date acceptStartDate) {
		this.acceptStartDate = acceptStartDate;
	}

	public Date getAcceptEndDate() {
		return acceptEndDate;
	}

	public void setAcceptEndDate(Date acceptEndDate) {
		this.acceptEndDate = acceptEndDate;
	}

	public DocFillingStatusEnum getFillingStatus() {
		return fillingStatus;
	}

	public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
		this.fillingStatus = fillingStatus;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public List<String> getTaxOrgsToSearch() {
		return taxOrgsToSearch;
	}

	public void setTaxOrgsToSearch(List<String> taxOrgs) {
		// Keeps the caller's list itself, so later changes to that list also change these
		// criteria.
		this.taxOrgsToSearch = taxOrgs;
	}

	public String getHeadRnn() {
		return headRnn;
	}

	public void setHeadRnn(String headRnn) {
		this.headRnn = headRnn;
	}

	public String getHeadIin() {
		return headIin;
	}

	public void setHeadIin(String headIin) {
		this.headIin = headIin;
	}

}
