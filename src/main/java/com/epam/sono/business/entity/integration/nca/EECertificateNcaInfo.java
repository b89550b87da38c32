/*
 * Maps a signing-certificate record onto table AD_NCA_EE_CERT, with every mapped column except the
 * id declared not null. The two validity dates live inside ImmutableDate holders made when the
 * object is built. Their getters unwrap the holder's Date, and their setters pass the new Date
 * into the same holder instead of replacing it. The id comes from sequence SEQ$AD_NCA_EE_CERT, one
 * value per insert, and the two EIS document properties are not mapped and return null.
 */
package com.epam.sono.business.entity.integration.nca;

import com.epam.sono.business.entity.integration.AbstractTaxPayerInfo;
import com.epam.sono.business.entity.tax.ImmutableDate;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Информация о сертификате ЭП сотрудника из НЦА.
 * 
 */
@Entity
@Table(name = "AD_NCA_EE_CERT")
public class EECertificateNcaInfo extends AbstractTaxPayerInfo {

	private static final long serialVersionUID = 4350845026272289318L;
	private Long id;
	private Long agreementNumber;
	private ImmutableDate validityStartDate; // Дата начала действия
	/**
	 * Created here, like the start-date holder in the constructor, so the getter and setter below
	 * can use it without a null check.
	 */
	private ImmutableDate validityEndDate = new ImmutableDate(); // Дата окончания действия
	private String serialNumber; //Серийный номер сертификата
	private String keyAlgorithm;
	private byte[] keyContent;

	public EECertificateNcaInfo(){
		super();
		validityStartDate = new ImmutableDate();
	}
	
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "AD_NCA_EE_CERT_ID_GEN", sequenceName = "SEQ$AD_NCA_EE_CERT", allocationSize = 1)
	@GeneratedValue(generator = "AD_NCA_EE_CERT_ID_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	@Column(name = "KEY_ALGORTHM", nullable = false, length = 255)
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	/**
	 * The setter stores the caller's array itself, so later changes to that array show through
	 * this getter.
	 */
	@Column(name = "KEY_CONTENT", nullable = false)
	public byte[] getKeyContent() {
		return keyContent;
	}

	/**
	 * Held as a Long here, while the request entity in the same package keeps the agreement number
	 * as a String of up to 255 characters.
	 */
	@Column(name = "AGRMNT_NUMBER", nullable = false)
	public Long getAgreementNumber() {
		return agreementNumber;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "VALIDITY_S_D", nullable = false)
	public Date getValidityStartDate() {
		return validityStartDate.getDate();
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "VALIDITY_E_D", nullable = false)
	public Date getValidityEndDate() {
		return validityEndDate.getDate();
	}

	@Column(name = "SERIAL_NUMBER", nullable = false, length = 255)
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setKeyContent(byte[] keyContent) {
		this.keyContent = keyContent;
	}

	public void setKeyAlgorithm(String keyAlgorithm) {
		this.keyAlgorithm = keyAlgorithm;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public void setValidityEndDate(Date validityEndDate) {
		this.validityEndDate.setDate(validityEndDate);
	}

	public void setValidityStartDate(Date validityStartDate) {
		this.validityStartDate.setDate(validityStartDate);
	}

	@Transient
	public String getEisDocumentType() {
		return null;
	}

	@Transient
	public Integer getEisDocumentVersion() {
		return null;
	}
}
