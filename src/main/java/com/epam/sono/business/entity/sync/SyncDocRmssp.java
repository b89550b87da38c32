/*
 * JPA entity for rows of SYNC_DOC_RMSSP, keyed by document id, that record when a request was made
 * and when processing began. The named query finds the rows still waiting: their start date is
 * unset and the matching document's technical status is one of the given values. The request date
 * is only read through JPA, while the start date is written by the application to mark a row as
 * taken.
 */
package com.epam.sono.business.entity.sync;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "SYNC_DOC_RMSSP")
@NamedQueries( {
    // Joins to Document on equal ids and returns only ids; the caller must bind :statuses to a
    // collection of status ids.
    @NamedQuery( name = SyncDocRmssp.FIND_DOCS,
                 query = "SELECT s.id FROM SyncDocRmssp s, Document d "
                       + "WHERE s.dateStart IS NULL "
                       + "AND s.id = d.id AND d.docTechStatus.id IN (:statuses)" )
})
public class SyncDocRmssp {

    // Query name that callers pass to createNamedQuery; it must stay equal to the name used in the
    // annotation above.
    public static final String FIND_DOCS = "findDocIdsForChargeSync";

    private Long documentId;
    private Date dateRequest;
    private Date dateStart;

    @Id
    @Column(name = "DOC_ID")
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    // insertable and updatable are false, so JPA never writes this column; any value set through
    // the setter is not persisted.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATE_REQUEST", insertable = false, updatable = false)
    public Date getDateRequest() {
        return dateRequest;
    }

    public void setDateRequest(Date dateRequest) {
        this.dateRequest = dateRequest;
    }

    // A null value is what makes a row match FIND_DOCS, so setting it removes the row from later
    // results.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATE_START")
    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

}
