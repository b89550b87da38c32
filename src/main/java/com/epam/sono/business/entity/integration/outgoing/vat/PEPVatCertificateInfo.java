/*
 * Stores one VAT certificate record sent out as document type "pep-vat-certificate-info", version
 * 1. The record holds the applicant, the taxpayer's names in two languages and XIN, the
 * registration and certificate dates, the issuing tax organisation, the document series and
 * number, and two numeric references. It does not extend AbstractVatPayerInfo, so it has none of
 * the RNN and IIN/BIN update methods. Its JPA mapping sits on the getters, with a
 * sequence-generated id and a required status.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PEP_VAT_CERT_INFO")
public class PEPVatCertificateInfo implements OutgoingMessage {

    private Long id;
    private StorableStatusEnum status;

    private String applicantIIN;
    private String applicantID;
    private String taxPayerNameRu;
    private String taxPayerNameKz;
    private String taxPayerXIN;
    private Date registrationDate;
    private String taxOrgNameRu;
    private String taxOrgNameKz;
    private String taxOrgBIN;
    private Date certificateDate;
    private String docSeries;
    private String docNumber;
    /**
     * These are primitive longs, so an instance whose value was never set is stored as 0 rather
     * than NULL.
     */
    private long vateRegId;
    private long vatCertId;

    /**
     * With allocationSize 1, each new id costs one sequence call, and no block of ids is reserved
     * in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "PEP_VAT_CERT_INFO_GEN", sequenceName = "SEQ$PEP_VAT_CERT_INFO", allocationSize = 1)
    @GeneratedValue(generator = "PEP_VAT_CERT_INFO_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Columns declared without nullable=false accept NULL; only ID and STATUS are required for
     * this entity.
     */
    @Column(name = "APPLICANT_IIN")
    public String getApplicantIIN() {
        return applicantIIN;
    }

    public void setApplicantIIN(String applicantIIN) {
        this.applicantIIN = applicantIIN;
    }

    @Column(name = "APPLICANT_ID")
    public String getApplicantID() {
        return applicantID;
    }

    public void setApplicantID(String applicantID) {
        this.applicantID = applicantID;
    }

    @Column(name = "TAX_PAYER_NAME_RU")
    public String getTaxPayerNameRu() {
        return taxPayerNameRu;
    }

    public void setTaxPayerNameRu(String taxPayerNameRu) {
        this.taxPayerNameRu = taxPayerNameRu;
    }

    @Column(name = "TAX_PAYER_NAME_KZ")
    public String getTaxPayerNameKz() {
        return taxPayerNameKz;
    }

    public void setTaxPayerNameKz(String taxPayerNameKz) {
        this.taxPayerNameKz = taxPayerNameKz;
    }

    @Column(name = "TAX_PAYER_XIN")
    public String getTaxPayerXIN() {
        return taxPayerXIN;
    }

    public void setTaxPayerXIN(String taxPayerXIN) {
        this.taxPayerXIN = taxPayerXIN;
    }

    @Column(name = "REGISTRATION_DATE")
    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    @Column(name = "TAX_ORG_NAME_RU")
    public String getTaxOrgNameRu() {
        return taxOrgNameRu;
    }

    public void setTaxOrgNameRu(String taxOrgNameRu) {
        this.taxOrgNameRu = taxOrgNameRu;
    }

    @Column(name = "TAX_ORG_NAME_KZ")
    public String getTaxOrgNameKz() {
        return taxOrgNameKz;
    }

    public void setTaxOrgNameKz(String taxOrgNameKz) {
        this.taxOrgNameKz = taxOrgNameKz;
    }

    @Column(name = "TAX_ORG_BIN")
    public String getTaxOrgBIN() {
        return taxOrgBIN;
    }

    public void setTaxOrgBIN(String taxOrgBIN) {
        this.taxOrgBIN = taxOrgBIN;
    }

    @Column(name = "CERTIFICATE_DATE")
    public Date getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    @Column(name = "DOC_SERIES")
    public String getDocSeries() {
        return docSeries;
    }

    public void setDocSeries(String docSeries) {
        this.docSeries = docSeries;
    }

    @Column(name = "DOC_NUMBER")
    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    /**
     * This column holds a plain number rather than an association, so no related entity is loaded
     * with it.
     */
    @Column(name = "VAT_REG_ID")
    public long getVateRegId() {
        return vateRegId;
    }

    public void setVateRegId(long vateRegId) {
        this.vateRegId = vateRegId;
    }

    @Column(name = "VAT_CERT_ID")
    public long getVatCertId() {
        return vatCertId;
    }

    public void setVatCertId(long vatCertId) {
        this.vatCertId = vatCertId;
    }

    /**
     * The status is stored as the enum name through the custom enum_type, in a required column of
     * up to 64 characters, so it must be set before saving.
     */
    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(
            type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
                    @Parameter(name = "mappingType", value = "string")
            }
    )
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * The type and version are constants returned on every call and are never stored in a column.
     */
    @Transient
    @Override
    public String getEisDocumentType() {
        return "pep-vat-certificate-info";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }
}
