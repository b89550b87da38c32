/*
 * Holds the criteria for a search over FNO documents, on top of the VAT search criteria kept by
 * its superclass: status, type, number, kind, sender, a receipt date range, the receiptor by id
 * and by name, and the tax committee. A new instance starts with each enum and committee criterion
 * at its ALL value, receiptor id 0, receiptor name set to the bundle's ALL text, and 20 result
 * rows. getDescriptionBuffer adds these criteria to the superclass description, and toString lists
 * them with the superclass text.
 */
package com.epam.sono.app.model.registration.fno;

import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Date;

@SuppressWarnings("serial")
public class FnoSearchParameters extends AbstractVatSearchParameters {

	private static final long serialVersionUID = 1046176460696969830L;

	private DocumentStatus documentStatus;

	/**
	 * Starts as an empty string rather than null, so description and toString show an empty value
	 * until a type is set.
	 */
	private String docType = "";

	private TaxDepartmentLite taxCommittee;

	private String documentNumber;

	private Date fromDate;

	private Date toDate;

	private Long receiptorId;

	/**
	 * Uses the static ALL declared further down; this is legal because static fields are
	 * initialised when the class loads, before any instance exists.
	 */
	private String receiptorName = ALL;

	private String orderColumnName;

	private DocumentKind documentKind;

	/**
	 * Defaults through its initialiser, while documentKind gets the same kind of default in the
	 * constructor.
	 */
	private DocumentSender documentSender = DocumentSender.ALL;

	/**
	 * Looked up from the common bundle only once, when the class is initialised, and shared by
	 * every instance.
	 */
	private static final String ALL = CommonBundleHolder.getMessage(AppKeyHolder.ALL);

	/**
	 * Fields that are neither set here nor initialised above (documentNumber, fromDate, toDate,
	 * orderColumnName) start as null.
	 */
	public FnoSearchParameters() {
		documentKind = DocumentKind.ALL;
		receiptorId = 0L;
		setDocumentStatus(DocumentStatus.ALL);
		// Sets the row limit held by the superclass, so the search returns 20 rows unless a caller
		// changes it.
		setResultRowCount(20);
		setTaxCommittee(TaxDepartmentLite.ALL);
	}

	public DocumentSender getDocumentSender() {
		return documentSender;
	}

	public void setDocumentSender(DocumentSender documentSender) {
		this.documentSender = documentSender;
	}

	public void setOrderColumnName(String orderColumnName) {
		this.orderColumnName = orderColumnName;
	}

	public String getOrderColumnName() {
		return orderColumnName;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public void setReceiptorName(String receiptorName) {
		this.receiptorName = receiptorName;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public String getReceiptorName() {
		return receiptorName;
	}

	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public Long getReceiptorId() {
		return receiptorId;
	}

	public void setReceiptorId(Long receiptorId) {
		this.receiptorId = receiptorId;
	}

	public void setTaxCommittee(TaxDepartmentLite taxCommittee) {
		this.taxCommittee = taxCommittee;
	}

	public TaxDepartmentLite getTaxCommittee() {
		return taxCommittee;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public DocumentKind getDocumentKind() {
		return documentKind;
	}

	public void setDocumentKind(DocumentKind documentKind) {
		this.documentKind = documentKind;
	}

	@Override
	protected StringBuffer getDescriptionBuffer() {
		StringBuffer res = super.getDescriptionBuffer();

		appendNameValueParamDescription(res, AppKeyHolder.FNO_SEARCH_DOC_STATUS, documentStatus);
		appendNameValueParamDescription(res, AppKeyHolder.FNO_SEARCH_DOCTYPE, docType);
		appendNameValueParamDescription(res, AppKeyHolder.FNO_SEARCH_NUMBER, documentNumber);
		appendNameValueParamDescription(res, AppKeyHolder.DOC_KIND, documentKind);
		appendNameValueParamDescription(res, AppKeyHolder.FNO_SEARCH_SOURCE, documentSender);
		// Both range ends go into a single entry under the receipt-date key, instead of two
		// separate entries.
		appendDateParamDescription(res, AppKeyHolder.RECEIPT_DATE, fromDate, toDate);
		// The id and the name are appended one after the other, and both use the RECEIPTOR_FIO
		// key.
		appendNameValueParamDescription(res, AppKeyHolder.RECEIPTOR_FIO, receiptorId);
		appendNameValueParamDescription(res, AppKeyHolder.RECEIPTOR_FIO, receiptorName);
		appendNameValueParamDescription(res, AppKeyHolder.DEPARTMENT_CODE, taxCommittee);
		return res;
	}

	@Override
	public String toString() {
		// The result starts with the superclass text and a newline, followed by the class name and
		// the bracketed list of fields.
		StringBuilder str = new StringBuilder(super.toString() + "\n");

		str.append(this.getClass().getName()).append("[").append(super.toString()).append(" document status = ")
				.append(documentStatus).append(" document type = ").append(docType).append(" document number = ")
				.append(documentNumber).append(" receiptor id = ").append(receiptorId).append(" document kind = ")
				.append(documentKind).append(" document sender").append(documentSender).append(" begin date = ")
				.append(fromDate).append(" end date = ").append(toDate).append(" receiptor name = ").append(receiptorName)
				.append(" department code = ").append(taxCommittee).append("]");

		return str.toString();
	}
}
