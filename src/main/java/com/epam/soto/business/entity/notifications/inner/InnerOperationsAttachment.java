package com.epam.soto.business.entity.notifications.inner;

import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base for all inner operations attachments
 */
@XmlType(name = "innerOperationsAttachmentType", namespace = "http://schemas.example/soto/business/entity/notifications/inner")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "InnerOperationsAttachment")
@Entity
public abstract class InnerOperationsAttachment extends AbstractTSNotificationAttachment {

    /**
     * Changing this value breaks deserialization of instances that were serialized before the
     * change.
     */
    private static final long serialVersionUID = 1560370205360334137L;

    /**
     * nillable = true makes JAXB write a null value as an empty element marked xsi:nil instead of
     * leaving the element out. This holds for every annotated field below. JAXB reads the fields
     * directly, while the database columns are mapped on the getters, so a renamed property needs
     * both places checked.
     */
    @XmlElement(name = "processed-cno", nillable = true)
    private String processedCno;
    @XmlElement(name = "processed-inspector-name", nillable = true)
    private String processedInspectorName;
    @XmlElement(name = "processed-tax-org-head-name", nillable = true)
    private String processedTaxOrgHeadName;
    @XmlElement(name = "processing-date", nillable = true)
    private Date processingDate;
    @XmlElement(name = "buyer-number", nillable = true)
    private String buyerNumber;
    @XmlElement(name = "buyer-date", nillable = true)
    private Date buyerDate;
    @XmlElement(name = "fno-320-reg-number", nillable = true)
    private String fno320RegNumber;
    /**
     * The XML name says doc-type, while the field and column say decl-type. Both names are part of
     * their contracts and must be kept as they are.
     */
    @XmlElement(name = "fno-320-doc-type-desc", nillable = true)
    private String fno320DeclTypeDesc;
    @XmlElement(name = "fno-320-doc-period-desc", nillable = true)
    private String fno320DocPeriodDesc;
    /**
     * Integer rather than int, so an absent year stays null in both the XML and the column.
     */
    @XmlElement(name = "fno-320-report-year", nillable = true)
    private Integer fno320ReportYear;

    /**
     * With FIELD access these fields are bound to XML even without XmlElement, using the field
     * name as the element name (for example fnoYear). Renaming a field therefore changes the XML.
     */
    private Integer fnoYear;
    private String fnoPeriodDescr;
    private Integer reportVersion;

    /**
     * Bound the same way, as a markDate element.
     */
    private Date markDate;

    /**
     * The JiBX runtime reads this constant to find the binding factories for the class. The names
     * must match the factory classes exactly, and the same string is repeated in each bound
     * subclass.
     */
    public static final String JiBX_bindingList
        = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    /**
     * Get inspection CNO
     * @return inspection CNO
     */
    @Column(name = "PROCESSED_CNO")
    public String getProcessedCno() {
        return processedCno;
    }

    /**
     * Set inspection CNO
     * @param processedCno inspection CNO
     */
    public void setProcessedCno(String processedCno) {
        this.processedCno = processedCno;
    }

    /**
     * Get text representation of inspector name
     * @return text representation of inspector name
     */
    @Column(name = "PROCESSED_INSPECTOR_FIO")
    public String getProcessedInspectorName() {
        return processedInspectorName;
    }

    /**
     * Set inspector name
     * @param processedInspectorName inspector name
     */
    public void setProcessedInspectorName(String processedInspectorName) {
        this.processedInspectorName = processedInspectorName;
    }

    /**
     * Get text representation of inspecting tax org head name
     * @return text representation of inspecting tax org head name
     */
    @Column(name = "PROCESSED_TAX_ORG_HEAD_FIO")
    public String getProcessedTaxOrgHeadName() {
        return processedTaxOrgHeadName;
    }

    /**
     * Set inspecting tax org head name
     * @param processedTaxOrgHeadName inspecting tax org head name
     */
    public void setProcessedTaxOrgHeadName(String processedTaxOrgHeadName) {
        this.processedTaxOrgHeadName = processedTaxOrgHeadName;
    }

    /**
     * Get processing date
     * @return processing date
     */
    @Column(name = "PROCESSING_DATE")
    public Date getProcessingDate() {
        return processingDate;
    }

    /**
     * Set processing date
     * @param processingDate processing date
     */
    public void setProcessingDate(Date processingDate) {
        this.processingDate = processingDate;
    }

    /**
     * Get buyer registration number
     * @return buyer registration number
     */
    @Column(name = "BUYER_NUMBER")
    public String getBuyerNumber() {
        return buyerNumber;
    }

    /**
     * Set buyer registration number
     * @param buyerNumber buyer registration number
     */
    public void setBuyerNumber(String buyerNumber) {
        this.buyerNumber = buyerNumber;
    }

    /**
     * Get buyer registration date
     * @return buyer registration date
     */
    @Column(name = "BUYER_DATE")
    public Date getBuyerDate() {
        return buyerDate;
    }

    /**
     * Set buyer registration date
     * @param buyerDate buyer registration date
     */
    public void setBuyerDate(Date buyerDate) {
        this.buyerDate = buyerDate;
    }

    /**
     * Get number of TS-320 registration
     * @return number of TS-320 registration
     */
    @Column(name = "FNO_320_REG_NUMBER")
    public String getFno320RegNumber() {
        return fno320RegNumber;
    }

    /**
     * Set number of TS-320 registration
     * @param fno320RegNumber number of TS-320 registration
     */
    public void setFno320RegNumber(String fno320RegNumber) {
        this.fno320RegNumber = fno320RegNumber;
    }

    /**
     * Get text representation of FNO 320 doc type
     * @return text representation of FNO 320 doc type
     */
    @Column(name = "FNO_320_DECL_TYPE_DESC")
    public String getFno320DeclTypeDesc() {
        return fno320DeclTypeDesc;
    }

    /**
     * Set text representation of FNO 320 doc type
     * @param fno320DeclTypeDesc text representation of FNO 320 doc type
     */
    public void setFno320DeclTypeDesc(String fno320DeclTypeDesc) {
        this.fno320DeclTypeDesc = fno320DeclTypeDesc;
    }

    /**
     * Get text representation of FNO 320 doc period
     * @return text representation of FNO 320 doc period
     */
    @Column(name = "FNO_320_DOC_PERIOD_DESC")
    public String getFno320DocPeriodDesc() {
        return fno320DocPeriodDesc;
    }

    /**
     * Set text representation of FNO 320 doc period
     * @param fno320DocPeriodDesc text representation of FNO 320 doc period
     */
    public void setFno320DocPeriodDesc(String fno320DocPeriodDesc) {
        this.fno320DocPeriodDesc = fno320DocPeriodDesc;
    }

    /**
     * Get FNO 320 doc year
     * @return FNO 320 doc year
     */
    @Column(name = "FNO_320_DOC_YEAR")
    public Integer getFno320ReportYear() {
        // The column name says DOC_YEAR, while the XML element says report-year. Both refer to
        // this one value.
        return fno320ReportYear;
    }

    /**
     * Set FNO 320 doc year
     * @param fno320ReportYear FNO 320 doc year
     */
    public void setFno320ReportYear(Integer fno320ReportYear) {
        this.fno320ReportYear = fno320ReportYear;
    }

    /**
     * Get FNO doc year
     * @return FNO doc year
     */
    @Column(name = "FNO_DOC_YEAR")
    public Integer getFnoYear() {
        return fnoYear;
    }

    /**
     * Set FNO doc year
     * @param fnoYear FNO doc year
     */
    public void setFnoYear(Integer fnoYear) {
        this.fnoYear = fnoYear;
    }

    /**
     * Get text representation of FNO period
     * @return text representation of FNO period
     */
    @Column(name = "FNO_DOC_PERIOD")
    public String getFnoPeriodDescr() {
        return fnoPeriodDescr;
    }

    /**
     * Set text representation of FNO period
     * @param fnoPeriodDescr text representation of FNO period
     */
    public void setFnoPeriodDescr(String fnoPeriodDescr) {
        this.fnoPeriodDescr = fnoPeriodDescr;
    }

    /**
     * Get report version
     * @return report version
     */
    @Column(name = "REPORT_VERSION")
    public Integer getReportVersion() {
        return reportVersion;
    }

    /**
     * Set report version
     * @param reportVersion report version
     */
    public void setReportVersion(Integer reportVersion) {
        this.reportVersion = reportVersion;
    }

    /**
     * Get processing date mark
     * @return processing date mark
     */
    @Column(name = "MARK_DATE")
    public Date getMarkDate() {
        return markDate;
    }

    /**
     * Set processing date mark
     * @param markDate processing date mark
     */
    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

}
