/*
 * JPA entity of a SYNCHRONIZATION row, recording a piece of work on one object: its type, the
 * object's id, its text parameters, when it was created and how many attempts were made. The id
 * comes from a sequence, and the type goes through a Hibernate custom type.
 */
package com.epam.sono.business.entity.synchronization;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * A pending synchronization of an object, retried until it succeeds or runs out of attempts.
 */
@Entity
@Table(name = "SYNCHRONIZATION")
public class Synchronization implements Identifiable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Date createDate;
    private SynchronizationType type;
    private Long objectID;
    private String params;
    private Integer attemptNumber;

    /**
     * allocationSize 1 takes one value of SEQ$SYNCHRONIZATION per insert.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SYNCHRONIZATION_GEN", sequenceName = "SEQ$SYNCHRONIZATION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SYNCHRONIZATION_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so rows created on the same day can
     * still be ordered.
     */
    @Column(name = "CREATE_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * The custom enum_type with mappingType string stores the type as text. Values already stored
     * must keep matching the constants of SynchronizationType, or those rows can no longer be
     * read.
     */
    @Column(name = "TYPE", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = SynchronizationType.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "string")})
    public SynchronizationType getType() {
        return type;
    }

    public void setType(SynchronizationType type) {
        this.type = type;
    }

    @Column(name = "OBJECT_ID", nullable = false)
    public Long getObjectID() {
        return objectID;
    }

    public void setObjectID(Long objectID) {
        this.objectID = objectID;
    }

    /**
     * Free text, nullable. SynchronizationParameters describes it as comma-separated NAME=value
     * pairs.
     */
    @Column(name = "PARAMS")
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * A nullable Integer, so a row can hold no attempt count and readers must handle null before
     * doing arithmetic.
     */
    @Column(name = "ATTEMPT_NUMBER")
    public Integer getAttemptNumber() {
        return attemptNumber;
    }

    public void setAttemptNumber(Integer attemptNumber) {
        this.attemptNumber = attemptNumber;
    }
}
