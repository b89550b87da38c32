/*
 * Holds the values for one printed motivated-refusal document as a plain serializable bean. Every
 * field is private and reached only through its own getter and setter, with no checks or derived
 * values between them. Callers fill it field by field and readers take the values back out. Any
 * field never set reads null, except version, which reads 0.
 */
package com.epam.soto.business.reports.motivated;

import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MotivatedRefusalPrintDto implements Serializable {

    /**
     * With this id held fixed, Java serialization still accepts older streams after fields are
     * added or removed, leaving new fields at their defaults. Changing a field's type instead
     * makes reading those streams fail.
     */
    private static final long serialVersionUID = 7873117230429448139L;

    private String taxOrgName;
    private String taxDepartmentHeadName;
    private String taxPayerIdentifier;
    private String taxPayerName;
    private String buyerNumber;
    /**
     * Date is mutable and the setter stores the caller's instance as given, so changing that
     * object later also changes what this bean returns.
     */
    private Date buyerDate;
    private String fnoRegNumber;
    private String fno320RegNumber;
    private String fno320DocTypeDesc;
    private String fno320DocPeriodDesc;
    /**
     * Boxed Integer, so null here means the year was never set, which is different from 0.
     */
    private Integer fno320ReportYear;
    private String violations;
    private String refusalFormRegNumber;
    /**
     * Stores the list reference the setter receives without copying it, so later edits by the
     * caller to that list show through getReasonTypes.
     */
    private List<RefusalReasonType> reasonTypes;
    private String xmlSign;

    /**
     * Stored by reference like buyerDate, so the same aliasing applies.
     */
    private Date createDate;
    /**
     * Primitive int, so unlike the Integer fields around it, it cannot be null and reads 0 until
     * set.
     */
    private int version;

    private Integer fnoYear;

    private String fnoPeriodDesc;

    /**
     * Nullable, like fnoYear, so readers must handle an unset value.
     */
    private Integer reportVersion;

    public String getTaxOrgName() {
        return taxOrgName;
    }

    public void setTaxOrgName(String taxOrgName) {
        this.taxOrgName = taxOrgName;
    }

    public String getTaxDepartmentHeadName() {
        return taxDepartmentHeadName;
    }

    public void setTaxDepartmentHeadName(String taxDepartmentHeadName) {
        this.taxDepartmentHeadName = taxDepartmentHeadName;
    }

    public String getTaxPayerIdentifier() {
        return taxPayerIdentifier;
    }

    public void setTaxPayerIdentifier(String taxPayerIdentifier) {
        this.taxPayerIdentifier = taxPayerIdentifier;
    }

    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    public String getBuyerNumber() {
        return buyerNumber;
    }

    public void setBuyerNumber(String buyerNumber) {
        this.buyerNumber = buyerNumber;
    }

    public Date getBuyerDate() {
        return buyerDate;
    }

    public void setBuyerDate(Date buyerDate) {
        this.buyerDate = buyerDate;
    }

    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        this.fnoRegNumber = fnoRegNumber;
    }

    public String getFno320RegNumber() {
        return fno320RegNumber;
    }

    public void setFno320RegNumber(String fno320RegNumber) {
        this.fno320RegNumber = fno320RegNumber;
    }

    public String getFno320DocTypeDesc() {
        return fno320DocTypeDesc;
    }

    public void setFno320DocTypeDesc(String fno320DocTypeDesc) {
        this.fno320DocTypeDesc = fno320DocTypeDesc;
    }

    public String getFno320DocPeriodDesc() {
        return fno320DocPeriodDesc;
    }

    public void setFno320DocPeriodDesc(String fno320DocPeriodDesc) {
        this.fno320DocPeriodDesc = fno320DocPeriodDesc;
    }

    public Integer getFno320ReportYear() {
        return fno320ReportYear;
    }

    public void setFno320ReportYear(Integer fno320ReportYear) {
        this.fno320ReportYear = fno320ReportYear;
    }

    public String getViolations() {
        return violations;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    public String getRefusalFormRegNumber() {
        return refusalFormRegNumber;
    }

    public void setRefusalFormRegNumber(String refusalFormRegNumber) {
        this.refusalFormRegNumber = refusalFormRegNumber;
    }

    /**
     * Returns the stored list itself, possibly null, so callers can modify the bean's contents
     * through it.
     */
    public List<RefusalReasonType> getReasonTypes() {
        return reasonTypes;
    }

    public void setReasonTypes(List<RefusalReasonType> reasonTypes) {
        this.reasonTypes = reasonTypes;
    }

    public String getXmlSign() {
        return xmlSign;
    }

    public void setXmlSign(String xmlSign) {
        this.xmlSign = xmlSign;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Integer getFnoYear() {
        return fnoYear;
    }

    public void setFnoYear(Integer fnoYear) {
        this.fnoYear = fnoYear;
    }

    public String getFnoPeriodDesc() {
        return fnoPeriodDesc;
    }

    public void setFnoPeriodDesc(String fnoPeriodDesc) {
        this.fnoPeriodDesc = fnoPeriodDesc;
    }

    public Integer getReportVersion() {
        return reportVersion;
    }

    public void setReportVersion(Integer reportVersion) {
        this.reportVersion = reportVersion;
    }

}
