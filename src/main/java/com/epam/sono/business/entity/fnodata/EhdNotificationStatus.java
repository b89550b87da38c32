/*
 * Maps one row of EHD_NOTIFICATIONS_STATUS as a JPA entity holding RNN and IIN_BIN strings, a
 * request date, a comment, a sent document id and two status columns. Three named queries work on
 * it: a bulk comment update by id, a lookup through SuspensionEhdStatusInfo by message id, and a
 * lookup by sent document id. All mappings sit on the getters, so the provider reads and writes
 * state through the accessors.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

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
@Table(name = "EHD_NOTIFICATIONS_STATUS")
@NamedQueries({
        // A JPQL bulk UPDATE goes straight to the database and skips the persistence context, so
        // an instance already loaded keeps its old comment until refreshed. The message-id query
        // pairs rows only where e.id equals s.idStatus, since no association is mapped between the
        // two entities.
        @NamedQuery(name = EhdNotificationStatus.UPDATE_EHD_STATUS_COMMENT,
                query = "UPDATE EhdNotificationStatus s SET s.comment =:statusComment WHERE s.id =:statusID"),

        @NamedQuery(name = EhdNotificationStatus.FIND_EHD_STATUS_BY_MESSAGE_ID,
                query = "SELECT e FROM EhdNotificationStatus e, SuspensionEhdStatusInfo s WHERE (e.id = s.idStatus) AND (s.messageId = :messageId)"),

        @NamedQuery(name = EhdNotificationStatus.FIND_EHD_STATUS_BY_DOCUMENT_ID,
                query = "SELECT e FROM EhdNotificationStatus e " +
                        " WHERE e.idDocumentSent = :documentId ")
})
public class EhdNotificationStatus implements Identifiable {

    // Plain int codes 0, 1 and 2; nothing in this class checks that processedStatus holds one of
    // them.
    public static final int NOT_RECEIVED = 0;
    public static final int NOT_PROCESSED = 1;
    public static final int PROCESSED = 2;


    private static final long serialVersionUID = -7143215546509222475L;

    public static final String UPDATE_EHD_STATUS_COMMENT = "EhdStatus.updateStatusComment";
    public static final String FIND_EHD_STATUS_BY_MESSAGE_ID = "EhdStatus.findByMessageId";
    public static final String FIND_EHD_STATUS_BY_DOCUMENT_ID = "EhdStatus.findByDocumnetId";

    // Not referenced inside this class; systemType is a free-form column and is not checked
    // against these values.
    public static final String NOTIFICATION_SYSTEM_INIS = "TP_INIS_Notifications";
    public static final String NOTIFICATION_SYSTEM_CAS = "TP_CAS_Notifications";

    private Long id;
    private String rnn;
    private String iin;
    private Date dateReq;
    private String comment;
    private Long idDocumentSent;
    private Long ehdNotificationsStatus;
    private String systemType;
    private Integer processedStatus;


    public EhdNotificationStatus() {
    }

    // Because @Id is on a getter, JPA uses property access for the whole entity, so a mapping
    // annotation moved onto a field would be ignored. allocationSize 1 takes one value of
    // SEQ$EHD_NOTIFICATION_STATUS per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "EHD_NOTIFICATION_STATUS_GEN",
            sequenceName = "SEQ$EHD_NOTIFICATION_STATUS",
            allocationSize = 1)
    @GeneratedValue(generator = "EHD_NOTIFICATION_STATUS_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "IIN_BIN", nullable = true, length = 12)
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    // TemporalType.DATE keeps only the calendar day, so any time of day set here is lost after a
    // round trip through the database.
    @Temporal(value = TemporalType.DATE)
    @Column(name = "DATE_REQ", nullable = true)
    public Date getDateReq() {
        return dateReq;
    }

    public void setDateReq(Date dateReq) {
        this.dateReq = dateReq;
    }

    @Column(name = "COMMENT_STATUS", nullable = true)
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Column(name = "ID_DOCUMENT_SENT", nullable = true)
    public Long getIdDocumentSent() {
        return idDocumentSent;
    }

    public void setIdDocumentSent(Long idDocumentSent) {
        this.idDocumentSent = idDocumentSent;
    }


    @Column(name = "STATUS_EHD", nullable = true)
    public Long getEhdNotificationsStatus() {
        return ehdNotificationsStatus;
    }

    public void setEhdNotificationsStatus(Long ehdNotificationsStatus) {
        this.ehdNotificationsStatus = ehdNotificationsStatus;
    }

    @Column(name = "STATUS_PROCESSED", nullable = true)
    public Integer getProcessedStatus() {
        return processedStatus;
    }

    public void setProcessedStatus(Integer processedStatus) {
        this.processedStatus = processedStatus;
    }

    @Column(name = "SYSTEM_TYPE", nullable = true)
    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
