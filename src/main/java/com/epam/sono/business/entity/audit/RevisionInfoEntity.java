/*
 * Envers revision entity stored in REVISION_INFO. Each revision gets a sequence id and a
 * timestamp, plus the action id, note, login and triggering entity class and id, which
 * SonoRevisiontListener copies from the per-thread instance in AuditInfoHolder. The same class
 * also serves as that per-thread carrier, so its transient manual mode and mandatory revision flag
 * steer the listeners without being stored.
 */
package com.epam.sono.business.entity.audit;

import java.io.Serializable;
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
import javax.persistence.Transient;

import org.hibernate.envers.RevisionEntity;
import org.hibernate.envers.RevisionNumber;
import org.hibernate.envers.RevisionTimestamp;

@NamedQueries({
	// Takes the parameters entityId and className and returns the revisions whose triggering
	// entity matches both values.
	@NamedQuery(name = "RevisionInfoEntity.findEntityIdAndClassName",
				query = "SELECT r FROM RevisionInfoEntity r " +
						"WHERE r.triggeredEntityId = :entityId " +
						"AND r.triggeredEntityClassName = :className")
})
@Entity
@Table(name = "REVISION_INFO")
@RevisionEntity(SonoRevisiontListener.class)
public class RevisionInfoEntity implements Serializable {

    private static final long serialVersionUID = 2083444921643372127L;

    // Property names of the triggering entity fields, for use when building queries on them.
    public static final String TRIGGERED_ENTITY_ID = "triggeredEntityId";

    public static final String TRIGGERED_ENTITY_CLASS_NAME = "triggeredEntityClassName";

    private Long actionId;

    private String additionalNote;

    private Integer id;

    private Long timestamp;

    private String login;

    private Long triggeredEntityId;

    private String triggeredEntityClassName;

    private int manualMode;

    private boolean needMandatoryRevision;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REVISION_INFO_ID_GEN", sequenceName = "SEQ$REVISION_INFO", allocationSize = 1)
    @GeneratedValue(generator = "REVISION_INFO_ID_GEN", strategy = GenerationType.SEQUENCE)
    @RevisionNumber
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    // Envers fills this with the revision time in milliseconds.
    @RevisionTimestamp
    @Column(name = "REV_TIMESTAMP", nullable = false)
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Column(name = "ACTION_ID", nullable = true)
    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    @Column(name = "ADDITIONAL_NOTE", nullable = true, length = 250)
    public String getAdditionalNote() {
        return additionalNote;
    }

    public void setAdditionalNote(String additionalNote) {
        this.additionalNote = additionalNote;
    }

    // The column is not null, so the per-thread info must carry a login before an audited change
    // is written.
    @Column(name = "LOGIN", nullable = false, length = 250)
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    // Also not null, so the per-thread info must name the triggering class.
    @Column(name = "TRIGGERED_ENTITY_NAME", nullable = false, length = 250)
    public String getTriggeredEntityClassName() {
        return triggeredEntityClassName;
    }

    public void setTriggeredEntityClassName(String triggeredEntityClassName) {
        this.triggeredEntityClassName = triggeredEntityClassName;
    }

    @Column(name = "TRIGGERED_ENTITY_ID", nullable = true)
    public Long getTriggeredEntityId() {
        return triggeredEntityId;
    }

    public void setTriggeredEntityId(Long triggeredEntityId) {
        this.triggeredEntityId = triggeredEntityId;
    }

    @Transient
    public Date getRevisionDate() {
        // Throws NullPointerException while timestamp is still null, because the Long is unboxed.
        return new Date(timestamp);
    }

    @Transient
    public int getManualMode() {
        return manualMode;
    }

    public void setManualMode(int manualMode) {
        this.manualMode = manualMode;
    }
    
    @Transient
    public boolean isNeedMandatoryRevision() {
		return needMandatoryRevision;
	}

    @Transient
	public void setNeedMandatoryRevision(boolean needMandatoryRevision) {
		this.needMandatoryRevision = needMandatoryRevision;
	}
}
