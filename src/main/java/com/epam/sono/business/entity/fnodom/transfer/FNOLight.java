/*
 * Maps a lightweight view of an FNO row: its identifier, the document version it belongs to, a
 * draft or published state, a required revision and a numeric change stamp. Code and version
 * number are not stored here but read through the document version. The named queries select FNOs,
 * list their ids, or change their state, keyed by document code, version number and state.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

/**
 * findFNOLightLastVersionInPeriod first finds the highest version number among FNOs with the given
 * code and state whose version window contains startDate or endDate. It then returns every FNO
 * with that code, state and version number. A window lying wholly between the two dates is not
 * matched by the subquery.
 */
@NamedQueries({
    @NamedQuery(name = "findLightFnoByCodeVersionAndState",
            query = "SELECT f FROM FNOLight f " +
                    "WHERE f.docVersion.doc.code = :fnoCode " +
                    "AND f.docVersion.version = :fnoVersion " +
                    "AND f.state = :fnoState"),
    @NamedQuery(name = "findLightFnoIdsByCodeVersionAndState",
            query = "SELECT f.id, f.revision.id FROM FNOLight f " +
                    "WHERE f.docVersion.doc.code = :fnoCode " +
                    "AND f.docVersion.version = :fnoVersion " +
                    "AND f.state = :fnoState"),
    @NamedQuery(name = "updateLightFnoStateByFnoId",
            query = "UPDATE FNOLight f SET f.state = :state " +
                    "WHERE f.id = :fnoId"),
    @NamedQuery(name = "findFNOLightLastVersionInPeriod", 
            query = "select f "
                    + " from FNOLight f "
                    + " where "
                    + " f.docVersion.version = "
                    + " (select max(f1.docVersion.version) from FNOLight f1 "
                    + " where f1.docVersion.doc.code = :fnoCode "
                    + " and (f1.state = :state) "
                    + " and ((:startDate between f1.docVersion.startDate and f1.docVersion.endDate) or " 
                    + " (:endDate between f1.docVersion.startDate and f1.docVersion.endDate))) "
                    + " and (f.state = :state) and f.docVersion.doc.code = :fnoCode")
})
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate =  true)
@Table(name = "FNO")
public class FNOLight implements Serializable {
    private static final long serialVersionUID = -3792986557089705519L;

    // Values stored in the STATE column; a new instance starts as draft.
    public static final Long DRAFT_STATUS = 0L;
    public static final Long PUBLISHED_STATUS = 1L;
    
    private Long id;
    private TabDocVersion docVersion;
    private Long state = DRAFT_STATUS;
    private Revision revision;

    private Long sonoChangeDate;
    
    // Mapping annotations sit on the getters, so Hibernate reads and writes each column through
    // the accessor pair. Ids come from sequence SEQ$FNO one value per insert, since allocationSize
    // is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_ID_GEN", sequenceName = "SEQ$FNO", allocationSize = 1)
    @GeneratedValue(generator = "FNO_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
    return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Returns null when no document version is set; with a version set, its doc must be non-null
    // or this throws.
    @Transient
    public String getCode() {
        if (getDocVersion() != null) {
            return getDocVersion().getDoc().getCode();
        }
        return null;
    }

    @Transient
    public Integer getVersion() {
        if (getDocVersion() != null) {
            return getDocVersion().getVersion();
        }
        return null;
    }

    @Column(name = "STATE", nullable = true)
    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    // Merge, persist and refresh cascade to the version, but removal does not, so deleting an FNO
    // leaves its version row in place.
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = true)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    // Each FNO owns exactly one revision: every operation cascades, so the revision is deleted
    // with the FNO, and delete-orphan also deletes a revision dereferenced from it.
    @Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    @JoinColumn(name = "REVISION_ID", referencedColumnName = "ID", nullable = false)
    public Revision getRevision() {
        return revision;
    }

    public void setRevision(Revision revision) {
        this.revision = revision;
    }

    // The change stamp is held as a Long rather than a Date.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
}
