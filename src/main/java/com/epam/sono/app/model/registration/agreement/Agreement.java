package com.epam.sono.app.model.registration.agreement;

import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;

import java.util.Date;

/**
 * Represents an agreement on usage of electronical declaration.
 */
public class Agreement {

	/** Agreement key. */
	private AgreementKey key;

	/** Key status. */
	private EEAgreementKeyStatusEnum keyStatus;

	/** Agreement status name. NIE list. */
	private String agreementStatusName;

	/** Key status name. NIE list. */
	private String keyStatusName;

	/** Payer's name. */
	private String payerName;

	/** Payer's RNN. */
	private String payerRnn;

	/** Payer's IIN. */
	private String payerIin;

	/** Tax committee name. NIE list. */
	private String taxCommitteeName;

	/** Agreement date. */
	private Date agreementDate;

	/** Agreement number. */
	private String agreementNumber;

    /** Tax Department Code */
    private String taxDepCode;

    /**
     * Copied into and out of the instance as is; no format or length rule is applied to the
     * department code.
     */
    public String getTaxDepCode() {
        return taxDepCode;
    }

    public void setTaxDepCode(String taxDepCode) {
        this.taxDepCode = taxDepCode;
    }

    /**
	 * @return the keyStatus
	 */
	public EEAgreementKeyStatusEnum getKeyStatus() {
		// The key status and its display name are separate fields set independently; nothing here
		// keeps them in step.
		return keyStatus;
	}

	/**
	 * @param keyStatus the keyStatus to set
	 */
	public void setKeyStatus(EEAgreementKeyStatusEnum keyStatus) {
		this.keyStatus = keyStatus;
	}

	/**
	 * @return the agreementStatusName
	 */
	public String getAgreementStatusName() {
		return agreementStatusName;
	}

	/**
	 * @param agreementStatusName the agreementStatusName to set
	 */
	public void setAgreementStatusName(String agreementStatusName) {
		this.agreementStatusName = agreementStatusName;
	}

	/**
	 * @return the keyStatusName
	 */
	public String getKeyStatusName() {
		return keyStatusName;
	}

	/**
	 * @param keyStatusName the keyStatusName to set
	 */
	public void setKeyStatusName(String keyStatusName) {
		this.keyStatusName = keyStatusName;
	}

	/**
	 * @return the agreementDate
	 */
	public Date getAgreementDate() {
		return agreementDate;
	}

	/**
	 * @param agreementDate the agreementDate to set
	 */
	public void setAgreementDate(Date agreementDate) {
		this.agreementDate = agreementDate;
	}

	/**
	 * @return the agreementNumber
	 */
	public String getAgreementNumber() {
		return agreementNumber;
	}

	/**
	 * @param agreementNumber the agreementNumber to set
	 */
	public void setAgreementNumber(String agreementNumber) {
		// The agreement number drives equals and hashCode, so changing it on an instance held in a
		// hash-based collection changes its hash.
		this.agreementNumber = agreementNumber;
	}

	/**
	 * @return the payerName
	 */
	public String getPayerName() {
		return payerName;
	}

	/**
	 * @param payerName the payerName to set
	 */
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	/**
	 * @return the payerRnn
	 */
	public String getPayerRnn() {
		return payerRnn;
	}

	/**
	 * @param payerRnn the payerRnn to set
	 */
	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	/**
	 * @return the payerIin
	 */
	public String getPayerIin() {
		return payerIin;
	}

	/**
	 * @param payerIin the payerIin to set
	 */
	public void setPayerIin(String payerIin) {
		this.payerIin = payerIin;
	}

	/**
	 * @return the taxCommitteeName
	 */
	public String getTaxCommitteeName() {
		return taxCommitteeName;
	}

	/**
	 * @param taxCommitteeName the taxCommitteeName to set
	 */
	public void setTaxCommitteeName(String taxCommitteeName) {
		this.taxCommitteeName = taxCommitteeName;
	}

	/**
	 * @return the key
	 */
	public AgreementKey getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(AgreementKey key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object obj) {

		// A null argument fails instanceof, so equals(null) returns false; subclass instances are
		// compared by number too.
		if (!(obj instanceof Agreement)) {
			return false;
		}

		// Equality depends on the agreement number alone; key, status, payer, dates and names are
		// not compared.
		if (this.getAgreementNumber() == null) {
			return this == obj;
		}
		return this.getAgreementNumber().equals(((Agreement) obj).getAgreementNumber());
	}

	@Override
	public int hashCode() {

		// Hashes by agreement number to stay in line with equals; with no number set it falls back
		// to the identity hash of Object.
		if (this.getAgreementNumber() != null) {
			return this.getAgreementNumber().hashCode();
		}
		return super.hashCode();
	}
}
