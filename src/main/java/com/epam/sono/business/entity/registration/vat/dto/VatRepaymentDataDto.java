/*
 * Carries the criteria of a VAT repayment search as a serializable JAXB object with field access,
 * so JAXB reads and writes the fields directly and the accessors only copy values in and out, with
 * no checks or defaults. Most criteria map to optional XML attributes, while payer type, payer
 * name, the two statuses and the simple type map to child elements. Wrapper-typed fields (Boolean,
 * Integer, Long, Date) mark an unset criterion as null. Primitive fields always carry a value,
 * false or 0 by default.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration", name = "vatRepaymentDataDtoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentDataDto")
public class VatRepaymentDataDto  implements Serializable{

	private static final long serialVersionUID = 3156598355240711190L;

	/**
	 * Every attribute marked required=false may be absent from the XML, and a missing attribute
	 * leaves the field at its Java default.
	 */
	@XmlAttribute(name = "rnn", required = false)
	private String rnn;

	@XmlAttribute(name = "iin-bin", required = false)
	private String iinBin;

	@XmlAttribute(name = "td-code", required = false)
	private String taxDepartmentCode;

	/**
	 * A primitive boolean, so an absent attribute reads as false and the attribute is always
	 * written on marshalling.
	 */
	@XmlAttribute(name = "show-rereg", required = false)
	private boolean showReregisteredPayerProcesses;

	/**
	 * Nillable, so a null payer type is written as an empty element marked xsi:nil rather than
	 * left out.
	 */
	@XmlElement(name = "payerType", nillable = true)
	private TaxPayerTypeEnum payerType;

	/**
	 * Boolean wrapper: null means the criterion is not set, and a null attribute is omitted from
	 * the XML.
	 */
	@XmlAttribute(name = "non-resident", required = false)
	private Boolean nonResidentPerson;

	/**
	 * Kept as a plain String, so nothing in this class limits it to the names of the
	 * SearchNameConstraint constants.
	 */
	@XmlAttribute(name = "payerConstraint", required = false)
	private String nameConstraint;

	@XmlElement(name = "payerName", nillable = true)
	private String payerName;

	@XmlAttribute(name = "cert-series", required = false)
	private String certificateSeries;

	@XmlAttribute(name = "cert-num", required = false)
	private String certificateNumber;

	/**
	 * JAXB maps java.util.Date attributes to xsd:dateTime values; null dates are omitted.
	 */
	@XmlAttribute(name = "vat-reg-date", required = false)
	private Date vatRegistrationDate;

	@XmlAttribute(name = "tax-period-start-date", required = false)
	private Date taxPeriodStartDate;

	@XmlAttribute(name = "tax-period-end-date", required = false)
	private Date taxPeriodEndDate;

	@XmlAttribute(name = "form-begin-num", required = false)
	private Integer formBeginReceiptNumber;

	/**
	 * The XML name form300-date differs from the field name; the attribute and the field are
	 * paired only by this annotation.
	 */
	@XmlAttribute(name = "form300-date", required = false)
	private Date formBeginReceiptDate;

	@XmlAttribute(name = "form332-num", required = false)
	private Integer form332ReceiptNumber;

	@XmlAttribute(name = "form332-date", required = false)
	private Date form332ReceiptDate;

	@XmlElement(name = "repaymentStatus", nillable = true)
	private VatRepaymentStatus repaymentStatus;

	@XmlElement(name = "confirmationStatus", nillable = true)
	private VatConfirmationStatus confirmationStatus;

	/**
	 * Primitive int, so it defaults to 0 and is always written.
	 */
	@XmlAttribute(name = "row-count", required = false)
	private int resultRowCount;

	@XmlAttribute(name = "simplified", required = false)
	private boolean simplified;

	/**
	 * Not nillable, so a null simple type is left out of the XML entirely instead of being written
	 * as nil.
	 */
	@XmlElement(name = "simpleType", required = false)
	private VatRepaymentSimpleType simpleType;

	@XmlAttribute(name = "pilot", required = false)
	private boolean pilot;

	@XmlAttribute(name = "vatExcess", required = false)
	private boolean vatExcess;

	/**
	 * The form-period-start-date and form-period-end-date attributes bind to these form300 period
	 * fields, which are kept separately from taxPeriodStartDate and taxPeriodEndDate.
	 */
	@XmlAttribute(name = "form-period-start-date", required = false)
	private Date form300PeriodStartDate;

	@XmlAttribute(name = "form-period-end-date", required = false)
	private Date form300PeriodEndDate;


	/**
	 * required=true affects generated schemas only; plain JAXB unmarshalling does not reject XML
	 * without account_id, so this Long can still be null.
	 */
	@XmlAttribute(name = "account_id", required = true)
	private Long accountId;
	
	@XmlAttribute(name = "position_id", required = false)
	private Long positionId;


	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public String getIinBin() {
		return iinBin;
	}

	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
	}

	public String getTaxDepartmentCode() {
		return taxDepartmentCode;
	}

	public void setTaxDepartmentCode(String taxDepartmentCode) {
		this.taxDepartmentCode = taxDepartmentCode;
	}

	public boolean isShowReregisteredPayerProcesses() {
		return showReregisteredPayerProcesses;
	}

	public void setShowReregisteredPayerProcesses(boolean showReregisteredPayerProcesses) {
		this.showReregisteredPayerProcesses = showReregisteredPayerProcesses;
	}

	public TaxPayerTypeEnum getPayerType() {
		return payerType;
	}

	public void setPayerType(TaxPayerTypeEnum payerType) {
		this.payerType = payerType;
	}

	public Boolean getNonResidentPerson() {
		return nonResidentPerson;
	}

	public void setNonResidentPerson(Boolean nonResidentPerson) {
		this.nonResidentPerson = nonResidentPerson;
	}

	public String getNameConstraint() {
		return nameConstraint;
	}

	public void setNameConstraint(String nameConstraint) {
		this.nameConstraint = nameConstraint;
	}

	public String getPayerName() {
		return payerName;
	}

	/**
	 * The argument, named juridicalName, is stored as payerName, the value sent as the payerName
	 * element.
	 */
	public void setPayerName(String juridicalName) {
		this.payerName = juridicalName;
	}

	public String getCertificateSeries() {
		return certificateSeries;
	}

	public void setCertificateSeries(String certificateSeries) {
		this.certificateSeries = certificateSeries;
	}

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public Date getVatRegistrationDate() {
		return vatRegistrationDate;
	}

	public void setVatRegistrationDate(Date vatRegistrationDate) {
		this.vatRegistrationDate = vatRegistrationDate;
	}

	public Date getTaxPeriodStartDate() {
		return taxPeriodStartDate;
	}

	public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
		this.taxPeriodStartDate = taxPeriodStartDate;
	}

	public Date getTaxPeriodEndDate() {
		return taxPeriodEndDate;
	}

	public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
		this.taxPeriodEndDate = taxPeriodEndDate;
	}

	public Integer getFormBeginReceiptNumber() {
		return formBeginReceiptNumber;
	}

	public void setFormBeginReceiptNumber(Integer formBeginReceiptNumber) {
		this.formBeginReceiptNumber = formBeginReceiptNumber;
	}

	public Date getFormBeginReceiptDate() {
		return formBeginReceiptDate;
	}

	public void setFormBeginReceiptDate(Date formBeginReceiptDate) {
		this.formBeginReceiptDate = formBeginReceiptDate;
	}

	public Integer getForm332ReceiptNumber() {
		return form332ReceiptNumber;
	}

	public void setForm332ReceiptNumber(Integer form332ReceiptNumber) {
		this.form332ReceiptNumber = form332ReceiptNumber;
	}

	public Date getForm332ReceiptDate() {
		return form332ReceiptDate;
	}

	public void setForm332ReceiptDate(Date form332ReceiptDate) {
		this.form332ReceiptDate = form332ReceiptDate;
	}

	public VatRepaymentStatus getRepaymentStatus() {
		return repaymentStatus;
	}

	public void setRepaymentStatus(VatRepaymentStatus repaymentStatus) {
		this.repaymentStatus = repaymentStatus;
	}

	public VatConfirmationStatus getConfirmationStatus() {
		return confirmationStatus;
	}

	public void setConfirmationStatus(VatConfirmationStatus confirmationStatus) {
		this.confirmationStatus = confirmationStatus;
	}

	/**
	 * Returns 0 when no row-count attribute was supplied, since the field is a primitive int.
	 */
	public int getResultRowCount() {
		return resultRowCount;
	}

	public void setResultRowCount(int resultRowCount) {
		this.resultRowCount = resultRowCount;
	}

	/**
	 * Named with get rather than is; with field access the accessor name has no effect on the XML
	 * mapping.
	 */
	public boolean getSimplified() {
		return simplified;
	}

	public void setSimplified(boolean simplified) {
		this.simplified = simplified;
	}

	public VatRepaymentSimpleType getSimpleType() {
		return simpleType;
	}

	public void setSimpleType(VatRepaymentSimpleType simpleType) {
		this.simpleType = simpleType;
	}

	public boolean isPilot() {
		return pilot;
	}

	public void setPilot(boolean pilot) {
		this.pilot = pilot;
	}

	public boolean isVatExcess() {
		return vatExcess;
	}

	public void setVatExcess(boolean vatExcess) {
		this.vatExcess = vatExcess;
	}

	public Date getForm300PeriodStartDate() {
		return form300PeriodStartDate;
	}

	public void setForm300PeriodStartDate(Date form300PeriodStartDate) {
		this.form300PeriodStartDate = form300PeriodStartDate;
	}

	public Date getForm300PeriodEndDate() {
		return form300PeriodEndDate;
	}

	public void setForm300PeriodEndDate(Date form300PeriodEndDate) {
		this.form300PeriodEndDate = form300PeriodEndDate;
	}

	public Long getAccountId() {
		return accountId;
	}

	/**
	 * Accepts null even though the attribute is declared required.
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getPositionId() {
		return positionId;
	}

	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}


}
