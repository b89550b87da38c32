/*
 * Persists one link between a Declaration and a notification of a given NotificationType that
 * belongs to a registry, together with its processing status, attempt counter and dates. The
 * mapping annotations sit on the getters, so JPA reads and writes state through the getter and
 * setter pairs rather than the fields. On insert, prePersist fills attempt, created and a default
 * status, while creationStartDate and the other non-null columns must be set by the caller first.
 * The named queries let callers count or list rows by status in creationStartDate order,
 * bulk-delete by registry, and look up rows through fields of the linked Declaration.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * SOTO declaration to notification relationship to process declaration
 */
@Entity
@Table(name = "SOTO#DATA.DECL2NOTIF")
@NamedQueries({
        // The status queries bind a collection to :statuses, for example [INITIAL, FAILED].
        // deleteDecl2NotifByRegistryAndNotifType is a bulk JPQL delete: it removes rows in the
        // database directly, skipping lifecycle callbacks and leaving instances already loaded in
        // the persistence context unchanged. The last three queries reach the declaration through
        // the path d2n.declaration. The outgoing variant matches on intFnoRegNumber and the
        // incoming one on markNum, each together with xmlId, markDate and the notification type.
        @NamedQuery(
                name = "getDecl2NotifCountByStatuses",
                query = "SELECT COUNT(d2n) FROM DeclarationNotification d2n WHERE d2n.status IN (:statuses)"
        ),
        @NamedQuery(
                name = "getDecl2NotifByStatuses",
                query = "SELECT d2n FROM DeclarationNotification d2n WHERE d2n.status IN (:statuses) " +
                        "ORDER BY d2n.creationStartDate ASC"
        ),
        @NamedQuery(
                name = "deleteDecl2NotifByRegistryAndNotifType",
                query = "DELETE FROM DeclarationNotification d2n " +
                        "WHERE d2n.registryId = :registryId " +
                        " AND d2n.registryType = :registryType"
        ),
        @NamedQuery(
                name = "selectNotificationByTypeAndDeclaration",
                query = "SELECT d2n FROM DeclarationNotification d2n " +
                        "WHERE d2n.declaration.id = :declarationId " +
                        " AND d2n.notificationType = :notificationType"
        ),
        @NamedQuery(
                name = "selectNotificationByTypeForOutgoingDeclaration",
                query = "SELECT d2n FROM DeclarationNotification d2n " +
                        "WHERE d2n.notificationType = :notificationType " +
                        "  AND d2n.declaration.xmlId = :xmlId " +
                        "  AND d2n.declaration.intFnoRegNumber = :intFnoRegNumber " +
                        "  AND d2n.declaration.markDate = :markDate "
        ),
        @NamedQuery(
                name = "selectNotificationByTypeForIncomingDeclaration",
                query = "SELECT d2n FROM DeclarationNotification d2n " +
                        "WHERE d2n.notificationType = :notificationType " +
                        "  AND d2n.declaration.xmlId = :xmlId " +
                        "  AND d2n.declaration.markNum = :markNum " +
                        "  AND d2n.declaration.markDate = :markDate "
        )
})
public class DeclarationNotification implements Serializable {

    /**
     * Sequence generated id
     */
    private Long id;
    /**
     * Declaration, for which notification applied
     */
    private Declaration declaration;
    /**
     * Notification type
     */
    private NotificationType notificationType;
    /**
     * Registry, in which notification is defined
     */
    private Long registryId;
    /**
     * Registry type
     */
    private RegistryType registryType;
    /**
     * Notification processing status
     */
    private ProcessingStatus status;
    /**
     * Current attempt number
     */
    private Long attempt;
    /**
     * Id of notification (if present)
     */
    private Long notificationId;
    /**
     * Notification processing status
     */
    private DeclarationNotificationProcessingStatus notificationStatus;
    /**
     * Notification creation date
     */
    private Date notificationDate;
    /**
     * Date record added to database
     */
    private Date created;
    /**
     * Creation start date, used to order processing
     */
    private Date creationStartDate;

    // Ids come from the database sequence named in sequenceName. With allocationSize 1, each
    // insert fetches one new value, so no block of ids is held in memory between inserts.
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "DECL_2_NOTIF_SEQ", sequenceName = "SOTO#DATA.SEQ$DECL2NOTIF", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DECL_2_NOTIF_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // In JPA a ManyToOne fetches eagerly by default, so loading a row also loads its Declaration.
    // DECL_ID is declared not null, so every row needs a declaration.
    @ManyToOne
    @JoinColumn(name = "DECL_ID", nullable = false)
    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    // Stored as the constant name, so renaming a NotificationType constant leaves existing rows
    // with the old name unmappable; reordering constants has no effect.
    @Column(name = "NOTIF_TYPE", nullable = false)
    @Enumerated(EnumType.STRING)
    public NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    @Column(name = "REGISTRY_ID", nullable = false)
    public Long getRegistryId() {
        return registryId;
    }

    public void setRegistryId(Long registryId) {
        this.registryId = registryId;
    }

    @Column(name = "REGISTRY_TYPE", nullable = false)
    @Enumerated(EnumType.STRING)
    public RegistryType getRegistryType() {
        return registryType;
    }

    public void setRegistryType(RegistryType registryType) {
        this.registryType = registryType;
    }

    // Also stored by constant name; this is the property the count and list queries filter on.
    @Column(name = "STATUS", nullable = false)
    @Enumerated(EnumType.STRING)
    public ProcessingStatus getStatus() {
        return status;
    }

    public void setStatus(ProcessingStatus status) {
        this.status = status;
    }

    @Column(name = "ATTEMPT")
    public Long getAttempt() {
        return attempt;
    }

    public void setAttempt(Long attempt) {
        this.attempt = attempt;
    }

    @Column(name = "NOTIF_ID")
    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    // Unlike the other enum-like properties, this one is mapped by a custom Hibernate user type
    // that gets the class name through DeclarationNotificationProcessingStatus.ENUM_CLASS and the
    // mapping type integer. The class name is passed as a constant because annotation values must
    // be compile-time constants.
    @Column(name = "NOTIF_STATUS")
    @Type(
            type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = {
                    @Parameter(
                            name = "enumClass",
                            value = DeclarationNotificationProcessingStatus.ENUM_CLASS
                    ),
                    @Parameter(
                            name = "mappingType",
                            value = "integer"
                    )
            }
    )
    public DeclarationNotificationProcessingStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(DeclarationNotificationProcessingStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Column(name = "NOTIF_CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date notificationDate) {
        this.notificationDate = notificationDate;
    }

    @Column(name = "CREATED")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    // TemporalType.DATE keeps only the date part, so getDecl2NotifByStatuses orders by day, and
    // rows from the same day come back in no guaranteed order. prePersist does not fill this
    // value, so it must be set before persisting.
    @Column(name = "CREATE_START_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getCreationStartDate() {
        return creationStartDate;
    }

    public void setCreationStartDate(Date creationStartDate) {
        this.creationStartDate = creationStartDate;
    }

    /**
     * Persistence callback: sets the current date and the default values.
     */
    @PrePersist
    public void prePersist() {
        // Every insert starts with attempt 0, overwriting any value set earlier on the object.
        this.attempt = 0L;
        // created is the moment persist is called, not the moment the object was built.
        this.created = new Date();
        // A status chosen before persisting, for example FAILED, is kept; only a missing one
        // becomes INITIAL.
        if (this.status == null) {
            this.status = ProcessingStatus.INITIAL;
        }
    }
}
