/*
 * Maps SOTO#DATA.REG_NOTIF_CREATION, where one row per run records the progress of notification
 * creation for a registry: start and finish dates, total and processed counts, and a status. The
 * entity is marked deprecated. Its two named queries find rows by status and registry id, and find
 * unfinished rows to process. The status goes through a custom integer user type that is set up
 * from RegistryNotificationsProcessStatus.ENUM_CLASS.
 */
package com.epam.soto.persistence.entity.data;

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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * findRegNotifProcessInfoForProcessing takes only rows whose finish date is null, sorted by the
 * stored status value and then by start date, oldest first. Both queries need a non-empty statuses
 * collection.
 */
@NamedQueries(value = {
        @NamedQuery(name = "findRegNotifProcessInfoByStatusAndRegId",
                query = "SELECT R FROM RegistryNotificationsProcessingInfo R WHERE R.status IN (:statuses) AND R.regId = :regId"),
        @NamedQuery(name = "findRegNotifProcessInfoForProcessing",
                query = "SELECT R FROM RegistryNotificationsProcessingInfo R WHERE R.status IN (:statuses) AND R.creationFinishDate IS NULL ORDER BY R.status asc, R.creationStartDate asc")
})
@Entity
@Table(name = "SOTO#DATA.REG_NOTIF_CREATION")
@Deprecated
public class RegistryNotificationsProcessingInfo implements Serializable {

    // Fixed for serialization compatibility of earlier stored instances.
    private static final long serialVersionUID = -1501491783387826177L;

    private Long id;
    // A plain id column with no association, so loading this entity never loads the Registry and
    // nothing cascades.
    private Long regId;
    private Date creationStartDate;
    private Date creationFinishDate;
    // Neither count is checked against the other in this class, and both may be null.
    private Integer totalDeclsToProcess;
    private Integer processedDeclsCount;
    private RegistryNotificationsProcessStatus status;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "REG_NOTIF_SEQ", sequenceName = "SOTO#DATA.SQ$REG_NOTIF")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REG_NOTIF_SEQ")
    public Long getId() {
        // Null until persisted, then assigned from sequence SOTO#DATA.SQ$REG_NOTIF.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    @Column(name = "REGISTRY_ID")
    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    @Column(name = "CREATE_START_DATE")
    public Date getCreationStartDate() {
        return creationStartDate;
    }

    public void setCreationStartDate(Date creationStartDate) {
        this.creationStartDate = creationStartDate;
    }

    // A null value marks the run as unfinished, and that is exactly what the processing query
    // selects.
    @Column(name = "CREATE_FINISH_DATE")
    public Date getCreationFinishDate() {
        return creationFinishDate;
    }

    public void setCreationFinishDate(Date creationFinishDate) {
        this.creationFinishDate = creationFinishDate;
    }

    @Column(name = "TOTAL_DECLS_TO_PROCESS")
    public Integer getTotalDeclsToProcess() {
        return totalDeclsToProcess;
    }

    public void setTotalDeclsToProcess(Integer totalDeclsToProcess) {
        this.totalDeclsToProcess = totalDeclsToProcess;
    }

    @Column(name = "PROCESSED_DECLS_COUNT")
    public Integer getProcessedDeclsCount() {
        return processedDeclsCount;
    }

    public void setProcessedDeclsCount(Integer processedDeclsCount) {
        this.processedDeclsCount = processedDeclsCount;
    }

    // Passing ENUM_CLASS here works only because it is a compile-time String constant. If it stops
    // being one, the annotation does not compile.
    @Column(name = "STATUS")
    @Type(
            type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = {
                    @Parameter(name = "enumClass", value = RegistryNotificationsProcessStatus.ENUM_CLASS),
                    @Parameter(name = "mappingType", value = "integer"),
            })
    public RegistryNotificationsProcessStatus getStatus() {
        return status;
    }

    public void setStatus(RegistryNotificationsProcessStatus status) {
        this.status = status;
    }

    // Reads the fields directly, not through the getters, and prints null for unset values.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RegistryNotificationsProcessingInfo{");
        sb.append("id=").append(id);
        sb.append(", regId=").append(regId);
        sb.append(", creationStartDate=").append(creationStartDate);
        sb.append(", creationFinishDate=").append(creationFinishDate);
        sb.append(", totalDeclsToProcess=").append(totalDeclsToProcess);
        sb.append(", processedDeclsCount=").append(processedDeclsCount);
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
}
