/*
 * Mutable parameter holder for a certificate request. It carries a subject and an algorithm, a
 * group of store settings (file name, store type, alias prefix, password and provider), and a
 * parallel group of fields suffixed ForSigning. A KeyPair is kept alongside and set on its own.
 * Neither constructor checks its arguments, so any field may be null.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;

import java.security.KeyPair;

public class CertificateRequest {

	private String subject;
	private DigitalSignatureAlgorithm algorithm;
	private String storeFileName;
	private String keyStoreType;
	private String storeKeyAliasPrefix;
	private String storePassword;
	private String providerName;
	private String storeFileNameForSigning;
	private String keyStoreTypeForSigning;
	/**
	 * In the ForSigning group a subject field takes the place that the alias prefix holds in the
	 * first group, so the two groups do not match field for field.
	 */
	private String keySubjectForSigning;
	private String passwordForSigning;
	private String providerNameForSigning;

	/**
	 * Neither constructor sets this field; it is null until setKeyPair is called.
	 */
	private KeyPair keyPair;

	/**
	 * Nine of the twelve parameters are consecutive Strings, so passing two of them in swapped
	 * order still compiles and silently fills the wrong fields. Keep the call sites in the
	 * declared order: subject, algorithm, the first store group, then the ForSigning group.
	 */
	public CertificateRequest(String subject, DigitalSignatureAlgorithm algorithm, String storeFileName,
	                          String keyStoreType, String storeKeyAliasPrefix, String storePassword,
	                          String providerName, String storeFileNameForSigning, String keyStoreTypeForSigning,
	                          String keySubjectForSigning, String passwordForSigning, String providerNameForSigning) {
		this.subject = subject;
		this.algorithm = algorithm;
		this.storeFileName = storeFileName;
		this.keyStoreType = keyStoreType;
		this.storeKeyAliasPrefix = storeKeyAliasPrefix;
		this.storePassword = storePassword;
		this.providerName = providerName;
		this.storeFileNameForSigning = storeFileNameForSigning;
		this.keyStoreTypeForSigning = keyStoreTypeForSigning;
		this.keySubjectForSigning = keySubjectForSigning;
		this.passwordForSigning = passwordForSigning;
		this.providerNameForSigning = providerNameForSigning;
	}

	/**
	 * Leaves every field null, so callers must fill in through the setters whatever the consumer
	 * of this request reads.
	 */
	public CertificateRequest() {
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public DigitalSignatureAlgorithm getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(DigitalSignatureAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	public String getStoreFileName() {
		return storeFileName;
	}

	public void setStoreFileName(String storeFileName) {
		this.storeFileName = storeFileName;
	}

	public String getKeyStoreType() {
		return keyStoreType;
	}

	public void setKeyStoreType(String keyStoreType) {
		this.keyStoreType = keyStoreType;
	}

	public String getStoreKeyAliasPrefix() {
		return storeKeyAliasPrefix;
	}

	public void setStoreKeyAliasPrefix(String storeKeyAliasPrefix) {
		this.storeKeyAliasPrefix = storeKeyAliasPrefix;
	}

	public String getStorePassword() {
		return storePassword;
	}

	public void setStorePassword(String storePassword) {
		this.storePassword = storePassword;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getStoreFileNameForSigning() {
		return storeFileNameForSigning;
	}

	public void setStoreFileNameForSigning(String storeFileNameForSigning) {
		this.storeFileNameForSigning = storeFileNameForSigning;
	}

	public String getKeyStoreTypeForSigning() {
		return keyStoreTypeForSigning;
	}

	public void setKeyStoreTypeForSigning(String keyStoreTypeForSigning) {
		this.keyStoreTypeForSigning = keyStoreTypeForSigning;
	}

	public String getKeySubjectForSigning() {
		return keySubjectForSigning;
	}

	public void setKeySubjectForSigning(String keySubjectForSigning) {
		this.keySubjectForSigning = keySubjectForSigning;
	}

	public String getPasswordForSigning() {
		return passwordForSigning;
	}

	public void setPasswordForSigning(String passwordForSigning) {
		this.passwordForSigning = passwordForSigning;
	}

	public String getProviderNameForSigning() {
		return providerNameForSigning;
	}

	public void setProviderNameForSigning(String providerNameForSigning) {
		this.providerNameForSigning = providerNameForSigning;
	}

	public KeyPair getKeyPair() {
		return keyPair;
	}

	public void setKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}
}
