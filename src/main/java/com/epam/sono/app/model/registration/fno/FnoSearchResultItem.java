/*
 * Holds one row of an FNO search result. It carries two document identifiers (numeric and string),
 * the payer identifiers and name, the receipt date, and the status as text plus a numeric id. It
 * also records the receiptor, the department as name and code, a reason typed as
 * VatPayerDocTypeEnum, and the kind and sender, which use the same enums as FnoSearchParameters.
 * There is no logic here: every value is set and read through plain accessors.
 */
package com.epam.sono.app.model.registration.fno;

import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;

import java.util.Date;

public class FnoSearchResultItem {

	private Long documentId;

	private String documentRegId;

	private String fnoCode;

	private String rnn;

	private String innBin;

	private String payerName;

	/**
	 * Both the setter and the getter hand over this Date object itself, so a caller that changes
	 * it also changes the item.
	 */
	private Date receiptDate;

	/**
	 * Text form of the status; statusId below is a separate numeric value, and nothing here keeps
	 * the two in step.
	 */
	private String status;

	private Long statusId;

	private String recieptorName;

	/**
	 * Name of the department; its code is kept separately in departmentCode.
	 */
	private String department;

	private VatPayerDocTypeEnum reason;

	private String departmentCode;

	/**
	 * Same enum as the search kind, so a row can hold any value, ALL included.
	 */
	private DocumentKind docKind;
	
	private DocumentSender documentSender;

	public String getDocumentRegId() {
		return documentRegId;
	}

	public void setDocumentRegId(String documentRegId) {
		this.documentRegId = documentRegId;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public VatPayerDocTypeEnum getReason() {
		return reason;
	}

	public void setReason(VatPayerDocTypeEnum reason) {
		this.reason = reason;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getFnoCode() {
		return fnoCode;
	}

	public String getRnn() {
		return rnn;
	}

	public String getInnBin() {
		return innBin;
	}

	public String getPayerName() {
		return payerName;
	}

	public Date getReceiptDate() {
		return receiptDate;
	}

	public String getStatus() {
		return status;
	}

	public String getRecieptorName() {
		return recieptorName;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public void setInnBin(String innBin) {
		this.innBin = innBin;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRecieptorName(String recieptorName) {
		this.recieptorName = recieptorName;
	}

	public Long getStatusId() {
		return statusId;
	}

	public void setStatusId(Long statusId) {
		this.statusId = statusId;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public DocumentKind getDocKind() {
		return docKind;
	}

	public void setDocKind(DocumentKind docKind) {
		this.docKind = docKind;
	}

	public DocumentSender getDocumentSender() {
		return documentSender;
	}

	public void setDocumentSender(DocumentSender documentSender) {
		this.documentSender = documentSender;
	}
	
	
}
