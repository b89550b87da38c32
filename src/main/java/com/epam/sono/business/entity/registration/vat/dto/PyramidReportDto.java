/*
 * Carries one pyramid report's identity, status, type, period and progress, plus the reason and
 * document details attached to it, as a Serializable bean that JAXB maps to XML. Access is by
 * field, so the field annotations alone decide the XML shape, and unmarshalling writes the fields
 * directly without going through the constructors or setters. The long constructors chain
 * downward: the 24-argument one calls the 15-argument one, which wraps the two dates in a
 * DateInterval and calls the ordinal constructor. That one resolves the enum and calls the
 * constructor that sets the seven core fields. After construction, reportId, rnn, reportType,
 * reportPeriod, reportDate, account, levelCount, startProgress, endProgress and taxPayerId have no
 * setters.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateInterval;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "pyramidReportDtoType",
    namespace = "http://vcs.example/tax/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReportDto")
public class PyramidReportDto implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -419354704872463231L;
    /**
     * An attribute with required = false is left out of the XML when its field is null, and the
     * XML name is hyphenated, so reportId appears as report-id.
     */
    @XmlAttribute(name = "report-id", required = false)
    private Long reportId;
    @XmlAttribute(name = "rnn", required = false)
    private String rnn;
    @XmlAttribute(name = "bin", required = false)
    private String bin;
    /**
     * nillable = true makes JAXB write a null status, reportType or reportPeriod as an element
     * marked xsi:nil. The other elements here are simply omitted when null.
     */
    @XmlElement(name = "status", nillable = true)
    private PyramidReportStatus status;
    @XmlElement(name = "reportType", nillable = true)
    private PyramidReportType reportType;
    @XmlElement(name = "reportPeriod", nillable = true)
    private DateInterval reportPeriod;
    /**
     * JAXB's default mapping writes a java.util.Date as an xs:dateTime value.
     */
    @XmlAttribute(name = "report-date", required = false)
    private Date reportDate;
    @XmlAttribute(name = "account", required = false)
    private String account;
    /**
     * This field is primitive, so JAXB always writes it, with 0 unless a constructor or
     * setProgress set another value.
     */
    @XmlElement(name = "progress")
    private int progress;
    @XmlElement(name = "progressedRnn")
    private Long progressedRnn;
    /**
     * Also primitive and always written; the constructor that takes progressedRnn and inspectorKno
     * and the seven-field constructor leave it at 0.
     */
    @XmlAttribute(name = "level-count", required = false)
    private int levelCount;
    @XmlElement(name = "start-progress", required = false)
    private Date startProgress;
    @XmlElement(name = "end-progress", required = false)
    private Date endProgress;
    @XmlAttribute(name = "taxpayer-id", required = false)
    private Long taxPayerId;
    @XmlElement(name = "notice", required = false)
    private String notice;
    @XmlElement(name = "inspectorKno", required = false)
    private String inspectorKno;
    @XmlElement(name = "reason", required = false)
    private String reason;
    /**
     * The Java and XML names differ: this field is marshalled as the initiator element.
     */
    @XmlElement(name = "initiator", required = false)
    private String initiatorFullName;
    @XmlElement(name = "govOrg", required = false)
    private String govOrg;
    @XmlElement(name = "documentNum", required = false)
    private String documentNum;
    @XmlElement(name = "documentDate", required = false)
    private Date documentDate;
    @XmlElement(name = "attachmentId", required = false)
    private Long attachmentId;
    @XmlElement(name = "attachmentExtension", required = false)
    private String attachmentExtension;
    @XmlElement(name = "comment", required = false)
    private String comment;

    /**
     * JAXB needs this no-argument constructor to create instances while unmarshalling. Every field
     * starts null or 0.
     */
    public PyramidReportDto() {
        super();
    }

    /**
     * Fills only the fields that track a running report, and reportType, reportPeriod, rnn and the
     * rest stay null. progress is an Integer unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public PyramidReportDto(Long reportId, PyramidReportStatus status, Integer progress, Long progressedRnn,
                            String inspectorKno) {
        super();
        this.reportId = reportId;
        this.status = status;
        this.progress = progress;
        this.progressedRnn = progressedRnn;
        this.inspectorKno = inspectorKno;
    }

    /**
     * discriminatorValue is used as an index into PyramidReportType.values(), and only the array
     * access checks it. A value outside 0 to values().length - 1 throws
     * ArrayIndexOutOfBoundsException. startDate and endDate become one new DateInterval, so
     * passing 0 with two dates yields the first declared type and a period from startDate to
     * endDate.
     */
    public PyramidReportDto(Long id, String rnn, PyramidReportStatus status, int discriminatorValue, Date startDate,
                            Date endDate, Date reportDate, String account, int progress, Long progressedRnn, Date startProgress,
                            int levelCount, Date endProgress, Long taxPayerId, String bin) {
        this(id, rnn, status, discriminatorValue, new DateInterval(startDate, endDate), reportDate, account);
        this.progress = progress;
        this.progressedRnn = progressedRnn;
        this.startProgress = startProgress;
        this.levelCount = levelCount;
        this.endProgress = endProgress;
        this.taxPayerId = taxPayerId;
        this.bin = bin;
    }

    /**
     * Report type is given as the ordinal of {@link PyramidReportType}.
     */
    public PyramidReportDto(Long id, String rnn, PyramidReportStatus status, int reportType, DateInterval reportPeriod,
                            Date reportDate, String account) {
        // The lookup depends only on declaration order, so reordering or inserting constants in
        // PyramidReportType changes which type an existing number maps to.
        this(id, rnn, status, PyramidReportType.values()[reportType], reportPeriod, reportDate, account);
    }

    /**
     * Every chained constructor ends here. It leaves progress and levelCount at 0 and all other
     * fields null for its callers to fill.
     */
    public PyramidReportDto(Long id, String rnn, PyramidReportStatus status, PyramidReportType reportType,
                            DateInterval reportPeriod, Date reportDate, String account) {
        super();
        this.reportId = id;
        this.rnn = rnn;
        this.status = status;
        this.reportPeriod = reportPeriod;
        this.reportDate = reportDate;
        this.reportType = reportType;
        this.account = account;
    }

    /**
     * Matches the 15-argument constructor but without taxPayerId, which therefore stays null. The
     * two overloads differ only in parameter count, so a call with 14 arguments resolves to this
     * one.
     */
    public PyramidReportDto(Long id, String rnn, PyramidReportStatus status, int discriminatorValue, Date startDate,
                            Date endDate, Date reportDate, String account, int progress, Long progressedRnn, Date startProgress,
                            int levelCount, Date endProgress, String bin) {
        this(id, rnn, status, discriminatorValue, new DateInterval(startDate, endDate), reportDate, account);
        this.progress = progress;
        this.progressedRnn = progressedRnn;
        this.startProgress = startProgress;
        this.levelCount = levelCount;
        this.endProgress = endProgress;
        this.bin = bin;
    }

    /**
     * Passes the first fifteen arguments to the constructor that sets taxPayerId, then copies the
     * nine reason and document fields. inspectorKno is not set anywhere along this chain and stays
     * null.
     */
    public PyramidReportDto(Long id, String rnn, PyramidReportStatus status, int discriminatorValue, Date startDate,
                            Date endDate, Date reportDate, String account, int progress, Long progressedRnn, Date startProgress,
                            int levelCount, Date endProgress, Long taxPayerId, String bin, String notice, String reason,
                            String initiatorFullName, String govOrg, String documentNum, Date documentDate, Long attachmentId,
                            String attachmentExtension, String comment) {
        this(id, rnn, status, discriminatorValue, startDate, endDate, reportDate, account, progress, progressedRnn,
            startProgress, levelCount, endProgress, taxPayerId, bin);
        this.notice = notice;
        this.reason = reason;
        this.initiatorFullName = initiatorFullName;
        this.govOrg = govOrg;
        this.attachmentId = attachmentId;
        this.attachmentExtension = attachmentExtension;
        this.comment = comment;
        this.documentNum = documentNum;
        this.documentDate = documentDate;
    }

    /**
     * @return the reportId
     */
    public Long getReportId() {
        return reportId;
    }

    /**
     * @return the taxPayerId
     */
    public Long getTaxPayerId() {
        return taxPayerId;
    }

    /**
     * @return the rnn
     */
    public String getRnn() {
        return rnn;
    }

    /**
     * @return the bin
     */
    public String getBin() {
        return bin;
    }

    /**
     * @return the reportType
     */
    public PyramidReportType getReportType() {
        return reportType;
    }

    /**
     * @return the reportPeriod
     */
    public DateInterval getReportPeriod() {
        return reportPeriod;
    }

    /**
     * @return the reportDate
     */
    public Date getReportDate() {
        return reportDate;
    }

    /**
     * @return the status
     */
    public PyramidReportStatus getStatus() {
        return status;
    }

    /**
     * @param status - new status
     */
    public void setStatus(PyramidReportStatus status) {
        this.status = status;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * @param progress the progress to set
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * @return the progressedRnn
     */
    public Long getProgressedRnn() {
        return progressedRnn;
    }

    /**
     * @param progressedRnn the progressedRnn to set
     */
    public void setProgressedRnn(Long progressedRnn) {
        this.progressedRnn = progressedRnn;
    }

    /**
     * @return the levelCount
     */
    public int getLevelCount() {
        return levelCount;
    }

    /**
     * @return the startProgress
     */
    public Date getStartProgress() {
        return startProgress;
    }

    /**
     * @return the endProgress
     */
    public Date getEndProgress() {
        return endProgress;
    }

    /**
     * @return the notice
     */
    public String getNotice() {
        return notice;
    }

    /**
     * @param notice the notice to set
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * @param bin the bin to set
     */
    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * @return the inspectorKno
     */
    public String getInspectorKno() {
        return inspectorKno;
    }

    /**
     * @param inspectorKno the inspectorKno to set
     */
    public void setInspectorKno(String inspectorKno) {
        this.inspectorKno = inspectorKno;
    }

    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @return the initiatorFullName
     */
    public String getInitiatorFullName() {
        return initiatorFullName;
    }

    /**
     * @param initiatorFullName the initiatorFullName to set
     */
    public void setInitiatorFullName(String initiatorFullName) {
        this.initiatorFullName = initiatorFullName;
    }

    /**
     * @return the govOrg
     */
    public String getGovOrg() {
        return govOrg;
    }

    /**
     * @param govOrg the govOrg to set
     */
    public void setGovOrg(String govOrg) {
        this.govOrg = govOrg;
    }

    /**
     * @return the attachmentId
     */
    public Long getAttachmentId() {
        return attachmentId;
    }

    /**
     * @param attachmentId the attachmentId to set
     */
    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * @return the attachmentExtension
     */
    public String getAttachmentExtension() {
        return attachmentExtension;
    }

    /**
     * @param attachmentExtension the attachmentExtension to set
     */
    public void setAttachmentExtension(String attachmentExtension) {
        this.attachmentExtension = attachmentExtension;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this DTO's
     * value.
     */
    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getDocumentNum() {
        return documentNum;
    }

    public void setDocumentNum(String documentNum) {
        this.documentNum = documentNum;
    }
}
