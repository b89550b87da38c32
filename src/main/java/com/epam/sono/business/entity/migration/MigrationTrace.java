/*
 * Stores one migration trace as a row of MIGRATION_TRACE and also exposes the same record as XML.
 * Persistence reads and writes through the annotated getters and setters, because the id mapping
 * sits on getId. JAXB reads the fields directly, because access is set to FIELD. Each trace must
 * point to a MigrationLog and may point to a Document and a TabRatingAuthorityCode. Of these three
 * references, only the last is written into the XML.
 */
package com.epam.sono.business.entity.migration;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "migrationTraceType", namespace = "http://repo.example/tracker/migration/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "migrationTrace")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "MIGRATION_TRACE")
public class MigrationTrace implements Serializable {

    /**
     * Fixed so that Java-serialized traces stay readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -4137216973164946534L;

    @XmlElement(name = "migrationTraceId")
    private Long id;

    @XmlElement(name = "docNatId")
    private Long docNatId;
    @XmlElement(name = "docNatStatus")
    private String docNatStatus;
    @XmlElement(name = "docStatus")
    private String docStatus;

    /**
     * nillable makes JAXB write a null message as an explicitly nil element instead of dropping
     * it; the other null fields here are simply left out.
     */
    @XmlElement(name = "traceShortMessage", nillable = true)
    private String traceShortMessage;

    @XmlElement(name = "traceFullMessage", nillable = true)
    private String traceFullMessage;

    @XmlElement(name = "sourceCode")
    private String sourceCode;

    /**
     * Starts as FALSE because INACTIVE_FLAG is not nullable, so a trace built without calling
     * setInactiveFlag still inserts a value; calling setInactiveFlag(null) undoes this default.
     */
    @XmlElement(name = "inactiveFlag")
    private Boolean inactiveFlag = Boolean.FALSE;

    @XmlElement(name = "rnn")
    private String rnn;

    /**
     * Unlike document and migrationLog, this entity reference is marshalled into the XML, under
     * the element name kno.
     */
    @XmlElement(name = "kno")
    private TabRatingAuthorityCode kno;

    @XmlElement(name = "docNumber")
    private String docNumber;

    @XmlTransient
    private Document document;

    @XmlTransient
    private MigrationLog migrationLog;

    /**
     * allocationSize 1 makes each new trace take its id straight from SEQ$MIGRATION_TRACE, with
     * one sequence call per insert and no block of ids kept in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MIGRATION_TRACE_SEQ", sequenceName = "SEQ$MIGRATION_TRACE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MIGRATION_TRACE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * DOC_NAT_ID, like DOC_NAT_STATUS and DOC_STATUS below, is declared not nullable, yet the
     * setters accept null, so all three must be set before the row is written.
     */
    @Column(name = "DOC_NAT_ID", nullable = false)
    public Long getDocNatId() {
        return docNatId;
    }

    public void setDocNatId(Long docNatId) {
        this.docNatId = docNatId;
    }
    @Column(name = "DOC_NAT_STATUS", nullable = false)
    public String getDocNatStatus() {
        return docNatStatus;
    }

    public void setDocNatStatus(String docNatStatus) {
        this.docNatStatus = docNatStatus;
    }
    @Column(name = "DOC_STATUS", nullable = false)
    public String getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(String docStatus) {
        this.docStatus = docStatus;
    }


    /**
     * 4000 is the declared column size; nothing in this class shortens a longer message, so
     * callers have to keep it within that size.
     */
    @Column(name = "TRACE_SHORT_MESSAGE", length = 4000)
    public String getTraceShortMessage() {
        return traceShortMessage;
    }

    public void setTraceShortMessage(String traceShortMessage) {
        this.traceShortMessage = traceShortMessage;
    }

    /**
     * Mapped as a large object, so the full trace text has no column length in this mapping,
     * unlike the short message.
     */
    @Lob
    @Column(name = "TRACE_FULL_MESSAGE")
    public String getTraceFullMessage() {
        return traceFullMessage;
    }

    public void setTraceFullMessage(String traceFullMessage) {
        this.traceFullMessage = traceFullMessage;
    }

    /**
     * The column is required and holds at most 16 characters; the setter checks neither.
     */
    @Column(name = "SOURCE_CODE", length = 16, nullable = false)
    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Optional link through REF_DOC_ID; a null document leaves that column out of the insert.
     */
    @ManyToOne
    @JoinColumn(name = "REF_DOC_ID", referencedColumnName = "ID")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * optional = false and the non-null join column mean a trace cannot be inserted without a
     * MigrationLog, so set it before persisting.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "MIGRATION_LOG_ID", referencedColumnName = "ID", nullable = false)
    public MigrationLog getMigrationLog() {
        return migrationLog;
    }

    public void setMigrationLog(MigrationLog migrationLog) {
        this.migrationLog = migrationLog;
    }

    @Column(name = "rnn")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @ManyToOne
    @JoinColumn(name = "tax_org_id", referencedColumnName = "ID")
    public TabRatingAuthorityCode getKno() {
        return kno;
    }

    public void setKno(TabRatingAuthorityCode kno) {
        this.kno = kno;
    }

    @Column(name = "doc_number")
    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }
}
