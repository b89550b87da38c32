/*
 * Maps a row of SOTO#LOG.REGISTRY_OPERATION_LOG with the time, operation, registry id, status text
 * and user name and IP of one registry operation. REG_ID is mapped twice: regId is the writable
 * column, and registry is an eagerly loaded Registry read from the same column.
 */
package com.epam.soto.persistence.entity.sec;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.data.RegistryOperation;

/**
 * Log entry of one operation done on a registry: when, by whom, from which address, and the
 * registry status it left.
 */
@Entity
@Table(name = "SOTO#LOG.REGISTRY_OPERATION_LOG")
public class RegistryOperationLog implements Serializable {

    private static final long serialVersionUID = -8397305139274210628L;

    private Long id;
    private Date timeStamp;
    private RegistryOperation operation;
    private Long regId;
    private String statusStr;
    private String userFullName;
    private String userIp;
    private Registry registry;

    /**
     * Filled from the sequence SOTO#LOG.SQ$REGISTRY_OPERATION_LOG on persist, so it is null before
     * that.
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "REG_OPER_LOG_SEQ", sequenceName = "SOTO#LOG.SQ$REGISTRY_OPERATION_LOG")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REG_OPER_LOG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day.
     */
    @Column(name = "TIME_STAMP")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * A custom Hibernate user type converts this column, set up with the enum class and a string
     * mapping type; because RegistryOperation.ENUM_CLASS is used inside an annotation, it has to
     * stay a compile-time constant String.
     */
    @Column(name = "OPERATION")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
        @Parameter(name = "enumClass", value = RegistryOperation.ENUM_CLASS),
        @Parameter(name = "mappingType", value = "string") })
    public RegistryOperation getOperation() {
        return operation;
    }

    public void setOperation(RegistryOperation operation) {
        this.operation = operation;
    }

    /**
     * This is the writable mapping of REG_ID; Hibernate rejects a column mapped as writable twice,
     * which is why the registry mapping turns insert and update off.
     */
    @Column(name = "REG_ID", insertable = true, updatable = true)
    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    /**
     * Kept as a plain string, with no conversion to a status type.
     */
    @Column(name = "STATUS")
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    @Column(name = "USER_FULL_NAME")
    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    @Column(name = "USER_IP")
    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    // Read-only view of REG_ID.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "REG_ID", insertable = false, updatable = false)
    public Registry getRegistry() {
        // EAGER fetch loads the Registry with every log entry that is read.
        return registry;
    }

    /**
     * Does not change REG_ID; the stored link follows regId, and registry reflects it only once
     * the row is loaded again.
     */
    public void setRegistry(Registry registry) {
        this.registry = registry;
    }
}
