/*
 * Mutable carrier pairing a signer's certificate with its sign date, plus an optional user
 * agreement text and its identifier. All four fields can be replaced later through setters.
 */
package com.epam.sono.business.common.security.model;

import java.security.cert.X509Certificate;
import java.util.Date;

public class SignatureInfoDto {

	private X509Certificate certificate;
	private Date signDate;
	private String userAgreement;
	private String userAgreementUin;

	/**
	 * Use this when there is no agreement; getUserAgreement and getUserAgreementUin then return
	 * null until their setters are called.
	 */
	public SignatureInfoDto(X509Certificate certificate, Date signDate) {
		super();
		this.certificate = certificate;
		this.signDate = signDate;
	}

	public SignatureInfoDto(X509Certificate certificate, Date signDate,
			String userAgreement, String userAgreementUin) {
		super();
		this.certificate = certificate;
		this.signDate = signDate;
		this.userAgreement = userAgreement;
		this.userAgreementUin = userAgreementUin;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	public String getUserAgreement() {
		return userAgreement;
	}

	public void setUserAgreement(String userAgreement) {
		this.userAgreement = userAgreement;
	}

	public String getUserAgreementUin() {
		return userAgreementUin;
	}

	public void setUserAgreementUin(String userAgreementUin) {
		this.userAgreementUin = userAgreementUin;
	}

}
