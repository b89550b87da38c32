/*
 * Maps the DOC_KNO_CHANGE table, one row per change of a document's KNO value from an old
 * four-character code to a new one. Each row also holds the timestamp the change was recorded and
 * a flag telling whether a reply about it has been sent. JPA reads and writes the row through the
 * getters, because the mapping annotations sit on them.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "DOC_KNO_CHANGE")
@NamedQueries({
    // Returns the unreplied changes of one document that started from the given old KNO. Once
    // replySent is set to true and saved, the row drops out of this query, so a change is picked
    // up only until its reply is recorded.
    @NamedQuery(name = DocumentKnoChange.FIND_KNO_CHANGES_FOR_DOC, query = "SELECT dkc FROM DocumentKnoChange dkc "
            + "where dkc.docId = :docId and dkc.replySent "
            + "= false and dkc.oldKno = :oldKno"),
})
public class DocumentKnoChange {
    public static final String FIND_KNO_CHANGES_FOR_DOC = "DocumentKnoChange.findKnoChangesForDoc";

    private Long id;
    private Long docId;
    private String oldKno;
    private String newKno;
    private Date changeDateSono;
    // New rows start with replySent false, so they match the pending-change query until a reply is
    // recorded.
    private boolean replySent = Boolean.FALSE;


    // Ids come from the SEQ$DOC_KNO_CHANGE sequence with an allocation size of 1, so each insert
    // draws one sequence value instead of caching a block.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOC_KNO_CHANGE_ID_GEN", sequenceName = "SEQ$DOC_KNO_CHANGE", allocationSize = 1)
    @GeneratedValue(generator = "DOC_KNO_CHANGE_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOC_ID", nullable = false)
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    @Column(name = "OLD_KNO", length = 4, nullable = false)
    public String getOldKno() {
        return oldKno;
    }

    public void setOldKno(String oldKno) {
        this.oldKno = oldKno;
    }

    @Column(name = "NEW_KNO", length = 4, nullable = false)
    public String getNewKno() {
        return newKno;
    }

    public void setNewKno(String newKno) {
        this.newKno = newKno;
    }

    @Column(name = "CHANGE_DATE_SONO", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getChangeDateSono() {
        return changeDateSono;
    }

    public void setChangeDateSono(Date changeDateSono) {
        this.changeDateSono = changeDateSono;
    }

    @Column(name = "REPLY_SENT", nullable = false, length = 1)
    public boolean isReplySent() {
        return replySent;
    }

    public void setReplySent(boolean replySent) {
        this.replySent = replySent;
    }
}
