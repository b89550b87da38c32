/*
 * Persists journal rows in VAT_REP_FNO_JOURNAL, each holding a document id, an account, an FNO
 * code, a status and optional message and exception texts, and exposes them as the
 * vatRepFnoJournal XML root element. JPA maps through the annotated getters while JAXB reads the
 * fields. setId links the two mappings because it also rewrites the XML identifier. The named
 * query finds the rows for one document that have a given status.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.security.AccountLite;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
        // The :id parameter binds to documentId, not to the entity key; a row whose status is null
        // never satisfies the equality, so no status value finds it.
        @NamedQuery(name = "VatRepFnoJournal.findVatRepJournalRecord",
                query = "select v from VatRepFnoJournal v where v.documentId = :id and v.status = :status")
})
@XmlType(name = "vatRepFnoJournalType",
        namespace = "http://repository.example/app/sono/business/entity/registration/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepFnoJournal")
@Entity
@Table(name = "VAT_REP_FNO_JOURNAL")
public class VatRepFnoJournal implements Serializable {
    // Status codes 0, 1, 2 and 4; there is no constant for 3, and the status column is a nullable
    // Integer.
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_ERROR_PYRAMID = 4;

    private static final long serialVersionUID = 8167302622235391475L;

    // Starts as the decimal identity hash of the new instance, so an unsaved object still has an
    // XML ID until setId replaces it. The field has no accessor, so the getter-based JPA mapping
    // never stores it.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "create-date", required = true)
    private Date createDate;

    @XmlElement(name = "document-id", required = true)
    private Long documentId;

    @XmlElement(name = "account", required = true)
    private AccountLite account;

    @XmlAttribute(name = "fno-code", required = true)
    private String fnoCode;

    @XmlElement(name = "status", nillable = false)
    private Integer status;

    @XmlElement(name = "message-text", nillable = false)
    private String messageText;

    @XmlElement(name = "exception-text", nillable = false)
    private String exceptionText;

    // Keys come from SEQ$VAT_REP_FNO_JOURNAL one at a time because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_REP_FNO_JOURNAL_GEN", sequenceName = "SEQ$VAT_REP_FNO_JOURNAL", allocationSize = 1)
    @GeneratedValue(generator = "VAT_REP_FNO_JOURNAL_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Keeps the XML ID in step with the key: setId(42L) gives VatRepFnoJournal.42, and
        // setId(null) gives VatRepFnoJournal.null. Loaded entities get this form too, because
        // property access makes the provider fill them through this setter.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE", nullable = false)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    // A plain id column rather than a relation, so no join to a document entity is mapped here.
    @Column(name = "DOCUMENT_ID", nullable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    // Required join on ACCOUNT_ID; an account must be set before the row is persisted.
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID", nullable = false)
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    @Column(name = "FNO_CODE", nullable = false)
    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    // Mapped as LOBs and fetched eagerly, so these texts load with the entity. When they are null,
    // nillable=false makes JAXB omit the element instead of writing a nil marker.
    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "MESSAGE_TEXT", nullable = true)
    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    @Override
    public String toString() {
        // The document label prints documentId and the date is labelled creatingDate, so log
        // labels differ from some field names.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=")
                .append(id)
                .append("\ncreatingDate=").append(createDate)
                .append("\ndocument=").append(documentId)
                .append("\naccount=").append(account)
                .append("\nfnoCode=").append(fnoCode)
                .append("\nstatus=").append(status)
                .append("\nmessageText=").append(messageText)
                .append("\nexceptionText=").append(exceptionText)
                .append("\n}");
        return sb.toString();
    }
}
