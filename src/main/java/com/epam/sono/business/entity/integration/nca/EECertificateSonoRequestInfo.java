/*
 * Persists a request that carries only an agreement number, in table REQ_SONO_EE_CERT, with its id
 * drawn from sequence SEQ$REQ_SONO_EE_CERT. The agreement number is a required String of at most
 * 255 characters. The two EIS document properties are not persisted and return null.
 */
package com.epam.sono.business.entity.integration.nca;

import com.epam.sono.business.entity.integration.AbstractTaxPayerInfo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * ЗАПРОС СНО на обновление информации о сертификате ЭП сотрудника.
 * 
 */
@Entity
@Table(name = "REQ_SONO_EE_CERT")
public class EECertificateSonoRequestInfo extends AbstractTaxPayerInfo {

	private static final long serialVersionUID = -5279578950599396299L;

	private Long id;
	private String agreementNumber;

	/**
	 * allocationSize 1 makes each new row take its own value from the sequence, so ids match
	 * sequence values one to one.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REQ_SONO_EE_CERT_ID_GEN", sequenceName = "SEQ$REQ_SONO_EE_CERT", allocationSize = 1)
	@GeneratedValue(generator = "REQ_SONO_EE_CERT_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "AGRMNT_NUMBER", nullable = false, length = 255)
	public String getAgreementNumber() {
		return agreementNumber;
	}
	
	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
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
