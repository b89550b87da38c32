/*
 * Plain mutable bean with no logic: every field starts null and changes only through its setter,
 * and every getter returns the stored value unchanged. The payer, the tax committee and nk each
 * keep a name beside a Kz or Kaz variant, and each is set independently of the others. The
 * remaining fields are registration and lifecycle dates, the series, number and status of the
 * blank, and an encryption flag with a data string.
 */
package com.epam.sono.app.model.registration.certificate;

import com.epam.sono.app.model.registration.certificate.state.CertificateState;

import java.util.Date;

/**
 * VAT registration certificate as shown and printed on the client, with its blank state.
 */
public class Certificate {

    private CertificateState state;
    private String payerName;
    private String payerNameKz;
    /**
     * Identifiers are plain strings, so no digit or length check is made anywhere in this class.
     */
    private String payerRnn;
    private String innbin;
    private String taxCommitteeName;
    private String taxCommitteeKazName;
    private String taxCommitteeRnn;
    private String taxCommitteeIin;
    private String taxDepCode;
    private String nkName;
    private String nkKazName;
    /**
     * Dates are held by reference in both directions: a Date passed to a setter, or returned by a
     * getter, is the same mutable object, so calling setTime on it changes this certificate too.
     */
    private Date registrationDate;
    private Date confirmDate;
    private Date issueDate;
    private Date lastChangeStateDate;
    private Date certificateFormedDate;
    /**
     * Series and number are strings, so leading zeros such as "007" survive exactly as given.
     */
    private String series;
    private String number;
    /**
     * Kept as free text rather than an enum, so any string, including null or empty, is stored as
     * given.
     */
    private String status;
    /**
     * Boxed, so it has three states: null before setServerEncrypted runs, then true or false;
     * unboxing it while null throws NullPointerException.
     */
    private Boolean serverEncrypted;
    private String zCertificateData;

    public void setState(CertificateState state) {
        this.state = state;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerNameKz() {
        return payerNameKz;
    }

    public void setPayerNameKz(String payerNameKz) {
        this.payerNameKz = payerNameKz;
    }

    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    public String getInnbin() {
        return innbin;
    }

    public void setInnbin(String innbin) {
        this.innbin = innbin;
    }

    public String getTaxCommitteeName() {
        return taxCommitteeName;
    }

    public void setTaxCommitteeName(String taxCommitteeName) {
        this.taxCommitteeName = taxCommitteeName;
    }

    public String getTaxCommitteeKazName() {
        return taxCommitteeKazName;
    }

    public void setTaxCommitteeKazName(String taxCommitteeKazName) {
        this.taxCommitteeKazName = taxCommitteeKazName;
    }

    public String getTaxCommitteeRnn() {
        return taxCommitteeRnn;
    }

    public void setTaxCommitteeRnn(String taxCommitteeRnn) {
        this.taxCommitteeRnn = taxCommitteeRnn;
    }

    public String getTaxCommitteeIin() {
        return taxCommitteeIin;
    }

    public void setTaxCommitteeIin(String taxCommitteeIin) {
        this.taxCommitteeIin = taxCommitteeIin;
    }

    public void setTaxDepCode(String taxDepCode) {
        this.taxDepCode = taxDepCode;
    }

    public String getNkName() {
        return nkName;
    }

    public void setNkName(String nkName) {
        this.nkName = nkName;
    }

    public String getNkKazName() {
        return nkKazName;
    }

    public void setNkKazName(String nkKazName) {
        this.nkKazName = nkKazName;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public Date getLastChangeStateDate() {
        return lastChangeStateDate;
    }

    public void setLastChangeStateDate(Date lastChangeStateDate) {
        this.lastChangeStateDate = lastChangeStateDate;
    }

    public void setCertificateFormedDate(Date certificateFormedDate) {
        this.certificateFormedDate = certificateFormedDate;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getServerEncrypted() {
        return serverEncrypted;
    }

    public void setServerEncrypted(Boolean serverEncrypted) {
        this.serverEncrypted = serverEncrypted;
    }

    /**
     * The lowercase z after "get" makes the bean property name zCertificateData, matching the
     * field; getZCertificateData would yield ZCertificateData instead, because JavaBeans leaves a
     * name that starts with two capitals as it is.
     */
    public String getzCertificateData() {
        return zCertificateData;
    }

    public void setzCertificateData(String zCertificateData) {
        this.zCertificateData = zCertificateData;
    }
}
