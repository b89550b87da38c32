/*
 * Stores one eGovData status notification per document in KNP_EGOV_NOTIFICATION. The named query
 * gives a sender the unsent rows, oldest dateCreate first.
 */
package com.epam.sono.business.entity.knp;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A pending eGovData notification about the status of a document, one per document. dateSent
 * stays null until the notification has been sent.
 */
@NamedQuery(name = "findDocIdsForKnpEGovNotification",
        query = "SELECT n FROM KnpEGovNotification n WHERE n.dateSent IS NULL ORDER BY n.dateCreate")
@Entity
@Table(name = "KNP_EGOV_NOTIFICATION")
public class KnpEGovNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the primary key and has no generator, so the caller supplies the document id. A
     * second notification for the same document must update the existing row rather than insert a
     * new one.
     */
    private Long documentId;
    private Long statusId;
    private String statusNote;
    private Date dateCreate;
    private Date dateSent;

    @Id
    @Column(name = "DOC_ID", nullable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    @Column(name = "STATUS_ID")
    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    @Column(name = "STATUS_NOTE")
    public String getStatusNote() {
        return statusNote;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    /**
     * Required and stored with time of day; the named query orders by it, so rows created in the
     * same instant come out in no fixed order.
     */
    @Column(name = "DATE_CREATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    @Column(name = "DATE_SENT")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateSent() {
        return dateSent;
    }

    public void setDateSent(Date dateSent) {
        this.dateSent = dateSent;
    }
}
