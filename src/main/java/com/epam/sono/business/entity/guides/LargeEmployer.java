/*
 * JPA entity for LARGE_EMPLOYER rows: an RNN, an activity flag and an optional period end. The
 * LargeEmployer.findByRnn query filters only on inactiveFlag and rnn, so the caller must check
 * periodEnd itself. Nothing here makes rnn unique, so the query can return several rows for one
 * RNN.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Large employer by RNN, for the charge formula flag isLargeEmployer. A row without period end stays in force.
 */
@Entity
@Table(name = "LARGE_EMPLOYER")
@NamedQuery(name = "LargeEmployer.findByRnn", query = "SELECT e FROM LargeEmployer e WHERE e.inactiveFlag = :inactiveFlag and e.rnn = :rnn")
public class LargeEmployer extends Guide {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String rnn;
    private Boolean inactiveFlag;
    private Date periodEnd;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * findByRnn compares the RNN by exact equality, so a value with stray spaces finds nothing;
     * the column holds at most 12 characters.
     */
    @Column(name = "RNN", nullable = false, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * A Boolean object, but the column is not nullable; findByRnn needs a non-null flag, because
     * comparing to null matches no row.
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * DATE drops the time of day, so the period end is held as a whole day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "PERIOD_END")
    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }
}
