/*
 * Holds one migrated document-list entry and its JAXB mapping to the docListInfo XML element. It
 * adds its own period, flag and date fields to DocListCommon, which it fixes to UserCommon. It can
 * also link a taxpayer registration record, VAT certificates, monitoring data and an e-exchange
 * agreement. JAXB fills and reads the fields directly, so the getters and setters serve only Java
 * callers. The overridden accessors back the properties DocListCommon declares with this class's
 * own fields. The user property is the exception and uses the inherited user field.
 */
package com.epam.sono.migration.entity.docs.wrapper;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;
import com.epam.sono.migration.entity.eeagreement.EEAgreementInfo;
import com.epam.sono.migration.entity.users.UserCommon;
import com.epam.sono.migration.entity.vat.MonitoringInfo;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "docListInfoType", namespace = "http://ns.vendor.example/tax-project/migration/entity/doclist")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docListInfo")
public class DocListInfo extends DocListCommon<UserCommon> {

    /**
     * The class does not implement Serializable itself, so this UID applies through DocListCommon;
     * changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 1697512660562867435L;

    /**
     * This element is not nillable, so a null value leaves the element out of the XML instead of
     * writing an xsi:nil element.
     */
    @XmlElement(name = "documentClass")
    private String documentClass;

    /**
     * With nillable = true, a null value is written as an empty element carrying xsi:nil="true",
     * and that form reads back as null.
     */
    @XmlElement(name = "reportYear", nillable = true)
    private String reportYear;

    @XmlElement(name = "month", nillable = true)
    private String month;

    @XmlElement(name = "quarter", nillable = true)
    private String quarter;

    /**
     * The flags are kept as raw strings and are not parsed into booleans, so whatever text the
     * source holds passes through unchanged.
     */
    @XmlElement(name = "primaryFlag", nillable = true)
    private String primaryFlag;

    @XmlElement(name = "regularFlag", nillable = true)
    private String regularFlag;

    @XmlElement(name = "additionalFlag", nillable = true)
    private String additionalFlag;

    @XmlElement(name = "liquidationFlag", nillable = true)
    private String liquidationFlag;

    @XmlElement(name = "registerNumber", nillable = true)
    private String registerNumber;

    /**
     * JAXB maps java.util.Date to xsd:dateTime by default.
     */
    @XmlElement(name = "fromDate", nillable = true)
    private Date fromDate;

    @XmlElement(name = "toDate", nillable = true)
    private Date toDate;

    /**
     * This element and the three after it set their own namespace, so their element names are
     * qualified separately from the plain fields above.
     */
    @XmlElement(name = "taxPayerData", namespace = "http://ns.vendor.example/tax-project/migration/entity", nillable = true)
    private TaxPayerRegData taxPayerData;

    /**
     * Each list entry is written as its own repeated vatCertificateInfo element with no wrapper
     * element; a null list writes a single nil element.
     */
    @XmlElement(name = "vatCertificateInfo", namespace = "http://ns.vendor.example/tax-project/migration/entity", nillable = true)
    private List<VatCertificateGenericInfo> vatCertificateInfos;

    @XmlElement(name = "monitoringInfo", namespace = "http://ns.vendor.example/tax-project/migration/entity", nillable = true)
    private MonitoringInfo monitoringInfo;

    @XmlElement(name = "agreementInfo", namespace = "http://ns.vendor.example/tax-project/migration/entity/eeagreement", nillable = true)
    private EEAgreementInfo agreementInfo;

    public String getDocumentClass() {
        return documentClass;
    }

    public void setDocumentClass(String documentClass) {
        this.documentClass = documentClass;
    }

    /**
     * Reads the user field inherited from DocListCommon, because this class declares no user field
     * of its own.
     */
    @Override
    public UserCommon getUser() {
        return user;
    }

    @Override
    public void setUser(UserCommon user) {
        this.user = user;
    }

    /**
     * This override and the ones that follow back DocListCommon's declared properties with the
     * fields of this class.
     */
    @Override
    public String getReportYear() {
        return reportYear;
    }

    @Override
    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    @Override
    public String getMonth() {
        return month;
    }

    @Override
    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String getQuarter() {
        return quarter;
    }

    @Override
    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    @Override
    public String getPrimaryFlag() {
        return primaryFlag;
    }

    @Override
    public void setPrimaryFlag(String primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    @Override
    public String getRegularFlag() {
        return regularFlag;
    }

    @Override
    public void setRegularFlag(String regularFlag) {
        this.regularFlag = regularFlag;
    }

    @Override
    public String getAdditionalFlag() {
        return additionalFlag;
    }

    @Override
    public void setAdditionalFlag(String additionalFlag) {
        this.additionalFlag = additionalFlag;
    }

    @Override
    public String getLiquidationFlag() {
        return liquidationFlag;
    }

    @Override
    public void setLiquidationFlag(String liquidationFlag) {
        this.liquidationFlag = liquidationFlag;
    }

    @Override
    public String getRegisterNumber() {
        return registerNumber;
    }

    @Override
    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public TaxPayerRegData getTaxPayerData() {
        return taxPayerData;
    }

    public void setTaxPayerData(TaxPayerRegData taxPayerData) {
        this.taxPayerData = taxPayerData;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<VatCertificateGenericInfo> getVatCertificateInfos() {
        return vatCertificateInfos;
    }

    public void setVatCertificateInfos(List<VatCertificateGenericInfo> vatCertificateInfos) {
        this.vatCertificateInfos = vatCertificateInfos;
    }

    public MonitoringInfo getMonitoringInfo() {
        return monitoringInfo;
    }

    public void setMonitoringInfo(MonitoringInfo monitoringInfo) {
        this.monitoringInfo = monitoringInfo;
    }

    public EEAgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    public void setAgreementInfo(EEAgreementInfo agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    /**
     * Builds a one-line debug string in which strings are quoted and null values print as null.
     * For example, documentClass "X" with every other field null begins
     * DocListInfo{documentClass='X', reportYear='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DocListInfo{");
        sb.append("documentClass='").append(documentClass).append('\'');
        sb.append(", reportYear='").append(reportYear).append('\'');
        sb.append(", month='").append(month).append('\'');
        sb.append(", quarter='").append(quarter).append('\'');
        sb.append(", primaryFlag='").append(primaryFlag).append('\'');
        sb.append(", regularFlag='").append(regularFlag).append('\'');
        sb.append(", additionalFlag='").append(additionalFlag).append('\'');
        sb.append(", liquidationFlag='").append(liquidationFlag).append('\'');
        sb.append(", registerNumber='").append(registerNumber).append('\'');
        sb.append(", fromDate=").append(fromDate);
        sb.append(", toDate=").append(toDate);
        sb.append(", taxPayerData=").append(taxPayerData);
        sb.append(", vatCertificateInfos=").append(vatCertificateInfos);
        sb.append(", monitoringInfo=").append(monitoringInfo);
        sb.append(", agreementInfo=").append(agreementInfo);
        // The parent's text is appended directly after agreementInfo with no separator, and the
        // closing brace comes after it.
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
