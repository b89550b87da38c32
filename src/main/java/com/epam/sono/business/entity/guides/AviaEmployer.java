/*
 * JPA entity for AVIA_EMPLOYER rows: a BIN, an activity flag and an optional period end. The
 * AviaEmployer.findByIin query filters only on inactiveFlag and bin, so the caller must check
 * periodEnd itself. Nothing here makes bin unique, so the query can return several rows for one
 * BIN.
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
 * Aviation employer by BIN/IIN, read by GuidesService.checkIsAvia. A row without period end stays in force.
 */
@Entity
@Table(name = "AVIA_EMPLOYER")
@NamedQuery(name = "AviaEmployer.findByIin", query = "SELECT e FROM AviaEmployer e WHERE e.inactiveFlag = :inactiveFlag and e.bin = :bin")
public class AviaEmployer extends Guide {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String bin;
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
     * findByIin compares the BIN by exact equality, so a value with stray spaces finds nothing;
     * the column holds at most 12 characters.
     */
    @Column(name = "BIN", nullable = false, length = 12)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * A Boolean object, but the column is not nullable; findByIin needs a non-null flag, because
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
