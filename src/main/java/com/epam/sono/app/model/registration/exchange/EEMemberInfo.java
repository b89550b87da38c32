package com.epam.sono.app.model.registration.exchange;

import java.util.Date;

/**
 * Mutable holder for one participant's registration and agreement details. Setters accept any
 * value, including null, without checks, and every field starts as null. There is no equals or
 * hashCode, so two instances compare by identity.
 */
public class EEMemberInfo {
  private String rnn;
  private String payerType;
  private String payerName;
  private String juridicalName;
  private String fullName;
  private String registrationTaxCommittee;
  /**
   * Date fields store and return the caller's own Date object, so changing that object afterwards
   * changes what this holder returns. Nothing checks that the end date falls after the start date.
   */
  private Date registrationStartDate;
  private Date registrationEndDate;
  private String iinBin;

  /**
   * The accessor names are built on this exact spelling, so bean introspection exposes the
   * property as agreementTaxCopmmitee. Renaming the accessors changes that property name.
   */
  private String agreementTaxCopmmitee;
  private Date declarationDate;
  private String agreementNumber;
  private String agreementStatus;
  private Date agreementDate;
  private String keyStatus;
  private Date agreementCancellationDate;
  private String agreementCancellationReason;
  private String certificateOwnerName;

  /**
   * @return the agreementCancellationDate
   */
  public Date getAgreementCancellationDate() {
    return agreementCancellationDate;
  }

  /**
   * @param agreementCancellationDate
   *          the agreementCancellationDate to set
   */
  public void setAgreementCancellationDate(final Date agreementCancellationDate) {
    this.agreementCancellationDate = agreementCancellationDate;
  }

  /**
   * @return the agreementCancellationReason
   */
  public String getAgreementCancellationReason() {
    return agreementCancellationReason;
  }

  /**
   * @param agreementCancellationReason
   *          the agreementCancellationReason to set
   */
  public void setAgreementCancellationReason(
      final String agreementCancellationReason) {
    this.agreementCancellationReason = agreementCancellationReason;
  }

  /**
   * @return the agreementDate
   */
  public Date getAgreementDate() {
    return agreementDate;
  }

  /**
   * @param agreementDate
   *          the agreementDate to set
   */
  public void setAgreementDate(final Date agreementDate) {
    this.agreementDate = agreementDate;
  }

  /**
   * @return the agreementNumber
   */
  public String getAgreementNumber() {
    return agreementNumber;
  }

  /**
   * @param agreementNumber
   *          the agreementNumber to set
   */
  public void setAgreementNumber(final String agreementNumber) {
    this.agreementNumber = agreementNumber;
  }

  /**
   * @return the agreementStatus
   */
  public String getAgreementStatus() {
    return agreementStatus;
  }

  /**
   * @param agreementStatus
   *          the agreementStatus to set
   */
  public void setAgreementStatus(final String agreementStatus) {
    this.agreementStatus = agreementStatus;
  }

  /**
   * @return the certificateOwnerName
   */
  public String getCertificateOwnerName() {
    return certificateOwnerName;
  }

  /**
   * @param certificateOwnerName
   *          the certificateOwnerName to set
   */
  public void setCertificateOwnerName(final String certificateOwnerName) {
    this.certificateOwnerName = certificateOwnerName;
  }

  /**
   * @return the declarationDate
   */
  public Date getDeclarationDate() {
    return declarationDate;
  }

  /**
   * @param declarationDate
   *          the declarationDate to set
   */
  public void setDeclarationDate(final Date declarationDate) {
    this.declarationDate = declarationDate;
  }

  /**
   * @return the agreementTaxCopmmitee
   */
  public String getAgreementTaxCopmmitee() {
    return agreementTaxCopmmitee;
  }

  /**
   * @param agreementTaxCopmmitee
   *          the agreementTaxCopmmitee to set
   */
  public void setAgreementTaxCopmmitee(final String agreementTaxCopmmitee) {
    this.agreementTaxCopmmitee = agreementTaxCopmmitee;
  }

  /**
   * @return the keyStatus
   */
  public String getKeyStatus() {
    return keyStatus;
  }

  /**
   * @param keyStatus
   *          the keyStatus to set
   */
  public void setKeyStatus(final String keyStatus) {
    this.keyStatus = keyStatus;
  }

  /**
   * @return the payerName
   */
  public String getPayerName() {
    return payerName;
  }

  /**
   * @param payerName
   *          the payerName to set
   */
  public void setPayerName(final String payerName) {
    this.payerName = payerName;
  }

  /**
   * @return the juridicalName
   */
  public String getJuridicalName() {
    return juridicalName;
  }

  /**
   * @param juridicalName
   *          the juridicalName to set
   */
  public void setJuridicalName(final String juridicalName) {
    this.juridicalName = juridicalName;
  }

  /**
   * @return the fullName
   */
  public String getFullName() {
    return fullName;
  }

  /**
   * @param fullName
   *          the fullName to set
   */
  public void setFullName(final String fullName) {
    this.fullName = fullName;
  }

  /**
   * @return the payerType
   */
  public String getPayerType() {
    return payerType;
  }

  /**
   * @param payerType
   *          the payerType to set
   */
  public void setPayerType(final String payerType) {
    this.payerType = payerType;
  }

  /**
   * @return the registrationEndDate
   */
  public Date getRegistrationEndDate() {
    return registrationEndDate;
  }

  /**
   * @param registrationEndDate
   *          the registrationEndDate to set
   */
  public void setRegistrationEndDate(final Date registrationEndDate) {
    this.registrationEndDate = registrationEndDate;
  }

  /**
   * @return the registrationStartDate
   */
  public Date getRegistrationStartDate() {
    return registrationStartDate;
  }

  /**
   * @param registrationStartDate
   *          the registrationStartDate to set
   */
  public void setRegistrationStartDate(final Date registrationStartDate) {
    this.registrationStartDate = registrationStartDate;
  }

  /**
   * @return the registrationTaxCommittee
   */
  public String getRegistrationTaxCommittee() {
    return registrationTaxCommittee;
  }

  /**
   * @param registrationTaxCommittee
   *          the registrationTaxCommittee to set
   */
  public void setRegistrationTaxCommittee(
      final String registrationTaxCommittee) {
    this.registrationTaxCommittee = registrationTaxCommittee;
  }

  /**
   * @return the rnn
   */
  public String getRnn() {
    return rnn;
  }

  /**
   * @param rnn
   *          the rnn to set
   */
  public void setRnn(final String rnn) {
    this.rnn = rnn;
  }

  /**
   * The property name comes from the accessor as iinBin, whatever the setter parameter is called.
   */
  public String getIinBin() {
    return iinBin;
  }

  public void setIinBin(String iinbin) {
    this.iinBin = iinbin;
  }

}
