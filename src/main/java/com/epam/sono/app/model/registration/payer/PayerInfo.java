/*
 * Holds the registration details of one payer for display: identifiers, type and name, VAT
 * registration, cancellation and suspension dates, rejection data, and certificate status, series,
 * number and grant date. Every field starts null and is filled through plain setters; nothing is
 * validated or derived. The one structured part is the nested InisInfo, which setInisInfo builds
 * in one step from four values and which has no setters, so a caller replaces it rather than
 * editing it. The object and its nested part both implement Serializable.
 */
package com.epam.sono.app.model.registration.payer;

import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import java.io.Serializable;
import java.util.Date;

public class PayerInfo implements Serializable {
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 8189808724789313175L;
	
	/**
	 * Identifiers, names, payerType and certificateStatus are plain strings, so their allowed
	 * values are not checked here.
	 */
	private String rnn;
	private String inn;
	private String payerType;
	private String payerName;
	/**
	 * Each Date field keeps the instance passed to its setter, and the getter returns that same
	 * instance, so mutating a returned Date changes this object too.
	 */
	private Date vatRegistrationDate;
	private Date vatCancellationDate;
	private String vatCancellationReason;
	private Date vatSuspenseStartDate;
	private Date vatSuspenseEndDate;
	private Date rejectionDate;
	private String rejectionCause;
	private String rejectionExplanation;
	private String certificateStatus;
	private String certificateSeries;
	private String certificateNumber;
	private Date certificateGrantDate;
	/**
	 * ИНИС
	 */
	private InisInfo inisInfo;
	
	public Date getRejectionDate() {
		return rejectionDate;
	}

	public void setRejectionDate(Date rejectionDate) {
		this.rejectionDate = rejectionDate;
	}

	public String getRejectionCause() {
		return rejectionCause;
	}

	public void setRejectionCause(String rejectionCause) {
		this.rejectionCause = rejectionCause;
	}

	public String getRejectionExplanation() {
		return rejectionExplanation;
	}

	public void setRejectionExplanation(String rejectionExplanation) {
		this.rejectionExplanation = rejectionExplanation;
	}
	
	public Date getCertificateGrantDate() {
		return certificateGrantDate;
	}

	public void setCertificateGrantDate(Date certificateGrantDate) {
		this.certificateGrantDate = certificateGrantDate;
	}

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public String getCertificateSeries() {
		return certificateSeries;
	}

	public void setCertificateSeries(String certificateSeries) {
		this.certificateSeries = certificateSeries;
	}
	public String getPayerName() {
		return payerName;
	}
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}
	public String getRnn() {
		return rnn;
	}
	
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}
	public Date getVatCancellationDate() {
		return vatCancellationDate;
	}

	public void setVatCancellationDate(Date vatCancellationDate) {
		this.vatCancellationDate = vatCancellationDate;
	}

	public Date getVatRegistrationDate() {
		return vatRegistrationDate;
	}
	public void setVatRegistrationDate(Date vatRegistrationDate) {
		this.vatRegistrationDate = vatRegistrationDate;
	}

	public String getCertificateStatus() {
		return certificateStatus;
	}
	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public String getPayerType() {
		return payerType;
	}

	public void setPayerType(String payerType) {
		this.payerType = payerType;
	}

	public String getVatCancellationReason() {
		return vatCancellationReason;
	}

	public void setVatCancellationReason(String vatCancellationReason) {
		this.vatCancellationReason = vatCancellationReason;
	}

	public Date getVatSuspenseEndDate() {
		return vatSuspenseEndDate;
	}

	public void setVatSuspenseEndDate(Date vatSuspenseEndDate) {
		this.vatSuspenseEndDate = vatSuspenseEndDate;
	}

	public Date getVatSuspenseStartDate() {
		return vatSuspenseStartDate;
	}

	public void setVatSuspenseStartDate(Date vatSuspenseStartDate) {
		this.vatSuspenseStartDate = vatSuspenseStartDate;
	}

	/**
	 * Returns the value stored by setInn, so code that binds by property name must read through
	 * iin and write through inn.
	 */
	public String getIin() {
		return inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	/**
	 * Creates a fresh InisInfo from the four values and replaces any earlier one; until this is
	 * called getInisInfo returns null. This is the only way to set it, because InisInfo's
	 * constructor is private.
	 */
	public void setInisInfo(InisRegistrationTypeEnum inisRegistrationType, Date inisRegistrationDate, 
						Date inisUnRegistrationDate, String taxCommitteeName) {
		
		this.inisInfo = new InisInfo(inisRegistrationType, inisRegistrationDate, inisUnRegistrationDate, taxCommitteeName);
	}
	
	public InisInfo getInisInfo() {
		return inisInfo;
	}
	
	
	/**
	 * Информация о регистрации плательщика НДС в ИНИС
	 */
	public class InisInfo implements Serializable {
		/**
		 * InisInfo is a non-static inner class, so each instance keeps a reference to the
		 * PayerInfo that created it, and serializing an InisInfo also serializes that PayerInfo.
		 * These four fields are assigned only in the constructor and have no setters.
		 */
		private String taxCommitteeName;
		private Date inisRegistrationDate;
		private Date inisUnRegistrationDate;
		private InisRegistrationTypeEnum inisRegistrationType;
		
		/**
		 * Private, but the enclosing PayerInfo can still call it, and setInisInfo does.
		 */
		private InisInfo(InisRegistrationTypeEnum inisRegistrationType, Date inisRegistrationDate, 
						Date inisUnRegistrationDate, String taxCommitteeName) {
			
			this.inisRegistrationType = inisRegistrationType;
			this.inisRegistrationDate = inisRegistrationDate;
			this.inisUnRegistrationDate = inisUnRegistrationDate;
			this.taxCommitteeName = taxCommitteeName;
		}

		public Date getInisRegistrationDate() {
			return inisRegistrationDate;
		}

		public Date getInisUnRegistrationDate() {
			return inisUnRegistrationDate;
		}

		public String getTaxCommitteeName() {
			return taxCommitteeName;
		}

		public InisRegistrationTypeEnum getInisRegistrationType() {
			return inisRegistrationType;
		}
	}
}
