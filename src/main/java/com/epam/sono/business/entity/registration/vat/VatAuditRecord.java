/*
 * A persisted VAT audit record, kept in VAT_AUDIT_RECORD and also bound to XML. Records form a
 * tree: VAT_AUDIT_RECORD_ID holds the id of a parent record, or null for a top-level record. The
 * named native queries walk that tree downward with Oracle CONNECT BY, starting at a given id. The
 * JPQL query sums submitSum over one record and its direct children. Auditor and executor are
 * eager many-to-one links, loaded with each record.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Entity
@Table(name = "VAT_AUDIT_RECORD")
@XmlType(name = "vatAuditRecordType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatAuditRecord")
@NamedNativeQueries({
        // The three native queries share START WITH ID = ? and CONNECT BY PRIOR r1.ID =
        // r1.VAT_AUDIT_RECORD_ID, which return the given row and every descendant, with NOCYCLE
        // stopping at loops. Oracle applies WHERE after it builds the hierarchy. Take 10, its
        // child 11 and its grandchild 12: getLastVatAuditRecord keeps only rows with no child,
        // giving 12; getAllVatAuditRecord gives 10, 11 and 12; getAllVatAuditRecordWithoutAct
        // drops rows whose parent reference is null, giving 11 and 12.
        @NamedNativeQuery(name = "getLastVatAuditRecord",
                query = "SELECT * FROM VAT_AUDIT_RECORD r1 WHERE NOT EXISTS("
                        + "SELECT r2.id FROM  VAT_AUDIT_RECORD r2 WHERE r2. VAT_AUDIT_RECORD_ID = r1.id)\n"
                        + " START WITH ID = ?"
                + " CONNECT BY NOCYCLE PRIOR r1.ID =  r1.VAT_AUDIT_RECORD_ID",
                resultClass = VatAuditRecord.class),

        @NamedNativeQuery(name = "getAllVatAuditRecord",
                query = "SELECT * FROM VAT_AUDIT_RECORD r1"
                        + " START WITH ID = ?"
                        + " CONNECT BY NOCYCLE PRIOR r1.ID =  r1.VAT_AUDIT_RECORD_ID",
                resultClass = VatAuditRecord.class),

        @NamedNativeQuery(name = "getAllVatAuditRecordWithoutAct",
                query = "SELECT * FROM VAT_AUDIT_RECORD r1 WHERE r1.VAT_AUDIT_RECORD_ID IS NOT NULL \n"
                        + "START WITH ID = ?"
                        + " CONNECT BY NOCYCLE PRIOR r1.ID =  r1.VAT_AUDIT_RECORD_ID",
                resultClass = VatAuditRecord.class),
})

@NamedQueries({
        // Sums only one level: the record itself plus the rows whose parent reference is that id.
        // With 11 under 10 and 12 under 11, starting at 10 it adds 10 and 11 but not 12. JPQL SUM
        // gives null when no row matches.
        @NamedQuery(name = "getSubmitSumByAuditRecordId",
                query = "SELECT SUM(r.submitSum) FROM VatAuditRecord r WHERE r.id = :auditRecordId"
                        + " OR r.vatAuditRecordId = :auditRecordId" ),
})
public class VatAuditRecord implements Identifiable {

    private static final long serialVersionUID = -2186935712222343685L;
    // Marked required in XML but generated on insert from SEQ$VAT_AUDIT_RECORD; allocationSize 1
    // makes the provider take one sequence value per new row.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "act-num", required = false)
    private Long actNumber;
    @XmlAttribute(name = "act-date", required = false)
    private Date actDate;
    @XmlAttribute(name = "submit-sum", required = false)
    private String submitSum;
    @XmlAttribute(name = "act-start-date", required = false)
    private Date actStartDate;
    @XmlAttribute(name = "act-end-date", required = false)
    private Date actEndDate;

    @XmlElement(name = "auditor", nillable = true)
    private AccountLite auditor;
    @XmlElement(name = "executor", nillable = false)
    private VatExecutor executor;
    @XmlElement(name = "conclusionNumber", nillable = true)
    private String conclusionNumber;
    // The parent record id as a plain Long, not a relationship, so setting it loads nothing. The
    // native hierarchical queries follow this value.
    @XmlElement(name = "vatAuditRecordId", nillable = true)
    private Long vatAuditRecordId;

    /*Период, за который начислен НДС*/
    @XmlAttribute(name = "period-start-date", required = false)
    private Date periodStartDate;
    @XmlAttribute(name = "period-end-date", required = false)
    private Date periodEndDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "AUDIT_RECORD_GENERATOR", sequenceName = "SEQ$VAT_AUDIT_RECORD", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AUDIT_RECORD_GENERATOR")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "ACT_NUM", nullable = true)
    public Long getActNumber() {
        return actNumber;
    }

    public void setActNumber(Long actNumber) {
        this.actNumber = actNumber;
    }

    // DATE drops the time of day on storage, unlike the TIMESTAMP columns of SimplifiedInfo.
    @Temporal(TemporalType.DATE)
    @Column(name = "ACT_DATE", nullable = true)
    public Date getActDate() {
        return actDate;
    }

    public void setActDate(Date actDate) {
        this.actDate = actDate;
    }

    // Kept as a String column, and this is the value that getSubmitSumByAuditRecordId adds up.
    @Column(name = "SUBMIT_SUM", nullable = true)
    public String getSubmitSum() {
        return submitSum;
    }

    public void setSubmitSum(String submitSum) {
        this.submitSum = submitSum;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ACT_START_DATE", nullable = true)
    public Date getActStartDate() {
        return actStartDate;
    }

    public void setActStartDate(Date actStartDate) {
        this.actStartDate = actStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ACT_END_DATE", nullable = true)
    public Date getActEndDate() {
        return actEndDate;
    }

    public void setActEndDate(Date actEndDate) {
        this.actEndDate = actEndDate;
    }

    // Through CascadeType.PERSIST, persisting a new record also persists an auditor that is not
    // yet saved. EAGER loads the auditor with the record, and null is allowed.
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "AUDITOR_ID", referencedColumnName = "ID", nullable = true)
    public AccountLite getAuditor() {
        return auditor;
    }

    public void setAuditor(AccountLite auditor) {
        this.auditor = auditor;
    }

    // No cascade here, so the executor must already be persisted. EXECUTOR_ID is not nullable, so
    // the executor has to be set before the record is flushed.
    @ManyToOne(cascade = {}, fetch = FetchType.EAGER)
    @JoinColumn(name = "EXECUTOR_ID", referencedColumnName = "ID", nullable = false)
    public VatExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(VatExecutor executor) {
        this.executor = executor;
    }

    @Column(name = "CONCLUSION_NUMBER")
    public String getConclusionNumber() {
        return conclusionNumber;
    }

    public void setConclusionNumber(String conclusionNumber) {
        this.conclusionNumber = conclusionNumber;
    }

    @Column(name = "VAT_AUDIT_RECORD_ID")
    public Long getVatAuditRecordId() {
        return vatAuditRecordId;
    }

    public void setVatAuditRecordId(Long vatAuditRecordId) {
        this.vatAuditRecordId = vatAuditRecordId;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "PERIOD_START_DATE", nullable = true)
    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "PERIOD_END_DATE", nullable = true)
    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    // Prints the act fields, then the auditor and executor through their own toString; the
    // conclusion number, parent id and period dates are not part of the output.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\nactNumber=").append(actNumber)
                .append("\nactDate=").append(actDate)
                .append("\nsubmitSum=").append(submitSum)
                .append("\nactStartDate=").append(actStartDate)
                .append("\nactEndDate=").append(actEndDate)
                .append("\nauditor=").append(auditor)
                .append("\nexecutor=").append(executor)
                .append("\n}");

        return sb.toString();
    }
}
