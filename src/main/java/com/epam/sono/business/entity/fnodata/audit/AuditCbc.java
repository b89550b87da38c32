/*
 * Stores one КБК code covered by an audit, as an AUDIT_CBC row that points to its
 * AuditJournalRecord. The named queries let callers count a taxpayer's running audits that cover
 * given codes and a form period, and list every distinct code in use. In XML, the record is
 * written as a reference to its id attribute rather than nested.
 */
package com.epam.sono.business.entity.fnodata.audit;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Кбк, по которым идет проверка
 *
 */
@Entity
@Table(name = "AUDIT_CBC")
@XmlType(namespace = "http://svn.vendor.example/project/sono/business/entity/fnodata", name = "auditCbcType")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "auditCbc")

@NamedQueries({
        // Counts code rows for the given RNN whose code is in cbcCodes and whose audit is running
        // now, meaning its start is at or before SYSDATE and its end is after it. The audited tax
        // period must also cover the form period: it starts no later than the form start and ends
        // no earlier than the form end. Both form dates are strings in dd.mm.yyyy form converted
        // by TO_DATE. A count above zero means such an audit exists.
        @NamedQuery(name = "AuditCbc.findAuditForRNNandCBC",
                query = "SELECT COUNT(*)" +
                        " FROM AuditCbc ac" +
                        " JOIN ac.auditJournalRecord aj" +
                        " WHERE ac.code IN (:cbcCodes)" +
                        " AND aj.taxPayerRnn = :taxPayerRnn" +
                        " AND aj.taxPeriodStartDate <= TO_DATE(:formPeriodStartDate, 'dd.mm.yyyy')" +
                        " AND aj.taxPeriodEndDate >= TO_DATE(:formPeriodEndDate, 'dd.mm.yyyy')" +
                        " AND aj.auditStartDate <= SYSDATE" +
                        " AND aj.auditEndDate > SYSDATE"
        ),
        @NamedQuery(name = "AuditCbc.findAllKbk",
                query = "SELECT DISTINCT kbk.code" +
                        " FROM AuditCbc kbk"
        )
})
public class AuditCbc implements Identifiable {

    private static final long serialVersionUID = -4248643845591605038L;

    /**
     * Entity id (DB only!)
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * ссылка на запись в журнале аудита
     */
    @XmlAttribute(name = "journal-record-id", required = true)
    @XmlIDREF
    private AuditJournalRecord auditJournalRecord;

    /**
     * КБК
     */
    @XmlAttribute(name = "code", required = true)
    private Integer code;

    // Ids come from SEQ$AUDIT_CBC, one sequence value per insert, since allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "AUDIT_CBC_GEN", sequenceName = "SEQ$AUDIT_CBC", allocationSize = 1)
    @GeneratedValue(generator = "AUDIT_CBC_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The link to the owning record is required. Persisting a new code row also persists a new
    // record it points to, and the record is loaded with each code row.
    @ManyToOne(cascade = {CascadeType.PERSIST},
            fetch = FetchType.EAGER)
    @JoinColumn(name = "AUDIT_ID", referencedColumnName = "ID", nullable = false)
    public AuditJournalRecord getAuditJournalRecord() {
        return auditJournalRecord;
    }

    public void setAuditJournalRecord(AuditJournalRecord auditJournalRecord) {
        this.auditJournalRecord = auditJournalRecord;
    }

    @Column(name = "CODE", nullable = false)
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Starts with Object's class-and-hash text and leaves out the journal record.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(this.id);
        sb.append("\ncode=").append(this.code);
        sb.append("\n}");
        return sb.toString();
    }
}
