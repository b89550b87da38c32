/*
 * Maps one row of MINIMUM_WAGE through its getters: a wage amount and the date range it applies
 * to. The id has no generator, so it must be assigned before the entity is persisted.
 */
package com.epam.sono.business.entity.guides;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Minimum wage in force from startDate until finishDate; an open period has no finishDate.
 */
@Entity
@Table(name = "MINIMUM_WAGE")
public class MinimumWage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Date startDate;
    private Date finishDate;
    private Double wage;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
     * when stored; the same holds for finishDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "START_DATE")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "FINISH_DATE")
    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Stored as a Double, so amounts are binary floating point. Null is allowed because the column
     * has no not-null mark.
     */
    @Column(name = "WAGE")
    public Double getWage() {
        return wage;
    }

    public void setWage(Double wage) {
        this.wage = wage;
    }
}
